/*
 * Requests WeChat Pay parameters for orders and sends the payment request to WeChat.
 * requestPayPackage posts the user id, rounded total, joined order numbers and shop names, then
 * returns the parsed WxPayPackage. pay copies that package's prepay id, nonce, timestamp and sign
 * into a PayReq and sends it through the IWXAPI. The api field is shared state. It is created
 * once, by the first call to isPaySupported, isWxInstalled or pay that has a non-null activity,
 * and later calls reuse it.
 */
package com.ys.android.hixiaoqu.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.OrderUrls;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.WxPayPackage;
import com.ys.android.hixiaoqu.service.BaseService;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.HttpUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WechatPayManager extends BaseService {

    private static WechatPayManager instance = null;
    private Context context;
    private IWXAPI api;

    /**
     * The stored context is replaced on every call, while api lives as long as the shared
     * instance.
     */
    public static WechatPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatPayManager();
        }
        instance.setContext(context == null ? null : context.getApplicationContext());
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Without an activity the result is false and no api is created; otherwise the installed app's
     * reported API level is compared, inclusively, against a fixed minimum.
     */
    public boolean isPaySupported(Activity activity, IWXAPIEventHandler eventHandler) {
        boolean supported = false;
        if (activity != null) {
            initApi(activity, eventHandler);
            supported = api.getWXAppSupportAPI() >= 570425345;
        }
        return supported;
    }

    public boolean isWxInstalled(Activity activity, IWXAPIEventHandler eventHandler) {
        boolean installed = false;
        if (activity != null) {
            initApi(activity, eventHandler);
            installed = api.isWXAppInstalled();
        }
        return installed;
    }

    /**
     * Runs only while api is null, so registerApp and handleIntent happen once, with the first
     * activity's intent and the first event handler; activities and handlers passed in later are
     * not handled here.
     */
    private void initApi(Activity activity, IWXAPIEventHandler eventHandler) {
        if (api == null && activity != null) {
            Log.d("", "initWxApi");
            api = WXAPIFactory.createWXAPI(activity, "");
            api.registerApp("");
            api.handleIntent(activity.getIntent(), eventHandler);
        }
    }

    public String pay(WxPayPackage payPackage, IWXAPIEventHandler eventHandler, Activity activity) {
        Boolean wxPayRet = false;
        // A missing package, event handler or activity skips everything and returns False without
        // creating api.
        if (checkPayParams(payPackage, eventHandler, activity)) {
            try {
                Log.d("", payPackage.toString());
                initApi(activity, eventHandler);
                PayReq req = new PayReq();
                req.appId = "";
                req.partnerId = "";
                req.prepayId = payPackage.getPrepayid();
                req.nonceStr = payPackage.getNoncestr();
                req.timeStamp = payPackage.getTimestamp();
                // The package value is fixed; only the prepay id, nonce, timestamp and sign come
                // from the server's package.
                req.packageValue = "Sign=WXPay";
                req.sign = payPackage.getSign();
                if (req.checkArgs()) {  //检测参数是否合法
                    Log.d("", "pass checkArgs");
                    // The boolean from sendReq is only logged: True below means checkArgs passed
                    // and a request was sent, not that payment finished.
                    boolean result = api.sendReq(req);  //向微信端请求服务
                    Log.d("", "pay result:" + result);
                    wxPayRet = true;
                } else {
                    Log.d("", "not pass checkArgs");
                    wxPayRet = false;
                }
            } catch (Exception e) {
                wxPayRet = false;
                Log.d("", "pay with wxpay exceptions");
                Log.e("", e.getMessage() + "");
            }
        }
        // The result is the string True or False, not a boolean.
        return wxPayRet ? "True" : "False";
    }

    private boolean checkPayParams(WxPayPackage payPackage, IWXAPIEventHandler eventHandler, Activity activity) {
        return payPackage != null
            && eventHandler != null
            && activity != null;
    }

    public WxPayPackage requestPayPackage(List<Order> orders) throws JSONException, IOException, AuthException, DataException{
        Gson gson = getGson();
        String userId = AppUtils.getUserId(context);
        Double totalPrice = calculateTotalPrice(orders);
        String orderNos = joinOrderNos(orders);
        String itemNames = joinShopNames(orders);

        JSONObject input = newJsonObject();
        input.put("userId", userId);
        input.put("totalPrice", totalPrice);
        input.put("orderNoList", orderNos);
        input.put("itemNames", itemNames);

        String url = OrderUrls.wxPayParams();

        final HttpResult response = HttpUtil.httpPost(context, url, input, true);
        if (HttpResult.codeOk.equals(response.getCode())) {
            Log.d("", "generateWxPayParams:" + response.getMessage());
            final WxPayPackage wxPayPackage = gson.fromJson(response.getMessage(), WxPayPackage.class);
            // An OK response whose body fails to parse, or whose success field isTrueString
            // rejects, counts as a data error just like a bad response code.
            if (wxPayPackage == null || !isTrueString(wxPayPackage.getSuccess())) {
                Log.w("", "login failed! Message code: ");
                throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            }

            return wxPayPackage;
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            // Exception text comes from string resources through the stored context, so
            // getInstance must have been given a non-null context for these to be built.
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("", "login failed! Response code: " + response.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    private String joinOrderNos(List<Order> orders) {
        StringBuffer sb = new StringBuffer();
        for(Order order:orders){
            sb.append(order.getOrderNo() + ";");
        }
        return sb.toString();
    }

    /**
     * Names each get a trailing comma and are cut to 50 characters, while order numbers above take
     * semicolons and are never cut.
     */
    private String joinShopNames(List<Order> orders) {
        StringBuffer sb = new StringBuffer("");
        for(Order order:orders){
            sb.append(order.getShopName() + ",");
        }
        String result = sb.toString();
        return result.length() > 50? result.substring(0,50):result;
    }

    /**
     * Sums each paid price and rounds to cents: 9.999 times 100 rounds to 1000, so 10.0 is sent.
     */
    private Double calculateTotalPrice(List<Order> orders) {
        Double total = 0d;
        for(Order order:orders){
            total += order.getPaidPrice();
        }
        // Rounded to cents, so 1.1 + 2.2 is sent as 3.3 and not 3.3000000000000003.
        return Math.round(total * 100) / 100d;
    }
}
