/*
 * Handles taps on banner gallery items for any BaseBannerFragement. While the fragment is
 * attached, it first records a user-log entry for the tapped position. It then picks a screen from
 * the banner's content type. "Html", "AppStore" and "Activity" open CommonWebviewActivity on the
 * content URL. "Shop" opens shop info, "Item" opens item detail, and "Apk" sends the URL out as an
 * ACTION_VIEW intent. Any other type only logs the tap.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class BannerGalleryItemClickListener implements AdapterView.OnItemClickListener {

	final BaseBannerFragement indexFragment;

	BannerGalleryItemClickListener(BaseBannerFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getBanner may return null for the position, and in that case the tap is ignored
		// entirely.
		Banner banner = indexFragment.bannerAdapter.getBanner(position);
		if (banner != null) {

			if (indexFragment.isAdded()) {
				// The log entry records the position, as a string, for the id and the banner title
				// for the name, and passes the fixed codes "0", 101 and 4 to addOperateLog.
				UserLogAct userAct = new UserLogAct();
				String tid = "" + position;
				userAct.setTid(tid);
				userAct.setTn(banner.getTitle());
				UserLogManager
						.getInstance(indexFragment.getActivity())
						.addOperateLog("0", 101, 4, userAct);
			}

			// 链接
			if (isHtml(banner)) {
				Intent intent = new Intent();
				intent.putExtra("mvTitle", banner.getTitle());
				intent.putExtra("mvUrl", banner.getContentUrl());
				intent.putExtra("isHideActionBar", false);
				intent.setClass(indexFragment.getActivity(),
						CommonWebviewActivity.class);
				// Html and AppStore start the screen through the host activity, while the other
				// branches call the fragment's startActivity.
				indexFragment.getActivity().startActivity(intent);
				// 小店
			} else if (isShop(banner)) {
				Intent intent = new Intent();
				intent.setClass(indexFragment.getActivity(),
						WebViewShopInfoAcitivity.class);
				intent.putExtra("shopId", banner.getShopId());
				indexFragment.startActivity(intent);
				// 商品
			} else if (isItem(banner)) {
				Intent intent = new Intent();
				intent.putExtra("shopItemName", banner.getShopItemName());
				intent.putExtra("shopItemId", banner.getShopItemId());
				intent.putExtra("shopId", banner.getShopId());
				intent.setClass(indexFragment.getActivity(),
						WebViewShopItemDetailActivity.class);
				indexFragment.startActivity(intent);
			} else if (isApk(banner)) {
				Log.d("hixiaoqu", "startActivityActivity apk,url:"
						+ banner.getContentUrl());
				Uri uri = Uri.parse(banner.getContentUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				indexFragment.startActivity(intent);
			} else if (isAppStore(banner)) {
				Intent intent = new Intent();
				intent.putExtra("mvTitle", banner.getTitle());
				intent.putExtra("mvUrl", banner.getContentUrl());
				intent.putExtra("isHideActionBar", false);
				intent.setClass(indexFragment.getActivity(),
						CommonWebviewActivity.class);
				indexFragment.getActivity().startActivity(intent);
				// 活动
			} else if (banner.getContentType().equals("Activity")) {
				Intent intent = new Intent();
				intent.putExtra("mvUrl", banner.getContentUrl());
				intent.putExtra("mvTitle", banner.getTitle());
				intent.putExtra("isHideActionBar", false);
				intent.setClass(indexFragment.getActivity(),
						CommonWebviewActivity.class);
				indexFragment.startActivity(intent);
			}
		}

	}

	private boolean isAppStore(Banner banner) {
		return banner.getContentType().equals("AppStore");
	}

	private boolean isApk(Banner banner) {
		return banner.getContentType().equals("Apk");
	}

	private boolean isItem(Banner banner) {
		return banner.getContentType().equals("Item");
	}

	private boolean isShop(Banner banner) {
		return banner.getContentType().equals("Shop");
	}

	private boolean isHtml(Banner banner) {
		return banner.getContentType().equals("Html");
	}

}
