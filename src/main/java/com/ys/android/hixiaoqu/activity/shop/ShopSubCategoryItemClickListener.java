/*
 * Opens the shop list for a tapped subcategory, passing its id and name. Unlike the shop and order
 * lists, the position indexes subCategories directly, with no offset.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.Category;

class ShopSubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ShopSubCategoryActivity activity;

    ShopSubCategoryItemClickListener(ShopSubCategoryActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 二级分类
        Category category = activity.subCategories.get(position);
        // A null entry makes the tap do nothing.
        if (category != null) {
            // 跳转到品牌列表
            Intent intent = new Intent();
            intent.setClass(activity, ShopListByCategoryActivity.class);
            intent.putExtra("categoryId", category.getCategoryId());
            intent.putExtra("categoryName", category.getCategoryName());
            activity.startActivity(intent);

        }
    }
}
