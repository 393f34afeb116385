/*
 * Drives one screen that creates a new shop, shows a shop under verification as read-only, or lets
 * the owner edit and resubmit a shop that failed verification; handleIntent picks the case from
 * the launching Intent and records it in mode and pageState. Identity and licence photos arrive
 * through gallery, camera or crop results in onActivityResult and are written to temporary files
 * under ImagePaths. The listener classes bound in bindListeners call back into the validate,
 * uploadImage and submit methods, and UploadPhotoTask reports through the shared uploading,
 * uploadSucceeded and shouldFinish flags. In create mode the form is kept as a draft on every
 * pause and restored on the next launch, and onDestroy deletes the temporary image files.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.user.ManageRecepientActivity;
import com.ys.android.hixiaoqu.adapter.ChooseImageListAdapter;
import com.ys.android.hixiaoqu.adapter.PersonListAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.db.DraftOfShopInfoDao;
import com.ys.android.hixiaoqu.modal.ImageChooseList;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.impl.SubmitShopTask;
import com.ys.android.hixiaoqu.task.impl.PriceTextWatcher;
import com.ys.android.hixiaoqu.task.impl.RecipientTask;
import com.ys.android.hixiaoqu.task.query.GeocodeTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.BitmapUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ManageShopActivity extends BaseFragmentActivity {
	private static final boolean DEBUG = false;
	private Intent intent; //传递过来的Intent
	String newShopId;
	/**
	 * Assigned only in handleIntent; uploadImage uses it to pick the submit request and onPause
	 * saves a draft only when it is 100. It stays 0 when an existing shop's status matches neither
	 * handled branch.
	 */
	int mode; // 100为新建 101为查看 102为更新
	
	EditText shopNameEdit;
	EditText shopOwnerEdit;
	EditText addressEdit;
	EditText phoneEdit;
	EditText descEdit;
	EditText freeDeliveryPriceEdit;
	EditText deliveryPriceEdit;
	TextView verifyMessageView;
	TextView locationView;
	TextView uploadHintView;
	TextView uploadLicenceHintView;
	TextView agreementView;
	Shop shop;
	
	LocationClient locationClient;
	BDLocation location; 

	private LinearLayout agreeLayout;
	private CheckBox agreeCheckBox;
	private LinearLayout onlineLayout;
	private CheckBox onlineCheckBox;
	private LinearLayout accountLayout;

	private Button submitButton;

	private ImageView shopPhotoView;
	private ImageView licencePhotoView;

    /**
     * Each base name is resolved twice: ImagePaths.getShopImagePath gives the camera capture file
     * and getShopCropPath gives the file that validateNewShop checks and UploadPhotoTask uploads.
     * deleteTempFiles removes both files for both names.
     */
    public static final String PHOTO_FILE_NAME = "temp_shop_photo";
    public static final String LICENCE_FILE_NAME = "temp_shop_licence";

	/**
	 * Package-level accessor so helper classes in this package can read the state chosen in
	 * handleIntent.
	 */
	final int getPageState() {
		return pageState;
	}
	
	/**
	 * Starts at 0x9B, which is also the create-mode value. handleIntent sets 0xA2 for a shop under
	 * verification and 0xA3 for one that failed verification.
	 */
	private int pageState = 0x9B;
	
	private PersonListAdapter personListAdapter;
	private ChooseImageListAdapter chooseImageAdapter;
	/**
	 * Filled once in onCreate with the gallery entry (id 0) and the camera entry (id 1).
	 * showImageChooser shows these through chooseImageAdapter.
	 */
	private List<ImageChooseList> chooseImageList = new ArrayList<ImageChooseList>();
	private DisplayImageOptions displayOptions;
	/**
	 * Both stay 0.0 until the address picker or fillShopFields sets them. The picker sets -1 when
	 * its result lacks an extra. buildNewShopRequest sends them as text, so with no location a new
	 * shop is submitted with "0.0".
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	boolean isIdentPhoto = true;  //选择的是否是身份证照片，标识选择图片的时候点击的是身份证照片区域，否则是工商执照区域
	boolean shouldFinish = false; //在上传回调中判断该标识来决定是否关闭页面
	private boolean uploadSucceeded = false; //上传图片是否成功的事件标识
	/**
	 * Cleared when an upload finishes in onUploadResult and when uploadImage finds no request to
	 * send for the current mode.
	 */
	boolean uploading = false;
	/**
	 * Gates saveDraftShop. While it is true, every pause in create mode overwrites the stored
	 * draft.
	 */
	boolean draftEnabled = true;
	/**
	 * Set to true only when the recipient page returns RESULT_OK, and then passed to
	 * setAccountLayoutVisible.
	 */
	boolean hasRecipient = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the Intent must be read and the views bound before handleIntent fills
		// or locks fields and before listeners are attached.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_shop);
		
		readIntent();
		
		bindViews();
		
		bindListeners();
		
		handleIntent(intent);
		
		loadUserInfo();

		// The null guard keeps the two chooser entries from being added again if this block runs
		// more than once on the same instance.
		if (chooseImageAdapter == null) {
			chooseImageAdapter = new ChooseImageListAdapter(this);
			
			chooseImageList.add(new ImageChooseList(0, R.string.str_personal_choose_image_gallery, R.drawable.ic_photo));
			chooseImageList.add(new ImageChooseList(1, R.string.str_personal_choose_image_take, R.drawable.ic_camera));
			
			chooseImageAdapter.setChoices(chooseImageList);
		}
		
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}
	
	// 检查是否收货地址
	private void loadUserInfo() {
		// The user id is carried in the request's avatarUrl field. ManageShopCheckCallback
		// receives the recipient lookup result for this activity.
		RecipientTask task = new RecipientTask(getActivity(), new ManageShopCheckCallback(this));
		ShopDetailRequest request = new ShopDetailRequest();
		request.setAvatarUrl(AppPreferences.getUserId(getActivity()));
		task.execute(request);
	}

	// 设置是否需要收货地址
	void setAccountLayoutVisible(boolean hasRecipient) {
		// The account-setup row is shown only while the user has no recipient address; tapping it
		// opens the recipient page through ManageShopRecipientListener.
		if (hasRecipient) {
			accountLayout.setVisibility(View.GONE);
		} else {
			accountLayout.setVisibility(View.VISIBLE);
		}
	}

	private void readIntent() {
		intent = getIntent();
	}
	
	/**
	 * Rebuilds the Shop from the "shopInfo" string-array extra using Shop.str2shop.
	 */
	private Shop parseShop(Intent intent) {
		return Shop.str2shop(intent.getStringArrayExtra("shopInfo"));
	}
	
	// 填充商店信息
	private void fillShopFields() {
		// Editable counterpart of showReadOnlyShop, used for a shop that failed verification. It
		// also shows the verification message and the online switch.
		shopId = shop.getShopId();
		
		verifyMessageView.setText(shop.getVerifyMessage());
		verifyMessageView.setVisibility(View.VISIBLE);
		
		if (!StringUtils.isBlank(shop.getShopIdentPhotoUrl())) {
			ImageLoader.getInstance().displayImage(shop.getShopIdentPhotoUrl(), shopPhotoView, displayOptions);
		}
		
		if (!StringUtils.isBlank(shop.getBusinessLicencePhotoUrl())) {
			ImageLoader.getInstance().displayImage(shop.getBusinessLicencePhotoUrl(), licencePhotoView, displayOptions);
		}
		
		// Double.parseDouble throws if the shop's lat or lng is null or not numeric, so an
		// existing shop must carry numeric coordinates.
		latitude = Double.parseDouble(shop.getLat());
		longitude = Double.parseDouble(shop.getLng());
		
		shopNameEdit.setText(shop.getShopName());
		shopOwnerEdit.setText(shop.getShopUserName());
		phoneEdit.setText(shop.getMobileNo());
		descEdit.setText(shop.getDesc());
		freeDeliveryPriceEdit.setText(shop.getFreeDeliveryPrice().toString());
		deliveryPriceEdit.setText(shop.getDeliveryPrice().toString());
		addressEdit.setText(shop.getShopAddress());

		onlineLayout.setVisibility(View.VISIBLE);
		// The switch reads getStatus, while the branch in handleIntent reads getShopStatus; these
		// are two different fields of the shop.
		onlineCheckBox.setChecked("Online".equals(shop.getStatus()));
	}
	

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 0x64, 0x65 and 0x66 are started by the photo chooser or cropImage, 0x3F1
		// by openAddressPicker and 0x3F5 by openRecipientPage.
		switch (requestCode) {
		case 0x64:  //从相册中选择
			// A cancelled gallery pick returns null data, so nothing changes in that case.
			if (data != null) {
				setPhotoFromUri(data.getData());
			}
			break;
		case 0x65:  //通过拍照
			// The camera result is checked by resultCode rather than data, because
			// setPhotoFromCamera reads the capture file and ignores the Intent.
			if (resultCode == RESULT_OK) {
				setPhotoFromCamera(data);
			}
			break;
		case 0x66:  //截图
			// The cropped bitmap comes back inside the result extras because cropImage asks for
			// return-data.
			if (data != null) {
				saveCroppedBitmap(data);
			}
			break;
		case 0x3F1:  // 地址选择
			handleAddressPicked(resultCode, data);
			break;
		case 0x3F5:  // 收货地址设置返回
			// Any other result code leaves the account row as it was.
			if (resultCode == RESULT_OK) {
				// 更新用户是否有收货地址
				hasRecipient = true;
				setAccountLayoutVisible(hasRecipient);
			}
			break;
		default:
			break;
		}
	}

	public void setPhotoFromUri(Uri uri) {
		// isIdentPhoto decides which view and which save thread receive the picked image. The
		// preview is decoded on the UI thread, while writing the working file is left to the
		// started thread. A URI that resolves to no path is ignored.
		String path = getPathFromUri(uri);
		if (path != null) {
			if (isIdentPhoto) {
				shopPhotoView.setImageBitmap(BitmapUtil.decodeSampledFile(path));
				new ShopPhotoUriSaveThread(this, uri).start();
			} else {
				licencePhotoView.setImageBitmap(BitmapUtil.decodeSampledFile(path));
				new ShopLicenceUriSaveThread(this, uri).start();
			}
		}
	}
	
	public void setPhotoFromCamera(Intent data) {
		// The camera writes to the getShopImagePath file for the selected slot. This method
		// previews that file and starts a thread for that slot to process it.
		if (isIdentPhoto) {
			shopPhotoView.setImageBitmap(BitmapUtil.decodeSampledFile(ImagePaths.getShopImagePath(PHOTO_FILE_NAME)));
			new ShopPhotoProcessThread(this).start();
		} else {
			licencePhotoView.setImageBitmap(BitmapUtil.decodeSampledFile(ImagePaths.getShopImagePath(LICENCE_FILE_NAME)));
			new ShopLicenceProcessThread(this).start();
		}
	}
	
	private void saveCroppedBitmap(Intent data) {
		// Only runs when the extras hold a "data" parcelable. The bitmap is stored in the static
		// ImageLoader.errorBitmap, written as JPEG quality 80 to getShopPicPath after deleting any
		// old file, and then shown.
		Bundle bundle = data.getExtras();
		if (bundle != null && bundle.getParcelable("data") != null) {
			com.ys.android.hixiaoqu.util.ImageLoader.errorBitmap = (Bitmap) bundle.getParcelable("data");
			File f = new File(ImagePaths.getShopPicPath(getActivity()));
			if (f.exists()) {
				f.delete();
			}
			try {
				OutputStream outputStream = new FileOutputStream(f);
				com.ys.android.hixiaoqu.util.ImageLoader.errorBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
				outputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The cropped image always goes to the identity photo view, whatever isIdentPhoto
			// says.
			shopPhotoView.setImageBitmap(com.ys.android.hixiaoqu.util.ImageLoader.errorBitmap);
		}
	}
	
	private void saveBitmap(Bitmap bitmap, String path) {
		// Writes to the crop path of the given name plus "_c". For example, "temp_shop_photo"
		// becomes the crop path of "temp_shop_photo_c", replacing any existing file. Write errors
		// are only printed.
		File f = new File(ImagePaths.getShopCropPath(getActivity(), path + "_c"));
		if (f.exists()) {
			f.delete();
		}
		try {
			OutputStream outputStream = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void saveBitmapTo(Bitmap bitmap, String filePath) {
		// A null bitmap leaves the file untouched. Otherwise the file is replaced with a JPEG at
		// quality 80, and errors are only printed.
		if (bitmap != null) {
			File f = new File(filePath);
			if (f.exists()) {
				f.delete();
			}
			try {
				OutputStream outputStream = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
				outputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	void saveUriImage(Uri uri, String path) {
		// Resolves the URI to a real file path and does nothing if that fails. Otherwise it
		// replaces the target file with a half-size decode saved as a JPEG at quality 80.
		String filePath = BitmapUtil.getRealPathFromUri(getActivity(), uri);
    	if (filePath != null) {
			File f = new File(path);
			if (f.exists()) {
				f.delete();
			}
			
			try {
				OutputStream outputStream = new FileOutputStream(f);
				BitmapUtil.decodeFileHalf(filePath).compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
				outputStream.close();
				if (outputStream != null) {
					BitmapUtil.decodeSampledFile(filePath).compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
	}

	private void bindViews() {
		shopPhotoView = (ImageView)findViewById(R.id.addImage);
		licencePhotoView = (ImageView)findViewById(R.id.uploadShopLicence);
		shopNameEdit = (EditText) findViewById(R.id.edit_shopname);
		shopOwnerEdit = (EditText) findViewById(R.id.edit_shopername);
		descEdit = (EditText) findViewById(R.id.edit_shop_desc);
		freeDeliveryPriceEdit = (EditText) findViewById(R.id.edit_free_delivery_price);
		// Each price field gets its own PriceTextWatcher instance.
		freeDeliveryPriceEdit.addTextChangedListener(new PriceTextWatcher());
		deliveryPriceEdit = (EditText) findViewById(R.id.edit_delivery_price);
		deliveryPriceEdit.addTextChangedListener(new PriceTextWatcher());
		addressEdit = (EditText) findViewById(R.id.edit_shop_address);
		phoneEdit = (EditText) findViewById(R.id.edit_shop_call);
		uploadHintView = (TextView) findViewById(R.id.tvUploadHint);
		uploadLicenceHintView = (TextView) findViewById(R.id.tvUploadLicenceHint);
		verifyMessageView = (TextView) findViewById(R.id.verifyMessage);
		locationView = (TextView) findViewById(R.id.tv_location);
        agreeLayout = (LinearLayout) findViewById(R.id.agreeLinearLayout);
		agreeCheckBox = (CheckBox) findViewById(R.id.cbIsAgree);
		agreementView = (TextView) findViewById(R.id.tvOpenShopAgreement);
		submitButton = (Button) findViewById(R.id.btnSubmit);
        onlineLayout = (LinearLayout) findViewById(R.id.shopIsOnlineLayout);
        onlineCheckBox = (CheckBox) findViewById(R.id.shopIsOnline);

		accountLayout = (LinearLayout) findViewById(R.id.linearSetAccount);
	}
	
	private void bindListeners() {
		shopPhotoView.setOnClickListener(new IdCardPhotoClickListener(this));
		licencePhotoView.setOnClickListener(new LicencePhotoClickListener(this));
		agreementView.setOnClickListener(new UserAgreementClickListener(this));
		submitButton.setOnClickListener(new ManageShopSubmitListener(this));

		// The account row leads to the recipient page, which sets hasRecipient through request
		// 0x3F5.
		accountLayout.setOnClickListener(new ManageShopRecipientListener(this));
	}

	private void handleIntent(Intent intent) {
		// A missing "isAddShopAction" extra counts as true, so a bare launch opens create mode.
		if (intent.getBooleanExtra("isAddShopAction", true)) {
			// 新建商店
			pageState = 0x9B;
			// In create mode shopId takes the user id instead of a shop id.
			shopId = AppPreferences.getUserId(this);
			mode = 0x64; // 设为新建模式
			setupActionBar(ResourceUtils.getText(this, R.string.title_activity_addshop), true, false);
			startLocation();
			phoneEdit.setText(AppPreferences.getUserMobile(this));
	        agreeLayout.setVisibility(View.VISIBLE);
	        
	        // The draft loads after the phone is prefilled, so a saved draft replaces the
	        // prefilled number.
	        loadDraft();
		} else {
			shop = parseShop(intent);
			// Only "Verifying" and "VerifyNotPass" are handled. Any other status leaves the form
			// empty and editable, with mode at 0 and pageState at its initial value.
			if ("Verifying".equals(shop.getShopStatus())) {
				pageState = 0xA2;
				mode = 0x65;
				setupActionBar(ResourceUtils.getText(this, R.string.ms_verifying), true, false);
				showReadOnlyShop(shop);
			} else if ("VerifyNotPass".equals(shop.getShopStatus())) {
				pageState = 0xA3;
				mode = 0x66;
				setupActionBar(ResourceUtils.getText(this, R.string.ms_verify_not_pass), true, false);
				fillShopFields();
			}
		}
	}
	
	private void loadDraft() {
		DraftOfShopInfoDao dao = new DraftOfShopInfoDao(getActivity());
		// Nothing is filled when the DAO returns no draft.
		Shop shop = dao.getDraft();
		if (shop != null) {
			fillFormFromShop(shop);
		}
	}
	
	/**
	 * Restores only the five text fields that saveDraftShop keeps; prices, coordinates and photos
	 * are not part of the draft.
	 */
	private void fillFormFromShop(Shop shop) {
		shopNameEdit.setText(shop.getShopName());
		shopOwnerEdit.setText(shop.getShopUserName());
		phoneEdit.setText(shop.getShopUserMobile());
		descEdit.setText(shop.getDesc());
		addressEdit.setText(shop.getShopAddress());
	}
	
	/**
	 * 在只读模式中显示当前商店
	 * 
	 * @param shop
	 *            当前商店
	 */
	private void showReadOnlyShop(Shop shop) {
		// Removing the click listeners stops the photo chooser from opening on a shop that is
		// under review.
		this.shopId = shop.getShopId();
		
		shopPhotoView.setOnClickListener(null);
		if (!StringUtils.isBlank(shop.getShopIdentPhotoUrl())) {
			ImageLoader.getInstance().displayImage(shop.getShopIdentPhotoUrl(), shopPhotoView, displayOptions);
		}
		
		licencePhotoView.setOnClickListener(null);
		if (!StringUtils.isBlank(shop.getBusinessLicencePhotoUrl())) {
			ImageLoader.getInstance().displayImage(shop.getBusinessLicencePhotoUrl(), licencePhotoView, displayOptions);
		}

		// Each field is made both unfocusable and disabled so it cannot be edited.
		shopNameEdit.setFocusable(false);
		shopNameEdit.setEnabled(false);
		shopNameEdit.setText(shop.getShopName());
		shopOwnerEdit.setFocusable(false);
		shopOwnerEdit.setEnabled(false);
		shopOwnerEdit.setText(shop.getShopUserName());
		phoneEdit.setFocusable(false);
		phoneEdit.setEnabled(false);
		phoneEdit.setText(shop.getMobileNo());
		descEdit.setFocusable(false);
		descEdit.setEnabled(false);
		descEdit.setText(shop.getDesc());
		freeDeliveryPriceEdit.setFocusable(false);
		freeDeliveryPriceEdit.setEnabled(false);
		freeDeliveryPriceEdit.setText(shop.getFreeDeliveryPrice().toString());
		deliveryPriceEdit.setFocusable(false);
		deliveryPriceEdit.setEnabled(false);
		deliveryPriceEdit.setText(shop.getDeliveryPrice().toString());
		addressEdit.setFocusable(false);
		addressEdit.setEnabled(false);
		addressEdit.setText(shop.getShopAddress());
		locationView.setVisibility(View.GONE);
		
		uploadHintView.setText(ResourceUtils.getText(getActivity(), R.string.uploadIdentLabel));
		uploadLicenceHintView.setText(ResourceUtils.getText(getActivity(), R.string.uploadLicenceLabel));
		
		submitButton.setVisibility(View.GONE);
		onlineLayout.setVisibility(View.VISIBLE);
		// Reads the shop field, which handleIntent set to the same object before this call.
		onlineCheckBox.setChecked("Online".equals(this.shop.getStatus()));
		onlineCheckBox.setEnabled(false);
	}

	/**
	 * 经度为空时直接提交商店信息，否则先查询地理信息
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 */
	void uploadImage(String longitude, String latitude) {
		// Despite the name, this either submits directly or geocodes first. A blank longitude
		// submits at once, choosing a create request in mode 100 or an update in mode 102.
		if (StringUtils.isBlank(longitude)) {
			if (mode == 0x64) {
				submitNewShop();
			} else if (mode == 0x66) {
				submitShopUpdate();
			} else {
				uploading = false;
			}
		} else {
			// The longitude goes in the note field and the latitude in the reason field, with
			// owner "json". ShopGeocodeCallback carries the flow on after the lookup.
			GeocodeTask task = new GeocodeTask(getActivity(), new ShopGeocodeCallback(this));
			BaiduShopRequest request = new BaiduShopRequest();
			request.setNote(longitude);
			request.setReason(latitude);
			request.setOwner("json");
			task.execute(request);
		}
	}
	
	private void handleAddressPicked(int resultCode, Intent data) {
		// A cancelled picker or missing data keeps the current address and coordinates.
		if (resultCode == RESULT_OK && data != null) {
			String address = data.getStringExtra("pickFromMapAddress");
			addressEdit.setText(address);
			latitude = data.getDoubleExtra("pickFromMapLatitude", -1);
			longitude = data.getDoubleExtra("pickFromMapLongitude", -1);
		}
	}
	
	/**
	 * 提交添加商店请求
	 */
	final void submitNewShop() {
		// Sends the create request (type 0x64). AddShopCallback handles the outcome.
		final SubmitShopTask task = new SubmitShopTask(this, new AddShopCallback(this));
		task.setType(0x64);
		task.execute(buildNewShopRequest());
	}
	
	private ItemDetail buildNewShopRequest() {
		ItemDetail itemDetail = new ItemDetail();
		// Community id travels in itemSummary and city id in category. Delivery prices are sent as
		// 0.0 whatever the price fields hold.
		itemDetail.setItemSummary(AppPreferences.getUserLocation(getActivity()).getCommunityId());
		itemDetail.setUserId(AppPreferences.getUserId(this));
		itemDetail.setShopName(shopNameEdit.getText().toString()); // 商店名
		itemDetail.setShopUserName(shopOwnerEdit.getText().toString()); // 所有者
		itemDetail.setMobileNo(phoneEdit.getText().toString()); // 手机号
		if (!StringUtils.isEmpty(descEdit.getText())) {
			itemDetail.setShopDesc(descEdit.getText().toString());
		}
		itemDetail.setDeliveryCalRule("Shop");
		itemDetail.setFreeDeliveryPrice(0.0); // 免配送费区间
		itemDetail.setDeliveryPrice(0.0); // 配送费区间
		itemDetail.setDeliveryRange("All");
		itemDetail.setCategory(AppPreferences.getUserLocation(getActivity()).getCityId());
		itemDetail.setStatus("Online");
		if (StringUtils.isEmpty(addressEdit.getText())) {
			itemDetail.setShopAddress("");
		} else {
			itemDetail.setShopAddress(addressEdit.getText().toString()); // 地址
		}
		// A double joined with "" turns into its decimal text; for example 39.9 becomes "39.9".
		itemDetail.setLat(latitude + "");
		itemDetail.setLng(longitude + "");
		itemDetail.setCover("1");
		
		return itemDetail;
	}
	
	/**
	 * 验证新建商店
	 * 
	 * @return 通过验证则返回true，否则显示验证错误信息
	 */
	final boolean validateNewShop() {
		boolean isPass = false;
		
		// Checks run in this order and only the first failure shows a toast: identity crop file,
		// user id, name, owner, phone present, phone format, agreement box. The licence photo is
		// not checked.
		if (!new File(ImagePaths.getShopCropPath(getActivity(), PHOTO_FILE_NAME)).exists()) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_set_image));
		} else if (StringUtils.isBlank(AppPreferences.getUserId(this))) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.get_userinfo_failed));
		} else if (StringUtils.isEmpty(shopNameEdit.getText())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_shop_name));
		} else if (StringUtils.isEmpty(shopOwnerEdit.getText())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_shop_owner_name));
		} else if (StringUtils.isEmpty(phoneEdit.getText())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_shop_call));
		} else if (!StringUtils.isPhoneOrMobile(phoneEdit.getText().toString().trim())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.mobileno_format_error));
		} else if (!agreeCheckBox.isChecked()) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_check_agreement));
		} else {
			isPass = true;
		}

		return isPass;
	}
	
	/**
	 * 提交更新商店请求
	 */
	final void submitShopUpdate() {
		// Sends the update request (type 0x65). UpdateShopCallback handles the outcome.
		final SubmitShopTask task = new SubmitShopTask(this, new UpdateShopCallback(this));
		task.setType(0x65);
		task.execute(buildShopUpdateRequest());
	}
	
	private ItemDetail buildShopUpdateRequest() {
		ItemDetail itemDetail = new ItemDetail();
		// weight 0x65 marks this request as an update, matching the task type set in
		// submitShopUpdate; the shop id travels in returnPolicy.
		itemDetail.setWeight(0x65);
		itemDetail.setUserId(AppPreferences.getUserId(this));
		itemDetail.setReturnPolicy(shop.getShopId());
		itemDetail.setShopName(shopNameEdit.getText().toString());
		itemDetail.setShopUserName(shopOwnerEdit.getText().toString());
		itemDetail.setMobileNo(phoneEdit.getText().toString());
		itemDetail.setShopDesc(descEdit.getText().toString());
		itemDetail.setDeliveryCalRule("Shop");
		// Prices and coordinates come from the loaded shop, not from the price fields or from the
		// latitude and longitude fields the address picker sets.
		itemDetail.setFreeDeliveryPrice(shop.getFreeDeliveryPrice());
		itemDetail.setDeliveryPrice(shop.getDeliveryPrice());
		// The delivery range is a fixed escaped string in updates, while create requests send
		// "All".
		itemDetail.setDeliveryRange("\u4e3b\u57ce");
		if (StringUtils.isEmpty(addressEdit.getText())) {
			itemDetail.setShopAddress("");
		} else {
			itemDetail.setShopAddress(addressEdit.getText().toString());
		}
		itemDetail.setLat(shop.getLat());
		itemDetail.setLng(shop.getLng());
		itemDetail.setCover("1");
		itemDetail.setCategory(AppPreferences.getUserLocation(getActivity()).getCityId());
		// The online switch maps directly to "Online" or "Offline".
		if (onlineCheckBox.isChecked()) {
			itemDetail.setStatus("Online");
		} else {
			itemDetail.setStatus("Offline");
		}
		
		return itemDetail;
	}
	
	/**
	 * 验证商店信息
	 * 
	 * @return 通过验证则返回true，否则显示验证错误信息
	 */
	final boolean validateShopInfo() {
		boolean isPass = false;
		// Same order as validateNewShop, but without the photo and agreement checks.
		if (StringUtils.isBlank(AppPreferences.getUserId(this))) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.get_userinfo_failed));
		} else if (StringUtils.isEmpty(shopNameEdit.getText())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_shop_name));
		} else if (StringUtils.isEmpty(shopOwnerEdit.getText())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_shop_owner_name));
		} else if (StringUtils.isEmpty(phoneEdit.getText())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_shop_call));
		} else if (!StringUtils.isPhoneOrMobile(phoneEdit.getText().toString().trim())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.mobileno_format_error));
		} else {
			isPass = true;
		}

		return isPass;
	}
	
	/**
	 * 重新提交
	 * 
	 */
	public void resubmitShop(Shop shop) {
		// Sends the shop id with type and weight 0x66 through RemoveShopCallback. If no user id is
		// stored, it only shows a toast and the task never runs.
		final SubmitShopTask submitShopTask = new SubmitShopTask(this, new RemoveShopCallback(this));
		final ItemDetail removeShopParam = new ItemDetail();
		removeShopParam.setWeight(0x66);
		if (StringUtils.isBlank(AppPreferences.getUserId(this))) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.get_userinfo_failed));
		} else {
			removeShopParam.setUserId(AppPreferences.getUserId(this));
			removeShopParam.setReturnPolicy(shop.getShopId());
 			submitShopTask.setType(0x66);
 			submitShopTask.execute(removeShopParam);
		}
	}
	
	/**
	 * shopId，存放商店Id
	 */
	String shopId = "0";
	private String userToken;
	private String userIdentity;

	/**
	 * 功能：弹出选择头像对话框
	 */
	final void showImageChooser() {
		// 弹出对话框
		new AlertDialog.Builder(getActivity())
			.setTitle(getResources().getString(R.string.ms_title_shopimage))
			.setAdapter(chooseImageAdapter, new ShopPhotoSourceDialogListener(this))
			.setNegativeButton(R.string.msg_exit_confirm_cancel, null).show();
	}

	/**
	 * 功能：从图库选择照片剪切头像
	 * 
	 * @param uri
	 *            照片的位置信息
	 */
	public void cropImage(Uri uri) {
		// Asks for a 1:1 crop scaled to 256x256. The result returns under request code 0x66, where
		// saveCroppedBitmap handles it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		// return-data puts the cropped bitmap into the result extras under "data" instead of
		// writing it to a URI.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 0x66);
	}

	/**
	 * 获取照片的文件路径
	 * 
	 * @param uri
	 *            照片的位置信息
	 */
    private String getPathFromUri(Uri uri) {
    	// May return null, in which case setPhotoFromUri ignores the pick.
    	return BitmapUtil.getRealPathFromUri(this, uri);
	}

	/**
	 * 上传照片
	 * 
	 *
	 */
	public class UploadPhotoTask extends AsyncTask<UploadParams, Void, Integer> {
		/**
		 * Kept from the background call so onUploadResult can show the server's message on
		 * failure; it stays null if the call throws.
		 */
		private OperateResult result;
		
		@Override
		protected Integer doInBackground(UploadParams... params) {
			// Runs off the UI thread; onPostExecute then brings the status code back to the UI
			// thread.
			return uploadFile(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onUploadResult(result);
		}

		protected Integer uploadFile(UploadParams... params) {
			// An empty or null first argument fails without touching any file.
			if (!isValidParams(params)) {
				return AppConstants.STATUS_FAILED;
			}
			
			boolean success = false;
			try {

				File file = null;
				// Type "identification" uploads the identity crop file; any other type uploads the
				// licence crop file. A missing file counts as a failure.
				if("identification".equals(params[0].getType())) {
					file = new File(ImagePaths.getShopCropPath(getActivity(), PHOTO_FILE_NAME));
				} else {
					file = new File(ImagePaths.getShopCropPath(getActivity(), LICENCE_FILE_NAME));
				}
				
				if (!file.exists()) {
					return AppConstants.STATUS_FAILED;
				}

				// Success requires the service's success field to be "true" in any letter case;
				// isTrueString throws if that field is null, and the catch below treats that as a
				// failure.
				result = ShopService.getInstance(getActivity()).uploadShopImage(file, params[0].getType(), params[0].getFieldName(), params[0].getToken());
				if (isTrueString(result.getSuccess())) {
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception is printed, passed to getErrorCode, and reported as STATUS_FAILED.
				getErrorCode(e);
			}

			if (success) {
				return AppConstants.STATUS_SUCCESS;
			} else {
				return AppConstants.STATUS_FAILED;
			}
		}

		protected void onUploadResult(Integer result) {
			// Runs on the UI thread, so the shared flags and toasts are safe to change here.
			uploading = false;
			if (AppConstants.STATUS_SUCCESS.equals(result)) {
				uploadSucceeded = true;
			} else {
				// Failure messages follow a set order: with a network, show the server's message
				// if it has one, otherwise a generic upload failure; with no network, show the
				// offline toast.
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					if (this.result != null && this.result.hasExpMsg()) {
						showLongToast(this.result.getExpText());
					} else {
						showLongToast(ResourceUtils.getText(getActivity(), R.string.msg_personal_upload_photo_faliure));
					}
				} else {
					if (getActivity() != null)
						DialogUtil.showToast(getActivity(),
								ResourceUtils.getText(getActivity(), R.string.net_closed));
				}
				uploadSucceeded = false;
			}
			
			// The screen closes with RESULT_OK after a successful upload, or after a failed one
			// when shouldFinish was set beforehand.
			if (uploadSucceeded || shouldFinish) {
				setResult(RESULT_OK);
				getActivity().finish();
			}

			// The loading dialog is dismissed even when the activity is finishing.
			dismissLoadingDialog();
		}

		public boolean isValidParams(UploadParams... params) {
			// Only the first parameter is ever used, so only it is checked.
			if (params.length > 0 && params[0] != null)
				return true;
			else
				return false;
		}
	}

	/**
	 * 判断字符串是否为"True",并忽略大小写
	 * 
	 * @param str
	 *            字符串参数
	 * @return 返回结果
	 */
	@Override
	protected boolean isTrueString(String str) {
		// Case-insensitive match against "true": "TRUE" gives true and "yes" gives false. A null
		// argument throws.
		if (str.toLowerCase().equals("True".toLowerCase())) {
			return true;
		}
		return false;
	}

	private void openAddressPicker(double lat, double lng) {
		// Starts the map picker at the given coordinates; the picked address returns through
		// request code 0x3F1.
		Intent i = new Intent(this, AddressSelectActivity.class);
		i.putExtra("latitude", lat);
		i.putExtra("longitude", lng);
		startActivityForResult(i, 0x3F1);
	}

	private void startLocation() {
		// Uses the application context so the client does not hold this activity.
		// ShopLocationListener receives the fixes, and onDestroy stops the client.
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(new ShopLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Asks for bd09ll coordinates and full address detail in each fix.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	private void deleteTempFiles() {
		// Removes the crop and capture files for both photo slots, so a later create session must
		// pick photos again before validateNewShop passes.
		File f = new File(ImagePaths.getShopCropPath(getActivity(), PHOTO_FILE_NAME));
		if (f.exists()) {
			f.delete();
		} 
		f = new File(ImagePaths.getShopCropPath(getActivity(), LICENCE_FILE_NAME));
		if (f.exists()) {
			f.delete();
		} 
		f = new File(ImagePaths.getShopImagePath(PHOTO_FILE_NAME));
		if (f.exists()) {
			f.delete();
		}
		f = new File(ImagePaths.getShopImagePath(LICENCE_FILE_NAME));
		if (f.exists()) {
			f.delete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationClient exists only in create mode, hence the null check.
		if (locationClient != null) {
			locationClient.stop();
		}

		deleteTempFiles();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Drafts are kept only in create mode, so viewing or editing an existing shop never
		// overwrites the draft.
		if (mode == 0x64) {
			saveDraftShop();
		}
	}

	private void saveDraftShop() {
		// Only non-empty fields are copied, so cleared fields stay unset in the saved draft.
		if (draftEnabled) {
			// 暂存了
			DraftOfShopInfoDao dao = new DraftOfShopInfoDao(getActivity());

			Shop shop = new Shop();
			if (!StringUtils.isEmpty(shopNameEdit.getText())) {
				shop.setShopName(shopNameEdit.getText().toString());
			}
			if (!StringUtils.isEmpty(shopOwnerEdit.getText())) {
				shop.setShopUserName(shopOwnerEdit.getText().toString());
			}
			if (!StringUtils.isEmpty(phoneEdit.getText())) {
				shop.setShopUserMobile(phoneEdit.getText().toString());
			}
			if (!StringUtils.isEmpty(descEdit.getText())) {
				shop.setDesc(descEdit.getText().toString());
			}
			if (!StringUtils.isEmpty(addressEdit.getText())) {
				shop.setShopAddress(addressEdit.getText().toString());
			}

			dao.saveDraft(shop);
		}
	}

	/**
	 * 跳转到收货地址界面。
	 * 
	 */
	final void openRecipientPage() {
		// The result comes back under request code 0x3F5, where RESULT_OK hides the account row.
		Intent i = new Intent();
		i.setClass(getActivity(), ManageRecepientActivity.class);
		startActivityForResult(i, 0x3F5);
	}

	final Activity getActivity() {
		// Lets the inner task and the helper classes in this package reach the activity as a plain
		// Activity.
		return this;
	}
	
    /**
     * Arguments for one UploadPhotoTask run: type chooses which crop file is sent, and all three
     * values go to ShopService.uploadShopImage.
     */
    class UploadParams {
    	private String type;
    	private String fieldName;
    	private String token;
		public UploadParams() {}
		public UploadParams(String type, String fieldName, String token) {
			super();
			this.type = type;
			this.fieldName = fieldName;
			this.token = token;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getFieldName() {
			return fieldName;
		}
		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
    	
    }
}
