/*
 * Marked deprecated; pages through one shop's comments and offers a form with comment text and a
 * star rating. onCreateView reads the shop id from the intent, wires the list and the form, starts
 * loading the first page, keeps the root view in contentView, and then starts the permission
 * check. Async tasks report to callback classes that are given this fragment. The package-private
 * methods are the operations those classes can call: validating, submitting and resetting the
 * form, switching it on or off, hiding the loading view, and showing the empty view. Paging uses
 * pageNumber, pageStart and pageSize from BaseFragement.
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

@Deprecated
public class ShopCommentsFragment extends BaseFragement{

	/**
	 * The star count that resetForm puts back after a comment is cleared.
	 */
	private static final int DEFAULT_RATING = 3;
	
	CommentAdapter adapter;
	private ListView listView;
	PullToRefreshListView refreshListView;
	
	
	private EditText commentEdit;
	private Button submitButton;
	private RatingBar ratingBar;
	
	private LinearLayout afterShoppingView;

	String lastUpdatedLabel = "";
	
	List<CommentItem> comments = new ArrayList<CommentItem>();
	
	List<CommentItem> pageComments = new ArrayList<CommentItem>();

	private View contentView;

	private String shopId ="";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view =inflater.inflate(R.layout.shopinfo_commentonshop, container,false);
		
		// getStringExtra gives null when "shopId" is absent, replacing the empty-string default.
		shopId = getActivity().getIntent().getStringExtra("shopId");
		
		initRefresh(view);
		
		initViews(view);
		
		loadComments();
		
		// hideLoading and showEmptyView look up views through contentView, so they work only after
		// this assignment.
		contentView=view;
		
		loadShopInfo();
		
		return view;
	}
	
	private void loadShopInfo() {
		CheckCommentAllowedTask submitTask = new CheckCommentAllowedTask(getActivity(),new ShopCommentsActionCallback(this));
		// The check runs only for an attached fragment whose user has a token; otherwise the form
		// keeps the visibility set in its layout.
		if (isAdded() && AppUtils.hasUserToken(getActivity())) {
			CommentPermissionRequest request = new CommentPermissionRequest();
			request.setType("Shop");
			request.setUserId(AppPreferences.getUserId(getActivity()));
			request.setObjId(shopId);
			submitTask.execute(request);
		}
	}

	/**
	 * show after shopping view.
	 */
	final void showAfterShoppingView() {
		ratingBar.setVisibility(View.GONE);
		commentEdit.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		afterShoppingView.setVisibility(View.VISIBLE);
	}
	/**
	 * show the comment form.
	 */
	final void showCommentForm() {
		ratingBar.setVisibility(View.VISIBLE);
		commentEdit.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);
		afterShoppingView.setVisibility(View.GONE);
	}
	
	private void initRefresh(View view) {
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.commentsList);
		// With PULL_FROM_END, only pulling at the bottom end of the list starts a refresh.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new ShopCommentsRefreshListener(this));
		refreshListView.setOnRefreshListener(new ShopCommentsPullRefreshListener(this));

		
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
	}

	private void initViews(View view) {
		
		
		
		// Created once per fragment instance, so a re-created view reuses the same adapter.
		if (adapter == null) {
			adapter = new CommentAdapter(getActivity());
		}
		
		adapter.setComments(comments);
		listView.setAdapter(adapter);
		
		ratingBar = (RatingBar) view.findViewById(R.id.rbStar);
		commentEdit =(EditText) view.findViewById(R.id.edit_comment);
		submitButton =(Button) view.findViewById(R.id.btn_submit_comment);
		submitButton.setOnClickListener(new ShopCommentsSubmitListener(this));
		afterShoppingView =  (LinearLayout) view.findViewById(R.id.commentAfterShopping);
	}
	
	final int validateComment() {
		// Returns -1 when StringUtils reports the editable text empty or its string blank, and 0
		// otherwise.
		return (StringUtils.isEmpty(commentEdit.getEditableText()) || StringUtils.isBlank(commentEdit.getEditableText().toString()))
				? -1 : 0;
	}
	
	final void submitComment() {
		AddCommentTask submitTask = new AddCommentTask(getActivity(), new ShopCommentsPostCallback(this));
		// Executed only while attached, because getActivity() would be null otherwise.
		if (isAdded()) {
			ProductEntry comment = new ProductEntry(shopId, AppPreferences.getUserId(getActivity()),commentEdit.getText().toString(), 0);
			// getRating returns a float and the cast truncates it, so a rating of 3.5 stars is
			// sent as 3.
			comment.setCount((int) ratingBar.getRating());
			submitTask.execute(comment);
		}
	}

	final void resetForm() {
		commentEdit.setText("");
		// Clears the text and sets the stars back to 3, so the next comment starts from the same
		// state.
		ratingBar.setRating(DEFAULT_RATING);
	}

	final void openLogin() {
		Intent toLogin = new Intent();
		toLogin.setClass(getActivity(), LoginActivity.class);
		startActivity(toLogin);
	}
	
	final void loadComments() {
		ShopCommentListTask loadTask = new ShopCommentListTask(getActivity(),  new ShopCommentsListCallback(this));
		// Paging restarts at pageStart; if pageStart were 1, later loadMoreComments calls would
		// request pages 2, 3 and so on.
		pageNumber = pageStart;
		ShopDetailRequest request =new ShopDetailRequest(pageSize.toString(), pageStart.toString());
		request.setAvatarUrl(shopId);
		loadTask.execute(request);
	}

	final void loadMoreComments() {
		ShopCommentListTask loadTask = new ShopCommentListTask(getActivity(),  new ShopCommentsMoreCallback(this));
		// The counter is incremented before the request is built, so each call asks for the page
		// after the last one requested.
		pageNumber++;
		ShopDetailRequest request =new ShopDetailRequest(pageSize.toString(), pageNumber.toString());
		request.setAvatarUrl(shopId);
		loadTask.execute(request);
		
	}

	/**
	 * Hides the loading view and shows the list; relies on contentView having been set in
	 * onCreateView.
	 */
	final void hideLoading() {
		((LinearLayout) contentView.findViewById(R.id.view_loading)).setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	final void showEmptyView() {
		// Only an empty comments list makes the empty view visible; with items present nothing
		// changes, and the ListView shows its empty view only while its adapter has no items.
		if (comments.size() == 0) {
			View emptyView =contentView.findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
		}
	}
}
