/*
 * Shows whether the signed-in user's QQ and Sina Weibo accounts are linked, and toggles that link
 * when a row is tapped. A tap starts SocialAuthHelper.login with this activity as the
 * AuthListener. onValidateSuccess then asks the helper for platform info, and onGetInfoSuccess
 * runs BindThirdPartyTask, choosing bind or unbind from the current flag. On success the flag in
 * userInfo is flipped and the row's text and icon are redrawn. userInfo is read once in onCreate
 * and has to be set before initViews, because initThirdPartyInfo reads it.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.callback.AuthListener;
import com.ys.android.hixiaoqu.task.impl.BindThirdPartyTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;

import java.util.Map;

/**
 * 第三方分享，绑定，解绑等操作
 */

public class ManageThirdPartyActivity extends BaseFragmentActivity implements
		AuthListener {

	private LinearLayout                bindQQLayout;
	private TextView                    qqStatusText;
	private ImageView                   qqIcon;

	private LinearLayout                bindSinaLayout;
	private TextView                    sinaStatusText;
	private ImageView                   sinaIcon;

	private LinearLayout                bindWeiXinLayout;
	private TextView                    weiXinStatusText;
	private ImageView                   weiXinIcon;
	
	private DisplayImageOptions displayOptions;

	/**
	 * User profile holding the QQ and Sina bind flags; updateBindUI writes each new state back
	 * into this object, so the next tap picks the opposite operation.
	 */
	UserInfo                            userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userInfo = AppUtils.getUserInfo(getActivityContext());
		setContentView(R.layout.activity_manage_third_party);
		setupActionBar("第三方登录", true, false);
		// These options are shared by every status icon. A missing or failed image falls back to
		// ic_dvshop, and results are cached in memory and on disk. Corners are rounded with radius
		// 5, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true)
		.cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).bitmapConfig(Bitmap.Config.RGB_565).build();
		initViews();
	}

	/**
	 * 查找各个控件并初始化部分状态、图片等
	 */
	private void initViews() {
		bindQQLayout = (LinearLayout) findViewById(R.id.llBindQQ);
		qqStatusText = (TextView) findViewById(R.id.tvBindQQStatus);
		qqIcon = (ImageView) findViewById(R.id.ivQQ);
		
		bindSinaLayout = (LinearLayout) findViewById(R.id.llBindSinaWeiBo);
		sinaStatusText = (TextView) findViewById(R.id.tvBindWeiBoStatus);
		sinaIcon = (ImageView) findViewById(R.id.ivWeiBo);
		
		bindWeiXinLayout = (LinearLayout) findViewById(R.id.llBindWeiXin);
		weiXinStatusText = (TextView) findViewById(R.id.tvBindWeiXinStatus);
		weiXinIcon = (ImageView) findViewById(R.id.ivWeiXin);
		
		setClickListener();
		initThirdPartyInfo();
	}

	/**
	 * 初始化第三方的绑定状态等信息
	 */
	private void initThirdPartyInfo() {
		boolean isQQBind = userInfo.isQQBind();
		Log.d("hixiaoqu","initThirdPartyInfo QQ Bind:" + isQQBind);

		// Text and icon come from the same flag, e.g. isQQBind true gives third_party_bind and
		// umeng_socialize_qq_on.
		qqStatusText.setText(ResourceUtils.getText(getActivityContext(), isQQBind ? R.string.third_party_bind : R.string.third_party_unbind));
		ImageLoader.getInstance().displayImage("drawable://" + (isQQBind ? R.drawable.umeng_socialize_qq_on : R.drawable.umeng_socialize_qq_off), qqIcon, displayOptions);

		boolean isSinaWeiBoBind = userInfo.isSinaWeiBoBind();
		Log.d("hixiaoqu","initThirdPartyInfo SinaWeiBo Bind:" + isSinaWeiBoBind);

		sinaStatusText.setText(ResourceUtils.getText(getActivityContext(), isSinaWeiBoBind ? R.string.third_party_bind : R.string.third_party_unbind));
		ImageLoader.getInstance().displayImage("drawable://" + (isSinaWeiBoBind ? R.drawable.umeng_socialize_sina_on : R.drawable.umeng_socialize_sina_off), sinaIcon, displayOptions);
	}

	private void setClickListener() {
		bindQQLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing this activity as the listener sends the auth result back into
				// onValidateSuccess.
				SocialAuthHelper.login(SHARE_MEDIA.QQ, getActivityContext(), ManageThirdPartyActivity.this);
			}
		});
		bindSinaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SocialAuthHelper.login(SHARE_MEDIA.SINA, getActivityContext(), ManageThirdPartyActivity.this);
			}
		});
	}
	
	/**
	 * Returns this activity, so code inside anonymous listeners, where this would be the listener,
	 * can still pass the Activity as Context.
	 */
	final Activity getActivityContext() {
		return this;
	}

	/**
	 * 分享平台授权完成后，交给第三方工具类继续处理该平台
	 */
	@Override
	public void onValidateSuccess(final SHARE_MEDIA share_media) {
		// Second step of the flow: with authorization done, the helper fetches the platform's user
		// info and reports it to onGetInfoSuccess.
		SocialAuthHelper.fetchPlatformInfo(share_media, getActivityContext(), ManageThirdPartyActivity.this);
	}

	/**
	 * 分享授权后数据拿到了
	 */
	@Override
	public void onGetInfoSuccess(final SHARE_MEDIA share_media, Map<String, Object> data) {
		//====================== taskcompleted ======================================
		BindThirdPartyTask task = new BindThirdPartyTask(getActivityContext(),
				new ResultCallback<String>() {
					@Override
					public void onFailure(Integer errorCode, OperateResult result) {
						// A failure leaves userInfo and the UI untouched, so the row keeps showing
						// the previous state.
						Toast.makeText(getActivityContext(), "操作失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(
							String result) {
						// 操作成功后绑定状态与之前相反
						boolean wasBind = share_media == SHARE_MEDIA.QQ ? userInfo.isQQBind() : userInfo.isSinaWeiBoBind();
						// The flag is read before anything changes it. For example, with QQ bound
						// (true) the unbind ran, so updateBindUI(QQ, false) turns the row off.
						updateBindUI(share_media, !wasBind);
					}

				});

		ShopDetailRequest request = new ShopDetailRequest();

		// Starts as false, so a platform other than QQ or Sina counts as unbound and the flag set
		// below is true.
		boolean isBind = false;
		if (share_media == SHARE_MEDIA.QQ) {
			isBind = userInfo.isQQBind();
		} else if (share_media == SHARE_MEDIA.SINA) {
			isBind = userInfo.isSinaWeiBoBind();
		}
		
		// 是否是绑定操作；如果已经绑定了，那么就执行解绑操作，否则就是绑定第三方平台
		task.setUseAlternate(!isBind);
		task.execute(request);
	}

	/**
	 * 成功变更绑定状态，就修改UI，并更新用户当前的绑定状态
	 * 
	 * @param shareMedia
	 * @param isBindOperation
	 *            是否是绑定操作，是就更新为绑定状态，否就为解绑定
	 */
	private void updateBindUI(SHARE_MEDIA shareMedia, boolean isBindOperation) {
		// Writes the new state into userInfo first, then redraws text and icon the same way
		// initThirdPartyInfo does; platforms other than QQ and Sina change nothing.
		if (shareMedia == SHARE_MEDIA.QQ) {
			Log.d("hixiaoqu","updateBindThirdPartyUI:" + isBindOperation);
			userInfo.setQQBind(isBindOperation);
			qqStatusText.setText(ResourceUtils.getText(getActivityContext(),isBindOperation ? R.string.third_party_bind : R.string.third_party_unbind));
			ImageLoader.getInstance().displayImage(
					"drawable://" + (isBindOperation ? R.drawable.umeng_socialize_qq_on : R.drawable.umeng_socialize_qq_off),
					qqIcon, 
					displayOptions);
		} else if (shareMedia == SHARE_MEDIA.SINA) {
			userInfo.setSinaWeiBoBind(isBindOperation);
			sinaStatusText.setText(ResourceUtils.getText(getActivityContext(),isBindOperation ? R.string.third_party_bind : R.string.third_party_unbind));
			ImageLoader.getInstance().displayImage(
					"drawable://" + (isBindOperation ? R.drawable.umeng_socialize_sina_on : R.drawable.umeng_socialize_sina_off), 
					sinaIcon, 
					displayOptions);
		}
	}
}
