/*
 * Shows the read-only list of cart items on order submission, each row with a name, a small
 * rounded photo and a quantity-and-price line. setItems replaces the adapter's contents, and
 * getView binds each row through a ViewHolder kept in the view tag. buildNumPriceText assembles
 * the line from string resources and the item's numbers.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

/**
 * 购物车列表适配器
 */
public class SubmitShoppingCartListAdapter extends ArrayAdapter<ShoppingCartItem> {
	private final LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions imageOptions;
	
	public SubmitShoppingCartListAdapter(Context context){
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// RoundedBitmapDisplayer(5) draws the photo with corners rounded to a 5-pixel radius; the
		// same drawable covers loading, empty URI and failure.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	}

	public void setItems(List<ShoppingCartItem> items){
		// clear() runs before the null check, so null leaves the list empty.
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
			convertView = inflater.inflate(R.layout.listview_item_submit_shopping_cart, parent, false);
			holder.itemName = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.buyNumText = (TextView) convertView.findViewById(R.id.tvBuyNum);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.ivItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingCartItem item = getItem(position);
		holder.itemName.setText(item.getItemName());
		
		String priceText = this.buildNumPriceText(item);
		holder.buyNumText.setText(priceText);
		
		if(!StringUtils.isEmpty(item.getItemPhotoUrl())){
			String imgUrl = StringUtils.appendSmallSuffix(item.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(imgUrl, holder.itemImage, this.imageOptions);
		} else {
			// A null URI makes the loader show the empty-URI image from the options. That also
			// replaces the photo on a recycled row.
			ImageLoader.getInstance().displayImage(null, holder.itemImage, this.imageOptions);
		}

		return convertView;
	}
	
	/**
	 * create price info text
	 */
	private String buildNumPriceText(ShoppingCartItem item) {
		String buyNum = ResourceUtils.getText(context, R.string.buy_num);
		String price = ResourceUtils.getText(context, R.string.item_price);
		String totalPrice = ResourceUtils.getText(context,
				R.string.item_total_price);
		String yuan = ResourceUtils.getText(context, R.string.yuan);
		StringBuffer priceText = new StringBuffer();
		// The unit name is used twice. Example: num 2, price 9.9, total 19.8 and unit u give
		// "<buy_num>:2u <item_price>:9.9<yuan>/u <item_total_price>:19.8<yuan>".
		String unitName = HiXiaoQuApplication.getInstance().getUnitOf(item.getUnitCode());
		priceText.append((buyNum + ":" + item.getNum() + unitName + " " + price + ":" + item.getPrice() + yuan + "/"
				+ unitName + " " + totalPrice + ":" +item.getTotalPriceOfItem() + yuan));
		return priceText.toString();
	}
	
	private static class ViewHolder {
		TextView itemName;
		TextView buyNumText;
		ImageView itemImage;
	}
}
