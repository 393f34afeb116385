/*
 * Shows shop items as two-column cards whose image height follows the item photo's aspect ratio.
 * The items live in its own LinkedList rather than in ArrayAdapter's storage: getCount, getItem
 * and getView all read that list, and the add and set methods change it. getView sizes the image
 * view from the screen width and the photo size, loads the photo, and fills name, shop, price,
 * comment, favourite and delivery-range texts. Tapping a card runs openDetail, which opens
 * WebViewShopItemDetailActivity with the item's ids.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 商品列表适配器
 */
public class StaggeredItemListAdapter  extends ArrayAdapter {
	private DisplayImageOptions imageOptions;
	private Context context;
	
	public StaggeredItemListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.context = context;
		// With no empty-URI or failure image set here, only the loading state shows ic_dvshop.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
	}

	/**
	 * The adapter's add and clear do not affect what is shown, because getCount and getView read
	 * this list. None of the mutators below notify the view, so a caller has to call
	 * notifyDataSetChanged afterwards.
	 */
	private LinkedList<ShopItem> items = new LinkedList<ShopItem>();
	
	public LinkedList<ShopItem> getItems() {
		return items;
	}

	public void setItems(LinkedList<ShopItem> items) {
		// The passed list is kept as-is, so the caller and the adapter share it from then on.
		this.items = items;
	}

	public void clearItems(){
		this.items.clear();
	}

	public int getCount() {
		return items.size();
	}

	public ShopItem getShopItem(int position){
		return items.get(position);
	}

	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	public Object getItem(int position) {
		return this.getShopItem(position);
	}
	
	
	public void addItems(List<ShopItem> item){
		items.addAll(item);
	}
	
	/**
	 * Each element is pushed to the front in turn, so the new block ends up reversed: adding [a,
	 * b, c] to [x] gives [c, b, a, x].
	 */
	public void addItemsFirst(List<ShopItem> item){
		for(ShopItem itemItem : item)
			items.addFirst(itemItem);
	}
		
	static class ViewHolder {
		TextView itemName;
		TextView commentNum;
		TextView shopDesc;
		TextView priceInfo;
		TextView favTimes;
		TextView deliveryRangeText;
		ImageView image;
		RelativeLayout border;
	}
	 
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShopItem item = items.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext())
					.inflate(R.layout.food_shop_item,
							null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ivShopImage);
			holder.itemName = (TextView) convertView.findViewById(R.id.tvShopItem);
			holder.shopDesc = (TextView) convertView.findViewById(R.id.tvShopDesc);
			holder.commentNum = (TextView) convertView.findViewById(R.id.commentNum);
			holder.favTimes = (TextView) convertView.findViewById(R.id.tvFavTimes);
			holder.priceInfo = (TextView) convertView.findViewById(R.id.tvItemPriceInfo);
			holder.deliveryRangeText = (TextView)convertView.findViewById(R.id.tvDeliveryRangeText);
			holder.border = (RelativeLayout) convertView.findViewById(R.id.llBorder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int screenWidth = NetworkUtil.getScreenWidth(context);
		// Example: a 1080-pixel screen gives itemWidth 530. An 800x600 photo is scaled to 530
		// wide, so its height is about 397. If either size is missing or zero, the image is a
		// 530-pixel square.
		int itemWidth = screenWidth / 2 - 10;
		int itemHeight = itemWidth;
		if(this.hasImageSize(item)){
			// hasImageSize is checked first because isValidImageSize unboxes both sizes, and a
			// null size would fail there.
			if(this.isValidImageSize(item)){
				itemHeight = this.scaleHeight(
						item.getImgWidth().floatValue(), item.getImgHeight().floatValue(), itemWidth);
			}else{
				itemHeight = itemWidth;
			}
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		holder.image.setLayoutParams(params);
		
		if(!StringUtils.isEmpty(item.getItemPhotoUrl())){
			String imgUrl = StringUtils.sizedUrl(item.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(imgUrl, holder.image, this.imageOptions);
		}else{
			ImageLoader.getInstance().displayImage(null, holder.image, this.imageOptions);
		}

		holder.itemName.setText(item.getItemName());
		holder.shopDesc.setText("【" + item.getShopName() + "】" + item.getItemShortDesc());
		holder.commentNum.setText(""+ item.getCommentNum());
		String itemUnitName =
				HiXiaoQuApplication.getInstance().getUnitOf(item.getUnitCode());
		String priceText = "单价：￥" + item.getPrice() + "元/" + itemUnitName;
		holder.priceInfo.setText(priceText);
		if(convertView != null){
			convertView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					openDetail(item);
				}
				
			});
		}
		
		String deliveryRange = "";
		// Emptiness is tested first, so getDeliveryCityRange is only read when range text exists.
		// An empty text or a range of "All" shows delivery_nationwide, and any other case shows
		// the city text itself.
		if(StringUtils.isEmpty(item.getDeliveryCityRangeText())){
			deliveryRange = ResourceUtils.getFormattedString(context, R.string.delivery_msg,
					ResourceUtils.getText(context, R.string.delivery_nationwide));
		}else{
			if(item.getDeliveryCityRange().equals(
					"All")){
				deliveryRange = ResourceUtils.getFormattedString(context, R.string.delivery_msg,
						ResourceUtils.getText(context, R.string.delivery_nationwide));
			}else{
				deliveryRange = ResourceUtils.getFormattedString(context, R.string.delivery_msg,
						item.getDeliveryCityRangeText());
			}
		}
		holder.deliveryRangeText.setText(deliveryRange);
		holder.favTimes.setText("" + item.getFavTimes());
		
		return convertView;
	}
	
	/**
	 * 判断图片尺寸是否有效
	 */
	private boolean isValidImageSize(ShopItem item){
		boolean isValid = false;
		// Only a photo with both sizes non-zero counts as valid; a zero size would otherwise make
		// scaleHeight divide by zero or give zero height.
		if(item.getImgWidth() != 0 && item.getImgHeight()!= 0){
			isValid = true;
		}
		return isValid;
	}

	private boolean hasImageSize(ShopItem item){
		return (item.getImgWidth() != null && item.getImgHeight() != null);
	}
	
	/**
	 * 加载默认图片.
	 */
	private void loadPlaceholder(final ViewHolder holder) {
		ImageLoader.getInstance().displayImage("drawable://2130837794", holder.image,
				imageOptions);
	}
	
	final void openDetail(ShopItem item){
		// Nothing opens if the item or context is null; the intent always carries isBaiduData
		// false and shopDataSrc "2".
		if(item != null && context != null){
			//打开商品详情
			Intent intent = new Intent();
			intent.setClass(context, WebViewShopItemDetailActivity.class);
			intent.putExtra("shopId", item.getShopId());
			intent.putExtra("shopItemId", item.getItemId());
			intent.putExtra("shopItemName", item.getItemName());
			intent.putExtra("isBaiduData", false);
			intent.putExtra("shopDataSrc", "2");
			context.startActivity(intent);	
		}
	}
	
	/**
	 * Both branches come down to itemHeight * goalWidth / itemWidth. Example: 400 wide, 300 high,
	 * goal 530 gives ratio 1.325 and height 397. The result is truncated to an int, and equal
	 * widths return the height unchanged.
	 */
	private int scaleHeight(float itemWidth, float itemHeight, float goalWidth){
		if(itemWidth != goalWidth){
			Float ratio = 0f;
			if(itemWidth > goalWidth){
				ratio = itemWidth/goalWidth;
				itemHeight = itemHeight/ratio;
			}else{
				ratio = goalWidth/itemWidth;
				itemHeight = itemHeight*ratio;
			}
		}
		return (int)itemHeight;
	}
}
