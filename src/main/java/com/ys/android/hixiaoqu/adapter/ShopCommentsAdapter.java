/*
 * Feeds a list of comments to a list view. setComments replaces the adapter's contents. getView
 * binds each CommentItem to a recycled or newly inflated row showing the user name, star rating,
 * date, text and photo. Photos load through the shared ImageLoader with options built once in the
 * constructor, which show a rounded default icon while loading, for empty URLs and on failure.
 */
package com.ys.android.hixiaoqu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class ShopCommentsAdapter extends ArrayAdapter<CommentItem>{

	@SuppressLint("InflateParams")
	private final LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	private Context context;

	/**
	 * The layout id given to the superclass is not what rows use, because getView inflates
	 * listview_item_comment_left itself.
	 */
	public ShopCommentsAdapter(Context context) {
		// Use a built-in list item layout
		super(context, android.R.layout.simple_list_item_2);

		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
		// Create the options object
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
	}

	/**
	 * Clears first, so calling it again replaces the list rather than appending to it; a null list
	 * leaves the adapter empty.
	 */
	public void setComments(List<CommentItem> comments) {
		clear();
		if (comments != null) {
			for (CommentItem comment : comments) {
				add(comment);
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Build the view.
		final View view;
		// Reusing convertView avoids inflating a row per item; every field below is set on each
		// call, so nothing carries over from the row's previous comment.
		if (convertView != null) {
			view = convertView;
		} else {
			view = inflater.inflate(R.layout.listview_item_comment_left, parent, false);
		}

		// Current comment
		final CommentItem comment = getItem(position);
		TextView name = (TextView) view.findViewById(R.id.name);
		// With no user name the row shows a fixed label followed by the id, e.g. user id 42 gives
		// 用户42.
		if (!StringUtils.isEmpty(comment.getUserName())) {
			name.setText(comment.getUserName());
		} else {
			name.setText("用户" +comment.getUserId());
		}
		RatingBar rbStar = (RatingBar) view.findViewById(R.id.rbStar);
		rbStar.setRating(comment.getStar());

		TextView commentTime = (TextView) view.findViewById(R.id.commentTime);
		commentTime.setText(DateUtil.formatDotDate(comment.getCreateTime()));

		TextView commentContent = (TextView) view.findViewById(R.id.commentContent);
		// The empty case is set explicitly so a recycled row does not keep the previous comment's
		// text.
		if (!StringUtils.isEmpty(comment.getComment())) {
			commentContent.setText(comment.getComment());
		} else {
			commentContent.setText("");
		}

		ImageView ivUserPhoto = (ImageView) view.findViewById(R.id.ivUserPhoto);
		String url = comment.getUserPhotoUrl();
		if (!StringUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, ivUserPhoto, imageOptions);
		} else {
			// An empty uri cancels any pending load for this row and shows the default image.
			ImageLoader.getInstance().displayImage(null, ivUserPhoto, imageOptions);
		}

		// Return the view
		return view;
	}
}
