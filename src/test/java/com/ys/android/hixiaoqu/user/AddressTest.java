/*
 * Tests the consignee-address screens for user u1. The list fetches addresses from the server. It
 * hands a tapped one back to checkout or opens it in the form for editing, and deletes one after a
 * long press and a confirm. An empty list opens the form for a new address. The form POSTs a new
 * address, PUTs an edited one by id, and refuses a bad phone before any request. Requests are
 * checked by parsing the JSON body of the recorded request text.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.AddressListActivity;
import com.ys.android.hixiaoqu.activity.user.ManageAddressActivity;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Address;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * a1 is the default and a2 is not; tests pick or delete by these ids and check that a1 keeps
	 * isDefault.
	 */
	private static final String TWO = "[{\"id\":\"a1\",\"name\":\"张三\",\"phone\":\"13800138000\",\"address\":\"一号楼\",\"isDefault\":\"True\"},"
			+ "{\"id\":\"a2\",\"name\":\"李四\",\"phone\":\"023-6512345\",\"address\":\"二号楼\",\"isDefault\":\"False\"}]";

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		// Signs in as u1 before every test, so all address URLs sit under /personal/u1.
		Session.logIn("u1", "13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private AddressListActivity openList(Intent intent) {
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
		ListView view = (ListView) list.findViewById(R.id.lvAddress);
		// The wait ends either when rows arrive or when an empty list has already started the
		// form.
		FakeServer.await(() -> view.getAdapter().getCount() > 0 || shadowOf(list).peekNextStartedActivity() != null);
		return list;
	}

	private static String body(String request) {
		// A recorded request is method, path and body split by spaces; a limit of 3 keeps spaces
		// inside the body, so "POST /p {"a":"b c"}" yields {"a":"b c"}.
		return request.split(" ", 3)[2];
	}

	@Test
	public void checkoutPicksTheTappedAddress() {
		server.on("GET /personal/u1/consigneeAddress", TWO);
		// pickAddress True makes a tap return the address to the caller instead of opening the
		// form.
		AddressListActivity list = openList(new Intent().putExtra("pickAddress", "True"));
		ListView view = (ListView) list.findViewById(R.id.lvAddress);
		assertEquals(2, view.getAdapter().getCount());

		shadowOf(view).performItemClick(1);

		// Picking finishes the list with STATUS_SUCCESS and the chosen Address under
		// addressObject; position 1 is a2.
		assertTrue(list.isFinishing());
		assertEquals(AppConstants.STATUS_SUCCESS.intValue(), shadowOf(list).getResultCode());
		Address picked = (Address) shadowOf(list).getResultIntent().getSerializableExtra("addressObject");
		assertEquals("a2", picked.getId());
	}

	@Test
	public void emptyListOpensTheFormWhichAddsAnAddress() throws Exception {
		server.on("GET /personal/u1/consigneeAddress", "[]");
		server.on("POST /personal/u1/consigneeAddress", "{\"success\":\"True\"}");
		AddressListActivity list = openList(new Intent());
		// An empty reply makes the list start ManageAddressActivity by itself.
		Intent form = shadowOf(list).getNextStartedActivity();
		assertEquals(ManageAddressActivity.class.getName(), form.getComponent().getClassName());

		Activity manage = Robolectric.buildActivity(ManageAddressActivity.class, form).setup().get();
		// The form opened for a new address hides this switch.
		assertEquals(View.GONE, manage.findViewById(R.id.iv_switch_open).getVisibility());
		((EditText) manage.findViewById(R.id.etUserName)).setText("王五");
		((EditText) manage.findViewById(R.id.etMobile)).setText("13700137000");
		((EditText) manage.findViewById(R.id.etAddressContent)).setText("三号楼");
		manage.findViewById(R.id.btnSave).performClick();
		// The save is asynchronous; the form finishes only after the server has replied.
		FakeServer.await(() -> manage.isFinishing());

		JSONObject sent = new JSONObject(body(server.request("POST /personal/u1/consigneeAddress")));
		assertEquals("王五", sent.getString("name"));
		assertEquals("13700137000", sent.getString("phone"));
		assertEquals("三号楼", sent.getString("address"));
		assertEquals(manage.getString(R.string.address_add_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedAddressOpensInTheFormAndIsUpdatedById() throws Exception {
		server.on("GET /personal/u1/consigneeAddress", TWO);
		// Editing sends a PUT to the address id, not a POST.
		server.on("PUT /personal/u1/consigneeAddress/a1", "{\"success\":\"True\"}");
		AddressListActivity list = openList(new Intent());
		shadowOf((ListView) list.findViewById(R.id.lvAddress)).performItemClick(0);
		Intent form = shadowOf(list).getNextStartedActivity();

		Activity manage = Robolectric.buildActivity(ManageAddressActivity.class, form).setup().get();
		EditText name = (EditText) manage.findViewById(R.id.etUserName);
		assertEquals("张三", name.getText().toString());
		name.setText("张三丰");
		manage.findViewById(R.id.btnSave).performClick();
		FakeServer.await(() -> manage.isFinishing());

		JSONObject sent = new JSONObject(body(server.request("PUT /personal/u1/consigneeAddress/a1")));
		assertEquals("张三丰", sent.getString("name"));
		// Fields left untouched, such as isDefault, are still sent with the values the list
		// returned.
		assertEquals("True", sent.getString("isDefault"));
	}

	@Test
	public void badPhoneIsRefusedWithoutRequest() {
		// A form opened with an empty intent is a new address; the five-digit phone is refused
		// with a toast.
		Activity manage = Robolectric.buildActivity(ManageAddressActivity.class, new Intent()).setup().get();
		((EditText) manage.findViewById(R.id.etUserName)).setText("王五");
		((EditText) manage.findViewById(R.id.etMobile)).setText("12345");
		((EditText) manage.findViewById(R.id.etAddressContent)).setText("三号楼");
		manage.findViewById(R.id.btnSave).performClick();

		assertEquals(manage.getString(R.string.is_not_available_number), ShadowToast.getTextOfLatestToast());
		// No request starting with POST is recorded.
		assertNull(server.request("POST"));
	}

	@Test
	public void longPressDeletesAfterConfirmAndKeepsTheListWhenTheServerFails() {
		server.on("GET /personal/u1/consigneeAddress", TWO);
		server.on("DELETE /personal/u1/consigneeAddress/a1", "{\"success\":\"True\"}");
		server.on("DELETE /personal/u1/consigneeAddress/a2", 500, "{\"userMsg\":\"不能删除\"}");
		AddressListActivity list = openList(new Intent());
		ListView view = (ListView) list.findViewById(R.id.lvAddress);

		// Calls the long-click listener directly; a null view is enough because only the position
		// and id are passed on.
		view.getOnItemLongClickListener().onItemLongClick(view, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);
		// The failed DELETE for a2 shows the failure message and leaves both rows in place.
		assertEquals(list.getString(R.string.address_delete_failure), ShadowToast.getTextOfLatestToast());
		assertEquals(2, view.getAdapter().getCount());

		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deleting a1 succeeds and leaves one row.
		FakeServer.await(() -> view.getAdapter().getCount() == 1);
		assertEquals(list.getString(R.string.address_delete_success), ShadowToast.getTextOfLatestToast());
	}
}
