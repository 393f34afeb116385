/*
 * Lists the user's comments, either already commented or still to comment, as chosen by the
 * "isCommented" argument. onCreateView inflates the layout, reads the argument, wires the
 * pull-to-refresh list, shows loading, then attaches the adapter and the click listener. Each
 * onResume calls loadComments, which starts a CommentsTask whose callback receives this fragment.
 * updateEmptyView ends the refresh, hides the loading view, and shows either the empty view or the
 * list, based on commentItems. Item positions lead either to the comment editor or to the item
 * detail screen.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.ShopItemDetailActivity;
import com.ys.android.hixiaoqu.activity.user.EditCommentActivity;
import com.ys.android.hixiaoqu.adapter.CommentOfBuyerAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.request.params.CommentRequest;
import com.ys.android.hixiaoqu.task.impl.CommentsTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * my comments list.
 */
public class MyCommentsFragement extends BaseFragement {

	/**
	 * Read once from the arguments; it picks the comment status that loadComments sends.
	 */
	boolean isCommented;
	private View rootView;
	String title = "";
	private PullToRefreshListView pullListView;
	private ListView listView;
	CommentOfBuyerAdapter adapter;
	/**
	 * updateEmptyView tests this list, not the adapter, to decide whether the empty view is shown.
	 */
	List<CommentItem> commentItems = new ArrayList<CommentItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_comment_fragement, container,
				false);
		// Expects arguments set by the container; if the key is missing, getBoolean gives false,
		// which means the unmade list.
		readArguments();
		// Must run before setupAdapter and setupItemClick, since it assigns the listView they use.
		initPullRefresh();
		if (isAdded()) {
			showLoading();
		}
		setupAdapter();
		setupItemClick();
		return rootView;
	}

	/**
	 * load the comments, commented or not.
	 */
	final void loadComments() {
		CommentsTask task = new CommentsTask(getActivity(),
				new CommentsCallback(this));
		task.setRequestType(1002);
		CommentRequest request = new CommentRequest();
		request.setUserId(AppPreferences.getUserId(getActivity()));
		// The status string is what separates the two tabs' server queries; the user id comes from
		// stored preferences.
		if (isCommented) {
			request.setCommentStatus("Commented");
		} else {
			request.setCommentStatus("UnComment");
		}
		task.execute(request);
	}

	private void readArguments() {
		Bundle args = getArguments();
		isCommented = args.getBoolean("isCommented");
	}

	private void setupAdapter() {
		if (rootView != null) {
			adapter = new CommentOfBuyerAdapter(getActivity());
			listView.setAdapter(adapter);
		}
	}

	private void setupItemClick() {
		listView.setOnItemClickListener(new CommentItemClickListener(
				MyCommentsFragement.this));
	}

	/**
	 * open the editor for new comment.
	 * 
	 * @param position
	 *            list position.
	 */
	final void openEditComment(int position) {
		// A position at or beyond the adapter count, such as 3 when three items are loaded, starts
		// no activity.
		if (position < adapter.getCount()) {
			CommentItem commentItem = adapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("shopItemId", commentItem.getShopItemId());
			intent.putExtra("shopId", commentItem.getShopId());
			// The editor also gets the order number, which the detail screen in openItemDetail
			// does not receive.
			intent.putExtra("the_order_id", commentItem.getOrderNo());
			intent.putExtra("shopItemName", commentItem.getShopItemName());
			intent.setClass(getActivity(), EditCommentActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * open the item detail of comment.
	 * 
	 * @param position
	 *            the list position.
	 */
	final void openItemDetail(int position) {
		if (position < adapter.getCount()) {
			CommentItem commentItem = adapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("shopItemName", commentItem.getShopItemName());
			intent.putExtra("shopItemId", commentItem.getShopItemId());
			intent.putExtra("shopId", commentItem.getShopId());
			intent.setClass(getActivity(), ShopItemDetailActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * init pullref.
	 */
	private void initPullRefresh() {
		if (rootView != null) {
			pullListView = (PullToRefreshListView) rootView
					.findViewById(R.id.lvList);
			// Pulling is allowed only from the bottom of the list, not from the top.
			pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			pullListView
					.setOnRefreshListener(new CommentsRefreshListener(
							MyCommentsFragement.this));
			pullListView.setOnRefreshListener(new CommentsLoadMoreListener(
					MyCommentsFragement.this));
			// The inner ListView is what holds the adapter and the item click listener.
			listView = pullListView.getRefreshableView();
			registerForContextMenu(listView);

		}
	}

	/**
	 * update empty view.
	 */
	final void updateEmptyView() {
		// Ends any running pull gesture before the views are switched.
		pullListView.onRefreshComplete();
		((LinearLayout) rootView.findViewById(R.id.view_loading))
				.setVisibility(View.GONE);
		LinearLayout emptyView = (LinearLayout) rootView
				.findViewById(R.id.view_empty);
		// The empty view appears only when the fragment is still attached; otherwise the list
		// stays visible.
		if ((commentItems == null || commentItems.size() == 0) && isAdded()) {
			emptyView.setVisibility(View.VISIBLE);
			TextView tvText = (TextView) rootView
					.findViewById(R.id.goToShopping);
			tvText.setOnClickListener(new GoShoppingClickListener(
					MyCommentsFragement.this));
			pullListView.setVisibility(View.GONE);

		} else {
			emptyView.setVisibility(View.GONE);
			pullListView.setVisibility(View.VISIBLE);
		}
	}

	final void resetAppFlags() {
		// Sets an application-wide flag and then notifies its listeners; both calls go through the
		// application singleton.
		HiXiaoQuApplication.getInstance().setGoShopping(true);
		HiXiaoQuApplication.getInstance().notifyGoShopping();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Comments reload on every resume, so returning from the editor or the detail screen shows
		// fresh data.
		loadComments();
	}
}
