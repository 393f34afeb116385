/*
 * Shows the owner's view of one shop. The shop arrives as a string array extra, is turned into a
 * Shop, and its fields fill the views found in initViews. onCreate computes the screen width
 * before initViews, because initViews sizes the shop image from it. bindClickListeners and
 * refreshView must run after initViews because they use the views it finds. When a screen started
 * with request code 1001 returns OK, onActivityResult replaces the shop and refreshes, or shows a
 * new local photo, and passes the result on to its own caller; onResume and onPause add operate
 * logs.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.BitmapUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;

/**
 * 管理我的店铺界面
 */
public class ViewShopActivity extends BaseFragmentActivity {


    /**
     * Shop currently shown; replaced in onActivityResult when the returned data says the shop info
     * was edited.
     */
    Shop shop;

    /**
     * Set once in onCreate and used only for the operate logs, so a shop replaced in
     * onActivityResult is still logged under this id.
     */
    String shopId = "0";

    private Button manageButton;

    private Button shopInfoButton;

    private Button deliveryButton;


    private RatingBar ratingBar;

    private ImageView shopImage;

    private ImageView iconImage;

    private TextView titleText;

    private TextView addressText;

    private TextView descText;

    private TextView phoneText;

    private TextView deliveryPriceText;

    private TextView freeDeliveryPriceText;

    private TextView categoryText;

    private TextView deliveryTypeItemText;

    private LinearLayout deliveryTypeShopLayout;

    private CheckBox onlineCheckBox;

    private EditText addressEdit;

    private TextView verifyingText;

    private Intent intent;

    private float screenWidth ;

    private float imageSize ;

    private DisplayImageOptions displayOptions;

    /**
     * Page id sent with every operate log entry from onResume and onPause.
     */
    private int pageId = 157;

    final int getPageId() {
        return pageId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_myshop);
        intent = getIntent();

        shop = Shop.str2shop(intent.getStringArrayExtra("shopInfo"));

        shop.getCategoryId();
        shop.getCategoryName();

        // Shows the same placeholder drawable while loading, for an empty URI and on failure, and
        // caches in memory and on disk; RGB_565 takes 2 bytes per pixel instead of 4 for
        // ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
                .showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        screenWidth = NetworkUtil.getScreenWidth(getActivity());
        // Two thirds of the screen width, e.g. a width of 1080 px gives 720 px.
        imageSize = screenWidth * 2 / 3;

        shopId = shop.getShopId();

        /* set action bar */
        setupActionBar(shop.getShopName(), true, false);

        initViews();
        bindClickListeners();

        // Runs last because it writes into the views found by initViews and needs displayOptions
        // for the image.
        refreshView();
    }


    /**
     * bind click listeners
     */
    private void bindClickListeners() {
        // click listener for manage shop items button
        manageButton.setOnClickListener(new ManageProductsClickListener(this));

        // click listener for manage shop infos button
        shopInfoButton.setOnClickListener(new ManageShopInfoClickListener(this));

        // click listener for manage shop delivery button
        deliveryButton.setOnClickListener(new DeliveryFeeClickListener(this));
    }

    /**
     * initialize the ui components of this activity
     */
    private void initViews() {
        ratingBar = (RatingBar) findViewById(R.id.rbStar);

        shopImage = (ImageView) findViewById(R.id.shopImage);

        float w = screenWidth;
        float h =  imageSize;

        // Clears the background resource so only the image loaded into the view shows.
        shopImage.setBackgroundResource(0);
        // Width and height are both set to the full screen width, so the image area is square,
        // e.g. 1080 x 1080 px.
        shopImage.getLayoutParams().width = (int) w;
        shopImage.getLayoutParams().height = (int) w;

        addressText = (TextView) findViewById(R.id.shop_address);
        descText = (TextView) findViewById(R.id.shop_desc);
        phoneText = (TextView) findViewById(R.id.text_shop_user_phone);
        freeDeliveryPriceText = (TextView) findViewById(R.id.shop_free_delivery_price);
        categoryText = (TextView) findViewById(R.id.tv_shop_categroy);
        deliveryPriceText = (TextView) findViewById(R.id.shop_delivery_price);

        addressEdit = (EditText) findViewById(R.id.edit_shop_address);

        manageButton = (Button) findViewById(R.id.manage_shop_item);

        shopInfoButton = (Button) findViewById(R.id.btn_shop_info);

        deliveryButton = (Button) findViewById(R.id.btn_delivery);

        deliveryTypeItemText = (TextView) findViewById(R.id.deliveryTypeItem);

        deliveryTypeShopLayout = (LinearLayout) findViewById(R.id.deliveryTypeShop);

        onlineCheckBox = (CheckBox) findViewById(R.id.shopIsOnline);

        verifyingText = (TextView) findViewById(R.id.isVerifying);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新本界面
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Hands RESULT_OK on to the activity that started this one, so it also sees a
            // successful result.
            setResult(resultCode);

            /**
             * 如果修改成功,刷新界面
             */
            if (data != null) {
                //店铺信息修改
                if (data.getBooleanExtra("uploadInfoResult", false)) {
                    // The edited shop comes back in the same string array form as the starting
                    // intent; if parsing gives null, the current shop and views stay as they were.
                    Shop _shop = Shop.str2shop(data.getStringArrayExtra("shopInfo"));
                    if (_shop != null) {
                        this.shop = _shop;
                        /* set action bar */
                        setupActionBar(shop.getShopName(), true, false);
                        bindClickListeners();
                        refreshView();
                    }
                }
                //店铺照片修改
                if (data.getBooleanExtra("uploadImgeResult", false)) {
                    // Both flags are checked separately, so one result can update the info and the
                    // photo together. The photo is a local file: it is decoded, shown directly,
                    // then deleted, so the view keeps only the decoded bitmap.
                    String iPath = data.getStringExtra("uploadImgePath");
                    if (!StringUtils.isEmpty(iPath)) {
                        shopImage.setImageBitmap(BitmapUtil.decodeSampledFile(iPath));
                        //删除本地的临时照片
                        File file = new File(iPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    private void refreshView() {
        // Only the statuses Verifying and VerifyPass change the image and the verifying label; any
        // other status, null included, leaves both as they were. While verifying, the identity
        // photo is shown; after approval, the shop photo. Each URL gets the large-size suffix
        // appended.
        if ("Verifying".equals(shop.getShopStatus())) {
            verifyingText.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(shop.getShopIdentPhotoUrl())) {
                String iUrl = StringUtils.appendLargeSuffix(shop.getShopIdentPhotoUrl());
                ImageLoader.getInstance().displayImage(iUrl, shopImage, displayOptions);
            }
        } else if ("VerifyPass".equals(shop.getShopStatus())) {
            verifyingText.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(shop.getShopPhotoUrl())) {
                String iUrl = StringUtils.appendLargeSuffix(shop.getShopPhotoUrl());
                ImageLoader.getInstance().displayImage(iUrl, shopImage, displayOptions);
            }
        }

        ratingBar.setRating(shop.getShopStar());
        categoryText.setText(shop.getCategoryName());
        addressText.setText(shop.getShopAddress());
        phoneText.setText(shop.getMobileNo());

        descText.setText(shop.getDesc());
        freeDeliveryPriceText.setText(shop.getFreeDeliveryPrice().toString());
        deliveryPriceText.setText(shop.getDeliveryPrice().toString());

        // Rule Item shows the per-item delivery text; any other value, null included, shows the
        // shop-level delivery layout instead.
        if ("Item".equals(shop.getDeliveryCalRule())) {
            deliveryTypeItemText.setVisibility(View.VISIBLE);
            deliveryTypeShopLayout.setVisibility(View.GONE);
        } else {
            deliveryTypeItemText.setVisibility(View.GONE);
            deliveryTypeShopLayout.setVisibility(View.VISIBLE);
        }

        // Only the exact status Online checks the box; null or any other value unchecks it.
        if ("Online".equals(shop.getStatus())) {
            onlineCheckBox.setChecked(true);
        } else {
            onlineCheckBox.setChecked(false);
        }

    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds an operate log with 0 here and 1 in onPause, both under the same shopId and page
        // id.
        UserLogManager.getInstance(getActivity()).addOperateLog(shopId, getPageId(), 0, null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        UserLogManager.getInstance(getActivity()).addOperateLog(shopId, getPageId(), 1, null);
    }

}
