/*
 * Shows a shop item's photos in a list, lets the user add more by picking from the gallery or the
 * camera and then cropping, and uploads or deletes photos in background tasks. The static
 * shopItemPhotos list holds the photo records, and photoData holds one map per list row, built
 * from those records. A crop result (request 102) runs saveCapturedPhoto, which writes a JPEG
 * under a generated name and appends the record; a row is then added for it. UploadPhotosTask
 * sends every record not marked uploaded whose file exists, and on success sets RESULT_OK and
 * finishes.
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
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ChooseImageListAdapter;
import com.ys.android.hixiaoqu.adapter.MapListAdapter;
import com.ys.android.hixiaoqu.adapter.PersonListAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.shop.ShopItemGallery;
import com.ys.android.hixiaoqu.modal.ImageChooseList;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItemPhoto;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.PhotoUploadTask;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagePhotosActivity extends BaseFragmentActivity {

	private static final boolean enabled = true;
	/**
	 * Static, so it is shared by every instance and outlives the activity; setupViews builds the
	 * initial rows from it, and the add methods append to it.
	 */
	public static ArrayList<ShopItemPhoto> shopItemPhotos = new ArrayList<ShopItemPhoto>();
	private Intent intent;
	/**
	 * Set by deleteThePhoto before the confirm dialog is shown, so the row position is kept after
	 * that method returns.
	 */
	int deletePosition;
	String shopId, shopItemId;
	private Button addPhotoButton;
	private ListView photoListView;
	private Button secondaryButton;
	private ChooseImageListAdapter chooseImageAdapter;
	private PersonListAdapter personAdapter;
	private Uri pendingImageUri;
	/**
	 * Reported from onDestroy; only a successful upload sets it to RESULT_OK.
	 */
	private int resultCode = 0;
	MapListAdapter photoAdapter;
	/**
	 * Paired by index with photoViewIds: photoKeys[i] is bound to the view photoViewIds[i] in each
	 * row.
	 */
	private String[] photoKeys = { "photoImg", "photoDesc", "isuploaded" };
	private int[] photoViewIds = { R.id.photoImg, R.id.photoDesc,
			R.id.isuploaded };

	List<Map<String, ?>> photoData;

	private List<ImageChooseList> chooseItems = new ArrayList<ImageChooseList>();
	/**
	 * Set by saveCapturedPhoto; a camera result (request 101) looks up its file at the crop path
	 * for this name.
	 */
	String photoName = "";
	private static final String shopItemNamePrefix = "shopItemName";

	private int counter = 0;
	Activity activity;

	/**
	 * Post-increment, so the first call returns 0 and later calls return 1, 2 and so on, giving
	 * shopItemName0, shopItemName1 and so on.
	 */
	final int nextCounter() {
		return counter++;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setupActionBar(
				ResourceUtils.getText(this, R.string.title_manage_photos), true,
				false);
		setContentView(R.layout.activity_manage_photos);
		loadIntentExtras();
		setupViews();
		bindListeners();
	}

	private void loadIntentExtras() {
		intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		shopItemId = intent.getStringExtra("shopItemId");
	}

	private void setupViews() {
		addPhotoButton = (Button) findViewById(R.id.btnAddPhoto);
		photoListView = (ListView) findViewById(R.id.photoList);

		photoData = new ArrayList<Map<String, ?>>();

		photoAdapter = new MapListAdapter(this, photoData,
				R.layout.listview_item_photo_image, photoKeys, photoViewIds);

		photoListView.setAdapter(photoAdapter);
		// One row per stored photo. A non-blank URL is used over the bitmap, and a photo with
		// neither gets no image entry. Every row built here is labelled as uploaded.
		for (int i = 0; i < shopItemPhotos.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			if (!StringUtils.isBlank(shopItemPhotos.get(i).getUrl()))
				map.put(photoKeys[0], shopItemPhotos.get(i).getUrl());
			else if (shopItemPhotos.get(i).getBitMap() != null)
				map.put(photoKeys[0], shopItemPhotos.get(i).getBitMap());
			map.put(photoKeys[1], shopItemPhotos.get(i).getDesc());
			map.put(photoKeys[2],
					ResourceUtils.getText(activity, R.string.photo_is_uploaded));
			photoData.add(map);
		}
		photoAdapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		addPhotoButton.setOnClickListener(new AddPhotoClickListener(this));
	}

	final void showImageChooser() {
		// The adapter and its two choices are built once; chooseItems is only appended to, so
		// without this guard each click would add another pair of choices.
		if (chooseImageAdapter == null) {
			chooseImageAdapter = new ChooseImageListAdapter(this);
			chooseItems
					.add(new ImageChooseList(
							0,
							R.string.str_personal_choose_image_gallery,
							R.drawable.ic_photo));
			chooseItems.add(new ImageChooseList(
					1,
					R.string.str_personal_choose_image_take,
					R.drawable.ic_camera));
			chooseImageAdapter.setChoices(chooseItems);
		}
		new AlertDialog.Builder(activity)
				.setTitle(
						getResources().getString(R.string.ms_title_shopimage))
				.setAdapter(chooseImageAdapter,
						new PhotoSourceDialogListener(this))
				.setNegativeButton(R.string.msg_exit_confirm_cancel, null)
				.show();
	}

	/**
	 * Asks for a square (1:1) crop scaled to 256x256, returned as a bitmap in the "data" extra;
	 * the result arrives as request 102.
	 */
	public void cropImage(Uri imageUri) {
		Intent action = new Intent("com.android.camera.action.CROP");
		action.setDataAndType(imageUri, "image/*");
		action.putExtra("crop", "true");
		action.putExtra("aspectX", 1);
		action.putExtra("aspectY", 1);
		action.putExtra("outputX", 256);
		action.putExtra("outputY", 256);
		action.putExtra("return-data", true);
		startActivityForResult(action, 102);
	}

	/**
	 * The stream is closed in finally and any close error is ignored; if the URI cannot be opened,
	 * no photo is added.
	 */
	public void addPhotoFromUri(Uri imageUri) {
		ContentResolver cr = getContentResolver();
		Bitmap b;
		try {
			InputStream in = cr.openInputStream(imageUri);
			try {
				b = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			ShopItemPhoto shopPhoto = new ShopItemPhoto(imageUri, b);
			shopPhoto.setUploaded(false);
			shopItemPhotos.add(shopPhoto);
		} catch (FileNotFoundException e) {
		}
	}

	/**
	 * Stores the returned bitmap under the current photoName, marked not uploaded, and refreshes
	 * the adapter.
	 */
	public void addBitmapFromIntent(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
			Bitmap b = (Bitmap) extras.get("data");
			ShopItemPhoto shopPhoto = new ShopItemPhoto(photoName, b);
			shopPhoto.setUploaded(false);
			shopItemPhotos.add(shopPhoto);
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Order matters: the name is generated, then the record is appended, so lastIndex below refers
	 * to the photo just added. An old file with the same name is deleted, then the bitmap is
	 * written as JPEG at quality 80. The record's URI is set only after the write succeeds; on an
	 * IO error the record stays in the list without it.
	 */
	private void saveCapturedPhoto(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			photoName = shopItemNamePrefix + nextCounter();
			ShopItemPhoto shopPhoto = new ShopItemPhoto(photoName,
					(Bitmap) extras.getParcelable("data"));
			shopPhoto.setUploaded(false);
			shopItemPhotos.add(shopPhoto);
			File file = new File(
					ImagePaths.getShopCropPath(activity, photoName));
			if (file.exists()) {
				file.delete();
			}
			try {
				OutputStream os = new FileOutputStream(file);
				int lastIndex = shopItemPhotos.size() - 1;
				shopItemPhotos
						.get(lastIndex)
						.getBitMap()
						.compress(Bitmap.CompressFormat.JPEG, 80, os);
				shopItemPhotos.get(lastIndex).setUri(Uri.fromFile(file));
				os.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records whether the image now being cropped came from the gallery (true) or the camera
	 * (false).
	 */
	boolean fromGallery = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final File file;
		if (requestCode == 100) { // picked from the gallery
			if (data != null) { // to crop
				Uri uri = data.getData();
				fromGallery = true;
				pendingImageUri = uri;
				cropImage(uri);
			}
		} else if (requestCode == 101) { // taken with the camera
			// A cancelled or failed capture ends here, so no crop is started.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			file = new File(ImagePaths.getShopCropPath(activity, photoName));
			pendingImageUri = null;
			fromGallery = false;
			cropImage(Uri.fromFile(file));
		} else if (requestCode == 102) { // cropped
			if (data != null && data.getExtras() != null) {
				// saveCapturedPhoto runs under the same non-null extras check, so size() - 1 below
				// is the photo it just added. The new row has an empty description and is labelled
				// not uploaded.
				saveCapturedPhoto(data);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(photoKeys[0],
						shopItemPhotos.get(shopItemPhotos.size() - 1)
								.getBitMap());
				map.put(photoKeys[1], "");
				map.put(photoKeys[2],
						ResourceUtils.getText(activity,
								R.string.photo_is_not_uploaded));
				photoData.add(map);
				photoAdapter.notifyDataSetChanged();
				setResult(Activity.RESULT_OK);
			}
		}
	}

	public void deleteThePhoto(View view) {
		// The button's parent is the row, and the row's parent is the ListView. The position is
		// the row's adapter position in the ListView.
		deletePosition = ((ListView) view.getParent().getParent())
				.getPositionForView((View) view.getParent());

		// The title and the message both use the same confirm-delete string.
		DeletePhotoConfirmCallback callback = new DeletePhotoConfirmCallback(
				ManagePhotosActivity.this);
		String message = ResourceUtils.getText(activity,
				R.string.msg_confirm_delete_photo);
		String title = ResourceUtils.getText(activity,
				R.string.msg_confirm_delete_photo);
		DialogUtil.showEffectDialog(activity, title, message, false,
				callback, null);

	}

	/**
	 * Runs off the UI thread; only the first ShopItemGallery argument is used, converted into an
	 * upload request for each photo.
	 */
	public class UploadPhotosTask extends AsyncTask<ShopItemGallery, Void, Integer> {

		@Override
		protected Integer doInBackground(ShopItemGallery... msgs) {
			return uploadPhotos(msgs);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onUploadFinished(result);
		}

		protected Integer uploadPhotos(ShopItemGallery... shopItemGallery) {
			if (isValidParams(shopItemGallery)) {
				try {
					if (shopItemPhotos == null) {
						return AppConstants.STATUS_FAILED;
					}
					// Skips photos already marked uploaded, and photos whose file is missing at
					// the crop path for their file name. The first exception ends the loop and is
					// turned into an error code.
					for (ShopItemPhoto photo : shopItemPhotos) {
						if (!photo.isUploaded()) {
							File tempFile = new File(ImagePaths.getShopCropPath(
									activity, photo.getFileName()));
							if (tempFile.exists()) {
								ShopService.getInstance(activity).uploadPhoto(
										tempFile, PhotoUploadTask.toUploadRequest(shopItemGallery[0]));
							}
						}
					}
					return AppConstants.STATUS_SUCCESS;
				} catch (Exception exception) {
					exception.printStackTrace();
					getErrorCode(exception);
					return ErrorCodeMapper.toErrorCode(exception);
				}
			}
			return AppConstants.STATUS_FAILED;
		}

		/**
		 * Runs on the UI thread. Success closes the loading dialog, sets RESULT_OK and finishes;
		 * any other code shows a failure toast and goes to handleErrorCode.
		 */
		protected void onUploadFinished(Integer result) {
			dismissLoadingDialog();
			if (AppConstants.STATUS_SUCCESS.equals(result)) {
				showLongToast(ResourceUtils.getText(activity,
						R.string.upload_success));
				resultCode = Activity.RESULT_OK;
				setResult(resultCode);
				finish();
			} else {
				showLongToast(ResourceUtils.getText(activity,
						R.string.upload_failed));
				handleErrorCode(result);
			}
		}

		/**
		 * Needs at least one argument whose first element is not null; any extra arguments are
		 * ignored.
		 */
		public boolean isValidParams(ShopItemGallery... params) {
			return params.length > 0 && params[0] != null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the resultCode field back to the caller. It is still 0 unless an upload
		// succeeded.
		setResult(resultCode);
	}

	/**
	 * Deletes a photo in the background through ShopService and reports the result to the callback
	 * on the UI thread.
	 */
	class DeletePhotoTask extends
			AsyncTask<ShopDetailRequest, Void, Integer> {
		private Context context;
		private ResultCallback<OperateResult> callback;
		private OperateResult operateResult = new OperateResult();

		@Override
		protected Integer doInBackground(ShopDetailRequest... req) {
			return deletePhoto(req);
		}

		@Override
		protected void onPostExecute(Integer result) {
			notifyResult(result);
		}

		public DeletePhotoTask(Context context,
				ResultCallback<OperateResult> callback) {
			this.context = context;
			this.callback = callback;
		}

		protected Integer deletePhoto(ShopDetailRequest... params) {
			// Starts as success, so invalid parameters skip the service call and still report
			// success with the default OperateResult. A null service result gives STATUS_FAILED,
			// and an exception is mapped to its error code.
			Integer retCode = AppConstants.STATUS_SUCCESS;
			try {
				if (isValidParams(params)) {
					operateResult = ShopService.getInstance(context)
							.deleteThePhoto(params[0]);
					if (operateResult == null) {
						retCode = AppConstants.STATUS_FAILED;
					}
				}
			} catch (Exception e) {
				retCode = ErrorCodeMapper.toErrorCode(e);
			}
			return retCode;
		}

		/**
		 * On failure the callback gets the code and a null result.
		 */
		protected void notifyResult(Integer code) {
			if (code.equals(AppConstants.STATUS_SUCCESS))
				callback.onSuccess(operateResult);
			else
				callback.onFailure(code, null);
		}

		public boolean isValidParams(ShopDetailRequest... params) {
			return params.length > 0 && params[0] != null;
		}
	}

}
