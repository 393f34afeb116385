/*
 * Minus button in the buy-count dialog: it lowers the typed count by one, never below 1, and
 * reports the result to the adapter.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;
import android.widget.EditText;

class BuyNumDecreaseClickListener implements View.OnClickListener {
    final CartItemBuyNumClickListener listener;
    final EditText editText;

    BuyNumDecreaseClickListener(CartItemBuyNumClickListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        Integer num = Integer.valueOf(editText.getEditableText().toString());

        if ((num - 1) >= 1) {
            num = num - 1;
            editText.setText(num + "");
        }
        // Runs even when the count is already 1, so the unchanged value 1 is sent again.
        listener.adapter.updateCartNum(listener.item, num);
    }
}
