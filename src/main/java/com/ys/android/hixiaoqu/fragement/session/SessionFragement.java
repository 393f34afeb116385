/*
 * Shows the user's chat sessions in a list. onCreateView inflates the layout and binds the
 * ListView to a SessionAdapter that first holds this fragment's empty sessionItems list, then
 * starts loading. Loading first calls ChatService for conversation contacts and then runs
 * SessionListTask. SessionListTask reports to SessionLoadCallback, which replaces the adapter's
 * items and redraws the list. sessionAdapter is package-private so that callback can reach it.
 */
package com.ys.android.hixiaoqu.fragement.session;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.SessionAdapter;
import com.ys.android.hixiaoqu.token.TokenHolder;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.SessionItem;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.task.impl.SessionListTask;

import java.util.ArrayList;
import java.util.List;

public class SessionFragement extends BaseFragement {

	private ListView listView;
	/**
	 * Package-private so SessionLoadCallback can push loaded items into it.
	 */
	SessionAdapter sessionAdapter;
	private List<SessionItem> sessionItems = new ArrayList<SessionItem>();

	public SessionFragement() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must exist before the list is bound, and the list must be bound before loading
		// starts.
		View view = inflater.inflate(R.layout.tab_message, container, false);
		bindListView(view);
		this.loadSessions();
		return view;
	}

	private void bindListView(View view) {
		this.listView = (ListView) view.findViewById(R.id.lvSession);
		// Created once per fragment instance, so a recreated view reuses the same adapter.
		if (sessionAdapter == null) {
			sessionAdapter = new SessionAdapter(getActivity());
		}
		sessionAdapter.setItems(this.sessionItems);
		this.listView.setAdapter(sessionAdapter);
	}

	private void loadSessions() {
		// The return value is ignored; the list content comes only from the task below.
		ChatService.getInstance(getActivity()).getConversationContacts();
		SessionListTask sessionList = new SessionListTask(getActivity(),
				new SessionLoadCallback(this));
		sessionList.execute(new TokenHolder());
	}

	public void onDestroyView() {
		super.onDestroyView();

	}

	
}
