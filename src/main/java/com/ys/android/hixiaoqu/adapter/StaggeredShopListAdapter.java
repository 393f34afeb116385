/*
 * Shows shops as cards in a two-column list. Like the item list, the shops live in the adapter's
 * own LinkedList, and getCount, getItem and getView are overridden to read it. getView loads the
 * shop photo, or a placeholder drawable URI when there is no photo URL. It fills the name,
 * description, star rating and comment count, and makes a tap open ShopInfoAcitivity for that
 * shop.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.ShopInfoAcitivity;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 店铺列表适配器
 */
public class StaggeredShopListAdapter  extends ArrayAdapter {
	private DisplayImageOptions imageOptions;
	private static final Float defaultHeight = 220f;
	private Context context;
	
	public StaggeredShopListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.context = context;
		// SimpleBitmapDisplayer sets the bitmap without animation. considerExifParams makes the
		// loader apply the photo's EXIF orientation.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	private LinkedList<Shop> shops = new LinkedList<Shop>();
	
	public LinkedList<Shop> getShops() {
		return shops;
	}

	public void setShops(LinkedList<Shop> shops) {
		this.shops = shops;
	}

	/**
	 * clearShops, addShops and addShopsFirst change the list in place without notifying the view,
	 * so a refresh call is needed afterwards.
	 */
	public void clearShops(){
		this.shops.clear();
	}

	public int getCount() {
		return shops.size();
	}

	public Shop getShop(int position){
		return shops.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public Object getItem(int position) {
		return this.getShop(position);
	}
	
	
	public void addShops(List<Shop> shop){
		shops.addAll(shop);
	}
	
	/**
	 * Each shop is pushed to the front in turn, so the added batch appears in reverse order ahead
	 * of the existing shops.
	 */
	public void addShopsFirst(List<Shop> shop){
		for(Shop shopItem : shop)
			shops.addFirst(shopItem);
	}
	
	
	
	static class ViewHolder {
		TextView shopName;
		TextView commentNum;
		TextView shopDesc;
		ImageView image;
		RatingBar shopRating;
	}
	 
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Shop shop = shops.get(position);
		// setShopId runs on every bind, before the click listener below can read getShopId.
		shop.setShopId();
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root width and height attributes are
			// not applied to the row.
			convertView = LayoutInflater.from(getContext())
					.inflate(R.layout.food_shop,
							null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ivShopImage);
			holder.shopName = (TextView) convertView.findViewById(R.id.tvShopName);
			holder.shopDesc = (TextView) convertView.findViewById(R.id.tvShopDesc);
			holder.commentNum = (TextView) convertView.findViewById(R.id.commentNum);
			holder.shopRating = (RatingBar) convertView.findViewById(R.id.rbShopStar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int screenWidth = NetworkUtil.getScreenWidth(context);
		int columnWidth = screenWidth / 2;
		Float imageHeight = 0f;
		if(shop.getShopPhotoHeight() !=null 
				&& shop.getShopPhotoHeight() > 0
				&& shop.getShopPhotoWidth() != null
				&& shop.getShopPhotoWidth() > 0) {
			Float ratio = Float.valueOf(shop.getShopPhotoWidth()) / Float.valueOf("" + columnWidth);
			if(ratio < 1f) {
				imageHeight = ratio * Float.valueOf(shop.getShopPhotoHeight());	
			} else {
				imageHeight = Float.valueOf(shop.getShopPhotoHeight()) / ratio;
			}
		} else {
			imageHeight = StaggeredShopListAdapter.defaultHeight;
		}
		
		Float imageWidth = Float.valueOf(columnWidth * 2 / 3.0f);
		
		if(!StringUtils.isEmpty(shop.getShopPhotoUrl())){
			String imgUrl = StringUtils.sizedUrl(shop.getShopPhotoUrl());
			ImageLoader.getInstance().displayImage(imgUrl, holder.image, this.imageOptions);
		}else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.img_item_placeholder, holder.image, imageOptions);
		}
		
		convertView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				openShopInfo(shop);
			}
			
		});

		holder.shopName.setText(shop.getShopName());
		
		holder.shopDesc.setText(shop.getDesc());
		// setRating takes a float, so getShopStar is used here as the star value.
		holder.shopRating.setRating(shop.getShopStar());
		holder.commentNum.setText(""+ shop.getCommentNum());	 
		return convertView;
	}
	
	void openShopInfo(Shop shop){
		// 打开店铺信息
		Intent intent = new Intent();
		intent.setClass(context, ShopInfoAcitivity.class);
		intent.putExtra("shopId", shop.getShopId());
		intent.putExtra("shopName", shop.getShopName());
		intent.putExtra("isBaiduData", false);
		// shopDataSrc comes from the shop itself, unlike the fixed value the item list sends.
		intent.putExtra("shopDataSrc", shop.getDataSrc());
		context.startActivity(intent);
	}
}
