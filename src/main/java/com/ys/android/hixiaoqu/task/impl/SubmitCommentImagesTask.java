package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.comment.CommentImagesRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.net.shop.PhotoUploadRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.io.File;

/**
 * Uploads the images of a posted comment, one file at a time, through ShopService.uploadPhoto: the
 * comment is the object and the request's type the photo type. The files are the named ones in
 * the temporary image folder; a missing file is skipped. The last upload's reply reaches the
 * callback.
 */
public class SubmitCommentImagesTask extends AsyncTask<CommentImagesRequest, Integer, Integer> {

	private OperateResult result = new OperateResult();

	private Context context;

	private ResultCallback<OperateResult> callback;

	public SubmitCommentImagesTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(CommentImagesRequest... params) {
		if (params.length == 0 || params[0] == null || params[0].getFileNames() == null) {
			return AppConstants.STATUS_FAILED;
		}
		try {
			PhotoUploadRequest upload = new PhotoUploadRequest();
			upload.setUserId(AppPreferences.getUserId(context));
			upload.setObjId(params[0].getCommentId());
			upload.setPhotoType(String.valueOf(params[0].getType()));
			for (String name : params[0].getFileNames()) {
				File file = new File(ImagePaths.getShopCropPath(context, name));
				if (file.exists()) {
					result = ShopService.getInstance(context).uploadPhoto(file, upload);
				}
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	/**
	 * Offline, the callback is not called and a toast says the network is closed.
	 */
	@Override
	protected void onPostExecute(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(code, result);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
