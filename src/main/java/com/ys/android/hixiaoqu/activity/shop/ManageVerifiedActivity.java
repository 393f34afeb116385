/*
 * Lets the owner edit a verified shop and send the changes. onCreate rebuilds a Shop from the
 * "shopInfo" string-array extra, and initViews fills the edit fields from it and wires the picture
 * and submit listeners. submit checks the fields in a fixed order, copies them into the Shop and
 * sends them through SubmitShopTask as an ItemDetail. Gallery, camera, crop and map-pick results
 * all come back through onActivityResult. The cropped picture is kept in the static
 * ImageLoader.errorBitmap and written to the shop picture path, where UploadPhotoTask reads it,
 * and returnResult hands the Shop and both upload flags back before finishing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ChooseImageListAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.ImageChooseList;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.impl.PriceTextWatcher;
import com.ys.android.hixiaoqu.task.impl.SubmitShopTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ManageVerifiedActivity extends BaseFragmentActivity {

    private static final boolean ENABLED = true;
    
    /**
     * Built from the caller's "shopInfo" extra; submit and handlePickMapResult write edited values
     * into it, and returnResult sends it back.
     */
    Shop shop;
    
    private ImageView addImageView;
    private EditText shopNameEdit;
    private EditText shopOwnerEdit;
    private EditText mobileEdit;
    private EditText descEdit;
    EditText addressEdit;
    private EditText freeDeliveryPriceEdit;
    private EditText deliveryPriceEdit;
    private ImageView shopCategoryView;
    private ImageView submitImageView;
    private Button submitButton;

    /**
     * The ic_dvshop placeholder shows while loading, for an empty URI and on failure; images are
     * cached in memory and on disk, decoded as RGB_565 and drawn with corners rounded by 10.
     */
    private DisplayImageOptions displayOptions;

    private ChooseImageListAdapter chooseImageAdapter;
    /**
     * Rows for the picture-source dialog, filled once in initViews.
     */
    private List<ImageChooseList> imageChooseList;

    Context context;

    /**
     * Set from UploadPhotoTask's result; returnResult sends both flags back to the caller.
     */
    private boolean imageUploaded = false;
    boolean infoUploaded = false;

    LocationClient locationClient;
    
    BDLocation bdLocation;

    /**
     * Read from preferences in onCreate; its city id goes out with each submit.
     */
    private Location currentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_verified);
        currentLocation = AppPreferences.getUserLocation(this);
        imageChooseList = new ArrayList<ImageChooseList>();
        context = this;
        displayOptions =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_dvshop)
                        .showImageForEmptyUri(R.drawable.ic_dvshop)
                        .showImageOnFail(R.drawable.ic_dvshop)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
                        .build();
        // str2shop parses the same string-array form that returnResult builds with shop2strings,
        // so the caller gets the shop back in one format under the "shopInfo" key.
        shop = Shop.str2shop(getIntent().getStringArrayExtra("shopInfo"));
        // The title is the shop name as received, not as edited later.
        setupActionBarWithLayout(shop.getShopName(), R.layout.action_bar_addshop, false);
        initViews();
    }

    private void initViews() {
        addImageView = (ImageView) findViewById(R.id.addImage);
        addImageView.setOnClickListener(new ManageVerifiedImagePickListener(this));
        // The guard keeps the two choices from being added again if initViews runs twice on the
        // same instance.
        if(chooseImageAdapter == null) {
            chooseImageAdapter = new ChooseImageListAdapter(this);
            // Choice 0 is the gallery and choice 1 the camera.
            imageChooseList.add(new ImageChooseList(0, R.string.str_personal_choose_image_gallery, R.drawable.ic_photo));
            imageChooseList.add(new ImageChooseList(1, R.string.str_personal_choose_image_take, R.drawable.ic_camera));
            chooseImageAdapter.setChoices(imageChooseList);
        }
        shopNameEdit = (EditText) findViewById(R.id.edit_shopname);
        shopNameEdit.setText(shop.getShopName());
        shopOwnerEdit = (EditText) findViewById(R.id.edit_shopername);
        shopOwnerEdit.setText(shop.getShopUserName());
        mobileEdit = (EditText) findViewById(R.id.edit_shop_call);
        mobileEdit.setText(shop.getMobileNo());
        descEdit = (EditText) findViewById(R.id.edit_shop_desc);
        descEdit.setText(shop.getDesc());
        freeDeliveryPriceEdit = (EditText) findViewById(R.id.edit_free_delivery_price);
        freeDeliveryPriceEdit.setText(shop.getFreeDeliveryPrice().toString());
        // The watcher is attached after the first setText, so it does not see the initial price
        // text.
        freeDeliveryPriceEdit.addTextChangedListener(new PriceTextWatcher());
        deliveryPriceEdit = (EditText) findViewById(R.id.edit_delivery_price);
        deliveryPriceEdit.setText(shop.getDeliveryPrice().toString());
        deliveryPriceEdit.addTextChangedListener(new PriceTextWatcher());
        addressEdit = (EditText) findViewById(R.id.edit_shop_address);
        addressEdit.setText(shop.getShopAddress());
        // Seeds the coordinates passed to the map picker; if lat parses but lng does not, latitude
        // keeps the parsed value and longitude stays -1, and if lat fails neither changes.
        try{
            latitude = Double.parseDouble(shop.getLat());
            longitude = Double.parseDouble(shop.getLng());
        } catch(NumberFormatException ex) {
            ex.printStackTrace();
        }
        shopCategoryView = (ImageView) findViewById(R.id.shop_category);
        Category category = AppUtils.findCategoryById(context, shop.getCategoryId());
        // The icon loads only when the category has a photo URL; otherwise the view keeps its
        // layout image.
        if(!StringUtils.isEmpty(category.getCategoryPhotoUrl())) {
            ImageLoader.getInstance().displayImage(category.getCategoryPhotoUrl(), shopCategoryView, displayOptions);
        }
        submitImageView = (ImageView) findViewById(R.id.ivSubmit);
        submitImageView.setOnClickListener(new ManageVerifiedSubmitListener(this));
    }

    /**
     * Opens the map picker at the given coordinates; the pick comes back under request code 1010
     * and handlePickMapResult applies it.
     */
    private void openAddressSelect(double latitude, double longitude) {
        Intent intent = new Intent(this, AddressSelectActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivityForResult(intent, 1010);
    }

    /**
     * -1 means no coordinate is known yet.
     */
    private double latitude = -1;
    private double longitude = -1;

    /**
     * Checks stop at the first failure with a toast, in this order: name, owner, mobile presence
     * and format, free-delivery price, delivery price, address with a location, category, then the
     * stored user id. Each value that passes is written into shop at once, so a later failure
     * still leaves the earlier edits in shop.
     */
    final void submit() {
        if (StringUtils.isEmpty(shopNameEdit.getText())) {
            showLongToast(ResourceUtils.getText(context, R.string.please_input_shop_name));
        } else {
            shop.setShopName(shopNameEdit.getText().toString());
            if (StringUtils.isEmpty(shopOwnerEdit.getText())) {
                showLongToast(ResourceUtils.getText(context, R.string.please_input_shop_owner_name));
            } else {
                shop.setShopUserName(shopOwnerEdit.getText().toString());
                if (StringUtils.isEmpty(mobileEdit.getText())) {
                    showLongToast(ResourceUtils.getText(context, R.string.mobileno_not_set));
                } else if (!StringUtils.isMobileNumber(mobileEdit.getText().toString())) {
                    showLongToast(ResourceUtils.getText(this, R.string.mobileno_format_error));
                } else {
                    shop.setMobileNo(mobileEdit.getText().toString());
                    // An empty description keeps the old one instead of clearing it.
                    if (!StringUtils.isEmpty(descEdit.getText())) {
                        shop.setDesc(descEdit.getText().toString());
                    }
                    // isValidAmount runs first so parseDouble only sees text already accepted as
                    // an amount.
                    if (StringUtils.isValidAmount(freeDeliveryPriceEdit.getText().toString())) {
                        shop.setFreeDeliveryPrice(Double.parseDouble(freeDeliveryPriceEdit.getText().toString()));
                        if (StringUtils.isValidAmount(deliveryPriceEdit.getText().toString())) {    
                            shop.setDeliveryPrice(Double.parseDouble(deliveryPriceEdit.getText().toString()));
                            // A latitude stored as the exact string "0" counts as no location even
                            // when address text is present; a map pick replaces it.
                            if (StringUtils.isEmpty(addressEdit.getText()) || shop.getLat().equals("0")) {
                                showLongToast(ResourceUtils.getText(context, R.string.please_edit_address));
                            } else {
                                shop.setShopAddress(addressEdit.getText().toString());
                                // The category name comes from the shop as received; nothing on
                                // this screen changes it.
                                if (StringUtils.isEmpty(shop.getCategoryName())) {
                                    showLongToast(ResourceUtils.getText(context, R.string.please_select_category));
                                } else {
                                    // The task is built before the user-id check, so when that
                                    // check fails it is never executed.
                                    SubmitShopTask submitShopTask = new SubmitShopTask(context, new VerifiedUpdateCallback(this));
                                    ItemDetail itemDetail = new ItemDetail();
                                    // Weight and task type both carry 101 for this update.
                                    itemDetail.setWeight(101);
                                    if (StringUtils.isEmpty(AppPreferences.getUserId(this))) {
                                        showLongToast(ResourceUtils.getText(context, R.string.get_userinfo_failed));
                                    } else {
                                        // Shop fields travel in the ItemDetail fields that
                                        // ShopService.updateShop sends.
                                        itemDetail.setUserId(AppPreferences.getUserId(this));
                                        // Return policy carries the shop id, cover the category
                                        // id, and category the city id from currentLocation.
                                        itemDetail.setReturnPolicy(shop.getShopId());
                                        itemDetail.setShopName(shop.getShopName());
                                        itemDetail.setShopUserName(shop.getShopUserName());
                                        itemDetail.setShopAddress(shop.getShopAddress());
                                        itemDetail.setCover(shop.getCategoryId());
                                        itemDetail.setMobileNo(shop.getMobileNo());
                                        itemDetail.setShopDesc(shop.getDesc());
                                        itemDetail.setFreeDeliveryPrice(shop.getFreeDeliveryPrice());
                                        itemDetail.setDeliveryPrice(shop.getDeliveryPrice());
                                        itemDetail.setLat(shop.getLat());
                                        itemDetail.setLng(shop.getLng());
                                        itemDetail.setCategory(currentLocation.getCityId());
                                        submitShopTask.setType(101);
                                        submitShopTask.execute(itemDetail);
                                    }
                                }
                            }
                        } else {
                            showLongToast(ResourceUtils.getText(this, R.string.please_input_deliveryprice));
                        }
                    } else {
                        showLongToast(ResourceUtils.getText(this, R.string.please_input_freedeliveryprice));
                    }
                }
            }
        }
    }
    
    /**
     * The result code is always RESULT_OK; the two flags tell the caller which uploads succeeded.
     */
    final void returnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("shopInfo", Shop.shop2strings(shop));
        returnIntent.putExtra("uploadImgeResult", imageUploaded);
        returnIntent.putExtra("uploadInfoResult", infoUploaded);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * The dialog lists chooseImageAdapter's choices; the negative button only closes it.
     */
    final void showImagePicker() {
        new AlertDialog.Builder(context)
        .setTitle(getResources().getString(R.string.ms_title_shopimage))
        .setAdapter(chooseImageAdapter, new ImageChooseClickListener(this))
        .setNegativeButton(R.string.msg_exit_confirm_cancel, null)
        .show();
    }
    
    /**
     * Asks for a square 256 by 256 crop with return-data set, so the cropped Bitmap comes back in
     * the "data" extra under request code 102.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);// 输出图片大小
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 102);
    }

    /**
     * Open and read errors are ignored, leaving ImageLoader.errorBitmap as it was; decodeStream
     * returns null for data it cannot decode, and that null replaces the bitmap.
     */
    public void decodeImageFromUri(Uri uri) {
        ContentResolver resolver = this.getContentResolver();
        try {
            InputStream inputStream = resolver.openInputStream(uri);
            try {
                ImageLoader.errorBitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
    }

    /**
     * The image comes from the camera result's "data" extra; a null intent leaves the bitmap
     * unchanged.
     */
    public void handleCameraData(Intent data) {
        if (data != null) {
            ImageLoader.errorBitmap = (Bitmap) data.getExtras().get("data");
        }
    }

    /**
     * The old file is deleted first so the quality-80 JPEG replaces it; UploadPhotoTask later
     * needs both this bitmap and this file. Write errors are only logged, and the preview is set
     * either way.
     */
    private void handleCropResult(Intent result) {
        Bundle extras = result.getExtras();
        if (null != extras) {
            ImageLoader.errorBitmap = extras.getParcelable("data");
            File file = new File(ImagePaths.getShopPicPath(context));
            if (file.exists()) {
                file.delete();
            }
            try {
                OutputStream outputStream = new FileOutputStream(file);
                ImageLoader.errorBitmap.compress(
                        Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            addImageView.setImageBitmap(ImageLoader.errorBitmap);
        }
    }
    
    /**
     * Uploads the saved shop picture in the background, then records the outcome on the main
     * thread and may finish the screen.
     */
    public class UploadPhotoTask extends AsyncTask<String, String, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            return uploadPhoto(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            handleUploadResult(result);
        }

        /**
         * Fails without a network call when no bitmap is held or the picture file is missing.
         * Otherwise the server's success flag decides, and any exception counts as failure after
         * getErrorCode receives it; params are not read.
         */
        protected Integer uploadPhoto(String... params) {
            Integer returnResult = AppConstants.STATUS_SUCCESS;
            boolean success = true;
            try {
                if (ImageLoader.errorBitmap == null) {
                    return AppConstants.STATUS_FAILED;
                }
                File file = new File(ImagePaths.getShopPicPath(context));
                if (!file.exists()) {
                    return AppConstants.STATUS_FAILED;
                }

                String userId = AppPreferences.getUserId(context);
                OperateResult result = ShopService.getInstance(context)
                        .uploadShopImage(file, "photo", userId, shop.getShopId());
                if (isTrueString(result.getSuccess())) {
                    success = true;
                } else {
                    success = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                success = false;
                getErrorCode(ex);
            }

            returnResult = success ? AppConstants.STATUS_SUCCESS : AppConstants.STATUS_FAILED;
            return returnResult;

        }

        /**
         * A failure shows a toast and passes the code to handleErrorCode. The screen returns when
         * either flag is true, so a failed upload still returns if infoUploaded was already set,
         * and the screen stays open only when both are false.
         */
        protected void handleUploadResult(Integer result) {
            if (AppConstants.STATUS_SUCCESS.equals(result)) {
                imageUploaded = true;
            } else {
                showLongToast(ResourceUtils.getText(context, R.string.msg_personal_upload_photo_faliure));
                handleErrorCode(result);
                imageUploaded = false;
            }
            
            if(imageUploaded || infoUploaded) {
                returnResult();
            }
        }

    }
    
    
    /**
     * Starts a LocationClient with GPS on, bd09ll coordinates and full address data;
     * LocationReceiver gets the fixes, and onDestroy stops the client.
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new LocationReceiver(this));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 crops the picked gallery image, and 101 crops the file at the shop picture path
        // when the capture succeeded. 102 receives the crop, and 1010 receives the map pick.
        if (requestCode == 100) {
            if (data != null) {
                this.cropImage(data.getData());
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                this.cropImage(Uri.fromFile(new File(ImagePaths.getShopPicPath(context))));
            }
        } else if (requestCode == 102) {
            if (data != null) {
                this.handleCropResult(data);
            }
        } else if(requestCode == 1010) {
            handlePickMapResult(resultCode, data);
        }
    }

    /**
     * Only RESULT_OK with data changes anything. Missing coordinate extras become -1, and the
     * values are stored in shop as strings, so 31.23 becomes "31.23" and then passes submit's "0"
     * check.
     */
    private void handlePickMapResult(int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            if(data != null) {
                String address = data.getStringExtra("pickFromMapAddress");
                addressEdit.setText(address);
                latitude = data.getDoubleExtra("pickFromMapLatitude", -1);
                longitude = data.getDoubleExtra("pickFromMapLongitude", -1);
                shop.setLat(latitude + "");
                shop.setLng(longitude + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // locationClient exists only if startLocation ran.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

}
