/*
 * Uploads the cropped photo files of one ShopItemGallery through ShopService in the background and
 * reports an OperateResult to a ResultCallback. doInBackground runs uploadPhotos, which picks the
 * file set by the gallery's request code and uploads each file that exists on disk with a request
 * built by toUploadRequest. It returns a status code, and onPostExecute passes that code to
 * deliverResult on the UI thread. The result field is shared between the two steps. Failures reach
 * the callback only while a network is available.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItemPhoto;
import com.ys.android.hixiaoqu.net.shop.PhotoUploadRequest;
import com.ys.android.hixiaoqu.shop.ShopItemGallery;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.url.ShopUrls;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoUploadTask extends AsyncTask<ShopItemGallery, Integer, Integer> {

    /**
     * Overwritten by every upload, so after several files only the last reply remains. It stays
     * the initial empty instance when no file is uploaded.
     */
    private OperateResult result = new OperateResult();

    private ArrayList<ShopItemPhoto> photos = new ArrayList<ShopItemPhoto>();
    
    private ArrayList<String> filePaths = new ArrayList<String>();

    private Context context;

    private ResultCallback<OperateResult> callback;

    /**
     * 构造器
     */
    public PhotoUploadTask(Context context, ResultCallback<OperateResult> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(ShopItemGallery... params) {
        return uploadPhotos(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    /**
     * Only params[0] is used. Request code 100 uploads the gallery's photos and 101 uploads its
     * temp-path files. Any other index uploads nothing and still returns success.
     */
    protected Integer uploadPhotos(ShopItemGallery... params) {
        Integer result = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidParams(params)) {
            	switch (params[0].getRequestCode()) {
            	case 100:
                    photos = params[0].getPhotos();
                    if(photos != null) {
                        // Upload only the photos that have not been uploaded yet.
                        for (ShopItemPhoto photo : photos) {
                            if (!photo.isUploaded()) {
                                // The context is cast to Activity here, so code 100 needs an
                                // Activity context. Any other Context throws ClassCastException,
                                // which the catch maps to an error code.
                                File file = new File(ImagePaths.getShopCropPath((Activity) context, photo.getFileName()));
                                // Files missing on disk are skipped silently, so a list whose
                                // files are all gone still ends with success and an empty result.
                                if (file.exists()) {
                                    // Each upload builds a fresh request from the same gallery, so
                                    // every file goes to the same user and item.
                                    this.result = ShopService.getInstance(context).uploadPhoto(file, toUploadRequest(params[0]));
                                }
                            }
                        }
                        
                    } else {
                        result = AppConstants.STATUS_FAILED;
                    }

                    break;
                    
            	case 101:
                    filePaths = params[0].getFilePaths();
            		if(filePaths != null) {
                		for (String path : filePaths) {
                            // This branch checks no uploaded flag: every listed path whose cropped
                            // file exists is uploaded.
                            File file = new File(ImagePaths.getShopCropPath(context, path));
                            if (file.exists()) {
                                this.result = ShopService.getInstance(context).uploadPhoto(file, toUploadRequest(params[0]));
                            }
                        }
                    } else {
                        result = AppConstants.STATUS_FAILED;
                    }
            		break;
            	}
            } else {
                // A missing or null gallery fails here, so deliverResult reports failure rather
                // than an empty success.
                result = AppConstants.STATUS_FAILED;
            }
        } catch (Exception e) {
            result = ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    public boolean isValidParams(ShopItemGallery... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * The upload target: the gallery's user and item, as an item photo.
     */
    public static PhotoUploadRequest toUploadRequest(ShopItemGallery gallery) {
        PhotoUploadRequest request = new PhotoUploadRequest();
        request.setUserId(gallery.getUserId());
        request.setObjId(gallery.getItemId());
        request.setPhotoType(ShopUrls.photoType);
        return request;
    }

    /**
     * On failure the callback also gets this.result. It holds the reply of the last upload made
     * before an exception, or the empty initial instance if none was made.
     */
    protected void deliverResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.result);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result, this.result);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
