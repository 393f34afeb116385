/*
 * Lists the comments for one shop page by page, and offers a comment form that can be shown or
 * hidden depending on whether the logged-in user may comment. The shop id comes from the host
 * activity's intent and is sent both with the list requests and with the permission check. Each
 * request runs as an async task whose callback class is given this fragment. showCommentForm and
 * hideCommentForm are the two states the form can be put in. The paging fields pageNumber,
 * pageStart and pageSize come from BaseFragement; loadComments resets them and loadMoreComments
 * advances them.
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

import java.util.ArrayList;
import java.util.List;

public class ShopCommentFragment extends BaseFragement{

	CommentAdapter adapter;
	private ListView listView;
	PullToRefreshListView refreshListView;
	
	LinearLayout loadingView;
	private LinearLayout afterShoppingView;	
	private RatingBar ratingBar;
	private EditText commentEdit;
	private Button submitButton;

	String lastUpdatedLabel = "";
	
	List<CommentItem> comments = new ArrayList<CommentItem>();
	
	List<CommentItem> pageComments = new ArrayList<CommentItem>();

	private String shopId ="";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view =inflater.inflate(R.layout.shopinfo_commentonshop, container,false);
		
		// getStringExtra returns null when the extra is absent, so shopId can be null from here on
		// despite its empty-string initial value.
		shopId = getActivity().getIntent().getStringExtra("shopId");
		
		initRefresh(view);
		
		initViews(view);
		
		loadComments();
		
		loadShopInfo();
		
		return view;
	}

	private void initRefresh(View view) {
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.commentsList);
		// With PULL_FROM_END, only pulling at the bottom end of the list starts a refresh.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new ShopCommentRefreshListener(this));
		refreshListView.setOnRefreshListener(new ShopCommentPullRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
	}

	private void initViews(View view) {
		
		
		
		afterShoppingView = (LinearLayout) view.findViewById(R.id.commentAfterShopping);
		loadingView=(LinearLayout) view.findViewById(R.id.view_loading);
		
		
		// The adapter is created once per fragment instance and reused when the view is
		// re-created, so the shop item flag and the current text are set only at creation.
		if (adapter == null) {
			adapter = new CommentAdapter(getActivity());
			adapter.setShowShopItem(true);
			adapter.setCurrentText(shopId);
		}
		
		adapter.setComments(comments);
		listView.setAdapter(adapter);
		
		ratingBar = (RatingBar) view.findViewById(R.id.rbStar);
		commentEdit =(EditText) view.findViewById(R.id.edit_comment);
		submitButton =(Button) view.findViewById(R.id.btn_submit_comment);
		submitButton.setOnClickListener(new ShopCommentSubmitClickListener(this));
	}

	final void submitComment() {
		AddCommentTask submitTask = new AddCommentTask(getActivity(), new ShopCommentPostCallback(this));
		// The task is always built but executed only while the fragment is attached, because
		// getActivity() is null otherwise.
		if (isAdded()) {
			// The fourth ProductEntry argument is 0 here, and the rating bar's value is not read.
			ProductEntry comment = new ProductEntry(shopId, AppPreferences.getUserId(getActivity()),commentEdit.getText().toString(), 0);
			
			submitTask.execute(comment);
		}
	}

	final void openLogin() {
		Intent toLogin = new Intent();
		toLogin.setClass(getActivity(), LoginActivity.class);
		startActivity(toLogin);
	}
	
	final void loadComments() {
		ShopCommentListTask loadTask = new ShopCommentListTask(getActivity(),  new ShopCommentListCallback(this));
		// Paging restarts at pageStart; if pageStart were 1, this requests page 1 and later
		// loadMoreComments calls request pages 2, 3 and so on.
		pageNumber = pageStart;
		ShopDetailRequest request =new ShopDetailRequest(pageSize.toString(), pageStart.toString());
		request.setAvatarUrl(shopId);
		loadTask.execute(request);
	}

	final void loadMoreComments() {
		ShopCommentListTask loadTask = new ShopCommentListTask(getActivity(),  new ShopCommentMoreCallback(this));
		// The counter is incremented before the request is built, so each call asks for the page
		// after the last one requested.
		pageNumber++;
		ShopDetailRequest request =new ShopDetailRequest(pageSize.toString(), pageNumber.toString());
		request.setAvatarUrl(shopId);
		loadTask.execute(request);
		
	}
	
	
	private void loadShopInfo() {
		CheckCommentAllowedTask submitTask = new CheckCommentAllowedTask(getActivity(),new ShopCommentActionCallback(this));
		// Without a user token no check is made, and the form keeps the visibility set in the
		// layout.
		if (isAdded() && AppUtils.hasUserToken(getActivity())) {
			CommentPermissionRequest request = new CommentPermissionRequest();
			// The request carries "Shop" as the type, the user id, and the shop id as the object
			// id.
			request.setType("Shop");
			request.setUserId(AppPreferences.getUserId(getActivity()));
			request.setObjId(shopId);
			submitTask.execute(request);
		}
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
	/**
	 * show after shopping view.
	 */
	final void hideCommentForm() {
		ratingBar.setVisibility(View.GONE);
		commentEdit.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		afterShoppingView.setVisibility(View.VISIBLE);
	}
}
