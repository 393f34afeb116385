/*
 * Runs the home screen: a four-tab pager of discovery fragments under a search header, plus the
 * app's startup work. onCreate builds the views first, then initialize clears caches when flagged,
 * retries a saved login, registers five broadcast receivers and logs in to the chat service. It
 * also starts push when enabled and runs a version check that reports back through
 * onNewVersionExists or onNewVersionNotExist. A found version leads to an optional or mandatory
 * update dialog, and downloadApk fetches the package. Each resume arms a repeating log-upload
 * alarm that onDestroy cancels, and the back key exits only on a press made while exitPending is
 * set.
 */
package com.ys.android.hixiaoqu.activity;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.about.UpdateDownloadCallback;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.user.MsgDetailActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.fragement.discover.DiscoverFragement;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.push.baidu.PushHelper;
import com.ys.android.hixiaoqu.receive.NetStateChangedReceiver;
import com.ys.android.hixiaoqu.receive.UpdateCompletedReceiver;
import com.ys.android.hixiaoqu.receive.UploadLogReceiver;
import com.ys.android.hixiaoqu.task.callback.VersionCheckListener;
import com.ys.android.hixiaoqu.task.impl.VersionLoadTask;
import com.ys.android.hixiaoqu.task.impl.VersionCheckTask;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;

/**
 * Acts as its own VersionCheckListener, so the VersionCheckTask started in initialize calls back
 * into this activity.
 */
public class MainActivityTopTab extends BaseFragmentActivity implements VersionCheckListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private HomeTabPagerAdapter pagerAdapter;
    private View headerView;

    /**
     * Each receiver field doubles as a registered marker: registerReceivers only registers while
     * the field is null, and onDestroy only unregisters non-null ones.
     */
    private NewMessageReceiver newMessageReceiver;
    private UpdateCompletedReceiver downloadReceiver;
    private NetStateChangedReceiver netStateReceiver;
    private LoginReceiver loginReceiver;
    private LogoutReceiver logoutReceiver;
    /**
     * Held so cancelUploadLogAlarm can cancel the same PendingIntent that startUploadLogAlarm
     * scheduled.
     */
    private PendingIntent uploadLogIntent;

    /**
     * 是否挂起退出的标志
     */
    static Boolean exitPending = false;

    Handler handler = new DownloadProgressTopHandler(this);
    ProgressDialog downloadDialog;
    /**
     * Kept as a field so the second back press in handleExitRequest can cancel an APK download
     * still in flight.
     */
    private AsyncHttpClient httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_tabs_container);
        // Views are built before initialize, so the header and pager exist before any startup
        // callback can run.
        initViews(savedInstanceState);
        initialize();

        // Registers this activity with AppUtils, passing it both as context and as the activity
        // itself.
        AppUtils.addActivity(this, this);
    }

    private void initViews(Bundle savedInstanceState) {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.homeTabs);
        viewPager = (ViewPager) findViewById(R.id.homeViewPager);

        headerView = setupIndexActionBar();
        headerView.findViewById(R.id.etHomeSearch).setOnClickListener(new TopTabSearchClickListener(this));

        // Only creates the adapter when none exists yet, so calling initViews again keeps the
        // existing adapter.
        if (pagerAdapter == null)
        {
            pagerAdapter = new HomeTabPagerAdapter(getSupportFragmentManager());
        }

        // Converts 4dp to pixels for the gap between pages, and the int cast truncates: at density
        // 1.5 this gives 6, and at density 2.0 it gives 8.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);

        // Bound after setAdapter so the tab strip can read the adapter's four titles from the
        // pager.
        tabStrip.setViewPager(viewPager);
    }

    private void initialize() {
        // Cache cleanup runs first, so a cleanup that was flagged happens before any task below
        // can write new cache or temp files.
        cleanUpIfNeeded();
        autoLoginIfNeeded();
        registerReceivers();

        loginInstantMessaging();
        initBaiduPush();
        // The empty string is the only task argument. The result arrives later through
        // onNewVersionExists or onNewVersionNotExist.
        new VersionCheckTask(this, this).execute("");
        startBackgroundTask();
    }

    private void cleanUpIfNeeded() {
        // The flag is read from preferences. When it is true, both the cache and the temp files
        // are removed.
        boolean versionChanged = AppPreferences.getCleanFlag(this);
        if (versionChanged) {
            CacheUtils.clearCache(this);
            CacheUtils.clearTempFiles(this);

            //重置标示
            Log.d("hixiaoqu", "doCleanUp");
            // Clearing the flag after the cleanup makes it happen once per time the flag is set,
            // not on every launch.
            AppPreferences.setCleanFlag(this, false);
        }
    }

    private void startBackgroundTask() {
        // Passes a TopTabWelcomePicCallback that holds this activity, so its results are handled
        // there.
        new VersionLoadTask(this, new TopTabWelcomePicCallback(this)).execute("");
    }

    private void initBaiduPush() {
        final String PREF_PUSH_SETTING = "push";
        String pushSetting = AppPreferences.getUserConfig(this, PREF_PUSH_SETTING);
        // Compares case-insensitively, so "True", "true" and "TRUE" all start push. A null or any
        // other value leaves push off.
        if (pushSetting != null && pushSetting.toLowerCase().equals("True".toLowerCase())) {
            //启动推送服务
            PushHelper.startPush(this);
        }
    }

    private void registerReceivers() {
        if (downloadReceiver == null) {
            downloadReceiver = new UpdateCompletedReceiver(this);
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        if (newMessageReceiver == null) {
            newMessageReceiver = new NewMessageReceiver();

            // Listens on the action name that the chat SDK reports for new-message broadcasts.
            IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
            // Priority only affects ordered broadcasts. Of the five receivers, login and logout
            // are set to 10, new messages to 5 and network changes to 1.
            intentFilter.setPriority(5);
            this.registerReceiver(newMessageReceiver, intentFilter);
        }

        if (netStateReceiver == null) {
            netStateReceiver = new NetStateChangedReceiver();

            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.setPriority(1);
            this.registerReceiver(netStateReceiver, intentFilter);
        }

        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            // The login and logout receivers listen on custom app action strings, so only
            // broadcasts sent with exactly these actions reach them.
            IntentFilter intentFilter = new IntentFilter("com.ys.android.hixiaoqu.login");
            intentFilter.setPriority(10);
            this.registerReceiver(loginReceiver, intentFilter);
        }

        if (logoutReceiver == null) {
            logoutReceiver = new LogoutReceiver();
            IntentFilter intentFilter = new IntentFilter("com.ys.android.hixiaoqu.logout");
            intentFilter.setPriority(10);
            this.registerReceiver(logoutReceiver, intentFilter);
        }
    }

    private void autoLoginIfNeeded() {
        // An automatic login is tried only when no user token is stored and a network is reported
        // available.
        boolean loggedIn = AppUtils.hasUserToken(this);
        if (!loggedIn) {
            boolean loginFlag = NetworkUtil.isNetworkAvailable(this);
            if (loginFlag) {
                attemptToLogin();
            } else {

                String logout = AppPreferences.getUserId(this);
                if (!StringUtils.isEmpty(logout)) {

                }
            }
        }
    }

    private void attemptToLogin() {
        Log.d("hixiaoqu", "attemptToLogin on startup!");

        // The stored value picks the login path. An empty value means no login is tried, the exact
        // string "False" (case-sensitive) uses the saved mobile number and password, and any other
        // non-empty value uses the saved third-party account.
        String key_is_third_party = AppPreferences.isFromThirdParty(this);

        if (!StringUtils.isEmpty(key_is_third_party)) {
            if (key_is_third_party.equals("False")) {
                String userName = AppPreferences.getUserMobile(this);
                String pwd = AppPreferences.getPassword(this);

                // Both the mobile number and the password must be non-empty. Otherwise no login
                // task is started and the user stays logged out.
                if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(pwd)) {
                    LoginTask loginTask = new LoginTask(getContext(), new TopTabLoginFailureCallback(this));
                    loginTask.execute(new LoginParams(userName, pwd, false));
                }
            } else {
                ThirdPartyUserInfo thirdPartyUserInfo = AppPreferences.getThirdPartyUser(this);

                if (thirdPartyUserInfo != null) {
                    // The third-party account is stored on the application singleton before the
                    // login task starts, so it is already there when the callback runs.
                    HiXiaoQuApplication.getInstance().setThirdPartyUserInfo(thirdPartyUserInfo);

                    Log.d("hixiaoqu", "uid from third party is:" + thirdPartyUserInfo.getUid());

                    LoginTask loginTask = new LoginTask(getContext(), new TopTabThirdPartyLoginCallback(this));
                    // This LoginParams form carries only the third-party uid plus a true flag,
                    // with no password.
                    loginTask.execute(new LoginParams(thirdPartyUserInfo.getUid(), true));
                }
            }
        }
    }

    /**
     * Returns this activity. The login tasks and dialogs take it as their context.
     */
    final Context getContext() {
        return this;
    }

    private void loginInstantMessaging() {
        String userName = AppPreferences.getUserMobile(this);
        String userId = AppPreferences.getUserId(this);

        // The chat user name is built from both the mobile number and the user id, and the chat
        // password is a hash of the mobile number alone.
        String chatUsername = ChatService.getInstance(this).buildImUserName(userName, userId);
        String chatPwd = ChatService.getInstance(this).hashPassword(userName);

        // All four values must be non-empty. If any one is missing, the chat login is skipped and
        // setAppInited is not called.
        if (hasCredentials(userName, userId, chatUsername, chatPwd)) {
            // Marks the chat SDK as initialised just before the login call, and only on this path.
            EMChat.getInstance().setAppInited();

            Log.d("hixiaoqu_IM", "login info,username is:" + chatUsername);
            ChatService.getInstance(this).login(this, chatUsername, chatPwd);
        }
    }

    private boolean hasCredentials(String userName, String userId, String chatUsername, String chatPwd) {
        return StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(userId) &&
                StringUtils.isNotEmpty(chatUsername) && StringUtils.isNotEmpty(chatPwd);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Because the request code is 0 and FLAG_UPDATE_CURRENT is used,
        // AlarmManager replaces the earlier alarm instead of adding a second one.
        startUploadLogAlarm();

        // The lifecycle is logged with the same first two arguments each time, and the third
        // argument marks the event: 0 on resume, 1 on pause, 7 on an exit through the back key.
        UserLogManager.getInstance(this).addOperateLog("0", 100, 0, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }

        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
        }

        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }

        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }

        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }

        // The alarm is cancelled on destroy, not on pause, so uploads keep firing while the
        // activity is stopped but still alive.
        cancelUploadLogAlarm();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Deprecated
    private void openPushMessage() {
        if (HiXiaoQuApplication.getInstance().isReady()) {
            HiXiaoQuApplication.getInstance().setReady(false);

            UserMessage pushMessageItem = HiXiaoQuApplication.getInstance().getUserMessage();
            if (pushMessageItem != null) {
                Intent intent = new Intent();
                intent.putExtra("pushMessageItem", pushMessageItem);
                intent.setClass(this, MsgDetailActivity.class);

                startActivity(intent);
            }
        }
    }

    @Override
    public void onNewVersionExists(VersionInfo versionInfo) {
        Log.d("hixiaoqu", "newVersionExists");

        // Any loading dialog is dismissed before an update dialog is chosen. A null versionInfo
        // shows nothing.
        dismissLoadingDialog();

        if (versionInfo != null) {
            // When the system download manager is enabled, the dialogs use UpdateDownloadCallback.
            // Otherwise they use the TopTab update actions.
            if (AppUtils.isDownloadManagerEnabled(this)) {
                showUpdateDialogWithSummary(versionInfo);
            } else {
                showUpdateDialog(versionInfo);
            }
        }
    }

    private void showUpdateDialog(VersionInfo versionInfo) {
        // getMandatoryFlag must not be null here. Only a case-insensitive "false" is treated as
        // optional, and any other value makes the update mandatory, with a quit button that exits
        // the app.
        if (versionInfo.getMandatoryFlag().toLowerCase().equals("False".toLowerCase())) {
            TopTabOptionalUpdateAction updateAction = new TopTabOptionalUpdateAction(this, versionInfo);

            String msgTitle = getResources().getString(R.string.msg_update_title, versionInfo.getVersionName(), versionInfo.getUpdateTime());
            // In this variant the summary gets a trailing newline. The download-manager variant
            // below shows it without one.
            String msg = versionInfo.getUpdateSummary() + "\n";

            DialogUtil.showEffectDialog(getContext(), msgTitle, msg, false, updateAction, null);
        } else {
            TopTabForceUpdateAction updateAction = new TopTabForceUpdateAction(this, versionInfo);
            ExitAppListener exitAction = new ExitAppListener(this);

            String msgTitle = getResources().getString(R.string.msg_update_title, versionInfo.getVersionName(), versionInfo.getUpdateTime());
            String msg = getResources().getString(R.string.msg_update_mandatory_msg) + "\n" + versionInfo.getUpdateSummary() + "\n";

            String YES = getResources().getString(R.string.msg_update_confirm_yes);
            String NO = getResources().getString(R.string.msg_update_confirm_quit);

            DialogUtil.showConfirmDialog(getContext(), msgTitle, msg, false, updateAction, exitAction, YES, NO);
        }
    }

    private void showUpdateDialogWithSummary(VersionInfo versionInfo) {
        if (versionInfo.getMandatoryFlag().toLowerCase().equals("False".toLowerCase())) {
            UpdateDownloadCallback updateAction = new UpdateDownloadCallback(this, versionInfo);

            String msgTitle = getResources().getString(R.string.msg_update_title, versionInfo.getVersionName(), versionInfo.getUpdateTime());
            String msg = versionInfo.getUpdateSummary();

            DialogUtil.showEffectDialog(getContext(), msgTitle, msg, false, updateAction, null);
        } else {
            UpdateDownloadCallback updateAction = new UpdateDownloadCallback(this, versionInfo);
            ExitAppListener exitAction = new ExitAppListener(this);

            String msgTitle = getResources().getString(R.string.msg_update_title, versionInfo.getVersionName(), versionInfo.getUpdateTime());
            String msg = getResources().getString(R.string.msg_update_mandatory_msg) + "\n" + versionInfo.getUpdateSummary();

            String YES = getResources().getString(R.string.msg_update_confirm_yes);
            String NO = getResources().getString(R.string.msg_update_confirm_quit);

            DialogUtil.showConfirmDialog(getContext(), msgTitle, msg, false, updateAction, exitAction, YES, NO);
        }
    }

    /**
     * The progress dialog is only built here and stored in downloadDialog, not shown. progressFlag
     * makes it cancelable and adds a button for downloading in the background.
     */
    void downloadApk(VersionInfo versionInfo, boolean progressFlag) {
        downloadDialog = createProgressDialog(progressFlag);

        // The target file is chosen from the version name before the request starts, and
        // TopTabApkDownloadHandler receives it.
        File updateApkFile = FileUtil.getApkFile(versionInfo.getName());

        httpClient = new AsyncHttpClient();

        // With an empty APK URL nothing is downloaded and an error is logged, but the dialog and
        // client built above remain in their fields.
        if (!StringUtils.isEmpty(versionInfo.getAndroidApkUrl())) {

            httpClient.get(versionInfo.getAndroidApkUrl(), new TopTabApkDownloadHandler(this, updateApkFile));
        } else {
            Log.e("hixiaoqu", "update url error");
        }
    }

    /**
     * The maximum is 100, so progress is set as a percentage: for example, 512 KB of 2048 KB
     * received would be 25.
     */
    private ProgressDialog createProgressDialog(boolean isCancelableFlag) {
        //创建ProgressDialog对象
        ProgressDialog progressDialog = new ProgressDialog(this);

        // 设置进度条风格，风格为长条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        //设置ProgressDialog 标题
        progressDialog.setTitle(ResourceUtils.getText(this, R.string.msg_update_downloading_msg));

        // 设置ProgressDialog提示信息
        progressDialog.setMessage(ResourceUtils.getText(this, R.string.msg_update_downloading_msg));

        // 设置ProgressDialog 的进度条是否不明确 false 就是不设置为不明确
        progressDialog.setIndeterminate(false);

        // 设置ProgressDialog进度条进度
        progressDialog.setProgress(0);

        // 设置ProgressDialog的最大进度
        progressDialog.setMax(100);

        // 设置ProgressDialog 是否可以按退回按键取消
        progressDialog.setCancelable(isCancelableFlag);

        // The extra button is added only when the dialog is cancelable, so a mandatory download
        // shows no way out of its dialog.
        if (isCancelableFlag) {
            //设置ProgressDialog 的一个Button
            progressDialog.setButton(ResourceUtils.getText(this, R.string.msg_update_downloading_bg), new CancelDialogListener(this));
        }

        return progressDialog;
    }

    @Override
    public void onNewVersionNotExist() {
        Log.d("hixiaoqu", "newVersionNotExist");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers exit handling. super.onKeyDown is never called, so the
        // activity skips its default key handling for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //再点击一次退出系统
            handleExitRequest();
        }

        return false;
    }

    private void handleExitRequest() {
        // First press: set the pending flag, show the exit toast and post TopTabResetFlagTask to
        // run after 2000 ms. Any press while the flag is still set takes the exit branch.
        if (!exitPending)    //判断是否处于退出挂起状态
        {
            exitPending = true;    //修改退出挂起的标志位为true
            showLongToast(ResourceUtils.getText(this, R.string.exit_message));
            //启动定时器
            new Handler().postDelayed(new TopTabResetFlagTask(this), 2000);
        } else    //exit
        {
            UserLogManager.getInstance(this).addOperateLog("0", 100, 7, null);

            if (httpClient != null) {
                // Running downloads are cancelled and the log-upload alarm is removed before the
                // activity finishes and the process ends.
                httpClient.cancelAllRequests(true);
            }
            cancelUploadLogAlarm();

            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserLogManager.getInstance(this).addOperateLog("0", 100, 1, null);
    }

    private void startUploadLogAlarm() {
        // The explicit component and action target UploadLogReceiver, and the PendingIntent built
        // from them is kept so it can be cancelled later.
        Intent intent = new Intent(this, UploadLogReceiver.class);
        intent.setAction("com.hixiaoqu.uploadlog");
        uploadLogIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Starting at the current elapsed time makes the first broadcast fire right away.
        // ELAPSED_REALTIME_WAKEUP wakes the device for each broadcast.
        long firstTime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Despite its name, this value is in milliseconds: 1000 × 60 × 3 = 180000, which is an
        // interval of three minutes.
        int seconds = 1000 * 60 * 3;
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, seconds, uploadLogIntent);
    }

    private void cancelUploadLogAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(uploadLogIntent);
    }

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String CUSTOM_INTENT = "com.ys.android.hixiaoqu.login";
            if (intent.getAction().equals(CUSTOM_INTENT)) {
            }
        }
    }

    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String CUSTOM_INTENT = "com.ys.android.hixiaoqu.logout";
            if (intent.getAction().equals(CUSTOM_INTENT)) {
            }
        }
    }

    private class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgId = intent.getStringExtra("msgid");
        }
    }

    public class HomeTabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array sets both the tab titles and the page count, so adding a title adds a tab.
         */
        private final String[] titles = {"最新上线", "打折优惠", "最后疯抢", "美妆精选"};

        public HomeTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each position gets a fresh DiscoverFragement. FragmentPagerAdapter calls getItem only
         * when the FragmentManager has no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return new DiscoverFragement();
        }
    }
}
