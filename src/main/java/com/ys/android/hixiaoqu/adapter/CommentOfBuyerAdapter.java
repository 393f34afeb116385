/*
 * Lists the buyer's comment entries, one recycled row per item. Each row shows the shop item
 * photo, name and creation time, plus a marker chosen by comment status. setComments replaces the
 * whole list, and getView binds one row from the item at that position.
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
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class CommentOfBuyerAdapter extends ArrayAdapter<CommentItem> {

    private final LayoutInflater inflater;

    private Context context;
    private DisplayImageOptions displayOptions;

    /**
     * Only STATUS_COMMENTED is compared in getView; any other status, including null, is treated
     * as not yet commented.
     */
    private static final String STATUS_UNCOMMENTED = "UnCommented";
    private static final String STATUS_COMMENTED = "Commented";

    public CommentOfBuyerAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The same placeholder drawable covers loading, an empty URI and a failed load; images are
        // also cached on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_dvshop)
                .showImageForEmptyUri(R.drawable.ic_dvshop)
                .showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public void setComments(List<CommentItem> items) {
        // Clear before adding so the call replaces the list; passing null leaves it empty.
        clear();
        if (items != null) {
            for (CommentItem m : items) {
                add(m);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_my_comment,
                    parent, false);
        }
        final CommentItem item = getItem(position);
        ImageView itemImage = (ImageView) convertView.findViewById(R.id.item_image);
        String iconUrl = item.getShopItemPhotoUrl();
        // With no URL the pending load for this recycled ImageView is cancelled first. Without
        // that, a late image from the row's earlier item could replace the placeholder.
        if (!StringUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().displayImage(iconUrl, itemImage, displayOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(itemImage);
            itemImage.setImageResource(R.drawable.ic_dvshop);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        // With an empty item name the row shows the prefix and the item id instead, e.g. id 42
        // becomes "用户42".
        if (!StringUtils.isEmpty(item.getShopItemName())) {
            name.setText(item.getShopItemName());
        } else {
            name.setText("用户" + item.getShopItemId());
        }


        TextView time = (TextView) convertView.findViewById(R.id.time);
        // The creation time goes through DateUtil's chat-time formatter rather than a fixed date
        // pattern.
        time.setText(DateUtil.formatChatTime(item.getCreateTime()));
        ImageView ivNext = (ImageView) convertView.findViewById(R.id.ivNext);
        ImageView isCommented = (ImageView) convertView.findViewById(R.id.isCommented);

        // Commented rows hide the next arrow and show the commented badge. Every other status does
        // the opposite, so each bind sets both views and no recycled row keeps a stale state.
        if (STATUS_COMMENTED.equals(item.getStatus())) {
            ivNext.setVisibility(View.GONE);
            isCommented.setVisibility(View.VISIBLE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
            isCommented.setVisibility(View.GONE);
        }

        return convertView;
    }

}
