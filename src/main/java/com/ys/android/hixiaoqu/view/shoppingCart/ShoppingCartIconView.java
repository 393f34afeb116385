/*
 * Cart icon widget that inflates one of two layouts and shows an item-count badge over the icon.
 * Only the two-argument constructor inflates a layout and looks up the child views, so
 * setItemCount, show and hide rely on the view being created from XML attributes.
 */
package com.ys.android.hixiaoqu.view.shoppingCart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;

public class ShoppingCartIconView extends RelativeLayout {
    private ImageView imageView;
    private TextView itemNum;

    public ShoppingCartIconView(Context context) {
        super(context);
    }

    public ShoppingCartIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray forShowDetailview = context.obtainStyledAttributes(
                attrs, R.styleable.ShoppingCartIconView);
        // Reads the first ShoppingCartIconView attribute, defaulting to 1. A value of 0 picks the
        // home layout and any other value picks the regular one.
        int layout = forShowDetailview.getInt(0, 1);
        // Only this one int is needed, so the TypedArray is returned right away.
        forShowDetailview.recycle();
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layout == 0) {
            mInflater.inflate(R.layout.shopping_cart_layout_home, this);
        } else {
            mInflater.inflate(R.layout.shopping_cart_layout, this);
        }
        imageView = (ImageView) findViewById(R.id.ivShoppingCartIcon);
        itemNum = (TextView) findViewById(R.id.shoppingCartItemNum);
    }

    public ShoppingCartIconView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Counts above 99 are capped, so 150 displays "99". Values at or below 99, negatives included,
     * are shown unchanged.
     */
    public void setItemCount(int count) {
        if(count > 99){
            count = 99;
        }
        itemNum.setText(""+count);
    }

    public void show(){
        itemNum.setVisibility(View.VISIBLE);
    }
    public void hide(){
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        itemNum.setVisibility(View.INVISIBLE);
    }

}
