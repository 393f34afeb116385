/*
 * Shows one row per ordered item with its name, quantity, unit price, order status text and line
 * total. Prices pass through a shared DecimalFormat and are followed by the yuan string from
 * resources. A missing price is shown as zero for both the unit price and the total. setItems
 * replaces the whole list before rows are drawn.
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OrderStatisticItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OrderStatisticAdapter extends ArrayAdapter<OrderStatisticItem> {

    private final LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener = new FadeInDisplayListener();

    private Context context;

    /**
     * Groups thousands with commas and always shows two decimals, e.g. 1234.5 becomes "1,234.50"
     * and 0 becomes "0.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("###,##0.00");

    public OrderStatisticAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        displayOptions = new DisplayImageOptions.Builder()
                  .showImageOnLoading(R.drawable.ic_dvshop)
                  .showImageForEmptyUri(R.drawable.ic_dvshop)
                  .showImageOnFail(R.drawable.ic_dvshop)
                  .cacheInMemory(true)
                  .cacheOnDisk(true)
                  .considerExifParams(true)
                  .displayer(new RoundedBitmapDisplayer(20))
                  .bitmapConfig(Bitmap.Config.RGB_565)
                  .build();

    }

    public void setItems(List<OrderStatisticItem> items) {
        // Replaces the contents by calling clear() and then add() for each item; a null list
        // leaves the adapter empty.
        clear();
        if (items != null) {
            for (OrderStatisticItem item : items){
                add(item);
            }
        }
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	// Reusing a recycled row is fine here because every text field below is set again on each
    	// call.
    	if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_orderstatistic_item, parent, false);
        }
    	OrderStatisticItem item = getItem(position);

        TextView shopItemName = (TextView) convertView.findViewById(R.id.shopItemName);
        shopItemName.setText(item.getItemName());

        TextView shopItemNum = (TextView) convertView.findViewById(R.id.shopItemNum);
        // Appending to "" turns the quantity into text; passing the number alone to setText would
        // make it read as a resource id.
        shopItemNum.setText(item.getNum() + "");

        TextView shopItemPrice = (TextView) convertView.findViewById(R.id.shopItemPrice);
        // DecimalFormat rejects null, so a missing price is shown as a formatted zero instead.
        if (item.getPrice() == null) {
            shopItemPrice.setText(priceFormat.format(0L) + ResourceUtils.getText(context,R.string.yuan));
        }else {
            shopItemPrice.setText(priceFormat.format(item.getPrice()) + ResourceUtils.getText(context,R.string.yuan));
        }

        TextView shopItemStatus = (TextView) convertView.findViewById(R.id.shopItemStatus);
        shopItemStatus.setText(item.getOrderStatusText(false));

        TextView shopItemTotal = (TextView) convertView.findViewById(R.id.shopItemTotal);
        if (item.getPrice() == null) {
            shopItemTotal.setText(priceFormat.format(0L) + ResourceUtils.getText(context,R.string.yuan));
        }else {
            // The line total is the unit price times the quantity, e.g. 12.5 × 3 = 37.5, shown as
            // "37.50" followed by the yuan text.
            shopItemTotal.setText(priceFormat.format(item.getPrice().doubleValue() * item.getNum().intValue()) + ResourceUtils.getText(context,R.string.yuan));
        }

    	return convertView;
    }

    /** Fades an image in only the first time its URI is displayed. */
    private static class FadeInDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImageUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImageUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImageUris.add(imageUri);
                }
            }
        }
    }

}
