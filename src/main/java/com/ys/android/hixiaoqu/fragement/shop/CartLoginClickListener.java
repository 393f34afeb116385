/*
 * Sends the user from the cart to the login screen with an "isFromLogin" extra.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.user.LoginActivity;

class CartLoginClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartLoginClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The flag is the String "True", not a boolean, so it must be read back with
        // getStringExtra.
        intent.putExtra("isFromLogin", "True");
        intent.setClass(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(intent);
    }
}
