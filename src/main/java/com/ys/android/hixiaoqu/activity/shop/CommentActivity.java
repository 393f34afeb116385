/*
 * Shows a paged list of comments for a shop or for one of its items, plus a rating-and-text form
 * when opened for an order. onCreate reads the extras, sets up the pull-to-refresh list and the
 * form, then loads the first page; each pull from the end calls onRefresh, which asks loadComments
 * for currentPage + 1. loadComments picks CommentListTask or ShopCommentListTask by the comment
 * type and corrects currentPage in its callback. onClick builds a ProductEntry from the form and
 * posts it with AddOrderCommentTask.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.CommentAdapter;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.CommentListTask;
import com.ys.android.hixiaoqu.task.impl.AddOrderCommentTask;
import com.ys.android.hixiaoqu.task.impl.ShopCommentListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价：列出店铺的评价，"comment_type"为"Item"时列出商品"shopItemId"的评价。带"the_order_id"
 * 打开时（订单中的商品）还能打分写评价，提交成功后以RESULT_OK返回。
 */
public class CommentActivity extends BaseFragmentActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Star rating the form starts with.
	 */
	private static final int DEFAULT_RATING = 3;

	private String shopId;
	private String shopItemId;
	private String orderId;
	/**
	 * True only when comment_type is exactly "Item"; it chooses the list task and what each row
	 * shows.
	 */
	private boolean isItemComment;

	private PullToRefreshListView commentListView;
	private CommentAdapter commentAdapter;
	/**
	 * One list holds every loaded page; the adapter is handed this same list after each load.
	 */
	private List<CommentItem> comments = new ArrayList<CommentItem>();

	private RatingBar ratingBar;
	private EditText commentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_item_comment);
		setupActionBar(ResourceUtils.getText(this, R.string.title_comments), true, false);

		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		shopItemId = intent.getStringExtra("shopItemId");
		orderId = intent.getStringExtra("the_order_id");
		isItemComment = "Item".equals(intent.getStringExtra("comment_type"));

		commentListView = (PullToRefreshListView) findViewById(R.id.commentsList);
		// Pulling up at the end of the list loads the next page.
		commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		commentListView.setOnRefreshListener(this);
		commentAdapter = new CommentAdapter(this);
		// Rows show their item only in the shop-wide list; an item's own list leaves it out.
		commentAdapter.setShowShopItem(!isItemComment);
		commentListView.getRefreshableView().setAdapter(commentAdapter);

		ratingBar = (RatingBar) findViewById(R.id.rbStar);
		commentEdit = (EditText) findViewById(R.id.edit_comment);
		Button submitButton = (Button) findViewById(R.id.btn_submit_comment);
		// Only an item of an order can be commented on here.
		if (orderId == null) {
			ratingBar.setVisibility(View.GONE);
			commentEdit.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		} else {
			ratingBar.setRating(DEFAULT_RATING);
			submitButton.setOnClickListener(this);
		}

		// startPage is the first page, so this load replaces the list rather than appending.
		loadComments(startPage);
	}

	/**
	 * The first page replaces the list; a later page is appended, and an empty one steps
	 * currentPage back.
	 */
	private void loadComments(final Integer page) {
		// currentPage moves ahead before the request returns; the callbacks step it back when a
		// later page is empty or fails.
		currentPage = page;
		ShopDetailRequest request = new ShopDetailRequest();
		// The shop id travels in the avatarUrl field, the item id in phone, the page number in
		// name and the page size in token.
		request.setAvatarUrl(shopId);
		request.setPhone(shopItemId);
		request.setName(page.toString());
		request.setToken(pageSize.toString());

		ListCallback<CommentItem> callback = new ListCallback<CommentItem>() {

			@Override
			public void onSuccess(List<CommentItem> result) {
				// Example, if startPage is 1: a pull after page 2 loads page 3; if page 3 comes
				// back empty, currentPage drops to 2 and the next pull asks for 3 again.
				if (page.equals(startPage)) {
					comments.clear();
				} else if (result == null || result.size() == 0) {
					currentPage = page - 1;
					showLongToast(ResourceUtils.getText(getActivity(), R.string.msg_no_more_data));
				}
				// A null first page leaves the list empty instead of failing.
				if (result != null) {
					comments.addAll(result);
				}
				commentAdapter.setComments(comments);
				commentListView.onRefreshComplete();
			}

			@Override
			public void onFailure(Integer errorCode) {
				// A failed first page keeps currentPage at startPage; a failed later page steps
				// back by one, so the next pull retries it.
				currentPage = page.equals(startPage) ? startPage : page - 1;
				commentListView.onRefreshComplete();
			}
		};
		if (isItemComment) {
			new CommentListTask(this, callback).execute(request);
		} else {
			new ShopCommentListTask(this, callback).execute(request);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page number is computed here, before loadComments stores it as currentPage.
		loadComments(currentPage + 1);
	}

	@Override
	public void onClick(View v) {
		// isBlank rejects empty or whitespace-only text before any request; the text itself is
		// sent untrimmed.
		if (StringUtils.isBlank(commentEdit.getText().toString())) {
			showLongToast(ResourceUtils.getText(this, R.string.comment_is_empty));
			return;
		}

		// The comment travels in reused fields: shop id as productId, item id as sku, order id as
		// material, user id as title, text as subtitle and stars as count.
		ProductEntry comment = new ProductEntry();
		comment.setProductId(shopId);
		comment.setSku(shopItemId);
		comment.setMaterial(orderId);
		comment.setTitle(AppPreferences.getUserId(this));
		comment.setSubtitle(commentEdit.getText().toString());
		// The cast drops the fraction, so a 3.5-star rating is sent as 3.
		comment.setCount((int) ratingBar.getRating());

		// Both callbacks dismiss this dialog before showing their toast.
		showLoadingDialog();
		new AddOrderCommentTask(this, new ResultCallback<OperateResult>() {

			@Override
			public void onSuccess(OperateResult result) {
				dismissLoadingDialog();
				showLongToast(ResourceUtils.getText(getActivity(), R.string.comment_submit_success));
				// RESULT_OK tells the starting activity a comment was added; on failure the form
				// stays open for another try.
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(Integer errorCode, OperateResult result) {
				dismissLoadingDialog();
				if (result != null && result.hasExpMsg()) {
					showLongToast(result.getExpText());
				} else {
					showLongToast(ResourceUtils.getText(getActivity(), R.string.comment_submit_failed));
				}
			}
		}).execute(comment);
	}

	/**
	 * Lets the anonymous callbacks reach this activity, since this inside them is the callback.
	 */
	final Activity getActivity() {
		return this;
	}
}
