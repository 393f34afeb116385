/*
 * Binds a list of Shop rows, each showing a photo, name, description, star rating, comment count,
 * distance and a nested grid of the shop's item images. A shop flagged by isBaiduData takes its
 * name, address and distance from getBp(), while other shops use their own fields. Each getView
 * call gives the row a fresh ShopItemImageAdapter, an inner class that reuses the outer
 * displayOptions and fade-in listener. openShopInfo and openShopItemDetail start the shop and item
 * screens, passing ids and names as intent extras.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.ShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OldFoodShopListAdapter extends ArrayAdapter<Shop> {

    private final LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener = new FadeInDisplayListener();

    private Context context;

    public OldFoodShopListAdapter(Context context) {
        // The built-in layout only satisfies the ArrayAdapter constructor; getView below inflates
        // its own row layout.
        super(context, android.R.layout.simple_list_item_2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setShops(List<Shop> shops) {
        // Replaces the contents by calling clear() and then add() for each shop; a null list
        // leaves the adapter empty.
        clear();
        if (shops != null) {
            for (Shop shop : shops) {
                add(shop);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may be passed in, so every view below must be reset for the new shop
        // rather than assumed fresh.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_food_shop, parent, false);
        }
        RelativeLayout rlTop = (RelativeLayout) convertView.findViewById(R.id.rlTop);

        final Shop shop = getItem(position);
        shop.setShopId();

        ImageView ivShopPhoto = (ImageView) convertView.findViewById(R.id.ivShopPhoto);
        if (!StringUtils.isBlank(shop.getShopPhotoUrl())) {
            String url = StringUtils.sizedUrl(shop.getShopPhotoUrl());
            ImageLoader.getInstance().displayImage(url, ivShopPhoto, displayOptions, imageLoadingListener);
            ivShopPhoto.setOnClickListener(new OldFoodShopClickListener(this, shop));
        } else {
            // In a recycled row, a load started for an earlier shop could still finish into this
            // view, so it is cancelled and both the image and the click handler are cleared.
            ImageLoader.getInstance().cancelDisplayTask(ivShopPhoto);
            ivShopPhoto.setImageDrawable(null);
            ivShopPhoto.setOnClickListener(null);
        }

        TextView tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
        TextView tvShopDesc = (TextView) convertView.findViewById(R.id.tvShopDesc);
        RatingBar rbStar = (RatingBar) convertView.findViewById(R.id.rbStar);

        TextView tvCommentNum = (TextView) convertView.findViewById(R.id.tvCommentNum);
        TextView tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);

        // Baidu-sourced shops carry their data in getBp() and have no star or comment values, so a
        // fixed rating of 5 and a count of "0" are shown.
        if (shop.isBaiduData()) {
            tvShopName.setText(shop.getBp().getName());
            tvShopDesc.setText(shop.getBp().getAddress());
            rbStar.setRating(5f);
            tvCommentNum.setText("0");

            tvDistance.setText(shop.getBp().getDetail_info().getDistance() + "m");
        } else {
            tvShopName.setText(shop.getShopName());
            tvShopDesc.setText(shop.getDesc());
            rbStar.setRating(shop.getShopStar());
            tvCommentNum.setText(shop.getCommentNum() + "");

            // Scales by 1000 and rounds down, e.g. 1.2345 becomes 1234.0; because the result is a
            // double, the label reads "1234.0m".
            double distance = Math.floor(shop.getDistance() * 1000.0F);

            tvDistance.setText(distance + "m");
        }

        GridView gvItems = (GridView) convertView.findViewById(R.id.gvItems);
        // A new item adapter is made on each call, so a recycled row never keeps the previous
        // shop's items.
        ShopItemImageAdapter shopItemImageAdapter = new ShopItemImageAdapter(this.context);
        shopItemImageAdapter.setItems(shop.getItems());
        gvItems.setAdapter(shopItemImageAdapter);

        // GONE lets a shop without items collapse to its top section.
        if (shop.getItems().size() == 0) {
            gvItems.setVisibility(View.GONE);
        } else {
            gvItems.setVisibility(View.VISIBLE);
        }

        // The top area gets its own listener, separate from the one set on the photo.
        rlTop.setOnClickListener(new OldFoodShopTopClickListener(this, shop));

        return convertView;
    }

    /** Fades an image in only the first time its URI is displayed. */
    private static class FadeInDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so one record of faded URIs is shared by every instance of this listener for the
         * life of the process; the synchronized wrapper makes each single contains or add call
         * atomic.
         */
        static final List<String> displayedImageUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap is neither animated nor recorded, so a later successful load of the
            // same URI still fades in.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImageUris.contains(imageUri);
                if (firstDisplay) {
                    // The 500 ms fade runs only on a URI's first display; later displays, e.g.
                    // when a row scrolls back into view, appear at once.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImageUris.add(imageUri);
                }
            }
        }
    }

    /**
     * This class is inner rather than static, so it reads the outer adapter's displayOptions and
     * imageLoadingListener when it loads item photos.
     */
    class ShopItemImageAdapter extends ArrayAdapter<ShopItem> {

        final OldFoodShopListAdapter outer = OldFoodShopListAdapter.this;
        private final LayoutInflater inflater;
        private Context context;

        public ShopItemImageAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_2);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
        }

        public void setItems(List<ShopItem> shopItems) {
            clear();
            if (shopItems != null) {
                for (ShopItem shopItem : shopItems) {
                    add(shopItem);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_item_images, parent, false);
            }

            ShopItem shopItem = getItem(position);

            ImageView ivShopItem = (ImageView) convertView.findViewById(R.id.ivItem);
            // An item photo is loaded only when its URL is non-blank, and sizedUrl rewrites the
            // URL first.
            if (ivShopItem != null && !StringUtils.isBlank(shopItem.getItemPhotoUrl())) {
                String url = StringUtils.sizedUrl(shopItem.getItemPhotoUrl());
                ImageLoader.getInstance().displayImage(url, ivShopItem, displayOptions, imageLoadingListener);
            }

            // Each cell gets a listener built from this item adapter and its item.
            ivShopItem.setOnClickListener(new OldFoodShopItemActionListener(this, shopItem));

            return convertView;
        }
    }

    /**
     * Starts ShopInfoAcitivity for a shop with its id, name and data source; isBaiduData is always
     * sent as false from here.
     */
    void openShopInfo(Shop shop) {
        Intent intent = new Intent();
        intent.setClass(this.context, ShopInfoAcitivity.class);
        intent.putExtra("shopId", shop.getShopId());
        intent.putExtra("shopName", shop.getShopName());
        intent.putExtra("isBaiduData", false);
        intent.putExtra("shopDataSrc", shop.getDataSrc());
        this.context.startActivity(intent);
    }

    /**
     * Starts WebViewShopItemDetailActivity for one item with its shop id, item id and name,
     * isBaiduData false, and a fixed data source of "2" instead of a value read from the item.
     */
    void openShopItemDetail(ShopItem shopItem) {
        Intent intent = new Intent();
        intent.setClass(this.context, WebViewShopItemDetailActivity.class);
        intent.putExtra("shopId", shopItem.getShopId());
        intent.putExtra("shopItemId", shopItem.getItemId());
        intent.putExtra("shopItemName", shopItem.getItemName());
        intent.putExtra("isBaiduData", false);
        intent.putExtra("shopDataSrc", "2");
        this.context.startActivity(intent);
    }
}
