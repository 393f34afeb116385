/*
 * Lists shop comments of one rating level, given by the "comment_level" argument, with three tabs
 * that filter by reply state. onCreateView binds the pull-to-refresh list, builds the adapter over
 * comments, looks up the tabs, wires their click listeners and highlights the first tab. onResume
 * loads page one. loadFirstPage and loadNextPage share pageNumber with pageStart and pageSize from
 * BaseFragement. Their results go to CommentsListCallback and CommentsListMoreCallback. The
 * listener and callback classes receive this fragment and reach its package-private fields and
 * final helper methods.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.CommentManagementAdapter;
import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.impl.LoadCommentItemsTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class CommentsListFragment extends BaseFragement {
	public static final int STATUS_CODE_2000 = 2000;
	public static final int STATUS_CODE_3000 = 3000;
	public static final int STATUS_CODE_4000 = 4000;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private View rootView;
	CommentManagementAdapter adapter;
	private String commentLevel;
	/**
	 * Sent as replyStatus in every page request; onCreateView starts it at "All".
	 */
	String shopFilter;
	String lastUpdatedLabel = "";
	/**
	 * Backs the adapter, and updateEmptyState tests it to choose between the list and the empty
	 * view.
	 */
	List<CommentItem> comments = new ArrayList<CommentItem>();
	List<CommentItem> pendingComments = new ArrayList<CommentItem>();
	private TextView allCommentsTab;
	private TextView unrepliedTab;
	private TextView repliedTab;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_comments_list, container,
				false);
		// Throws if the fragment has no arguments; ManageCommentsContainerFragment supplies
		// "Good", "Medium" or "Bad" here.
		commentLevel = getArguments().getString("comment_level");
		shopFilter = "All";
		// Order matters: bindViews sets listView, which initAdapterAndTabs needs, and
		// initAdapterAndTabs finds the tab views that bindTabClicks and selectTab use.
		bindViews(rootView);
		initAdapterAndTabs();
		bindTabClicks();
		// Tab 1 matches the initial "All" filter.
		selectTab(1);
		return rootView;
	}

	/**
	 * First-page request. ProductEntry fields carry the query: level, page number, page size,
	 * the reply filter as replyStatus, and title is the user id.
	 */
	final void loadFirstPage() {

		LoadCommentItemsTask loadCommentItemsTask = new LoadCommentItemsTask(
				getActivity(), new CommentsListCallback(this));
		ProductEntry request = new ProductEntry();
		request.setLevel(commentLevel);
		// Resetting pageNumber lets the next loadNextPage continue from the first page rather than
		// from an earlier position.
		pageNumber = pageStart;
		request.setPageNo(pageStart);
		request.setPageSize(pageSize);
		request.setReplyStatus(shopFilter);
		request.setTitle(AppPreferences.getUserId(getActivity()));
		// Both loaders use the same mode, so first and later pages differ only in page number and
		// callback.
		loadCommentItemsTask.setMode(1001);
		loadCommentItemsTask.execute(request);
	}

	/**
	 * Increments pageNumber before building the request, so with pageStart 1 the first call asks
	 * for page 2 and the next for page 3.
	 */
	final void loadNextPage() {

		LoadCommentItemsTask loadCommentItemsTask = new LoadCommentItemsTask(
				getActivity(), new CommentsListMoreCallback(this));
		pageNumber += 1;
		ProductEntry request = new ProductEntry();
		request.setLevel(commentLevel);
		request.setPageNo(pageNumber);
		request.setPageSize(pageSize);
		request.setReplyStatus(shopFilter);
		request.setTitle(AppPreferences.getUserId(getActivity()));
		loadCommentItemsTask.setMode(1001);
		loadCommentItemsTask.execute(request);
	}


	private void initAdapterAndTabs() {
		// Kept across view recreation; only its tag, data and list binding are refreshed.
		if (adapter == null) {
			adapter = new CommentManagementAdapter(getActivity());
		}
		adapter.setUserTag(commentLevel);
		adapter.setComments(comments);
		listView.setAdapter(adapter);

		// 页签
		allCommentsTab = (TextView) rootView.findViewById(R.id.allComments);
		unrepliedTab = (TextView) rootView.findViewById(R.id.commentUnreply);
		repliedTab = (TextView) rootView.findViewById(R.id.commentReplied);
	}

	private void bindViews(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lvList);
		// Only a pull at the bottom of the list triggers the refresh listener.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new CommentsListRefreshListener(
				this));
		refreshListView
				.setOnRefreshListener(new CommentsPullRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		// Long-pressing a row opens a context menu for the comment.
		registerForContextMenu(listView);
	}

	private void bindTabClicks() {
		allCommentsTab.setOnClickListener(new AllCommentsClickListener(this));
		unrepliedTab.setOnClickListener(new UnReplyCommentsClickListener(this));
		repliedTab.setOnClickListener(new RepliedCommentsClickListener(this));
	}

	/**
	 * Index 1, 2 and 3 highlight all, unreplied and replied; any other value leaves the colours as
	 * they are. The middle tab uses square drawables and the outer tabs use rounded ones, so the
	 * row keeps its rounded ends.
	 */
	void selectTab(int index) {
		int white = getActivity().getResources().getColor(R.color.white);
		int black = getActivity().getResources().getColor(R.color.black);
		switch (index) {
		case 1:
			allCommentsTab.setTextColor(white);
			allCommentsTab.setBackgroundResource(R.drawable.button_maincolor_round);
			unrepliedTab.setTextColor(black);
			unrepliedTab.setBackgroundResource(R.drawable.button_white);
			repliedTab.setTextColor(black);
			repliedTab.setBackgroundResource(R.drawable.button_white_round);
			break;
		case 2:
			unrepliedTab.setTextColor(white);
			unrepliedTab.setBackgroundResource(R.drawable.button_maincolor);
			allCommentsTab.setTextColor(black);
			allCommentsTab.setBackgroundResource(R.drawable.button_white_round);
			repliedTab.setTextColor(black);
			repliedTab.setBackgroundResource(R.drawable.button_white_round);
			break;
		case 3:
			repliedTab.setTextColor(white);
			repliedTab.setBackgroundResource(R.drawable.button_maincolor_round);
			allCommentsTab.setTextColor(black);
			allCommentsTab.setBackgroundResource(R.drawable.button_white_round);
			unrepliedTab.setTextColor(black);
			unrepliedTab.setBackgroundResource(R.drawable.button_white);
			break;
		}
	}

	/**
	 * Ends the pull-to-refresh animation and hides the loading view. It then shows either the list
	 * or the empty view, and the empty view wins when comments is null or has size 0.
	 */
	final void updateEmptyState() {
		refreshListView.onRefreshComplete();
		View progressView = rootView.findViewById(R.id.view_loading);
		progressView.setVisibility(View.GONE);
		View emptyView = rootView.findViewById(R.id.view_empty);
		if (comments == null || comments.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Runs on every resume, including the first one after onCreateView, so page one is requested
	 * again each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}
}
