/*
 * Confirms the buy-count dialog. It reads the typed text and falls back to 1 when the text is
 * blank, not all digits, or exactly "0". It then writes the count to the cart item and its row
 * text, refreshes the list and reports the new count to the adapter.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.EditText;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.StringUtils;

class BuyNumConfirmCallback implements DialogCallback {
    final CartItemBuyNumClickListener listener;
    final EditText editText;

    BuyNumConfirmCallback(CartItemBuyNumClickListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }


    @Override
    public void onConfirm() {
        String num = editText.getEditableText().toString();
        if (StringUtils.isBlank(num)) {
            num = "1"; //默认购买数量为1
        }

        if (!StringUtils.isDigits(num)) {
            num = "1"; //默认购买数量为1
        }

        if (num.equals("0")) {
            num = "1"; //默认购买数量不能为0
        }

        // Only digit text reaches here, so "12" gives 12, and a padded "05" passes the zero check
        // and parses to 5.
        int buyNum = Integer.valueOf(num);
        this.listener.item.setNum(buyNum);

        this.listener.holder.buyNumText.setText(buyNum + "");

        this.listener.adapter.notifyDataSetChanged();

        this.listener.adapter.updateCartNum(this.listener.item, this.listener.item.getNum());
    }
}
