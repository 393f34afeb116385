/*
 * Turns an exception caught by a task into one AppConstants status code and logs it with its stack
 * trace first. The instanceof checks run in order and the first match wins. Anything unmatched,
 * including runtime exceptions and a null argument, gives STATUS_UNKNOWN_ERROR.
 */
package com.ys.android.hixiaoqu.util;

import android.util.Log;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;

import org.json.JSONException;

import java.io.IOException;

/**
 * 把任务中的异常转换为状态码（BaseFragement.resolveErrorCode也用它）
 */
public class ErrorCodeMapper {

	public static Integer toErrorCode(Exception exception) {
		Log.e("hixiaoqu", "error: ", exception);

		if (exception instanceof JSONException)
			return AppConstants.STATUS_SERVER_ERROR;

		if (exception instanceof IOException)
			return AppConstants.STATUS_PARAM_ERROR;

		if (exception instanceof DataException)
			return AppConstants.STATUS_TIMEOUT;

		if (exception instanceof AuthException)
			return AppConstants.STATUS_AUTH_ERROR;
		return AppConstants.STATUS_UNKNOWN_ERROR;
	}
}
