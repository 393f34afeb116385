/*
 * Shows the locally stored phone call records in a list, lets the user call or delete a single
 * record, and lets the user clear all records from the host activity's delete-all button.
 * onCreateView wires the list first, then the adapter and loading view, and then reads every
 * record from PhoneRecordsDao into the records field, which the adapter and the dialog methods
 * share. Each dialog goes through DialogUtil with a callback object that receives this fragment
 * and, for single-item actions, the chosen Record. The setup order matters: initAdapter needs
 * listView from initListView, and loadRecords needs adapter and loadingView from initAdapter.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.PhoneRecordsActivity;
import com.ys.android.hixiaoqu.adapter.PhoneRecordsAdapter;
import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneRecordsFragment extends BaseFragement {

	private PhoneRecordsAdapter adapter;
	private PullToRefreshListView refreshListView;
	private ListView listView;

	private LinearLayout loadingView;

	/**
	 * loadRecords replaces this whole list, and the adapter is handed the new list each time so
	 * the two stay in step.
	 */
	private List<Record> records = new ArrayList<Record>();

	String lastUpdatedLabel = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_records, container, false);
		initListView(view);
		initAdapter(view);
		loadRecords();
		return view;
	}

	private void initListView(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.recordsList);
		// DISABLED mode means no pull gesture starts a refresh, even though refresh listeners are
		// set below.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView
				.setOnRefreshListener(new PhoneRecordsRefreshListener(this));
		refreshListView
				.setOnRefreshListener(new PhoneRecordsPullRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		listView.setOnItemClickListener(new PhoneRecordItemClickListener(this));
		listView.setOnItemLongClickListener(new PhoneRecordItemLongClickListener(this));
	}

	void showCallDialog(int position) {
		// List positions run one above the indices in records, so position 1 is records.get(0);
		// position must be from 1 to records.size().
		final Record record = records.get(position - 1);
		DialogCallback callback = new CallRecordCallback(this,record);
		String dialogTitle = getActivity().getString(
				R.string.call_dialog_call_title);
		// The content is the call prompt text, a colon, then the stored number.
		String dialogContent = getActivity().getString(
				R.string.call_dialog_call)
				+ ":" + record.getPhoneNumber();
		DialogUtil.showEffectDialog(getActivity(),
				dialogTitle, dialogContent, false, callback, null);
		
	}

	void showDeleteDialog(int position) {
		final Record record = records.get(position - 1);
		DialogCallback callback = new DeleteRecordCallback(this,record);
		String dialogTitle = null;
		String dialogContent = ResourceUtils
				.getText(getActivity(),
						R.string.call_msg_delete_record);
		DialogUtil.showEffectDialog(getActivity(),
				dialogTitle, dialogContent, true, callback, null);
		
	}

	/**
	 * refresh the records list.
	 */
	final void loadRecords() {
		// Each call reads afresh from the database, so records inserted or deleted since the last
		// read appear once this runs again.
		records = new PhoneRecordsDao(getActivity()).getAllRecords();
		adapter.setRecords(records);
		adapter.notifyDataSetChanged();
		loadingView.setVisibility(View.GONE);
		updateEmptyView();
	}

	private void updateEmptyView() {
		// Only an empty list installs an empty view; a non-empty list leaves any earlier one in
		// place, and the ListView shows it only while the adapter has no items.
		if (records.size() == 0) {
			View emptyView = createEmptyView();
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView.findViewById(R.id.view_empty));
		}
	}

	private void initAdapter(View view) {
		if (adapter == null) {
			adapter = new PhoneRecordsAdapter(getActivity());
		}
		adapter.setRecords(records);
		listView.setAdapter(adapter);
		// The cast requires this fragment to be hosted by PhoneRecordsActivity; any other host
		// throws ClassCastException here.
		PhoneRecordsActivity activity = (PhoneRecordsActivity) getActivity();
		activity.deleteAllButton
				.setOnClickListener(new ClearRecordsClickListener(this));
		loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
	}

	final void onRefreshDone() {
		refreshListView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		updateEmptyView();
	}

	void dialPhone(String templateNumber) {
		String telNumber = templateNumber;
		// A leading "(023)" is dropped before dialing, so "(023)12345678" is dialed as "12345678";
		// other numbers pass through unchanged.
		if (templateNumber.startsWith("(023)")) {
			telNumber = templateNumber.substring(5);
		}
		// The URI is the str_tel text followed by the number, and ACTION_CALL places the call
		// directly instead of opening the dialer, which needs the call-phone permission at run
		// time.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(ResourceUtils
				.getText(getActivity(), R.string.str_tel)
				+ telNumber));

		startActivity(intent);
	}

	void saveCallRecord(Record record) {
		// The time is stamped just before the insert, in epoch milliseconds, and overwrites any
		// time already on the record.
		record.setTime(System.currentTimeMillis());
		new PhoneRecordsDao(getActivity()).insertRecord(record);
	}

	/**
	 * show delete dialog.
	 */
	final void showDeleteAllDialog() {
		DialogCallback callback = new ClearRecordsCallback(this);
		String dialogTitle = null;
		String dialogContent = ResourceUtils.getText(getActivity(),
				R.string.call_msg_delete_records);
		DialogUtil.showEffectDialog(getActivity(),
				dialogTitle, dialogContent, true, callback, null);
		
	}

}
