/*
 * Intercepts in-page navigation from a WebView and turns app-specific link prefixes into native
 * actions: opening item, shop, activity or banner detail screens, claiming a coupon, or sharing.
 * shouldOverrideUrlLoading is the single entry point; it picks a handler by URL prefix, and most
 * handlers parse query parameters with a small splitter and start an activity through the stored
 * Context. Each handler does nothing while the context is null, so a client built without one
 * silently swallows recognized links. Coupon claims check for a user token first, fall back to the
 * login screen, and report back through CouponCallback, which reads this client's context field
 * directly.
 */
package com.ys.android.hixiaoqu.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.url.DetailLinks;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.ObtainCouponTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AppLinkWebViewClient extends WebViewClient {
	
	/**
	 * Package-private so CouponCallback can read it when the coupon task returns; setContext after
	 * a claim changes where the result toast appears.
	 */
	Context context;
	/**
	 * Defaults to empty, so clients built without a title share with an empty title.
	 */
	private String shareTitle = "";
	/**
	 * Each client instance asks the Umeng factory for its social service under the
	 * "com.umeng.share" descriptor at construction time.
	 */
	private final UMSocialService socialService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
	/**
	 * May stay null; onPageFinished checks before notifying.
	 */
	private WebViewEventListener listener;
	private String url;

    public AppLinkWebViewClient() {
    }

    public AppLinkWebViewClient(final WebViewEventListener listener) {
        this.listener = listener;
    }
    
    public AppLinkWebViewClient(final WebViewEventListener listener , Context context) {
        this.listener = listener;
        this.context = context;
    }

    public AppLinkWebViewClient(final WebViewEventListener listener, Context context, String shareTitle) {
        this.listener = listener;
        this.context = context;
        this.shareTitle = shareTitle;
    }

    // Both arguments are ignored.
    public AppLinkWebViewClient(final WebViewEventListener listener, String url) {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The page this client was last set to load.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Fires after every finished page, including pages reached by links this client did not
        // intercept.
        if (listener != null) {
            listener.onPageLoaded();
        }
    }

    /**
     * Prefixes are tested in the order below and the first match wins, so a prefix that begins
     * with an earlier one would never be reached. Returning true keeps the WebView from loading
     * the link itself; only unmatched URLs fall through to the default, which lets the WebView
     * load them normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("hixiaoqu","shouldOverrideUrlLoading url:"+url);
        boolean result;
        if (url.startsWith(DetailLinks.itemDetail)) {
            Log.d("hixiaoqu","starts item detail");
            openShopItemDetail(url);
            result = true;
        } else if (url.startsWith(DetailLinks.shopDetail)) {
            Log.d("hixiaoqu","starts shop detail");
            openShopInfo(url);
            result = true;
        } else if (url.startsWith(DetailLinks.activityDetail)) {
            Log.d("hixiaoqu","starts activity detail");
            openActivityDetail(url);
            result = true;
        } else if (url.startsWith(DetailLinks.bannerDetail)) {
            Log.d("hixiaoqu","starts banner detail");
            openDetailPage(url);
            result = true;
        } else if (url.startsWith(DetailLinks.commentAdd)) {
            Log.d("hixiaoqu","starts comment add");
            // Comment-add links are consumed with no action, so tapping them neither navigates nor
            // opens anything.
            result = true;
        } else if (url.startsWith(DetailLinks.couponGet)) {
            Log.d("hixiaoqu","starts coupon get");
            claimCoupon(url);
            result = true;
        } else if (url.startsWith(DetailLinks.shareOpen)) {
            Log.d("hixiaoqu","starts share open");
            share(url);
            result = true;
        } else {
            Log.d("hixiaoqu","starts shouldOverrideUrlLoading default");
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
    
    /**
     * The whole share link is passed as the helper's fourth argument.
     */
    private void share(String icon) {
        if (context != null) {
            ShareHelper.share(shareTitle, socialService, context, icon, null);
        }
    }
    
    private void openDetailPage(String url) {
        if (context != null) {
            Intent mvIntent = new Intent();
            // Opens the generic web screen on the same banner URL, with the action bar shown.
            mvIntent.putExtra("mvTitle", "明细");
            mvIntent.putExtra("mvUrl", url);
            mvIntent.putExtra("isHideActionBar", false);
            mvIntent.setClass(context, CommonWebviewActivity.class);
            context.startActivity(mvIntent);
        }
    }
    
    /**
     * Without a stored user token the login screen opens and nothing is claimed; the user must tap
     * the link again after logging in.
     */
    private void claimCoupon(String url) {
        if (context != null) {
            if (!AppUtils.hasUserToken(context)) {
                openLoginPage();
            } else {
                Map<String, String> params = parseCouponParams(url);
                Log.d("hixiaoqu", params.toString());
                // Null when the link has no channelGroupId, and the request is still sent.
                String couponChannelId = params.get("couponChannelId");
                ObtainCouponTask task = new ObtainCouponTask(context, new CouponCallback(this));
                ShopDetailRequest request = new ShopDetailRequest();
                // The channel id travels to ObtainCouponTask in the request's avatarUrl field.
                request.setAvatarUrl(couponChannelId);
                task.execute(request);
            }
        }
    }
    
    /**
     * Unlike the other openers this also skips blank URLs.
     */
    private void openActivityDetail(String url) {
        if (context != null && !StringUtils.isBlank(url)) {
            Log.d("hixiaoqu","startActivityActivity html");
            Intent mvIntent = new Intent();
            Log.d("hixiaoqu","startActivityActivity activityDetailUrl:"+url);
            mvIntent.putExtra("mvUrl", url);
            mvIntent.putExtra("mvTitle", "活动明细");
            mvIntent.putExtra("isHideActionBar", false);
            mvIntent.setClass(context, CommonWebviewActivity.class);
            context.startActivity(mvIntent);
        }
    }
    
    private void openShopItemDetail(String url) {
        if (context != null) {
            Map<String, String> params = parseShopItemParams(url);
            Log.d("hixiaoqu", params.toString());
            // Either id is null if the link lacks it, and the extra is then put as null.
            String shopItemId = params.get("shopItemId");
            String shopId = params.get("shopId");
            Intent shopItemDetailIntent = new Intent();
            shopItemDetailIntent.setClass(context, WebViewShopItemDetailActivity.class);
            shopItemDetailIntent.putExtra("shopId", shopId);
            shopItemDetailIntent.putExtra("shopItemId", shopItemId);
            context.startActivity(shopItemDetailIntent);
        }
    }
    
    private void openShopInfo(String url) {
        if (context != null) {
            Map<String, String> params = parseShopParams(url);
            Log.d("hixiaoqu", params.toString());
            String shopId = params.get("shopId");
            Intent shopInfoIntent = new Intent();
            shopInfoIntent.setClass(context, WebViewShopInfoAcitivity.class);
            shopInfoIntent.putExtra("shopId", shopId);
            context.startActivity(shopInfoIntent);
        }
    }
    
    /**
     * Reads only the text after the last '?': "…?id=5&shopId=9" gives shopItemId=5 and shopId=9.
     * Values are not URL-decoded, and a repeated key keeps its last value. A pair without '='
     * followed by a value is skipped.
     */
    private Map<String, String> parseShopItemParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (url.contains("?")) {
            String paramUrl = url.substring(url.lastIndexOf("?") + 1, url.length());
            Log.d("hixiaoqu", "paramUrl:" + paramUrl);
            String[] splits = paramUrl.split("&");
            for (String subStr : splits) {
                String[] parts = subStr.split("=");
                if (parts.length < 2) continue;
                if (parts[0].equals("id")) {
                    params.put("shopItemId", parts[1]);
                }
                if (parts[0].equals("shopId")) {
                    params.put("shopId", parts[1]);
                }
            }
        }
        return params;
    }
    
    /**
     * Same splitting as parseShopItemParams but keeps only "id", stored as shopId: "…?id=7&x=1"
     * gives {shopId=7}. A value containing '=' is cut at it, since split keeps only parts[1].
     */
    private Map<String, String> parseShopParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (url.contains("?")) {
            String paramUrl = url.substring(url.lastIndexOf("?") + 1, url.length());
            Log.d("hixiaoqu", "paramUrl:" + paramUrl);
            String[] splits = paramUrl.split("&");
            for (String subStr : splits) {
                String[] parts = subStr.split("=");
                if (parts.length < 2) continue;
                if (parts[0].equals("id")) {
                    params.put("shopId", parts[1]);
                }
            }
        }
        return params;
    }

    /**
     * Maps the channelGroupId query value to couponChannelId: "…?channelGroupId=12" gives
     * {couponChannelId=12}; an empty map comes back when there is no '?'.
     */
    private Map<String, String> parseCouponParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (url.contains("?")) {
            String paramUrl = url.substring(url.lastIndexOf("?") + 1, url.length());
            Log.d("hixiaoqu", "paramUrl:" + paramUrl);
            String[] splits = paramUrl.split("&");
            for (String subStr : splits) {
                String[] parts = subStr.split("=");
                if (parts.length < 2) continue;
                if (parts[0].equals("channelGroupId")) {
                    params.put("couponChannelId", parts[1]);
                }
            }
        }
        return params;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Has no null check of its own; its one caller, claimCoupon, runs it only with a non-null
     * context.
     */
    private void openLoginPage() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, LoginActivity.class);
        context.startActivity(loginIntent);
    }

    /**
     * onPageLoaded is called from onPageFinished; callers implement both methods.
     */
    public interface WebViewEventListener {
        void onLoginRequired();

        void onPageLoaded();
    }


}
