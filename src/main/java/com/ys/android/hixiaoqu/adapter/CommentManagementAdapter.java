/*
 * Binds comment records into list rows for a management screen, each showing the commenter's photo
 * and name, star rating, time, text, the related shop item's photo, and either a reply button or
 * the posted reply. setComments replaces the backing list, and getView fills a reused or newly
 * inflated row from the item at that position. The reply button's listener is built with this
 * adapter and the row's comment. Images go through the shared ImageLoader with one set of options
 * kept for the adapter's lifetime.
 */
package com.ys.android.hixiaoqu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class CommentManagementAdapter extends ArrayAdapter<CommentItem> {

	private final LayoutInflater inflater;
	Activity activity;
	private String keyword;
	private boolean editable = false;
	private DisplayImageOptions displayOptions;
	String userTag;

	public CommentManagementAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an Activity or this cast throws at construction; the activity is
		// later used to format the reply-time string.
		this.activity = (Activity) context;
		// The same placeholder covers loading, an empty URI and a failed load; RGB_565 uses two
		// bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_dvshop)
		.showImageForEmptyUri(R.drawable.ic_dvshop)
		.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setComments(List<CommentItem> comments) {
		// Clears before adding so the list is replaced, not appended; a null list leaves the
		// adapter empty.
		this.clear();
		if (comments != null) {
			for (CommentItem p : comments) {
				this.add(p);
			}
		}
	}
	
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If convertView is null then inflate a new view
		// otherwise re-use an existing one.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_manage_comments,
					parent, false);
		}
		CommentItem comment = getItem(position);
		
		ImageView bvImage = (ImageView) view.findViewById(R.id.ivUserPhoto);
		String photoUrl = comment.getUserPhotoUrl();

		if (!StringUtils.isBlank(photoUrl)) {
			ImageLoader.getInstance().displayImage(photoUrl, bvImage, displayOptions);
		} else {
			// Rows are reused, so the view may still have a load queued for an earlier comment;
			// cancelDisplayTask is called before the placeholder is set so that earlier load does
			// not replace it.
			ImageLoader.getInstance().cancelDisplayTask(bvImage);
			bvImage.setImageResource(R.drawable.ic_dvshop);
		}

		TextView userText = (TextView) view
				.findViewById(R.id.name);
		if (!StringUtils.isBlank(comment.getUserName())) {
			userText.setText(comment.getUserName());
		} else {
			// Falls back to a label built from the user id, e.g. id 42 gives "用户42".
			userText
					.setText("用户" + comment.getUserId());
		}
		
		RatingBar ratingStar = (RatingBar)view.findViewById(R.id.rbStar);
		
		// Only the whole-number part of the star value is used, so a value of 4.5 shows four
		// stars.
		ratingStar.setRating(comment.getStar().intValue());
		
		TextView createTime = (TextView)view.findViewById(R.id.commentTime);

		createTime.setText(DateUtil.formatChatTime(comment.getCreateTime()));
		TextView messageText = (TextView) view
				.findViewById(R.id.commentContent);
		if (!StringUtils.isBlank(comment.getComment())) {
			messageText.setText(comment.getComment());
		} else {
			// Blank text is set explicitly so a reused row does not keep an earlier comment's
			// text.
			messageText.setText("");
		}

		
		ImageView shopImage = (ImageView) view.findViewById(R.id.item_image);
		if (!StringUtils.isBlank(comment.getShopItemPhotoUrl())) {
			ImageLoader.getInstance().displayImage(comment.getShopItemPhotoUrl(), shopImage, displayOptions);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(shopImage);
			shopImage.setImageResource(R.drawable.ic_dvshop);
		}
		
		TextView replyBtn = (TextView) view.findViewById(R.id.replyBtn);
		LinearLayout replyBlock = (LinearLayout)view.findViewById(R.id.commentSellerBlock);
		
		// A reply time of 0 marks a comment without a reply. Both branches set the visibility of
		// the button and of the reply block, because a reused row may come from the other case.
		if(comment.getReplyTime() == 0){
			replyBtn.setVisibility(View.VISIBLE);
			replyBtn.setOnClickListener(new CommentReplyClickListener(this, comment));
			replyBlock.setVisibility(View.GONE);
		}else{
			replyBtn.setVisibility(View.GONE);
			replyBlock.setVisibility(View.VISIBLE);
			
			TextView replyText = (TextView) view.findViewById(R.id.replyContent);
			replyText.setText(comment.getReplyContent());
			
			TextView replyTimeText = (TextView) view.findViewById(R.id.replyTime);
			// The formatted reply time is inserted into the reply_time string resource.
			replyTimeText.setText(ResourceUtils.getFormattedString(activity, R.string.reply_time,DateUtil.formatChatTime(comment.getReplyTime())));
			
		}

		return view;
	}

	public String getUserTag() {
		return userTag;
	}

	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}

}
