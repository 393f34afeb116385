/*
 * Shows the comments for one shop item in a pull-to-refresh list, with a form below for posting a
 * rated comment. onCreateView reads the shop, item and order ids from the host activity's intent,
 * wires up the list and the form, requests the first page through CommentListTask and then shows
 * the form. The paging values pageSize, pageStart and pageNumber are inherited from BaseFragement.
 * Separate callback and listener classes receive this fragment and drive it through its
 * package-private final methods, such as loadMoreComments, submitComment, checkCommentInput,
 * resetCommentForm and the show/hide pair for the form.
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
import com.ys.android.hixiaoqu.task.impl.CommentListTask;
import com.ys.android.hixiaoqu.task.impl.CheckCommentAllowedTask;
import com.ys.android.hixiaoqu.task.impl.AddOrderCommentTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopItemCommentFragment extends BaseFragement {
	
	/**
	 * Star value the form returns to in resetCommentForm.
	 */
	private static final int DEFAULT_RATING = 3;
	
	PullToRefreshListView	pullListView;
	CommentAdapter commentAdapter;
	private ListView		listView;
	
	private LinearLayout commentAfterShoppingLayout;
	private RatingBar ratingBar;
	private EditText commentEdit;
	private Button submitButton;
	
	String lastUpdatedLabel = "";
	/**
	 * Backing list handed to the comment adapter in initAdapterAndViews.
	 */
	List<CommentItem> comments = new ArrayList<CommentItem>();
	List<CommentItem> cachedComments = new ArrayList<CommentItem>();
	private String shopId;
	private String shopItemId;
	private String orderId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_item_comment, container, false);
		
		// getStringExtra yields null for any id the launching intent did not supply, so any of
		// these three fields may be null.
		Intent intent = getActivity().getIntent();
		shopId = intent.getStringExtra("shopId");
		shopItemId = intent.getStringExtra("shopItemId");
		orderId = intent.getStringExtra("the_order_id");
		
		// Order matters: initListView sets listView, which initAdapterAndViews needs for
		// setAdapter, and initAdapterAndViews looks up the form views that showCommentForm then
		// touches; any other order would reach null views.
		initListView(view);
		initAdapterAndViews(view);
		loadComments();
		showCommentForm();
		
		return view;
	}

	/**
	 * Asks the server whether the current user may comment on this item, sending type "Item", the
	 * stored user id and the item id. The task is executed only when the fragment is attached and
	 * a user token exists; otherwise nothing is sent and the callback never runs.
	 */
	private void loadItemInfo() {
		CheckCommentAllowedTask task = new CheckCommentAllowedTask(
				getActivity(), new ItemCommentAllowedCallback(this));
		
		if(isAdded()
				&& AppUtils.hasUserToken(getActivity())) {
			CommentPermissionRequest permissionRequest = new CommentPermissionRequest();
			permissionRequest.setType("Item");
			permissionRequest.setUserId(AppPreferences.getUserId(getActivity()));
			permissionRequest.setObjId(shopItemId);
			
			task.execute(permissionRequest);
		}
	}
	
	/**
	 * Hides the rating bar, text box and submit button and shows the commentAfterShopping panel;
	 * showCommentForm toggles the same four views the other way, so only one of the two is visible
	 * at a time.
	 */
	final void hideCommentForm() {
		ratingBar.setVisibility(View.GONE);
		commentEdit.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		commentAfterShoppingLayout.setVisibility(View.VISIBLE);
	}
	
	final void showCommentForm() {
		ratingBar.setVisibility(View.VISIBLE);
		commentEdit.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);
		commentAfterShoppingLayout.setVisibility(View.GONE);
	}

	/**
	 * Requests the first page, pairing pageSize with pageStart rather than pageNumber. The
	 * request's avatar-url and phone fields carry the shop id and the item id.
	 */
	final void loadComments() {
		CommentListTask task = new CommentListTask(
				getActivity(), new ItemCommentsLoadCallback(this));
		
		ShopDetailRequest shopListCriteria = new ShopDetailRequest(
    			pageSize.toString(), pageStart.toString());
		shopListCriteria.setAvatarUrl(shopId);
		shopListCriteria.setPhone(shopItemId);
		
		task.execute(shopListCriteria);
	}
	
	private void initListView(View rootView) {
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.commentsList);
		// PULL_FROM_END lets the user pull at the bottom of the list, the gesture used for
		// fetching further pages.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		pullListView.setOnRefreshListener(new ItemCommentRefreshListener(this));
		pullListView.setOnRefreshListener(new ItemCommentPullListener(this));
		
		listView = pullListView.getRefreshableView();
		this.registerForContextMenu(listView);
	}

	private void initAdapterAndViews(View rootView) {
		// The adapter is kept across view re-creation and is only built and configured the first
		// time.
		if (commentAdapter == null) {
			commentAdapter = new CommentAdapter(getActivity());
			commentAdapter.setShowShopItem(false);
		}
		
		commentAdapter.setComments(comments);
		listView.setAdapter(commentAdapter);
		commentAfterShoppingLayout =
				(LinearLayout) rootView.findViewById(R.id.commentAfterShopping);
		ratingBar = (RatingBar) rootView.findViewById(R.id.rbStar);
		commentEdit = (EditText) rootView.findViewById(R.id.edit_comment);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit_comment);
		submitButton.setOnClickListener(new CommentSubmitClickListener(this));
		
	}

	/**
	 * Requests the next page: pageNumber is bumped first so the request carries the new value; a
	 * pageNumber of 1, for example, becomes 2 and page 2 is requested.
	 */
	final void loadMoreComments() {
		CommentListTask task = new CommentListTask(
				getActivity(), new ItemCommentMoreCallback(this));
		
		pageNumber = pageNumber + 1;
    	if(isAdded()) {
    		ShopDetailRequest shopListCriteria = new ShopDetailRequest(
    				pageSize.toString(), pageNumber.toString());
    		shopListCriteria.setAvatarUrl(shopId);
    		shopListCriteria.setPhone(shopItemId);
    		
    		task.execute(shopListCriteria);
    	}
	}

	/**
	 * Builds a ProductEntry from the form: productId holds the shop id, sku the item id, material
	 * the order id, title the stored user id, subtitle the comment text and count the rating. The
	 * request is sent only while the fragment is attached; the text itself is checked separately
	 * by checkCommentInput.
	 */
	final void submitComment() {
		AddOrderCommentTask task = new AddOrderCommentTask(
				getActivity(), new ItemCommentPostFinishCallback(this));
		
		if(isAdded()) {
			ProductEntry comment = new ProductEntry();
			comment.setProductId(shopId);
			comment.setSku(shopItemId);
			comment.setMaterial(orderId);
			comment.setTitle(AppPreferences.getUserId(getActivity()));
			comment.setSubtitle(commentEdit.getText().toString());
			// The cast truncates a fractional rating, so 3.5 stars is sent as 3.
			comment.setCount((int)ratingBar.getRating());
			task.execute(comment);
		}
	}

	final void openLogin() {
		// open LoginActivity
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns -1 when the text is empty or only whitespace, for example "   ", and 0 otherwise.
	 */
	final int checkCommentInput() {
		if(StringUtils.isEmpty(commentEdit.getEditableText())
				||StringUtils.isBlank(commentEdit.getEditableText().toString())) {
			//error
			return -1;
		}
		
		return 0;
	}

	/**
	 * Clears the text and returns the stars to DEFAULT_RATING.
	 */
	final void resetCommentForm() {
		commentEdit.setText("");
		ratingBar.setRating(DEFAULT_RATING);
	}
	
}
