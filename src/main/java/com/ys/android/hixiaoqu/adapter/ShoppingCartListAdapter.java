/*
 * Shows the shopping cart as a list with one row per item, and lets the row controls change the
 * cart. setItems fills the adapter, and getView binds each row through a ViewHolder kept in the
 * view tag. Each row can show a shop header with the shop's delivery-fee text, a per-item delivery
 * line, a photo, a checkbox and price text. The row's checkbox, photo, plus, minus and quantity
 * views get listener objects that hold this adapter, the item and, for most, the holder.
 * updateCartNum sends one quantity change to the server, but only while buyType is
 * "BUY_TYPE_CART".
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.task.impl.CartTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表适配器
 */
public class ShoppingCartListAdapter extends ArrayAdapter<ShoppingCartItem> {
	final LayoutInflater inflater;
	/**
	 * "BUY_TYPE_CART" is the only value that lets updateCartNum reach the server; any other value
	 * set through setBuyType turns quantity syncing off.
	 */
	private String buyType = "BUY_TYPE_CART";
	Context context;
	OnCartChangeListener listener;
	private DisplayImageOptions imageOptions;
	public ShoppingCartListAdapter(Context context){
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		
		// All three placeholder states use the same drawable, so a row shows ic_dvshop while
		// loading, for an empty URI and on failure; RGB_565 stores two bytes per pixel instead of
		// four.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public interface OnCartChangeListener {
		public void onAction();
	}

	public OnCartChangeListener getListener() {
		return listener;
	}
	
	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public void setListener(OnCartChangeListener listener) {
		this.listener = listener;
	}

	public void setItems(List<ShoppingCartItem> items){
		// clear() runs before the null check, so passing null empties the list instead of keeping
		// the old rows.
		clear();
		if(items != null){
			for(ShoppingCartItem item : items){
				add(item);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item_shopping_cart, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbIsChecked);
			holder.itemName = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.shopName = (TextView) convertView.findViewById(R.id.tvShopName);
			holder.priceInfo = (TextView) convertView.findViewById(R.id.tvPriceInfo);
			holder.addButton = (ImageView) convertView.findViewById(R.id.ivAddNum);
			holder.minusButton = (ImageView) convertView.findViewById(R.id.ivMinusNum);
			holder.buyNumText = (TextView) convertView.findViewById(R.id.etBuyNum);
			holder.shopInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rlShopInfo);
			holder.deliveryFreeText = (TextView) convertView.findViewById(R.id.tvItemDeliveryFree);
			holder.deliveryInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rlDeliveryInfo);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the holder made at inflation, so every field set below must be
			// set on every bind, or it keeps a value from another item.
			holder = (ViewHolder) convertView.getTag();
		}
		final ShoppingCartItem item = getItem(position);
		RelativeLayout shopInfoLayout = holder.shopInfoLayout;
		
		TextView shopName = (TextView)shopInfoLayout.findViewById(R.id.tvHeaderShopName);
		TextView shopInfo = (TextView)shopInfoLayout.findViewById(R.id.tvHeaderShopInfo);
		// The header shows only on rows flagged as the first item of their shop, so the list has
		// to arrive grouped by shop with that flag already set.
		if(item.isFirstItemOfShop()){
			shopInfoLayout.setVisibility(View.VISIBLE);
			shopName.setText("销售商家:" + item.getShopName());
			String headerShopInfo = "";
			if(item.getDeliveryCalRule().equals("Shop")){
				// Example: free-delivery threshold 50 and shop total 38.5 gives leftFee 11.5,
				// which fills with_devliery_fee together with the delivery price; a total of 50 or
				// more shows no_devliery_fee.
				Float totalPrice = StringUtils.roundToCents(item.getShopPriceInfo());
				//判断购物车店铺配送费用
				if(totalPrice >= item.getFreeDeliveryPrice().floatValue()){
					headerShopInfo = ResourceUtils.getText(context,
							R.string.no_devliery_fee);
				}else{
					Float leftFee = StringUtils.roundToCents(Double.valueOf(item.getFreeDeliveryPrice().doubleValue() - totalPrice.floatValue()));
					headerShopInfo = ResourceUtils.getFormattedString(context,
							R.string.with_devliery_fee, leftFee.toString(), item.getDeliveryPrice());
				}
			}else{
				headerShopInfo =  ResourceUtils.getText(context,
						R.string.devliery_fee_with_item);
			}
			shopInfo.setText(headerShopInfo);
		}else{
			// The header texts are cleared so that a recycled row that once showed a header does
			// not keep the old shop's text.
			shopInfoLayout.setVisibility(View.GONE);
			shopName.setText("");
			shopInfo.setText("");
		}
		
		//设置商品箱单免运
		if(item.getDeliveryCalRule().equals("Shop")){
			holder.deliveryFreeText.setVisibility(View.GONE);
			holder.deliveryInfoLayout.setVisibility(View.GONE);
		}else{
			String itemInfo = "";
			// Example: a free-delivery quantity of 3 with 2 bought shows delivery_price_item
			// filled with "3", the unit name and the item delivery price; with 3 or more bought it
			// shows no_devliery_fee_item.
			if(item.getNum().intValue() >= item.getItemFreeDeliveryNum().intValue()){
				itemInfo = ResourceUtils.getText(context,
						R.string.no_devliery_fee_item);
			}else{
				String unitName = HiXiaoQuApplication.getInstance()
						.getUnitOf(item.getUnitCode());
				itemInfo = ResourceUtils.getFormattedString(context,
						R.string.delivery_price_item, item.getItemFreeDeliveryNum().toString(), 
						unitName, item.getItemDeliveryPrice().toString());
			}
			holder.deliveryFreeText.setText(itemInfo);
			holder.deliveryFreeText.setVisibility(View.VISIBLE);
			holder.deliveryInfoLayout.setVisibility(View.VISIBLE);
		}
		
		ImageView itemImage = (ImageView)convertView.findViewById(R.id.ivShopItemPhoto);
		if(!StringUtils.isEmpty(item.getItemPhotoUrl())){
			String imgUrl = StringUtils.appendSmallSuffix(item.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(imgUrl, itemImage, imageOptions);
		}else{
			// Cancelling first stops a load still pending for this recycled ImageView from
			// replacing the placeholder after it is set.
			ImageLoader.getInstance().cancelDisplayTask(itemImage);
			itemImage.setImageResource(R.drawable.ic_dvshop);
		}
		itemImage.setOnClickListener(new CartItemDetailClickListener(this, item));
		
		String isChecked = item.getIsChecked();
		// Only the exact string "True" checks the box; any other value, including "true", leaves
		// it unchecked.
		if(isChecked.equals("True")){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		holder.itemName.setText(item.getItemName());
		holder.shopName.setText(item.getShopName());
		holder.priceInfo.setText(this.buildPriceText(item));
		holder.buyNumText.setText("" + item.getNum());
		// New listeners are created on every bind, so a recycled row never keeps a listener that
		// points at its previous item.
		holder.addButton.setOnClickListener(new CartItemIncreaseClickListener(this, item, holder));

		holder.minusButton.setOnClickListener(new CartItemDecreaseClickListener(this, item, holder));

		holder.buyNumText.setOnClickListener(new CartItemBuyNumClickListener(this, item, holder));
		
		//update checked status
		holder.checkBox.setOnClickListener(new CartItemCheckClickListener(this, holder, item));

		return convertView;
	}
	
	/**
	 * create price info text
	 */
	private CharSequence buildPriceText(ShoppingCartItem item) {
		// Example output with price 9.9, total 19.8 and unit name u: "<item_price>:9.9<yuan>/u
		// <item_total_price>:19.8<yuan>", where the bracketed parts are the string resources.
		String price = ResourceUtils.getText(context, R.string.item_price);
		String totalPrice = ResourceUtils.getText(context,
				R.string.item_total_price);
		String yuan = ResourceUtils.getText(context, R.string.yuan);
		StringBuffer priceText = new StringBuffer();
		String unitName = HiXiaoQuApplication.getInstance().getUnitOf(item.getUnitCode());
		priceText.append((price + ":" + item.getPrice() + yuan + "/"+ unitName + " "
				+ totalPrice + ":" + item.getTotalPriceOfItem() + yuan));
		return priceText.toString();
	}
	
	/**
	 * Nothing is sent when context is null or buyType is not "BUY_TYPE_CART". Otherwise a fresh
	 * item carrying only the id, the new num, checked "True" and action type "Update" goes into a
	 * one-element list. That list is sent with action "ADD_CART" and an empty ProductSpec, and the
	 * result goes to CartNumUpdateCallback bound to this adapter.
	 */
	final void updateCartNum(ShoppingCartItem item, Integer num){
		if(context != null && buyType.equals("BUY_TYPE_CART")){
			CartTask task = new CartTask(context, new CartNumUpdateCallback(this));
			List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();
			ProductSpec spec = new ProductSpec();
			task.setAction("ADD_CART");
			ShoppingCartItem itemToUpdate = new ShoppingCartItem();
			itemToUpdate.setIsChecked("True");
			itemToUpdate.setItemId(item.getItemId());
			itemToUpdate.setNum(num);
			itemToUpdate.setActionType("Update");
			items.add(itemToUpdate);
			task.setCartItems(items);
			task.execute(spec);
		}
	}

	static class ViewHolder {
		CheckBox checkBox;
		TextView itemName;
		TextView shopName;
		TextView priceInfo;
		ImageView addButton;
		ImageView minusButton;
		TextView buyNumText;
		RelativeLayout shopInfoLayout;
		TextView deliveryFreeText;
		RelativeLayout deliveryInfoLayout;

		/**
		 * The private constructor means instances can only be made inside the enclosing adapter.
		 */
		private ViewHolder() {}
	}
}
