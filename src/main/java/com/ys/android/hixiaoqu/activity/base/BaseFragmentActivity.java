/*
 * Base activity for the app's fragment screens. It gives them a loading dialog gated by
 * progressEnabled, inline progress bars inserted into a layout, toasts, status-code messages and
 * paging counters. It also builds custom action bars whose home icon finishes the screen, and
 * measures list heights. It registers itself as the current activity on create and reports resume
 * and pause to Umeng analytics. Subclasses set progressEnabled and override onSessionTimeout to
 * react to an expired session.
 */
package com.ys.android.hixiaoqu.activity.base;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * 进度条对话框
     */
    private ProgressDialog progressDialog;
    
    /**
     * Holds only the last bar added by a show*ProgressBar method, so hideProgressBar hides only
     * that one; onDestroy clears it.
     */
    private ProgressBar progressBar;

    /**
     * Defaults to false, so every loading-dialog method does nothing until a subclass sets it to
     * true.
     */
    public boolean progressEnabled;

    protected Integer startPage = 1;

    /**
     * 翻页计数的初值：已请求过的最后一页，即首页；下一页请求前先加一
     */
    protected Integer nextStartPage = startPage;

    /**
     * Public defaults of 20 items per page and page 1, which other classes can read and change.
     */
    public Integer pageSize = 20;

    public Integer currentPage = startPage;

    /**
     * Read once when the activity object is constructed, and returned by getSdkVersion.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    private String backMenuLabel = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this activity with AppUtils as the current one as soon as it is created.
        AppUtils.setCurrentActivity(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inline progress bar reference, so hideProgressBar does nothing after
        // destruction.
        progressBar = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeats from a held key, which have a
        // repeat count above zero, are ignored. The method returns false for every key and never
        // calls the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    protected void showErrorToast(String errorMessage) {
        DialogUtil.showLongToast(this, errorMessage);
    }

    public void showToast(String msg) {
        DialogUtil.showToast(this, msg);
    }
    
    public void showLongToast(String msg) {
        DialogUtil.showLongToast(this, msg);
    }
    
    
    /**
    * 显示正在载入的对话框
    */
    public void showLoadingDialog() {
        // Dismisses any previous dialog before creating a new cancelable one, and skips show()
        // while the activity is finishing so no dialog is attached to a closing window.
        if(progressEnabled){
            dismissLoadingDialog();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getText(R.string.msg_loading));
            progressDialog.setCancelable(true);
            if(!isFinishing()){
                progressDialog.show();
            }
        }
    }

    /**
     * Same as showLoadingDialog, but the message is read from the given string resource id.
     */
    public void showLoadingDialogWithText(int resourceId) {
        if(progressEnabled){
            dismissLoadingDialog();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getText(resourceId));
            progressDialog.setCancelable(true);
            if(!isFinishing()){
                progressDialog.show();
            }
        }
    }

    /**
     * Like showLoadingDialogWithText, but the caller decides whether the back key may cancel the
     * dialog.
     */
    protected void showCancelableLoadingDialog(int resourceId,boolean isCancelable) {
        if(progressEnabled){
            dismissLoadingDialog();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getText(resourceId));
            progressDialog.setCancelable(isCancelable);
            if(!isFinishing()){
                progressDialog.show();
            }
        }
    }

    /**
    * 取消正在载入对话框
    */
    public void dismissLoadingDialog() {
        // The reference is kept after dismissing, and nothing is dismissed once the activity is
        // finishing.
        if(progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }
    
    /**
    * session超时，处理事件
    */
    protected void onSessionTimeout(){
    }

    /**
     * Converts an exception into an app status code through ErrorCodeMapper, ready for
     * handleErrorCode.
     */
    protected Integer getErrorCode(Exception ex) {
        return ErrorCodeMapper.toErrorCode(ex);
    }

    /**
     * Shows a long toast for the status code, and an auth error also calls onSessionTimeout, which
     * is empty here. Codes are compared with equals rather than ==, because Integer identity holds
     * only for small cached values. An unlisted code shows the unknown-error text, and a null code
     * throws NullPointerException.
     */
    protected void handleErrorCode(Integer ex) {       
        if (ex.equals(AppConstants.STATUS_AUTH_ERROR)) {
            showLongToast(getString(R.string.msg_error_session_time_out));
            onSessionTimeout();
        } else if (ex.equals(AppConstants.STATUS_PARAM_ERROR)) {
            showLongToast(getString(R.string.msg_error_io_exception));
        } else if (ex.equals(AppConstants.STATUS_SERVER_ERROR)) {
            showLongToast(getString(R.string.msg_error_json_exception));
        }else if(ex.equals(AppConstants.STATUS_TIMEOUT)) {
            showLongToast(getString(R.string.msg_error_data_capture));
        } else {
           showLongToast(getString(R.string.msg_error_unknown));
        }
    }

    /**
     * 获取android系统版本号
     * @return 版本号
     */
    public int getSdkVersion() {
        return sdkVersion;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Whatever the comparison gives, the item is still passed on to the superclass.
        if (backMenuLabel.equals(getResources()
                .getText(R.string.draw_menu_back))) {
            finish();
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * 设置导航栏
     *
     * @param title  标题
     * @param layoutId  导航栏布局
     * @param hideHomeButton  是否隐藏HOME按钮
     * @return 导航栏view对象
     */
    public View setupActionBarWithLayout(String title, int layoutId, boolean hideHomeButton) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.LEFT );

        // The given layout must contain a TextView with android.R.id.title and an ImageView with
        // android.R.id.home, or the lookups below return null and the calls on them throw.
        View view = getLayoutInflater().inflate(layoutId,null);
        getActionBar().setCustomView(view,lp);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayShowCustomEnabled(true);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        titleView.setText(title);

        ImageView ib = (ImageView)view.findViewById(android.R.id.home);
        // The home icon finishes the activity through LayoutBackListener; hiding it below only
        // sets it to GONE and leaves the listener attached.
        ib.setOnClickListener(new LayoutBackListener(this));

        if (hideHomeButton) {
            ib.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * 设置导航栏
     * @param title  标题
     * @param isBlue  是否使用action_bar_holder_style布局
     * @param hideHomeButton  是否隐藏HOME按钮
     * @return 导航栏view对象
     */
    public View setupActionBar(String title, boolean isBlue, boolean hideHomeButton) {

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                                            LayoutParams.MATCH_PARENT,
                                            LayoutParams.MATCH_PARENT,
                                            Gravity.LEFT );

        View view;
        // isBlue picks one of two built-in action bar layouts, and both must carry the same title
        // and home ids.
        if (!isBlue) {
            view = getLayoutInflater().inflate(R.layout.action_bar_common_style,null);
        } else {
            view = getLayoutInflater().inflate(R.layout.action_bar_holder_style,null);
        }
        getActionBar().setCustomView(view,lp);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayShowCustomEnabled(true);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        titleView.setText(title);

        ImageView ib = (ImageView)view.findViewById(android.R.id.home);
        ib.setOnClickListener(new CommonBackListener(this));

        if (hideHomeButton) {
            ib.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 初始化系首页导航
     * @return  导航view对象
     */
    public View setupIndexActionBar() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.LEFT );

        View view = getLayoutInflater().inflate(R.layout.action_bar_index,null);
        getActionBar().setCustomView(view,lp);
        // Unlike the other setups, this one enables the home area and neither looks up nor wires
        // the title and home views; the caller configures the returned view.
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayShowCustomEnabled(true);

        return view;
    }
    protected int getDimensionPixels(int textResourceId) {
        // getDimension returns a float in pixels, and the cast truncates, so 12.7 becomes 12.
        return (int)getResources().getDimension(textResourceId);
    }

    public String getStringById(int stringId) {
        return getResources().getString(stringId);
    }

    public Drawable getDrawableById(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    protected void showLinearProgressBar(LinearLayout layout) {
        // Each show*ProgressBar method creates a fresh bar at the progress_bar dimensions and
        // inserts it at child index 0, ahead of the layout's other children; the field then points
        // only to this newest bar.
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDimensionPixels(R.dimen.progress_bar_width), getDimensionPixels(R.dimen.progress_bar_height));
        params.gravity = Gravity.CENTER;
        layout.addView(progressBar, 0, params);
    }

    protected void showRelativeProgressBar(RelativeLayout layout) {
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getDimensionPixels(R.dimen.progress_bar_width), getDimensionPixels(R.dimen.progress_bar_height));
        // Only horizontal centring is applied in the RelativeLayout, so the bar stays at the top.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(progressBar, 0, params);
    }


    protected void showFrameProgressBar(FrameLayout layout) {
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDimensionPixels(R.dimen.progress_bar_width), getDimensionPixels(R.dimen.progress_bar_height));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(progressBar, 0, params);
    }

    protected void hideProgressBar() {
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    public String getLastRefreshText(String currentTime) {
        // The time is appended directly after the label text, with no separator.
        return getStringById(R.string.last_refresh_time)+currentTime;
    }

    protected View findViewCompat(int id) {
        return findViewById(id);
    }

    protected int measureListViewHeight(ArrayAdapter adapter, ListView listView) {
        int totalItemHeight = 0;
        // Each row is built by the adapter and measured with unspecified size, so it reports its
        // natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalItemHeight += listItem.getMeasuredHeight();
        }

        // Adds one divider between each pair of rows, plus a fixed bottom margin: 3 rows of 100px
        // with 2px dividers and a 10px margin give 300 + 4 + 10 = 314.
        totalItemHeight += (adapter.getCount()-1)*listView.getDividerHeight();
        totalItemHeight += (int) getResources().getDimension(R.dimen.fixed_bottom_margin);

        return totalItemHeight;
    }

    protected boolean isTrueString(String boolValue){
        // Case-insensitive comparison with "true", so "TRUE" and "True" both pass; callers must
        // pass a non-null string, or toLowerCase throws.
        return boolValue.toLowerCase().equals("True".toLowerCase());
    }

    protected View createEmptyView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and not attached, so the caller must add the view to a layout
        // itself.
        return inflater.inflate(R.layout.empty_layout, null, false);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause go to MobclickAgent in matching pairs, which Umeng analytics uses for
        // screen session statistics.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
