/*
 * Tests the profile editing screen for user u1, with a FakeServer answering each request and a
 * sign-in result set through SignedInPlatform. renameTo opens the name dialog with a touch, types
 * a name, confirms, and waits for the toast that ends the request. The tests cover a rename that
 * is kept, a rename refused with E003 that restores the old name, picking a photo from the
 * gallery, cropping it and uploading it, and binding QQ both when the server accepts and when it
 * refuses. tearDown clears the platform sign-in so no test inherits another's.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.SignedInPlatform;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.EditUserActivity;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

	private FakeServer server;
	private Activity profile;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		Session.logIn("u1", "13800138000");
		// The screen is built after Session.logIn, so it shows the session's user, and the rename
		// tests expect that user's stored name at the start.
		profile = Robolectric.buildActivity(EditUserActivity.class, new Intent()).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		SignedInPlatform.signIn(null);
	}

	private void renameTo(String name) {
		// The name row reacts to a touch ending in ACTION_UP rather than to performClick, so a
		// bare up event at 0,0 is dispatched.
		profile.findViewById(R.id.llPersonName).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The latest AlertDialog is the rename dialog the touch just opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etPersonPropery)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A toast is shown on both success and failure, so waiting for it covers both rename
		// tests.
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);
	}

	private String shownName() {
		return ((TextView) profile.findViewById(R.id.tvPersonalName)).getText().toString();
	}

	@Test
	public void renameIsSentAndKept() throws Exception {
		server.on("PUT /personal/u1", "{\"success\":\"True\"}");
		assertEquals("小明", shownName());
		renameTo("大明");

		assertEquals(profile.getString(R.string.str_update_success), ShadowToast.getTextOfLatestToast());
		// A recorded request reads "METHOD path body", and a split limited to 3 parts keeps a body
		// with spaces whole. For example, "PUT /personal/u1 {...}" splits into PUT, /personal/u1
		// and {...}.
		JSONObject sent = new JSONObject(server.request("PUT /personal/u1").split(" ", 3)[2]);
		assertEquals("大明", sent.getString("userName"));
		// Besides being sent, the new name is saved in the stored user info.
		assertEquals("大明", AppUtils.getUserInfo(profile).getUserName());
	}

	@Test
	public void nameTakenIsRefusedAndTheOldNameComesBack() {
		// The server refuses with errorType E003. The test expects the auth_failure_reason_3
		// toast, and the old name kept both in storage and on screen.
		server.on("PUT /personal/u1", "{\"success\":\"False\",\"errorType\":\"E003\"}");
		renameTo("大明");

		assertEquals(profile.getString(R.string.auth_failure_reason_3), ShadowToast.getTextOfLatestToast());
		assertEquals("小明", AppUtils.getUserInfo(profile).getUserName());
		assertEquals("小明", shownName());
	}

	@Test
	public void galleryPhotoIsCroppedAndUploaded() throws Exception {
		server.on("POST /personal/u1/uploadPhoto", "{\"success\":\"True\"}");
		// The first row opens the photo source dialog, and item 0 is the gallery, as the
		// GET_CONTENT check below confirms.
		shadowOf((ListView) profile.findViewById(R.id.lvPerson)).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Running the main looper lets the posted gallery request start before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();

		Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// A real temporary file supplies the URI whose path the crop request has to carry.
		File picked = File.createTempFile("picked", ".jpg");
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked.getPath(), crop.getData().getPath());
		// An 8x8 bitmap stands as the crop result in the "data" extra.
		Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals(profile.getString(R.string.msg_personal_upload_photo_success), ShadowToast.getTextOfLatestToast());
		// The request is longer than its method, path and the space after them, so a body was
		// uploaded.
		assertTrue(server.request("POST /personal/u1/uploadPhoto").length() > "POST /personal/u1/uploadPhoto ".length());
	}

	@Test
	public void bindingQqSendsItsUidAndShowsItBound() throws Exception {
		server.on("POST /auth/bind/thirdparty", "{\"success\":\"True\"}");
		// The QQ sign-in answers uid qq-42, and the bind request must carry that uid together with
		// the user id.
		SignedInPlatform.signIn(Collections.<String, Object>singletonMap("uid", "qq-42"));
		profile.findViewById(R.id.llBindQQ).performClick();
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		JSONObject sent = new JSONObject(server.request("POST /auth/bind/thirdparty").split(" ", 3)[2]);
		assertEquals("qq-42", sent.getString("uid"));
		assertEquals("u1", sent.getString("userId"));
		assertEquals(profile.getString(R.string.third_party_bind), ((TextView) profile.findViewById(R.id.tvBindQQStatus)).getText().toString());
	}

	@Test
	public void bindingRefusedByTheServerShowsItsMessageAndStaysUnbound() throws Exception {
		// Status 500 with a userMsg: the toast shows the server's message word for word, and the
		// status label stays unbound.
		server.on("POST /auth/bind/thirdparty", 500, "{\"userMsg\":\"该QQ已绑定其他账号\"}");
		SignedInPlatform.signIn(Collections.<String, Object>singletonMap("uid", "qq-42"));
		profile.findViewById(R.id.llBindQQ).performClick();
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals("该QQ已绑定其他账号", ShadowToast.getTextOfLatestToast());
		assertEquals(profile.getString(R.string.third_party_unbind), ((TextView) profile.findViewById(R.id.tvBindQQStatus)).getText().toString());
	}
}
