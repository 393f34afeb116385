/*
 * Builds the "more" drawer screen: an account menu whose items depend on whether a user token
 * exists, plus the actions those items lead to. These actions include feedback, statistics,
 * messages, about, clearing the cache, logout and version updates. Screens that need a session
 * first check the token and open login when it is missing. `onCreate` builds the items, attaches
 * them to the list and then binds clicks, in that order. The update flow runs in three steps:
 * `onNewVersionExists` picks a dialog, a dialog callback can call `downloadApk`, and the
 * download's progress reaches `downloadDialog` through `progressHandler`.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.user.ForgetPwdActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.MsgListActivity;
import com.ys.android.hixiaoqu.adapter.MenuAdapter;
import com.ys.android.hixiaoqu.data.name.BindRequest;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.VersionCheckListener;
import com.ys.android.hixiaoqu.task.impl.UpdatePushTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreDrawerActivity extends BaseFragmentActivity implements MenuAdapter.MenuClickListener, VersionCheckListener {

	private MenuAdapter menuAdapter;
	/**
	 * Starts empty and is replaced by `buildMenuItems`. `setupMenuList` hands it to the adapter,
	 * so items must be built first.
	 */
	List<MenuItem> menuItems = new ArrayList<MenuItem>();
	private ListView menuList;
	/**
	 * Shared with `ProgressHandler`, which updates it as download progress arrives.
	 */
	ProgressDialog downloadDialog;
	private AsyncHttpClient httpClient;
	/**
	 * Created with the activity. Messages posted to it update `downloadDialog` on the UI thread.
	 */
	Handler progressHandler = new ProgressHandler(this);

	private void initMenu() {
		buildMenuItems();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_drawer_more);
		this.setupActionBar(ResourceUtils.getText(this, R.string.title_activity_more), true, false);
		// Enabled before any update check so the base activity's loading dialog can show.
		progressEnabled = true;
		initMenu();
		setupMenuList();
		bindMenuClick();
	}

	private void buildMenuItems() {
		// Whether a user token exists decides which account menu is returned.
		menuItems = MenuDataProvider.getAccountMenu(this, AppUtils.hasUserToken(this));

	}

	private void setupMenuList() {

		// Reuses an existing adapter on later calls and only swaps its items.
		if (menuAdapter == null) {
			menuAdapter = new MenuAdapter(this);
			menuAdapter.setListener(this);
		}

		menuList = (ListView) findViewById(R.id.lvMenus);
		menuAdapter.setMenuItems(menuItems);
		menuList.setAdapter(menuAdapter);

	}

	private void bindMenuClick() {
		// Guards against the list not being bound yet. `onCreate` calls this after
		// `setupMenuList`.
		if (menuList != null) {
			menuList.setOnItemClickListener(new DrawerMenuClickListener(this));
		}

	}

	@Override
	public void onNewVersionExists(VersionInfo info) {
		dismissLoadingDialog();

		// A null info only closes the loading dialog, with no prompt.
		if (info != null) {
			// Chooses the download-and-retry dialogs when the download manager is enabled, and the
			// local dialogs otherwise.
			if (AppUtils.isDownloadManagerEnabled(this)) {
				showNetworkUpdatePrompt(info);
			} else {
				showUpdatePrompt(info);

			}
		}
	}

	private void showUpdatePrompt(final VersionInfo info) {
		// Optional only when the flag equals "false", ignoring case. "False" is optional, while
		// "true" or any other text takes the mandatory branch.
		if (info.getMandatoryFlag().toLowerCase().equals(String.valueOf(false).toLowerCase())) {

			
			OptionalUpdateCallback optionalUpdateCallback = new OptionalUpdateCallback(this, info);
			String updateTitle = getResources().getString(R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String updateSummary = info.getUpdateSummary() + "\n";

			DialogUtil.showEffectDialog(getSelfContext(), updateTitle, updateSummary, false, optionalUpdateCallback, null);

		} else {

			ForceUpdateCallback forceUpdateCallback = new ForceUpdateCallback(this, info);
			NoOpUpdateCallback noOpUpdateCallback = new NoOpUpdateCallback(this);
			String updateTitle = getResources().getString(R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String updateSummary = getResources().getString(R.string.msg_update_mandatory_msg) + "\n"
					+ info.getUpdateSummary() + "\n";

			String optionText = getResources().getString(R.string.msg_update_confirm_yes);

			String optionText2 = getResources().getString(R.string.msg_update_confirm_quit);

			DialogUtil.showConfirmDialog(getSelfContext(), updateTitle, updateSummary, false, forceUpdateCallback,
					noOpUpdateCallback, optionText, optionText2);

		}
	}

	/**
	 * Builds the progress dialog, then starts the GET only when the APK URL is not blank. The
	 * response is written to the file named after the version.
	 */
	void downloadApk(VersionInfo versionInfo, boolean updateOptional) {

		// Assigned before the request starts, so progress messages find a dialog to update.
		downloadDialog = createProgressDialog(updateOptional);

		File apkFile = FileUtil.getApkFile(versionInfo.getName());
		httpClient = new AsyncHttpClient();
		if (!StringUtils.isBlank(versionInfo.getAndroidApkUrl())) {
			httpClient.get(versionInfo.getAndroidApkUrl(), new ApkDownloadHandler(this, apkFile));
		}

	}

	private void showNetworkUpdatePrompt(final VersionInfo info) {

		// Uses the same case-insensitive "false" test as `showUpdatePrompt` to pick the optional
		// or mandatory dialog.
		if (info.getMandatoryFlag().toLowerCase().equals(String.valueOf(false).toLowerCase())) {

			UpdateDownloadCallback updateDownloadCallback = new UpdateDownloadCallback(this, info);
			String updateTitle = getResources().getString(R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String updateSummary = info.getUpdateSummary();
			String optionText = getResources().getString(R.string.msg_update_confirm_yes);

			String optionText2 = getResources().getString(R.string.msg_update_confirm_no);

			// The optional dialog is cancelable and has no negative callback, while the mandatory
			// one below is not cancelable and gets a skip callback.
			DialogUtil.showConfirmDialog(this, updateTitle, updateSummary, true, updateDownloadCallback, null,
					optionText, optionText2);

		} else {

			MandatoryUpdateDownloadCallback updateDownloadRetryCallback = new MandatoryUpdateDownloadCallback(this, info);
			SkipUpdateCallback skipUpdateCallback = new SkipUpdateCallback(this);
			String updateTitle = getResources().getString(R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String updateSummary = getResources().getString(R.string.msg_update_mandatory_msg) + "\n"
					+ info.getUpdateSummary();
			String optionText = getResources().getString(R.string.msg_update_confirm_yes);

			String optionText2 = getResources().getString(R.string.msg_update_confirm_no);

			DialogUtil.showConfirmDialog(this, updateTitle, updateSummary, false, updateDownloadRetryCallback,
					skipUpdateCallback, optionText, optionText2);

		}
	}

	@Override
	public void onNewVersionNotExist() {
		// Closes the loading dialog before telling the user the app is already up to date.
		dismissLoadingDialog();
		showLongToast(ResourceUtils.getText(this, R.string.msg_update_newest));

	}

	final void openFeedback() {
		// Without a stored token the user is sent to login instead, and feedback does not open.
		if (!AppUtils.hasUserToken(this)) {

			openLogin();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, FeedBackActivity.class);
		startActivity(intent);
	}

	private void openStatistic() {
		if (!AppUtils.hasUserToken(this)) {

			openLogin();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, UserStatisticActivity.class);
		startActivity(intent);
	}

	/**
	 * Clears cached data and then refreshes the menu, so rows that show cache information redraw.
	 */
	final void clearCache() {
		CacheUtils.clearCache(this);
		menuAdapter.notifyDataSetChanged();
		DialogUtil.showToast(this, ResourceUtils.getText(this, R.string.cache_removed));
	}

	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	final Context getSelfContext() {
		return this;
	}

	private ProgressDialog createProgressDialog(boolean updateOptional) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(ResourceUtils.getText(this, R.string.msg_update_downloading_msg));
		progressDialog.setMessage(ResourceUtils.getText(this, R.string.msg_update_downloading_msg));
		progressDialog.setProgress(0);
		// The range 0–100 matches the percentage values `ProgressHandler` sets.
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		// Only optional updates can be dismissed. Those also get a background button that cancels
		// the dialog while the download keeps going.
		progressDialog.setCancelable(updateOptional);
		if (updateOptional) {
			progressDialog.setButton(ResourceUtils.getText(this, R.string.msg_update_downloading_bg),
					new ProgressCancelListener(this));
		}
		return progressDialog;
	}

	final void openMessages() {
		if (!AppUtils.hasUserToken(getSelfContext())) {
			openLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(getSelfContext(), MsgListActivity.class);
			startActivity(intent);
			
		}

	}

	final void openForgotPassword() {
		Intent intent = new Intent();
		intent.setClass(getSelfContext(), ForgetPwdActivity.class);
		startActivity(intent);

	}

	final void openAbout() {
		Intent intent = new Intent();
		intent.setClass(getSelfContext(), AboutActivity.class);
		startActivity(intent);

	}

	@Override
	public void onClick(String menuCode) {

		// Of all the menu codes, this method acts only on `MENU_LOGOUT`; item taps in the list go
		// through the listener set in `bindMenuClick`.
		if (menuCode.equals("MENU_LOGOUT")) {

			confirmLogout();

		}
	}

	private void confirmLogout() {
		LogoutCallback logoutCallback = new LogoutCallback(this);
		String updateTitle = ResourceUtils.getText(getSelfContext(), R.string.logout);
		String updateSummary = ResourceUtils.getText(getSelfContext(), R.string.logout);

		// The same resource string serves as both title and message.
		DialogUtil.showEffectDialog(getSelfContext(), updateTitle, updateSummary, true, logoutCallback, null);
	}

	/**
	 * Resets the stored identity, third-party login and chat credentials to empty strings, and the
	 * saved third-party user to null.
	 */
	final void clearUserInfo() {
		AppPreferences.setUserId(getSelfContext(), "");
		AppPreferences.setUserMobile(getSelfContext(), "");
		AppPreferences.setPassword(getSelfContext(), "");
		AppPreferences.setIsFromThirdParty(getSelfContext(), "");
		AppPreferences.saveThirdPartyUser(getSelfContext(), null);
		
		AppPreferences.setImUsername(getSelfContext(), "");
		AppPreferences.setImPassword(getSelfContext(), "");
		
		
	}

	/**
	 * Packs the stored mobile, the stored password, the platform "AndroidPhone" and the given
	 * action text into a `BindRequest`. `UpdatePushTask` then sends it with `UnbindPushCallback`
	 * as its callback.
	 */
	final void reportAction(String actionInfo) {

		String userUid = AppUtils.getUserMobile(getSelfContext());
		String userToken = AppUtils.getUserPassword(getSelfContext());
		BindRequest unbindRequest = new BindRequest();
		unbindRequest.setLastName(userToken);
		unbindRequest.setMiddleName(userUid);
		unbindRequest.setFirstName("AndroidPhone");
		unbindRequest.setSuffix(actionInfo);

		new UpdatePushTask(getSelfContext(), new UnbindPushCallback(this)).execute(unbindRequest);

	}

}
