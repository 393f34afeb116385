/*
 * Binds shop items into equal-width cards for a two-column staggered grid. The constructor fixes
 * the image-loader options and a column width taken from half the screen. getView reuses or
 * inflates a card and fills its texts. It then scales the cover image so the picture keeps its
 * aspect ratio at column width, writes that size back onto the item, and starts an asynchronous
 * image load. After each bind, a registered OnItemBoundListener is told the position, unless
 * callbacks were switched off with setBoundEnabled.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.text.DecimalFormat;

public class StaggerItemsAdapter extends ArrayAdapter<ShopItem> {
	private static final String TAG = "StaggerItemsAdapter";
	private final LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private DecimalFormat priceFormat = new DecimalFormat("##0.00");
	/**
	 * Pixel width every cover image is laid out at. It is computed once in the constructor and
	 * shared by all items.
	 */
	private float columnWidth = 0;
	private OnItemBoundListener boundListener;
	/**
	 * When false, getView still binds rows fully but skips the listener call.
	 */
	private boolean boundEnabled = true;
	
	public boolean getBoundEnabled() {
		return this.boundEnabled;
	}
	
	public void setBoundEnabled(boolean enabled) {
		this.boundEnabled = enabled;
	}
	
	public void setBoundListener(OnItemBoundListener listener) {
		this.boundListener = listener;
	}

	/**
	 * Column width example: a 1080-pixel-wide screen gives 1080/2 - 20 = 520.
	 */
	public StaggerItemsAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.inflater = LayoutInflater.from(context);
		// 加载图片设置
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_dvshop)
			.showImageOnFail(R.drawable.ic_dvshop)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.build();
		// 列宽: 屏幕宽度的一半减 20
		this.columnWidth = NetworkUtil.getScreenWidth(context)/2 - 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopItem shopSummary = this.getItem(position);
		
		ViewHolder holder;

		// Inflation and view lookups happen only when no recycled row is passed in. A recycled row
		// must carry the ViewHolder tag set in this branch.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.stagger_item, parent,
					false);

			holder = new ViewHolder();

			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.ivItem);
			holder.favIcon = (ImageView) convertView.findViewById(R.id.ivIsFav);
			holder.notFavIcon = (ImageView) convertView.findViewById(R.id.ivIsNotFav);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.deliveryFreeText = (TextView) convertView.findViewById(R.id.tvDeliveryFree);
			holder.locationText = (TextView) convertView.findViewById(R.id.tvLocation);
			holder.descText = (TextView) convertView.findViewById(R.id.tvItemDesc);
			holder.priceText = (TextView) convertView.findViewById(R.id.tvItemPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//1.点显示名称
		holder.nameText.setText(shopSummary.getItemName());
		//2.地理位置
		holder.locationText.setText(shopSummary.getDeliveryCityRangeText());
		//3.描述
		holder.descText.setText(shopSummary.getItemDesc());
		//4.价格
		holder.priceText.setText("￥"+this.priceFormat.format(shopSummary.getPrice()));
		//5.是否包邮
		if (shopSummary.getIsFreeDelivery().equals("True")) {
			// Only the exact string "True" shows the free-delivery label. Both branches set
			// visibility because a recycled row keeps whatever state it had before.
			holder.deliveryFreeText.setVisibility(View.VISIBLE);
		} else {
			holder.deliveryFreeText.setVisibility(View.GONE);
		}
		Double imgWidth = shopSummary.getImgWidth();
		Double imgHeight = shopSummary.getImgHeight();
		// A missing or zero dimension is replaced on the item itself, so later binds of the same
		// item skip this branch. On a 1080-pixel screen the fallback is 540 wide by 200 high,
		// which gives a ratio of 540/520 and a height of about 192.
		if (imgWidth == null || imgHeight == null || imgWidth == 0d || imgHeight == 0d) {
			shopSummary.setImgHeight(200d);
			shopSummary.setImgWidth(NetworkUtil.getScreenWidth(getContext())/2d);
		}

		// 5.SET image view height
		double scaleRatio = shopSummary.getImgWidth() / this.columnWidth;
		// The height keeps the source aspect ratio at column width. For example, an 800x600 image
		// in a 520 column gives a ratio of about 1.538 and a height of 600/1.538 = 390.
		double height = shopSummary.getImgHeight() / scaleRatio;
		
		// The cast requires the cover ImageView's parent in stagger_item to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
		params.height = (int) height;
		params.width = (int) this.columnWidth;
		// The laid-out size is stored on the item so other code can read it without measuring the
		// view.
		shopSummary.setStaggerHeight(height);
		shopSummary.setStaggerWidth(this.columnWidth);
		holder.coverImage.setLayoutParams(params);
		
		//6.加载图片
		//根据 图片loading主色设置
		if (StringUtils.isEmpty(shopSummary.getMainColor())) {
			holder.coverImage.setBackgroundColor(this.getContext().getResources().getColor(R.color.yellow)); 
		} else {
			// The main color must be a string Color.parseColor accepts, such as "#RRGGBB";
			// otherwise parseColor throws IllegalArgumentException. The color fills the image area
			// while the picture loads.
			holder.coverImage.setBackgroundColor(Color.parseColor(shopSummary.getMainColor())); 
		}
		// The load runs asynchronously. An empty or failed URL shows ic_dvshop, and results are
		// cached in memory and on disk.
		ImageLoader.getInstance().displayImage(StringUtils.sizedUrl(shopSummary.getItemPhotoUrl()), holder.coverImage, this.displayOptions);
		
		//是否收藏
		if (shopSummary.getIsFav().equals("True")) {
			// Both icons are set explicitly so a recycled row never shows both or neither.
			holder.favIcon.setVisibility(View.VISIBLE);
			holder.notFavIcon.setVisibility(View.GONE);
		} else {
			holder.favIcon.setVisibility(View.GONE);
			holder.notFavIcon.setVisibility(View.VISIBLE);
		}
		
		// This fires on every bind, including repeated binds of the same position, and only after
		// the row is fully filled.
		if (this.boundListener != null && this.boundEnabled) {
			this.boundListener.onItemBound(position);
		}
		
		return convertView;
	}

	/**
	 * Holds the child views found at inflation, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView coverImage;
		ImageView favIcon;
		ImageView notFavIcon;
		TextView nameText;
		TextView deliveryFreeText;
		TextView locationText;
		TextView descText;
		TextView priceText;
	}
	/**
	 * 每次绑定一个条目视图时回调.
	 */
	public static interface OnItemBoundListener {
		public void onItemBound(int position);
	}
}
