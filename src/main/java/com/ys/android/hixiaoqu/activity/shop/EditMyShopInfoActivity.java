/*
 * Lets a shop owner edit a shop's details and photo, then hands the edited shop back to the
 * calling screen. onCreate reads the shop from the "shopInfo" string-array extra, fills the form
 * and wires the save and photo listeners. Saving runs validateInput to copy the form into the
 * shop, then saveShopInfo either geocodes the address first or goes straight to buildUpdateRequest
 * and updateShop, which submits through SubmitShopTask. A picked or captured photo is written as a
 * scaled JPEG to a temp path, and SavePhotoTask uploads that file. The shared flags uploading,
 * infoUpdated and photoUploaded, plus uploadImagePath, decide what finishWithResult reports back.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ChooseImageListAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.modal.ImageChooseList;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.impl.SubmitShopTask;
import com.ys.android.hixiaoqu.task.query.GeocodeTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.BitmapUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.ImageLoader;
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

public class EditMyShopInfoActivity extends BaseFragmentActivity {
	/**
	 * Base name of the temp file under the shop crop path; hasTempPhoto and SavePhotoTask look for
	 * this exact file.
	 */
	public static final String TEMP_UPLOAD_PHOTO_NAME = "temp_upload_shop_photo";
	private static final boolean DEBUG_MODE = false;
	Shop shop;
	private Intent intent;
	private EditText shopNameEdit, ownerNameEdit, phoneEdit, addressEdit,
			descEdit;
	private ImageView shopImageView;
	private Button saveButton;
	private CheckBox onlineCheckBox;
	private TextView imageHintView;
	private String uploadImagePath;
	private ChooseImageListAdapter imageChooseAdapter;
	/**
	 * Set true by saveShopInfo before any request starts; cleared by updateShop when no request is
	 * built, and by SavePhotoTask when it finishes.
	 */
	boolean uploading;
	private DisplayImageOptions displayImageOptions;

	/**
	 * These two flags record which of the two uploads succeeded; finishWithResult passes both to
	 * the caller.
	 */
	boolean infoUpdated = false;
	boolean photoUploaded = false;
	/**
	 * Filled once in initViews with two rows: id 0 picks from the gallery, id 1 takes a picture.
	 */
	private List<ImageChooseList> imageChoices = new ArrayList<ImageChooseList>();
	private int pageId = 158;
	/**
	 * Starts as "0" and is replaced with the incoming shop's id in readShopFromIntent.
	 */
	String shopId = "0";

	final int getPageId() {
		return pageId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setupActionBarWithLayout(
				ResourceUtils.getText(getActivity(),
						R.string.edit_my_shopinfo), R.layout.action_bar_ok,
				false);
		setContentView(R.layout.activity_edit_myshop);

		// The shop must be read before initViews, because initViews fills every field from it.
		readShopFromIntent();
		initViews();
		initListeners();
	}

	private void readShopFromIntent() {
		intent = getIntent();
		// The incoming string array is turned back into a Shop; finishWithResult writes it back in
		// the same form with Shop.shop2strings.
		shop = Shop.str2shop(intent.getStringArrayExtra("shopInfo"));
		shopId = shop.getShopId();
	}

	private void initViews() {
		shopNameEdit = (EditText) findViewById(R.id.edit_shopname);
		ownerNameEdit = (EditText) findViewById(R.id.edit_ownername);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		descEdit = (EditText) findViewById(R.id.edit_desc);
		saveButton = (Button) findViewById(R.id.btnSave);
		shopImageView = (ImageView) findViewById(R.id.addImage);
		imageHintView = (TextView) findViewById(R.id.set_shop_image_hint);
		onlineCheckBox = (CheckBox) findViewById(R.id.shopIsOnline);

		shopNameEdit.setText(shop.getShopName());
		ownerNameEdit.setText(shop.getShopUserName());
		phoneEdit.setText(shop.getMobileNo());
		addressEdit.setText(shop.getShopAddress());
		descEdit.setText(shop.getDesc());
		// The box is checked only when the status is exactly "Online"; any other value, including
		// null, leaves it unchecked.
		onlineCheckBox.setChecked("Online".equals(shop.getStatus()));

		// The null guard keeps the two chooser rows from being added again if initViews runs a
		// second time.
		if (imageChooseAdapter == null) {
			imageChooseAdapter = new ChooseImageListAdapter(this);
			imageChoices
					.add(new ImageChooseList(0, R.string.str_personal_choose_image_gallery, R.drawable.ic_photo));
			imageChoices
					.add(new ImageChooseList(1, R.string.str_personal_choose_image_take, R.drawable.ic_camera));
			imageChooseAdapter.setChoices(imageChoices);
		}

		// With an existing photo URL, the large variant of the photo is shown and the hint
		// switches to the "change image" text; otherwise the layout's default image and hint stay.
		if (!StringUtils.isBlank(shop.getShopPhotoUrl())) {
			String imageUrl = StringUtils.appendLargeSuffix(shop.getShopPhotoUrl());
			com.ys.android.hixiaoqu.util.ImageLoader.getInstance()
					.displayImage(imageUrl, shopImageView, displayImageOptions);
			imageHintView.setText(ResourceUtils.getText(getActivity(),
					R.string.change_shop_image_hint));
		}
	}

	private void initListeners() {
		saveButton.setOnClickListener(new EditShopInfoSaveClickListener(this));
		shopImageView.setOnClickListener(new ShopPhotoPickClickListener(this));
	}

	/**
	 * Checks the fields in a fixed order and shows a toast for the first one that fails. Each
	 * field that passes is written into shop as it goes, so a failure part way leaves the earlier
	 * fields already changed. Returns true only when every check passes.
	 */
	final boolean validateInput() {
		boolean result = false;

		// A photo is required: either the shop already has a URL or a local temp photo file
		// exists.
		if (StringUtils.isBlank(shop.getShopPhotoUrl()) && !hasTempPhoto()) {
			showLongToast(ResourceUtils.getText(getActivity(),
					R.string.please_set_image2));
		} else if (StringUtils.isEmpty(shopNameEdit.getText())) {
			showLongToast(ResourceUtils.getText(getActivity(),
					R.string.please_input_shop_name));
		} else {
			shop.setShopName(shopNameEdit.getText().toString());
			if (StringUtils.isEmpty(ownerNameEdit.getText())) {
				showLongToast(ResourceUtils.getText(getActivity(),
						R.string.please_input_shop_owner_name));
			} else {
				shop.setShopUserName(ownerNameEdit.getText().toString());

				if (StringUtils.isEmpty(phoneEdit.getText())) {
					showLongToast(ResourceUtils.getText(getActivity(),
							R.string.mobileno_not_set));
				} else if (!StringUtils.isPhoneOrMobile(phoneEdit.getText()
						.toString().trim())) {
					showLongToast(ResourceUtils.getText(getActivity(),
							R.string.mobileno_format_error));
				} else {
					shop.setMobileNo(phoneEdit.getText().toString().trim());

					// An empty description leaves the shop's previous description as it was, while
					// an empty address is stored as "".
					if (!StringUtils.isEmpty(descEdit.getText())) {
						shop.setDesc(descEdit.getText().toString());
					}
					if (StringUtils.isEmpty(addressEdit.getText())) {
						shop.setShopAddress("");
					} else {
						shop.setShopAddress(addressEdit.getText().toString());
					}
					if(onlineCheckBox.isChecked()){
						shop.setStatus("Online");
					}else{
						shop.setStatus("Offline");
					}
					
					result = true;
				}

			}

		}

		return result;
	}

	/**
	 * Sets uploading before any request starts. A blank address skips the geocoding step and sends
	 * only the info update.
	 */
	void saveShopInfo(String address, String city) {
		uploading = true;

		if (StringUtils.isBlank(address)) {
			// buildUpdateRequest returns null when no user id is stored; updateShop then clears
			// uploading without sending anything.
			ItemDetail request = buildUpdateRequest();
			updateShop(request);
		} else {
			GeocodeTask geocodeTask = new GeocodeTask(getActivity(),
					new ShopInfoGeocodeCallback(this));
			BaiduShopRequest request = new BaiduShopRequest();

			// The address and city travel in the request's note and reason fields.
			request.setNote(address);
			request.setReason(city);
			request.setOwner("json");
			geocodeTask.execute(request);
		}
	}

	/**
	 * Copies the edited shop into an ItemDetail with type weight 101, the same value updateShop
	 * passes to the task, and always asks for verification with "True".
	 */
	final ItemDetail buildUpdateRequest() {
		ItemDetail request = new ItemDetail();

		request.setWeight(101);

		// Shop values are carried in the ItemDetail fields that ShopService.updateShop sends.
		if (StringUtils.isBlank(AppPreferences.getUserId(this))) {
			showLongToast(ResourceUtils.getText(getActivity(),
					R.string.get_userinfo_failed));
			request = null;
		} else {
			request.setUserId(AppPreferences.getUserId(this));
			// The shop id goes in the return-policy field and the category id goes in the cover
			// field.
			request.setReturnPolicy(shop.getShopId());
			request.setShopName(shop.getShopName());
			request.setStatus(shop.getStatus());
			request.setShopUserName(shop.getShopUserName());
			request.setMobileNo(shop.getMobileNo());
			request.setShopAddress(shop.getShopAddress());
			request.setShopDesc(shop.getDesc());
			request.setNeedVerify("True");
			request.setCover(shop.getCategoryId());
			request.setFreeDeliveryPrice(shop.getFreeDeliveryPrice());
			request.setDeliveryPrice(shop.getDeliveryPrice());
			request.setLat(shop.getLat());
			request.setLng(shop.getLng());
		}
		return request;
	}

	void updateShop(ItemDetail request) {
		// A null request means buildUpdateRequest already showed its toast, so only the uploading
		// flag is reset here.
		if (request == null) {
			uploading = false;
		} else {
			SubmitShopTask task = new SubmitShopTask(getActivity(),
					new EditShopInfoCallback(this));
			task.setType(101);
			task.execute(request);
			// The loading dialog is shown only after the task has started; SavePhotoTask's result
			// handler dismisses it.
			progressEnabled = true;
			showCancelableLoadingDialog(R.string.progress_update_shop, false);
		}
	}

	/**
	 * Returns RESULT_OK with the edited shop, both upload flags and the temp image path; the path
	 * is null if no photo was written in this session.
	 */
	void finishWithResult(boolean imageResult, boolean infoResult) {
		Intent intent = new Intent();

		intent.putExtra("shopInfo", Shop.shop2strings(shop));
		intent.putExtra("uploadImgeResult", imageResult);
		intent.putExtra("uploadImgePath", uploadImagePath);
		intent.putExtra("uploadInfoResult", infoResult);
		setResult(RESULT_OK, intent);

		getActivity().finish();
	}

	final void showImageChooser() {
		// Rows come from imageChooseAdapter; the tapped row is handled by
		// ImageChooseItemClickListener, and the negative button only closes the dialog.
		new AlertDialog.Builder(getActivity())
				.setTitle(
						getResources().getString(R.string.ms_title_shopimage))
				.setAdapter(imageChooseAdapter,
						new ImageChooseItemClickListener(this))
				.setNegativeButton(R.string.msg_exit_confirm_cancel, null)
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request 100 (gallery) only needs non-null data, and the resultCode is not checked. The
		// returned URI is resolved to a file path and turned into a file URI before being handled.
		case 100:
			if (data != null) {
				Uri uri = data.getData();
				String realPath = BitmapUtil.getRealPathFromUri(this, uri);
				if (realPath != null) {
					uri = Uri.fromFile(new File(realPath));
					onImageUriSelected(uri);
				}
			}
			break;
		case 101:
			// Request 101 (camera) is handled only on RESULT_OK, because the picture is read from
			// the fixed shop picture path and not from data.
			if (resultCode == RESULT_OK) {
				onCameraResult(data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the system crop action with a 1:1 aspect and a 256x256 output, and asks for the
	 * bitmap back in the result, under request code 102.
	 */
	public void cropImage(final Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 102);
	}

	/**
	 * The preview uses a sampled decode, while the upload file is a separate half-size decode.
	 * Nothing happens if the URI has no real file path.
	 */
	public void onImageUriSelected(Uri uri) {
		String realPath = BitmapUtil.getRealPathFromUri(getActivity(), uri);

		if (realPath != null) {
			shopImageView.setBackgroundResource(0);
			shopImageView.setImageBitmap(BitmapUtil.decodeSampledFile(realPath));

			// keep a scaled copy as the file to upload
			saveBitmapToFile(BitmapUtil.decodeFileHalf(realPath),
					ImagePaths.getShopCropPath(getActivity(),
							TEMP_UPLOAD_PHOTO_NAME));
		}

	}

	/**
	 * The camera writes to ImagePaths.getShopPicPath, so both the preview and the upload copy are
	 * decoded from that file, and the intent data is not used.
	 */
	public void onCameraResult(Intent data) {
		shopImageView.setBackgroundResource(0);
		shopImageView.setImageBitmap(BitmapUtil
				.decodeSampledFile(ImagePaths.getShopPicPath(getActivity())));

		saveBitmapToFile(
				BitmapUtil.decodeFileHalf(ImagePaths.getShopPicPath(getActivity())),
				ImagePaths
						.getShopCropPath(getActivity(),
								TEMP_UPLOAD_PHOTO_NAME));
	}

	@Deprecated
	private void saveCapturedPhoto(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// The camera's thumbnail extra is kept in ImageLoader.errorBitmap, written as JPEG
			// quality 80 over the shop picture path, and then shown.
			ImageLoader.errorBitmap = (Bitmap) bundle.getParcelable("data");
			File file = new File(ImagePaths.getShopPicPath(getActivity()));
			if (file.exists()) {
				file.delete();
			}

			try {
				OutputStream outStream = new FileOutputStream(file);
				ImageLoader.errorBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			shopImageView.setImageBitmap(ImageLoader.errorBitmap);
		}
	}

	/**
	 * Replaces any existing file with the bitmap as JPEG quality 80. uploadImagePath is set only
	 * after the write and close succeed, and a null bitmap is skipped without changing anything.
	 */
	private void saveBitmapToFile(Bitmap bm, String filename) {
		if (bm != null) {
			File file = new File(filename);
			if (file.exists()) {
				file.delete();
			}

			try {
				OutputStream outStream = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
				outStream.close();

				uploadImagePath = filename;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	final Activity getActivity() {
		return this;
	}

	/**
	 * Only checks that the temp upload file exists. A file left over from an earlier session also
	 * satisfies validateInput.
	 */
	final boolean hasTempPhoto() {
		return new File(ImagePaths.getShopCropPath(getActivity(),
				TEMP_UPLOAD_PHOTO_NAME)).exists();
	}

	public class SavePhotoTask extends AsyncTask<String, Void, Integer> {
		/**
		 * Kept as a field so onUploadResult, on the UI thread, can show the server's error text
		 * from the same upload.
		 */
		private OperateResult result;

		@Override
		protected Integer doInBackground(String... params) {
			return uploadPhotoInBackground(params);
		}

		@Override
		protected void onPostExecute(Integer success) {
			onUploadResult(success);
		}

		/**
		 * Returns STATUS_FAILED when the temp file is missing, when the service reports no
		 * success, or on any exception. STATUS_SUCCESS is returned only when the success string
		 * passes isTrueString.
		 */
		protected Integer uploadPhotoInBackground(String... params) {
			boolean success = true;

			try {
				if (!hasTempPhoto()) {
					return AppConstants.STATUS_FAILED;
				}

				File uploadFile = new File(
						ImagePaths.getShopCropPath(getActivity(),
								TEMP_UPLOAD_PHOTO_NAME));

				if (!uploadFile.exists()) {
					return AppConstants.STATUS_FAILED;
				}

				String userId = AppPreferences.getUserId(getActivity());

				// The file is uploaded under the field name "photo", with the stored user id and
				// the shop id.
				result = ShopService.getInstance(getActivity()).uploadShopImage(uploadFile,
						"photo", userId,
						shop.getShopId());

				success = isTrueString(result.getSuccess());
				if (!success) {
					return AppConstants.STATUS_FAILED;
				}
			} catch (Exception e) {
				e.printStackTrace();
				getErrorCode(e);
				success = false;
			}

			return success ? AppConstants.STATUS_SUCCESS
					: AppConstants.STATUS_FAILED;
		}

		/**
		 * Prefers the server's error text, falls back to a generic upload-failed message, and
		 * shows a network-closed toast when no network is available.
		 */
		protected void onUploadResult(Integer success) {
			uploading = false;
			dismissLoadingDialog();
			if (AppConstants.STATUS_SUCCESS.equals(success)) {
				photoUploaded = true;
			} else {
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					if (result != null && result.hasExpMsg()) {
						showLongToast(result.getExpText());
					} else {
						showLongToast(ResourceUtils.getText(getActivity(),
								R.string.uploadPhotosFailed));
					}
				} else {
					if (getActivity() != null) {
						DialogUtil.showToast(getActivity(),
								ResourceUtils.getText(getActivity(),
										R.string.net_closed));
					}
				}

				photoUploaded = false;
			}

			// The screen closes when either the photo or the info update succeeded. If both failed
			// it stays open so the user can retry.
			if (photoUploaded || infoUpdated) {
				finishWithResult(photoUploaded, infoUpdated);
			}
		}
	}
}
