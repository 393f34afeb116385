/*
 * Searches for shops through BaiduMapService on a background thread and returns the list to a
 * ListCallback on the main thread. queryType, set before execute, picks the search: 1 calls
 * searchFoodShops, 2 calls searchNearbyShops and 3 calls searchNearbyShopsByDistance. performQuery
 * stores the list and returns a status code, which handleResult maps to onSuccess with the list or
 * to onFailure with the code.
 */
package com.ys.android.hixiaoqu.task.query;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.service.BaiduMapService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

import java.util.ArrayList;
import java.util.List;

public class ShopListTask extends AsyncTask<BaiduShopRequest, Integer, Integer> {
    private Context context;
    private ListCallback<Shop> callback;

    /**
     * Empty by default; it is what onSuccess receives when the request is invalid or queryType is
     * outside 1 to 3.
     */
    private List<Shop> shops = new ArrayList<Shop>();

    /**
     * 0 by default, which runs no search, so a task whose type was never set reports success with
     * an empty list.
     */
    private int queryType = 0;

    @Override
    protected Integer doInBackground(BaiduShopRequest... params) {
        return performQuery(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    public ShopListTask(Context context, ListCallback<Shop> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    protected Integer performQuery(BaiduShopRequest... params) {

        try {
            if (isValidRequest(params)) {
                if (queryType == 1) {
                    this.shops = BaiduMapService.getInstance(context)
                            .searchFoodShops(params[0]);
                } else if (queryType == 2) {
                    this.shops = BaiduMapService.getInstance(context)
                            .searchNearbyShops(params[0]);
                } else if (queryType == 3) {
                    this.shops = BaiduMapService.getInstance(context)
                            .searchNearbyShopsByDistance(params[0]);
                }

            }
        } catch (Exception e) {
            // Any exception from the service is mapped to an error code through ErrorCodeMapper.
            return ErrorCodeMapper.toErrorCode(e);

        }

        return AppConstants.STATUS_SUCCESS;
    }

    public boolean isValidRequest(BaiduShopRequest... params) {
        if (params.length > 0 && params[0] != null) {
            return true;
        }
        return false;
    }

    protected void handleResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.shops);
        } else {
            // Failures reach the callback with no network check, unlike CommunityListTask.
            callback.onFailure(result);

        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
