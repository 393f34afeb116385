package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

/**
 * Reads the text stored under the key field through ServerApi.readPictureText.
 */
public class LoadPictureTextTask extends AsyncTask<String, Integer, Integer> {
	
    private String key;
    private String value;

    private Context context;

    private ResultCallback<String> callback;

    /**
     * 构造器
     */
    public LoadPictureTextTask(Context context, ResultCallback<String> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Params only gate the request, and the text is read for the key field. So setKey must be
	 * called before execute. Invalid params return success with a null value.
	 */
	protected Integer runRequest(String... params) {
        Integer result = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidParams(params)) {
            	value = ServerApi.getInstance(context).readPictureText(key);
            }
        } catch (Exception e) {
            result = ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    public boolean isValidParams(String... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * Every failure reports code 0 with null data, whatever error code runRequest produced.
     */
    protected void deliverResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.value);
        } else
            callback.onFailure(0, null);
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
