/*
 * Renders the side menu and picks a layout for each item by its menu code: a gap spacer, a user
 * header with avatar, name and mobile number, a logout button, or a plain icon-and-label row.
 * Plain rows can add a cache size for the cache entry, or a count badge for messages, chats, buyer
 * orders and seller orders. Each count is read fresh from its source every time the row is drawn.
 * The logout button gets a MenuItemClickListener built from this adapter and the item. Avatars go
 * through the image loader with memory and disk caching and fade in only on a URL's first display.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuItem> {
	private final LayoutInflater inflater;
	private com.ys.android.hixiaoqu.util.ImageLoader avatarCache;
	private Context context;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	MenuClickListener listener;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new MenuImageDisplayListener();

	public MenuAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.avatarCache = new com.ys.android.hixiaoqu.util.ImageLoader();
		// No placeholder drawable is configured, so only caching in memory and on disk and the
		// RGB_565 decoding apply.
		this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setListener(MenuClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the whole contents; a null list leaves the adapter empty.
	 */
	public void setMenuItems(List<MenuItem> menuItems) {
		clear();
		if (menuItems != null) {
			for (MenuItem menuItem : menuItems) {
				add(menuItem);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every branch inflates a new row, so convertView is never reused and each row's layout
		// always matches its item's code.
		MenuItem item = getItem(position);
		if (item.getMenuCode().equals("_GAP")) {
			convertView = inflater.inflate(R.layout.listview_item_mime_menu_gap, parent, false);
		}
		else if (item.getMenuCode().equals("MENU_SHOW_USERINFO")) {
			convertView = inflater.inflate(R.layout.listview_item_mime_menu_info, parent, false);
			CircularImageView ivUserPhoto = (CircularImageView) convertView.findViewById(R.id.ivUserPhoto);
			TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			TextView tvUserDesc = (TextView) convertView.findViewById(R.id.tvUserDesc);
			// When the app ImageLoader's static loadingBitmap is set, it is shown instead of
			// loading the photo; the photo is loaded only for a user with a token and stored user
			// info.
			if (com.ys.android.hixiaoqu.util.ImageLoader.loadingBitmap == null) {
				if (AppUtils.hasUserToken(context) && AppUtils.getUserInfo(context) != null) {
					ImageLoader.getInstance().displayImage(AppUtils.getUserInfo(context).getPhotoUrl(), ivUserPhoto, displayOptions, displayListener);
				}
			}
			else {
				ivUserPhoto.setImageBitmap(com.ys.android.hixiaoqu.util.ImageLoader.loadingBitmap);
			}
			// Without a token or user info, the name and description keep the layout's default
			// text.
			if (AppUtils.hasUserToken(context) && AppUtils.getUserInfo(context) != null) {
				tvUserName.setText(AppUtils.getUserInfo(context).getUserName());
				tvUserDesc.setText(AppUtils.getUserInfo(context).getMobileNo());
			}
		}
		else if (item.getMenuCode().equals("MENU_LOGOUT")) {
			convertView = inflater.inflate(R.layout.listview_item_mime_menu_logoff, parent, false);
			Button btnLogoff = (Button) convertView.findViewById(R.id.btnLogoff);
			btnLogoff.setOnClickListener(new MenuItemClickListener(this, item));
			// The logout row is hidden while no user token exists.
			if (!AppUtils.hasUserToken(context)) {
				convertView.setVisibility(View.GONE);
			}
		}
		else {
			convertView = inflater.inflate(R.layout.listview_item_mime_menu, parent, false);
			ImageView ivMenuIcon = (ImageView) convertView.findViewById(R.id.ivMenuIcon);
			
			ivMenuIcon.setImageDrawable(ResourceUtils.getDrawable(getContext(), item.getIconId()));
			
			TextView tvMenuLabel = (TextView) convertView.findViewById(R.id.tvMenuLabel);
			tvMenuLabel.setText(item.getText());
			
			// The cache size, in megabytes, replaces the go-into arrow on this row only.
			if (item.getMenuCode().equals("MENU_CLEAN_CACHE") && context != null) {
				Long cacheSize = CacheUtils.getCacheSize(context);
				String strSize = StringUtils.bytesToMegabytes(cacheSize) + "MB";
				
				TextView tvMenuDesc = (TextView) convertView.findViewById(R.id.tvMenuDesc);
				tvMenuDesc.setText(strSize);
				tvMenuDesc.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.ivGoInto).setVisibility(View.GONE);
			}
			
			TextView tvUnreadLabel = (TextView) convertView.findViewById(R.id.tvUnreadLabel);
			if (item.getMenuCode().equals("MENU_MESSAGES")) {
				// A null statistic or null count counts as 0. Any positive count shows the badge,
				// while zero or less hides it with INVISIBLE so the label keeps its space.
				int unreadMsgCount = getUnreadMsgCount(HiXiaoQuApplication.getInstance().getUserStatistic());
				if (unreadMsgCount > 0) {
					tvUnreadLabel.setVisibility(View.VISIBLE);
					tvUnreadLabel.setText("" + unreadMsgCount);
				}
				else {
					tvUnreadLabel.setVisibility(View.INVISIBLE);
				}
			}
			else if (item.getMenuCode().equals("MENU_CHAT_LIST")) {
				// The value is boxed from an int, so unboxing it for the comparison never meets
				// null.
				Integer chatMsgCount = getUnreadChatCount();
				if (chatMsgCount > 0) {
					tvUnreadLabel.setVisibility(View.VISIBLE);
					tvUnreadLabel.setText("" + chatMsgCount);
				}
				else {
					tvUnreadLabel.setVisibility(View.INVISIBLE);
				}
			}
			else if (item.getMenuCode().equals("MENU_BUYER_CENTER")) {
				int result = AppUtils.getBuyerOrderCount();
				if (result > 0) {
					tvUnreadLabel.setVisibility(View.VISIBLE);
					tvUnreadLabel.setText("" + result);
				}
				else {
					tvUnreadLabel.setVisibility(View.INVISIBLE);
				}
			}
			else if (item.getMenuCode().equals("MENU_SELLER_CENTER")) {
				int result = AppUtils.getSellerOrderCount();
				if (result > 0) {
					tvUnreadLabel.setVisibility(View.VISIBLE);
					tvUnreadLabel.setText("" + result);
				}
				else {
					tvUnreadLabel.setVisibility(View.INVISIBLE);
				}
			}
		}
		return convertView;
	}

	public interface MenuClickListener {
		public void onClick(String menuCode);
	}

	/**
	 * Returns 0 when either the statistic or its unread count is null, otherwise the count
	 * narrowed to int.
	 */
	private int getUnreadMsgCount(UserStatistic userStatistic) {
		if (userStatistic != null && userStatistic.getUnReadMsgCount() != null) {
			return userStatistic.getUnReadMsgCount().intValue();
		}
		return 0;
	}

	/**
	 * Public and read from the chat manager singleton on every call, so callers always get the
	 * current total.
	 */
	public int getUnreadChatCount() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	// Fades an image in only the first time its URI is displayed
	private static class MenuImageDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Static, so every listener of this type shares one record, which grows by one entry for
		 * each distinct URL displayed.
		 */
		static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView photo = (ImageView) imageView;
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(photo, 500);
					displayedUrls.add(imageUri);
				}
			}
		}
	}
}
