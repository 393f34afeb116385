/*
 * Shows one shop's comments, with a form for adding a new one. The shop id comes from the host
 * activity's intent extra "shopId". onCreateView binds the pull-to-refresh list, the adapter and
 * the form widgets. It then loads the first page and starts a check of whether the user may
 * comment. loadComments and loadMoreComments share pageNumber, and their results go to
 * CommentListCallback and CommentMoreCallback. The submit listener and the callbacks receive this
 * fragment and use its final helpers, such as validateInput, submitComment, resetForm, showList
 * and showEmptyView.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.adapter.CommentAdapter;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.net.shop.CommentPermissionRequest;
import com.ys.android.hixiaoqu.task.impl.CheckCommentAllowedTask;
import com.ys.android.hixiaoqu.task.impl.AddCommentTask;
import com.ys.android.hixiaoqu.task.impl.ShopCommentListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OldShopCommentsFragment extends BaseFragement {
	/**
	 * The rating that resetForm restores after a submit.
	 */
	private static final int DEFAULT_RATING = 3;
	CommentAdapter adapter;
	PullToRefreshListView refreshListView;
	private ListView listView;
	private EditText commentInput;
	private Button submitButton;
	private RatingBar ratingBar;
	private LinearLayout afterShoppingLayout;
	private View rootView;
	String lastUpdatedLabel = "";
	List<CommentItem> comments = new ArrayList<CommentItem>();
	List<CommentItem> pendingComments = new ArrayList<CommentItem>();
	/**
	 * Replaced in onCreateView by the intent extra, which is null if the extra is absent.
	 */
	private String shopId = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopinfo_commentonshop,
				container, false);
		shopId = getActivity().getIntent().getStringExtra("shopId");
		bindViews(view);
		setupCommentList(view);
		loadComments();
		rootView = view;
		loadShopInfo();
		return view;
	}

	private void loadShopInfo() {
		// The callback gets this fragment so it can switch between showLoginHint and
		// showCommentForm.
		CheckCommentAllowedTask checkCommentAllowedTask = new CheckCommentAllowedTask(getActivity(),
				new OldCommentsAllowedCallback(OldShopCommentsFragment.this));
		// Without a user token no request is sent, and the form keeps its layout-defined
		// visibility.
		if (isAdded() && AppUtils.hasUserToken(getActivity())) {
			CommentPermissionRequest request = new CommentPermissionRequest();
			// The permission check is keyed by object type "Shop" and this shop's id.
			request.setType("Shop");
			request.setUserId(AppPreferences.getUserId(getActivity()));
			request.setObjId(shopId);
			checkCommentAllowedTask.execute(request);
		}
	}

	/**
	 * Hides the rating, text input and submit button, and shows the commentAfterShopping layout in
	 * their place; showCommentForm does the reverse.
	 */
	final void showLoginHint() {
		ratingBar.setVisibility(View.GONE);
		commentInput.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		afterShoppingLayout.setVisibility(View.VISIBLE);
	}

	final void showCommentForm() {
		ratingBar.setVisibility(View.VISIBLE);
		commentInput.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);
		afterShoppingLayout.setVisibility(View.GONE);
	}

	private void bindViews(View view) {

		refreshListView = (PullToRefreshListView)view.findViewById(R.id.commentsList);
		// Only a pull at the bottom of the list triggers the refresh listener.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView
				.setOnRefreshListener(new OldCommentsRefreshListener(this));
		refreshListView.setOnRefreshListener(new OldCommentsPullRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
	}

	private void setupCommentList(View view) {
		// Only the first call configures the adapter, so it keeps the shopId from the first view
		// creation.
		if (adapter == null) {
			adapter = new CommentAdapter(getActivity());
			adapter.setShowShopItem(true);
			adapter.setCurrentText(shopId);
		}
		adapter.setComments(comments);
		listView.setAdapter(adapter);
		ratingBar = (RatingBar) view.findViewById(R.id.rbStar);
		commentInput = (EditText) view.findViewById(R.id.edit_comment);
		submitButton = (Button) view.findViewById(R.id.btn_submit_comment);
		submitButton.setOnClickListener(new OldCommentsSubmitClickListener(this));
		afterShoppingLayout = (LinearLayout) view
				.findViewById(R.id.commentAfterShopping);
	}

	/**
	 * Returns -1 when the input is empty or only whitespace, and 0 otherwise; for example "   "
	 * gives -1 and "ok" gives 0.
	 */
	final int validateInput() {
		if (StringUtils.isEmpty(commentInput.getEditableText())
				|| StringUtils.isBlank(commentInput.getEditableText().toString())) {
			return -1;
		}
		return 0;
	}

	final void submitComment() {
		AddCommentTask addCommentTask = new AddCommentTask(getActivity(),
				new CommentSubmitCallback(this));
		// Skips the request when the fragment is detached, because getActivity() would then give
		// no context.
		if (isAdded()) {
			ProductEntry request = new ProductEntry(shopId,
					AppPreferences.getUserId(getActivity()), commentInput
							.getText().toString(), 0);
			// The float rating is truncated, so 3.5 stars is sent as 3.
			request.setCount((int) ratingBar.getRating());
			addCommentTask.execute(request);
		}
	}

	final void resetForm() {
		commentInput.setText("");
		ratingBar.setRating(DEFAULT_RATING);
	}

	final void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	final void loadComments() {


		ShopCommentListTask loadCommentItemsTask = new ShopCommentListTask(
				getActivity(), new CommentListCallback(this));



		// Starts again from the first page so later loadMoreComments calls continue from there.
		pageNumber = pageStart;
		// Page size is passed first and page number second; avatarUrl carries the shop id.
		ShopDetailRequest request = new ShopDetailRequest(pageSize.toString(),
				pageStart.toString());

		request.setAvatarUrl(shopId);
		loadCommentItemsTask.execute(request);
	}

	final void loadMoreComments() {
		ShopCommentListTask loadCommentItemsTask = new ShopCommentListTask(
				getActivity(), new CommentMoreCallback(
						OldShopCommentsFragment.this));
		// Increments before the request, so with pageStart 1 the first call fetches page 2.
		pageNumber += 1;
		ShopDetailRequest request = new ShopDetailRequest(pageSize.toString(),
				pageNumber.toString());
		request.setAvatarUrl(shopId);
		loadCommentItemsTask.execute(request);
	}

	final void showList() {
		LinearLayout loadView = (LinearLayout) rootView
				.findViewById(R.id.view_loading);
		loadView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only when no comments are held. setEmptyView then lets the ListView show the empty view
	 * whenever its adapter is empty. When comments exist, nothing is changed.
	 */
	final void showEmptyView() {
		if (comments.size() == 0) {
			View emptyView = rootView.findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
		}
	}
}
