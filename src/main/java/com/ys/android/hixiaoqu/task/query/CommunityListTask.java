/*
 * Runs a community search on a background thread and hands the result to a ListCallback on the
 * main thread. Before execute, the caller sets queryType (1 calls searchCommunities, 2 calls
 * searchNearbyCommunities) and may set a type filter. doInBackground fills the communities field,
 * narrows it to entries whose detail type equals the filter, and returns a status code that
 * onPostExecute turns into success, failure or a no-network toast.
 */
package com.ys.android.hixiaoqu.task.query;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.service.BaiduMapService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityListTask extends
        AsyncTask<BaiduShopRequest, Integer, Integer> {
    private Context context;
    private ListCallback<Community> callback;

    /**
     * Stays empty when the request is invalid or queryType is neither 1 nor 2, so such runs report
     * success with an empty list.
     */
    private List<Community> communities = new ArrayList<Community>();

    /**
     * Defaults to 0, which matches no branch in performQuery; set it before execute.
     */
    private int queryType;

    private String typeFilter;// 类型过滤

    public CommunityListTask(Context context,
            ListCallback<Community> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    public String getTypeFilter() {
        return typeFilter;
    }

    public void setTypeFilter(String typeFilter) {
        this.typeFilter = typeFilter;
    }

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

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    protected Integer performQuery(BaiduShopRequest... params) {

        // Any exception from the search or the filter becomes an error code through
        // ErrorCodeMapper, so doInBackground does not throw.
        try {
            if (isValidRequest(params)) {
                if (queryType == 1) {
                    this.communities = BaiduMapService.getInstance(context)
                            .searchCommunities(params[0]);
                } else if (queryType == 2) {
                    this.communities = BaiduMapService.getInstance(context)
                            .searchNearbyCommunities(params[0]);
                }
                
                filterCommunities();

            }
        } catch (Exception e) {
            return ErrorCodeMapper.toErrorCode(e);

        }

        return AppConstants.STATUS_SUCCESS;
    }

    private void filterCommunities() {
        // A null or blank filter keeps the list as returned; otherwise a new list holds only the
        // matches.
        if (!StringUtils.isBlank(this.typeFilter)) {
            List<Community> list = new ArrayList<Community>();
            for (Community community : communities) {
                if (matchesType(community)) {
                    list.add(community);
                }
            }

            this.communities = list;
        }
    }

    private boolean matchesType(Community community) {
        // Entries without bp or detail info never match; the comparison is case-sensitive, so
        // filter "x" keeps type "x" but drops "X".
        boolean matched = community.getBp() != null
                && community.getBp().getDetail_info() != null
                && this.typeFilter.equals(community.getBp()
                        .getDetail_info().getType());

        return matched;
    }

    /**
     * True when at least one request is given and the first is non-null; only params[0] is used.
     */
    public boolean isValidRequest(BaiduShopRequest... params) {
        if (params.length > 0 && params[0] != null) {
            return true;
        }
        return false;
    }

    protected void handleResult(Integer result) {
        // On error, onFailure is called only while the network is up; offline, a toast shows
        // instead and the callback gets no call.
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.communities);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result);
            } else {
                if (context != null) {
                    DialogUtil.showToast(
                            context,
                            ResourceUtils.getText(context,
                                    R.string.net_closed));
                }
            }
        }
    }

    /**
     * Calls the base onProgressUpdate, which does nothing, so progress updates have no visible
     * effect.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
