/*
 * Robolectric tests that drive the drawer menu against a local fake HTTP server, one row or
 * feature per test. Each test registers canned responses with server.on, opens the menu, clicks a
 * row, and waits with FakeServer.await for the background network work to finish. It then checks
 * the recorded request text, toasts, dialogs or started intents. openMenu and open are the shared
 * path: open clicks a row, asserts which screen the row starts, and builds that screen from the
 * same intent. Push binding, the update download, cache clearing, logout and the alarm-driven
 * usage-log upload are covered too.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.activity.shop.TradeSession;
import com.ys.android.hixiaoqu.activity.user.MsgDetailActivity;
import com.ys.android.hixiaoqu.activity.user.MsgListActivity;
import com.ys.android.hixiaoqu.data.constants.NetworkConfig;
import com.ys.android.hixiaoqu.push.baidu.BaiduPushMessageReceiver;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.ys.android.hixiaoqu.activity.shop.TradeSession.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

	/** Rows of the more menu, in MenuDataProvider's order. */
	static final int MESSAGES = 0, FEEDBACK = 2, CHECK_VERSION = 4, AGREEMENT = 5, CLEAN_CACHE = 6, ABOUT = 7, LOGOUT = 8;

	/**
	 * A fresh server for each test, created in setUp and stopped in tearDown. Tests register
	 * replies with on(...) and read back what the app sent with request(...), which stays null
	 * until a matching request has arrived.
	 */
	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		// Every request path the tests expect is keyed by user u1 (for example GET /push/u1/list),
		// so the session is logged in before any activity is built.
		TradeSession.logIn();
	}

	@After
	public void tearDown() {
		// JUnit runs @After whether the test passed or failed, so the server is stopped even after
		// a failed assertion.
		server.stop();
	}

	static MoreDrawerActivity openMenu() {
		// setup() runs create, start, postCreate, resume and visible, so the menu list is laid out
		// and its rows can be clicked.
		return Robolectric.buildActivity(MoreDrawerActivity.class).setup().get();
	}

	/**
	 * Clicks a menu row, asserts that the intent it started names the expected screen class, and
	 * builds that screen from the very same intent so its extras reach the new activity.
	 */
	static <T extends Activity> T open(MoreDrawerActivity more, int row, Class<T> screen) {
		shadowOf((ListView) more.findViewById(R.id.lvMenus)).performItemClick(row);
		// getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
		// only activities started after this one.
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void messagesAreListedMarkedReadAndOpened() {
		// The list holds one unread message, m1. The GET on /push/u1/msg/m1 is the request the app
		// sends to mark it read when it is clicked.
		server.on("GET /push/u1/list", "[{\"msgId\":\"m1\",\"title\":\"通知\",\"summary\":\"您的订单已发货\",\"contentType\":\"text\",\"status\":\"NotRead\",\"createTime\":1400000000000}]");
		server.on("GET /push/u1/msg/m1", "{\"success\":\"True\"}");
		MsgListActivity list = open(openMenu(), MESSAGES, MsgListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lvAddress);
		// The adapter fills only after the list response arrives on another thread, so the click
		// waits until exactly one row exists.
		FakeServer.await(() -> rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);
		FakeServer.await(() -> server.request("GET /push/u1/msg/m1") != null);
		// The mark-read call carries status=Read in its query string.
		assertTrue(server.request("GET /push/u1/msg/m1").contains("status=Read"));

		// The detail screen is built from the intent the list started on click. The content it
		// shows must equal the summary from the list response.
		MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("您的订单已发货", ((TextView) detail.findViewById(R.id.tvPushContent)).getText().toString());
	}

	@Test
	public void pushIsBoundAndItsNotificationOpensTheMessage() {
		server.on("PUT /push/bind", "{\"success\":\"True\"}");
		BaiduPushMessageReceiver receiver = new BaiduPushMessageReceiver();
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Error code 0 with push user bu1 and channel ch1. The bind body must carry both ids
		// together with the logged-in user u1.
		receiver.onBind(app, 0, "app", "bu1", "ch1", "r1");
		FakeServer.await(() -> server.request("PUT /push/bind") != null);
		String bind = server.request("PUT /push/bind");
		assertTrue(bind, bind.contains("\"channelId\":\"ch1\"") && bind.contains("\"baiduUserId\":\"bu1\"") && bind.contains("\"userId\":\"u1\""));

		// The notification payload names message m2, which was never fetched from the list. The
		// receiver starts the detail screen from the application context, so its intent is read
		// from the application's shadow and not from an activity's.
		receiver.onNotificationClicked(app, "通知", "已发货", "{\"msgId\":\"m2\",\"title\":\"通知\",\"summary\":\"已发货\",\"contentType\":\"text\"}");
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
		assertEquals("已发货", ((TextView) detail.findViewById(R.id.tvPushContent)).getText().toString());
	}

	@Test
	public void newVersionIsOfferedDownloadedAndInstalled() {
		// A non-mandatory update whose download URL points at the same fake server, so the
		// download request also reaches the canned handler below.
		server.on("GET /system/checkVersion", "{\"id\":\"v2\",\"name\":\"hixiaoqu-2.0\",\"versionName\":\"2.0\",\"updateTime\":\"2015-01-01\","
				+ "\"updateSummary\":\"修复问题\",\"mandatoryFlag\":\"False\",\"androidApkUrl\":\"" + NetworkConfig.server + "/hixiaoqu-2.0.apk\"}");
		server.on("GET /hixiaoqu-2.0.apk", "APK");
		MoreDrawerActivity more = openMenu();
		shadowOf((ListView) more.findViewById(R.id.lvMenus)).performItemClick(CHECK_VERSION);
		// Keeps a reference to the loading dialog shown during the check. The update offer counts
		// as having appeared once the latest dialog is a different one.
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		FakeServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != loading);
		assertTrue(server.request("GET /system/checkVersion").contains("platformType=AndroidPhone"));
		// Accepting the offer starts the download.
		confirmDialog();
		// Uses peek rather than get so that waiting does not consume the install intent read on
		// the next line.
		FakeServer.await(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The data path ends with the file name taken from the download URL.
		assertTrue(install.getData().getPath().endsWith("hixiaoqu-2.0.apk"));
	}

	@Test
	public void failedDownloadClosesTheProgressAndSaysSo() {
		server.on("GET /system/checkVersion", "{\"id\":\"v2\",\"name\":\"hixiaoqu-2.0\",\"versionName\":\"2.0\",\"updateTime\":\"2015-01-01\","
				+ "\"updateSummary\":\"修复问题\",\"mandatoryFlag\":\"False\",\"androidApkUrl\":\"" + NetworkConfig.server + "/hixiaoqu-2.0.apk\"}");
		// A 500 status with an empty body makes the download fail after the offer is accepted.
		server.on("GET /hixiaoqu-2.0.apk", 500, "");
		MoreDrawerActivity more = openMenu();
		shadowOf((ListView) more.findViewById(R.id.lvMenus)).performItemClick(CHECK_VERSION);
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		FakeServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != loading);
		confirmDialog();
		// The test first waits for the download request to arrive, then for the failure toast. The
		// progress dialog must be closed by then.
		FakeServer.await(() -> server.request("GET /hixiaoqu-2.0.apk") != null);
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(more.getString(R.string.msg_update_download_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(more.downloadDialog.isShowing());
	}

	@Test
	public void noNewVersionSaysTheAppIsUpToDate() {
		// An empty body from the version check means there is no newer version, which shows the
		// up-to-date toast.
		server.on("GET /system/checkVersion", "");
		MoreDrawerActivity more = openMenu();
		shadowOf((ListView) more.findViewById(R.id.lvMenus)).performItemClick(CHECK_VERSION);
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(more.getString(R.string.msg_update_newest), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cacheIsCleared() throws Exception {
		// Puts an empty file in the image loader's disk cache directory. Clearing the cache must
		// delete it, and only its existence is checked.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "photo");
		new FileOutputStream(cached).close();
		MoreDrawerActivity more = openMenu();
		shadowOf((ListView) more.findViewById(R.id.lvMenus)).performItemClick(CLEAN_CACHE);
		// Checked without await: the cache is cleared and the toast shown during the click itself.
		assertFalse(cached.exists());
		assertEquals(more.getString(R.string.cache_removed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void agreementAndAboutPagesOpen() {
		// The agreement endpoint returns a page URL, and the web view must load exactly that URL.
		server.on("GET /system/userAggreement", "{\"contentUrl\":\"http://127.0.0.1/agreement.html\"}");
		UserAgreementActivity agreement = open(openMenu(), AGREEMENT, UserAgreementActivity.class);
		WebView page = (WebView) agreement.findViewById(R.id.wvContent);
		FakeServer.await(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals("http://127.0.0.1/agreement.html", shadowOf(page).getLastLoadedUrl());

		AboutActivity about = open(openMenu(), ABOUT, AboutActivity.class);
		// The version label is "v" followed by the app's version name.
		assertEquals("v" + AppUtils.getAppVersionName(about), ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
	}

	@Test
	public void feedbackIsSent() {
		// Two feedback types. Selecting index 1 must send the key Advice, not the displayed value.
		server.on("GET /system/feedback/types", "[{\"key\":\"Bug\",\"value\":\"程序错误\"},{\"key\":\"Advice\",\"value\":\"建议\"}]");
		server.on("POST /system/feedback/u1/create", "{\"success\":\"True\"}");
		FeedBackActivity feedback = open(openMenu(), FEEDBACK, FeedBackActivity.class);
		Spinner types = (Spinner) feedback.findViewById(R.id.sFeedbackType);
		// The spinner's adapter is set only once the types have arrived, so the selection waits
		// for it.
		FakeServer.await(() -> types.getAdapter() != null);
		types.setSelection(1);
		((EditText) feedback.findViewById(R.id.etFeedbackContent)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.btnSubmitFeedback).performClick();
		// The toast follows the server's reply, so the test waits for both the request and the
		// toast.
		FakeServer.await(() -> server.request("POST /system/feedback/u1/create") != null && ShadowToast.getTextOfLatestToast() != null);
		String sent = server.request("POST /system/feedback/u1/create");
		assertTrue(sent, sent.contains("\"type\":\"Advice\"") && sent.contains("\"content\":\"希望增加夜间模式\""));
		assertEquals(feedback.getString(R.string.str_feedback_send_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutEndsTheSessionAndUnbindsPush() {
		server.on("PUT /push/unbind", "{\"success\":\"True\"}");
		// The stored user name ch1 and password bu1 reappear in the unbind body as channelId and
		// baiduUserId, so these two stored values feed that request.
		AppUtils.setUserName(RuntimeEnvironment.getApplication(), "ch1");
		AppUtils.setUserPassword(RuntimeEnvironment.getApplication(), "bu1");
		MoreDrawerActivity more = openMenu();
		ListView menu = (ListView) more.findViewById(R.id.lvMenus);
		// The logout button sits inside the menu row's view, so the row is inflated through the
		// adapter and its button clicked instead of the row itself.
		menu.getAdapter().getView(LOGOUT, null, menu).findViewById(R.id.btnLogoff).performClick();
		confirmDialog();
		// These checks need no waiting: finishing the activity, clearing the token and user id,
		// and sending the logout broadcast all happen when the dialog is confirmed. Only the
		// unbind request below is asynchronous.
		assertTrue(more.isFinishing());
		assertFalse(AppUtils.hasUserToken(more));
		assertEquals("", AppPreferences.getUserId(more));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.ys.android.hixiaoqu.logout".equals(i.getAction())));
		FakeServer.await(() -> server.request("PUT /push/unbind") != null);
		String unbind = server.request("PUT /push/unbind");
		assertTrue(unbind, unbind.contains("\"userId\":\"u1\"") && unbind.contains("\"channelId\":\"ch1\"") && unbind.contains("\"baiduUserId\":\"bu1\""));
	}

	@Test
	public void usageLogsUploadWhenTheAlarmFires() throws Exception {
		server.on("POST /log/upload", "{\"success\":\"True\"}");
		android.content.Context app = RuntimeEnvironment.getApplication();
		// A boot log is written first so that there is a file to upload.
		UserLogManager.getInstance(app).createBootLog();
		// Setting up the main screen schedules the repeating upload alarm read below.
		Robolectric.buildActivity(MainActivity.class).setup();
		AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The repeat interval is 3 × 60 × 1000 = 180000 ms, three minutes.
		assertEquals(3 * 60 * 1000, alarm.getIntervalMs());
		// Fires the alarm's pending intent directly instead of advancing the clock.
		alarm.operation.send();
		// The upload uses query type=0 and sends deviceType 0 in its body.
		FakeServer.await(() -> server.request("POST /log/upload?type=0") != null);
		assertTrue(server.request("POST /log/upload?type=0").contains("\"deviceType\":0"));
		File bootLogs = new File(FileUtil.getLogDir("boot"));
		// The uploaded boot logs are removed afterwards, so the test waits until the directory is
		// empty.
		FakeServer.await(() -> bootLogs.list().length == 0);
	}

	@Test
	public void longPressDeletesAMessageAndAnEmptyListSaysSo() {
		// A message already read, so the first list shows one row without any mark-read request.
		server.on("GET /push/u1/list", "[{\"msgId\":\"m1\",\"title\":\"通知\",\"summary\":\"已发货\",\"contentType\":\"text\",\"status\":\"Read\"}]");
		server.on("DELETE /push/u1/msg/m1", "{\"success\":\"True\"}");
		MsgListActivity list = open(openMenu(), MESSAGES, MsgListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lvAddress);
		FakeServer.await(() -> rows.getAdapter().getCount() == 1);
		// Re-registered before the delete so that the reload after deleting returns [] and the
		// empty view appears.
		server.on("GET /push/u1/list", "[]");
		// Calls the long-press listener directly, since a long press cannot be simulated on the
		// row.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		confirmDialog();
		FakeServer.await(() -> list.findViewById(R.id.view_empty).isShown());
		assertTrue(server.request("DELETE /push/u1/msg/m1") != null);
		assertEquals(list.getString(R.string.message_delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackWithoutContentIsRefused() {
		server.on("GET /system/feedback/types", "[{\"key\":\"Bug\",\"value\":\"程序错误\"}]");
		FeedBackActivity feedback = open(openMenu(), FEEDBACK, FeedBackActivity.class);
		FakeServer.await(() -> ((Spinner) feedback.findViewById(R.id.sFeedbackType)).getAdapter() != null);
		feedback.findViewById(R.id.btnSubmitFeedback).performClick();
		// Checked without await: an empty content is refused during the click, before any request
		// is sent.
		assertEquals(feedback.getString(R.string.str_feedback_content_not_selected), ShadowToast.getTextOfLatestToast());
		assertTrue(server.request("POST /system/feedback") == null);
	}

}
