/*
 * Runs the chat screens under Robolectric against a FakeServer and the Easemob chat client. setUp
 * creates both chat accounts and then logs in through the real login screen. It waits until that
 * screen finishes and the chat client answers a contact query, so every test starts with a working
 * chat session. tearDown logs out before stopping the server. chatWith opens a chat and sends one
 * message; the tests then check how the message is shown and listed, the failure for an account
 * that was never created, and a confirmed resend.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.im.AlertDialog;
import com.ys.android.hixiaoqu.activity.im.ChatActivity;
import com.ys.android.hixiaoqu.activity.user.ChatListActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class ChatTest {

	private FakeServer server;
	private Context context;
	// Chat user name of the second account (mobile 13900139000, id u2), which the tests message as
	// the seller.
	private String seller;

	/** The chat account the app's server opens for a user at registration (PUT /im/createUser). */
	private String imAccount(String mobile, String userId) throws EaseMobException {
		// Builds the name from mobile and user id and uses the hashed mobile as the password; an
		// EaseMobException from account creation fails setUp.
		ChatService chat = ChatService.getInstance(context);
		String name = chat.buildImUserName(mobile, userId);
		EMChatManager.getInstance().createAccountOnServer(name, chat.hashPassword(mobile));
		return name;
	}

	// The contact query serves only as a probe: it returns true when the call succeeds and false
	// when it throws EaseMobException, so await can poll it until the chat login has taken effect.
	static boolean imLoggedIn() {
		try {
			EMChatManager.getInstance().getContactUserNames();
			return true;
		} catch (EaseMobException e) {
			return false;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		context = RuntimeEnvironment.getApplication();
		// Canned answers for the two requests the login flow makes, for user u1.
		server.on("POST /auth/login", "{\"success\":\"True\",\"userId\":\"u1\",\"token\":\"tok1\"}");
		server.on("GET /personal/u1/info", "{\"userId\":\"u1\",\"userName\":\"小明\",\"mobileNo\":\"13800138000\"}");
		// u1's chat account is created before logging in, so the chat sign-in that follows the app
		// login has an account to use.
		imAccount("13800138000", "u1");
		seller = imAccount("13900139000", "u2");

		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		((EditText) login.findViewById(R.id.etMobile)).setText("13800138000");
		((EditText) login.findViewById(R.id.etPassword)).setText("secret");
		login.findViewById(R.id.btnLogin).performClick();
		// Waiting on both conditions keeps a test from starting while the chat login is still in
		// progress, even though the login screen has already closed.
		FakeServer.await(() -> login.isFinishing() && imLoggedIn());
	}

	@After
	public void tearDown() {
		// Logging out here lets the next setUp sign in again from scratch.
		EMChatManager.getInstance().logout();
		server.stop();
	}

	private ChatActivity chatWith(String imUser, String text) {
		// Both userId and chatUserName carry the chat user name, and toChatUserShowText is the
		// title shown for the partner.
		Intent intent = new Intent(context, ChatActivity.class).putExtra("userId", imUser).putExtra("chatUserName", imUser)
				.putExtra("toChatUserShowText", "水果店");
		// setup() takes the activity through create, start and resume, so its views exist before
		// the message is typed and sent.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		((EditText) chat.findViewById(R.id.etChatInput)).setText(text);
		chat.findViewById(R.id.btnChatSend).performClick();
		return chat;
	}

	@Test
	public void messageToTheSellerIsShownAndListedAsAConversation() {
		ChatActivity chat = chatWith(seller, "还有货吗？");
		ListView messages = (ListView) chat.findViewById(R.id.lvChat);
		// The adapter count shows the message was stored, and the child count shows its row was
		// laid out.
		FakeServer.await(() -> messages.getAdapter().getCount() == 1 && messages.getChildCount() == 1);
		// A successful send clears the input box.
		assertEquals("", ((EditText) chat.findViewById(R.id.etChatInput)).getText().toString());
		// The chat client's own conversation for the seller holds exactly this one message.
		assertEquals(1, EMChatManager.getInstance().getConversation(seller).getMsgCount());

		// Registered before the list screen is built, because that screen asks the server for
		// display names and this answer gives u2 its name.
		server.on("POST /personal/infos", "[{\"userId\":\"u2\",\"userName\":\"王阿姨\"}]");
		Activity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
		ListView conversations = (ListView) list.findViewById(R.id.lvConversation);
		// Other conversations may come first, so the seller's row is found by scanning forward. If
		// the seller were missing, getItem would run past the end and throw. For example, with one
		// other conversation listed first, row ends at 1.
		int row = 0;
		while (!seller.equals(((EMConversation) conversations.getAdapter().getItem(row)).getUserName())) {
			row++;
		}
		// A final copy of row is needed for capture in the lambda.
		final int sellerRow = row;
		// Waits until the row shows the name from /personal/infos; the name view's id comes from
		// the chat UI library's R.
		FakeServer.await(() -> "王阿姨".equals(((TextView) conversations.getChildAt(sellerRow).findViewById(
				com.easemob.chatuidemo.R.id.name)).getText().toString()));
		// Clicking the row must open ChatActivity with the seller's chat name and the fetched
		// display name.
		shadowOf(conversations).performItemClick(row);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(seller, open.getStringExtra("userId"));
		assertEquals("王阿姨", open.getStringExtra("toChatUserShowText"));
	}

	@Test
	public void messageToAnUnknownAccountFails() {
		// No account is ever created for this name, so the send fails on the chat side.
		ChatActivity chat = chatWith("u404_none", "在吗");
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		// The expected toast is the library's send_fail text followed by a suffix saying the user
		// does not exist.
		assertEquals(chat.getString(com.easemob.chatuidemo.R.string.send_fail) + "用户不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedMessageIsSentAgainOnceConfirmed() throws Exception {
		// The target has no account yet, so the first send fails and the row shows its failure
		// marker.
		ChatActivity chat = chatWith("u405_later", "在吗");
		ListView messages = (ListView) chat.findViewById(R.id.lvChat);
		FakeServer.await(() -> messages.getChildCount() == 1
				&& messages.getChildAt(0).findViewById(R.id.tvChatFail).getVisibility() == View.VISIBLE);
		// The account is created only after the failure, so the resend can succeed.
		EMChatManager.getInstance().createAccountOnServer("u405_later", "pw");

		// The failure marker opens AlertDialog for a result. The test builds that dialog, presses
		// OK and hands its result back to the chat, because Robolectric does not deliver results
		// between activities on its own.
		messages.getChildAt(0).findViewById(R.id.tvChatFail).performClick();
		ShadowActivity.IntentForResult confirm = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(AlertDialog.class.getName(), confirm.intent.getComponent().getClassName());
		Activity dialog = Robolectric.buildActivity(AlertDialog.class, confirm.intent).setup().get();
		dialog.findViewById(R.id.btnAlertOk).performClick();
		shadowOf(chat).receiveResult(confirm.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

		EMConversation conversation = EMChatManager.getInstance().getConversation("u405_later");
		// Waits until the last message reports SUCCESS and the row has hidden its failure marker.
		FakeServer.await(() -> conversation.getLastMessage() != null && conversation.getLastMessage().status == EMMessage.Status.SUCCESS
				&& messages.getChildAt(0).findViewById(R.id.tvChatFail).getVisibility() == View.GONE);
		// The count stays at 1, so the resend reuses the failed message instead of adding a new
		// one.
		assertEquals(1, conversation.getMsgCount());
	}
}
