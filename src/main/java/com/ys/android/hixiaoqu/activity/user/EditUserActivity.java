/*
 * Shows the user's personal info items in a list and replaces the avatar through a system crop.
 * Gallery results (request 100) and camera results (request 101) both go to startCrop, and crop
 * results (request 102) go to saveCroppedPhoto. That method stores the bitmap in the static
 * ImageLoader.loadingBitmap, writes it as JPEG to ImagePaths.getUserImagePath, refreshes the list
 * and starts UploadPhotoTask. The task reads the same bitmap field and file, so this order
 * matters: crop, then save, then upload. The isAfterRegister extra picks the action-bar title and
 * which action-bar control is visible.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ChooseImageListAdapter;
import com.ys.android.hixiaoqu.adapter.PersonListAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.ImageChooseList;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.PersonalInfoItem;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.BitmapUtil;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善个人信息界面
 * 
 */

public class EditUserActivity extends BaseFragmentActivity {

	/**
	 * Passed as the last argument of setupActionBarWithLayout when the custom action bar is built.
	 */
	public static final boolean ENABLED = true;
	private PersonListAdapter personAdapter;
	private ListView personListView;
	/**
	 * Filled once in onCreate with two entries, id 0 for the gallery and id 1 for the camera, then
	 * handed to imageChooseAdapter.
	 */
	private List<ImageChooseList> imageChoices = new ArrayList<ImageChooseList>();
	List<PersonalInfoItem> personList;
	ChooseImageListAdapter imageChooseAdapter;
	/**
	 * Read from the "isAfterRegister" extra, defaulting to false; it chooses both the title and
	 * whether home or confirm is shown.
	 */
	private boolean afterRegister = false;
	private View actionBarView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user);
		String actionBarTitle = ResourceUtils.getText(this, R.string.menu_edit_userinfo);
		afterRegister = getIntent().getBooleanExtra("isAfterRegister", false);
		// 完善个人信息 根据是否注册完 跳转 在actionBar上显示完善个人信息 or 个人信息(修改)
		if(afterRegister) {
			actionBarTitle = ResourceUtils.getText(this, R.string.menu_edit_fill_userinfo);
		}
		setupActionBar(ResourceUtils.getText(this, R.string.menu_edit_userinfo), true, false);
		actionBarView = this.setupActionBarWithLayout(actionBarTitle,
                R.layout.action_bar_fill_userinfo, ENABLED);
		// 查询个人信息
		personAdapter = new PersonListAdapter(this);
		// The list items come from MenuDataProvider, and the adapter also receives the stored user
		// info from AppUtils so it can fill them.
		personList = MenuDataProvider.getPersonalInfoItems();
		personListView = (ListView) findViewById(R.id.lvPerson);
		personAdapter.setItems(personList);

		personAdapter.setUserInfo(AppUtils.getUserInfo(this));
		personListView.setAdapter(personAdapter);

		// 设置个人头像的切换菜单
		if (imageChooseAdapter == null) {
			imageChooseAdapter = new ChooseImageListAdapter(this);
			imageChoices.add(new ImageChooseList(0,
					R.string.str_personal_choose_image_gallery, R.drawable.ic_photo));
			imageChoices.add(new ImageChooseList(1,
					R.string.str_personal_choose_image_take, R.drawable.ic_camera));
			imageChooseAdapter.setChoices(imageChoices);
		}
		OnItemClickListener itemListener = new EditUserItemClickListener(this);
        personListView.setOnItemClickListener(itemListener);
        ImageView homeAction = (ImageView) actionBarView.findViewById(android.R.id.home);
        homeAction.setOnClickListener(new EditUserFinishListener(this));
        Button confirmAction = (Button) actionBarView.findViewById(R.id.btnNext);
        confirmAction.setOnClickListener(new EditUserCancelListener(this));
        // After registering, only the confirm button (btnNext) is visible; otherwise only the home
        // icon is.
        if (afterRegister) {
        	homeAction.setVisibility(View.INVISIBLE);
        	confirmAction.setVisibility(View.VISIBLE);
        } else {
        	homeAction.setVisibility(View.VISIBLE);
        	confirmAction.setVisibility(View.INVISIBLE);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 相册选择 101 拍照 102 裁剪
		if (requestCode == 100) {
			// For the gallery branch the result code is not checked; only a null intent is
			// skipped.
			if (data != null) {
				Uri originalUri = data.getData();
				// The picked content URI is turned into a file URI through its real path before
				// cropping; a URI with no real path is ignored.
				String realPath = BitmapUtil.getRealPathFromUri(this, originalUri);
				if (realPath != null) {
					Uri chooseUri = Uri.fromFile(new File(realPath));
					startCrop(chooseUri);
				}
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// The camera branch crops the file already at the user image path, so the crop source
			// and the later saved output share one path.
			File imageFile = new File(ImagePaths.getUserImagePath(this));
			Uri cropUri = Uri.fromFile(imageFile);
			startCrop(cropUri);
		} else if (requestCode == 102) {
			if (data != null) {
				// The crop activity returns the bitmap in the intent because startCrop sets
				// "return-data".
				saveCroppedPhoto(data);
			}
		}

	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	public void setPhotoFromIntent(Intent data) {
		// Takes the bitmap from the "data" extra into the shared ImageLoader field, then
		// notifyDataSetChanged makes the list rebind with it.
		if (data != null) {
			Bundle extras = data.getExtras();
			ImageLoader.loadingBitmap = (Bitmap) extras.get("data");
			personAdapter.notifyDataSetChanged();
		}
	}

	public void setPhotoFromUri(Uri imageUri) {
		// Decodes the URI's stream into the shared bitmap. If the URI cannot be opened, the
		// FileNotFoundException is swallowed and nothing changes.
		ContentResolver localerResolver = this.getContentResolver();
		Bitmap localeBitmap;
		try {
			InputStream inStream = localerResolver.openInputStream(imageUri);
			try {
				localeBitmap = BitmapFactory.decodeStream(inStream);
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
					}
				}
			}
			ImageLoader.loadingBitmap = localeBitmap;
			personAdapter.notifyDataSetChanged();
		} catch (FileNotFoundException e) {

		}
	}

	/**
	 * 调用系统裁剪图片
	 * 
	 * @param outputUri
	 */
	public void startCrop(Uri outputUri) {

		// Crop info
		final int shortEdge = 256;
		// With aspect 1:1 and outputX/outputY set to shortEdge, the crop is asked for a 256 by 256
		// square. "return-data" asks for the bitmap back in the "data" extra.
		final String cropAction = "com.android.camera.action.CROP";
		Intent cropIntent = new Intent(cropAction);
		cropIntent.setDataAndType(outputUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", shortEdge);
		cropIntent.putExtra("outputY", shortEdge);
		cropIntent.putExtra("return-data", true);
		// Request code 102 routes the result to the crop branch of onActivityResult.
		startActivityForResult(cropIntent, 102);

	}

	/**
	 * 处理裁剪之后的图片，保存本地路径
	 * 
	 * @param data
	 */
	private void saveCroppedPhoto(Intent data) {
		Bundle extras = data.getExtras();
		// Without extras or a bitmap nothing is saved and no upload starts.
		if (extras != null && extras.getParcelable("data") != null) {
			ImageLoader.loadingBitmap = (Bitmap) extras
					.getParcelable("data");
			// 删除临时文件
			File file = new File(ImagePaths.getUserImagePath(this));
			// 如果已经存在 则先删除
			if(file.exists()) file.delete();
				OutputStream outStream = null;
			try {
				// 将裁剪后的图片输出到文件中
				outStream = new FileOutputStream(file);
				// JPEG at quality 80. This file is what uploadPhoto later sends; if writing
				// throws, only a stack trace is printed and the upload still starts.
				ImageLoader.loadingBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 通知刷新界面
			personAdapter.notifyDataSetChanged();
			// The "" argument is not read by uploadPhoto; the task works from the shared bitmap
			// and the file.
			UploadPhotoTask uploadPhotoTask = new UploadPhotoTask();
			uploadPhotoTask.execute("");

		}
	}

	/**
	 * doInBackground runs uploadPhoto off the UI thread and returns a status. onPostExecute then
	 * runs showUploadResult on the UI thread to show a toast.
	 */
	public class UploadPhotoTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return uploadPhoto(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showUploadResult(result);
		}

		/**
		 * Fails early when there is no bitmap or no saved file, or when the service's success
		 * value does not pass isTrueString. Any exception is printed, passed to getErrorCode and
		 * reported as STATUS_FAILED.
		 */
		protected Integer uploadPhoto(String... params) {
			try {
				if (ImageLoader.loadingBitmap == null) {
					return AppConstants.STATUS_FAILED;
				}
				File imageFile = new File(ImagePaths.getUserImagePath(EditUserActivity.this));

				if (!imageFile.exists()) {
					return AppConstants.STATUS_FAILED;
				}

				OperateResult result = UserService.getInstance(
						EditUserActivity.this).uploadUserPhoto(imageFile);
				if (!isTrueString(result.getSuccess())) {
					return AppConstants.STATUS_FAILED;
				}

			} catch (Exception e) {
				e.printStackTrace();
				getErrorCode(e);
				return AppConstants.STATUS_FAILED;
			}
			return AppConstants.STATUS_SUCCESS;
		}

		protected void showUploadResult(Integer result) {
			if (AppConstants.STATUS_SUCCESS.equals(result)) {
				Toast.makeText(EditUserActivity.this,
						R.string.msg_personal_upload_photo_success,
						Toast.LENGTH_LONG).show();
				// On success the stored user info is read and written back through
				// AppUtils.setUserInfo.
				UserInfo userInfo = AppUtils.getUserInfo(EditUserActivity.this);
				AppUtils.setUserInfo(EditUserActivity.this, userInfo);
			} else {
				Toast.makeText(EditUserActivity.this,
						R.string.msg_personal_upload_photo_faliure,
						Toast.LENGTH_LONG).show();
				// Failure passes the status code on to handleErrorCode after the toast.
				handleErrorCode(result);
			}
		}

	}
}
