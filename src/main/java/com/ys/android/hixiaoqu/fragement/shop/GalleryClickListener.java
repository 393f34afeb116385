/*
 * Opens the gallery screen for a shop item once its image urls are loaded, passing the url and
 * description arrays as extras. Until then, a tap only shows a loading toast.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.GalleryActivity;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class GalleryClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    GalleryClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null array and an empty array both count as not loaded yet.
        if(this.fragment.galleryUrls != null && this.fragment.galleryUrls.length > 0) {
            Intent intent = new Intent();
            intent.putExtra("galleryUrl", this.fragment.galleryUrls);
            intent.putExtra("galleryDesc", this.fragment.galleryDescs);
            intent.setClass(this.fragment.getActivity(), GalleryActivity.class);
            this.fragment.startActivity(intent);
        } else {
            this.fragment.showLongToast(ResourceUtils.getText(this.fragment.getActivity(), R.string.msg_loading));
        }

    }
}
