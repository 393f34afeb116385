/*
 * Renders comments as rows showing the author name, star rating, time, text and avatar. When
 * showShopItem is on, an item-name strip appears whose click listener receives this adapter and
 * the comment. Rows are recycled, so text and avatar are reset on every bind. currentText is a
 * plain value kept with a getter and setter.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class CommentAdapter extends ArrayAdapter<CommentItem> {
	private final LayoutInflater inflater;
	Context context;
	private DisplayImageOptions imageOptions;

	private boolean showShopItem = false;

	String currentText;

	public CommentAdapter(Context _context) {
		super(_context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = _context;
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_dvshop)
			.showImageForEmptyUri(R.drawable.ic_dvshop)
			.showImageOnFail(R.drawable.ic_dvshop)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

	public void setComments(List<CommentItem> commentItems) {
		clear();
		if (commentItems != null) {
			for (CommentItem c : commentItems) {
				add(c);
			}
		}
	}

	public String getCurrentText() {
		return currentText;
	}

	public void setCurrentText(String currentText) {
		this.currentText = currentText;
	}

	public void setShowShopItem(boolean showShopItem) {
		this.showShopItem = showShopItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		if (convertView == null) {
			v = inflater.inflate(R.layout.listview_item_comment_left, parent,
					false);
		} else {
			v = convertView;
		}

		CommentItem sItem = getItem(position);
		TextView tvSendBy = (TextView) v.findViewById(R.id.name);
		if (!StringUtils.isBlank(sItem.getUserName())) {
			tvSendBy.setText(sItem.getUserName());
		} else {
			// A blank user name falls back to the label plus the user id. For example, id 42 gives
			// "用户42".
			tvSendBy.setText("用户" + sItem.getUserId());
		}

		RatingBar rbStar = (RatingBar) v.findViewById(R.id.rbStar);
		rbStar.setRating(sItem.getStar());

		TextView tvCommentTime = (TextView) v.findViewById(R.id.commentTime);
		tvCommentTime.setText(DateUtil.formatChatTime(sItem.getCreateTime()));

		TextView commentMessage = (TextView) v
				.findViewById(R.id.commentContent);
		if (!StringUtils.isBlank(sItem.getComment())) {
			commentMessage.setText(sItem.getComment());
		} else {
			// Cleared explicitly so a recycled row does not keep the previous comment's text.
			commentMessage.setText("");
		}

		ImageView imageView = (ImageView) v.findViewById(R.id.ivUserPhoto);
		String imageUri = sItem.getUserPhotoUrl();
		if (!StringUtils.isBlank(imageUri)) {
			ImageLoader.getInstance().displayImage(imageUri, imageView, imageOptions);
		} else {
			// A null URI makes ImageLoader show the showImageForEmptyUri placeholder, replacing
			// any avatar left on a recycled view.
			ImageLoader.getInstance().displayImage(null, imageView, imageOptions);
		}

		// The strip is only ever made visible here. When the flag is off, it keeps whatever
		// visibility the inflated layout or recycled view already has.
		if (showShopItem) {
			RelativeLayout layout = (RelativeLayout) v
					.findViewById(R.id.rlCommentShopItem);
			layout.setVisibility(View.VISIBLE);
			TextView tvItemName = (TextView) v
					.findViewById(R.id.tvCommentItemName);
			tvItemName.setText(sItem.getShopItemName());
			layout.setOnClickListener(new CommentShopItemClickListener(this,
					sItem));
		}

		return v;
	}

}
