package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.net.order.OrderRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Calls ShopService.processOrders with an OrderRequest in the background and reports the
 * OperateResult to the callback.
 */
public class ProcessOrdersTask extends AsyncTask<OrderRequest, Integer, Integer> {

    private OperateResult result = new OperateResult();

    private Context context;

    private ResultCallback<OperateResult> callback;

    /**
     * 构造器
     */
    public ProcessOrdersTask(Context context, ResultCallback<OperateResult> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(OrderRequest... params) {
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

    /**
     * Invalid params skip the call and report success with the empty initial result. A null reply
     * counts as failure.
     */
    protected Integer runRequest(OrderRequest... params) {
        Integer result = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidParams(params)) {
                this.result = ShopService.getInstance(context).processOrders(params[0]);
                if(this.result ==null)
                	result = AppConstants.STATUS_FAILED;
            }

        } catch (Exception e) {
            result = ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    public boolean isValidParams(OrderRequest... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * On an online failure the callback also gets this.result. That value is null when the reply
     * was null, or the empty initial result when processOrders threw before assigning. Offline
     * failures only toast.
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
