/*
 * Opens the set-buy-number dialog for one cart row. The inflated layout's text field is seeded
 * with the item's count and shared by the plus, minus and confirm handlers. All three hold this
 * listener to reach the same adapter, item and row holder.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;

class CartItemBuyNumClickListener implements View.OnClickListener {
    final ShoppingCartListAdapter adapter;
    final ShoppingCartItem item;
    final ShoppingCartListAdapter.ViewHolder holder;

    CartItemBuyNumClickListener(ShoppingCartListAdapter adapter, ShoppingCartItem item, ShoppingCartListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Inflated without a parent because the dialog, not the list, hosts the view.
        View dialogView = adapter.inflater.inflate(R.layout.set_buy_num, null, false);

        EditText editText = (EditText) dialogView.findViewById(R.id.etSetBuyNum);
        ImageView rightImageView = (ImageView) dialogView.findViewById(R.id.ivAddNum);
        ImageView leftImageView = (ImageView) dialogView.findViewById(R.id.ivMinusNum);

        editText.setText(item.getNum() + "");
        rightImageView.setOnClickListener(new BuyNumIncreaseClickListener(this, editText));

        leftImageView.setOnClickListener(new BuyNumDecreaseClickListener(this, editText));

        DialogCallback dialogCallback = new BuyNumConfirmCallback(this, editText);

        String title = adapter.context.getResources().getString(R.string.set_buy_num);

        // Among the dialog's handlers shown, only the confirm callback writes the typed count back
        // to the item and the row text.
        DialogUtil.showCustomDialog(adapter.context, title, null, true, dialogCallback, dialogView);
    }
}
