/*
 * Plus button in the buy-count dialog: it raises the typed count by one when stock and the 200 cap
 * allow, and reports the result to the adapter.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;
import android.widget.EditText;

class BuyNumIncreaseClickListener implements View.OnClickListener {
    final CartItemBuyNumClickListener listener;
    final EditText editText;

    BuyNumIncreaseClickListener(CartItemBuyNumClickListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        Integer num = Integer.valueOf(editText.getEditableText().toString());

        // Both bounds must hold: at most the remaining stock and below 200.
        if ((num + 1) <= listener.item.getLeftNum() && (num + 1) < 200) {
            num = num + 1;
            editText.setText(num + "");
        }
        // Called on every click, so with 5 left and 5 typed, 5 is reported unchanged.
        listener.adapter.updateCartNum(listener.item, num);
    }
}
