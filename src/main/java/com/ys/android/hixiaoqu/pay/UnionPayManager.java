/*
 * Gets a UnionPay transaction value from the server and launches the UnionPay plugin. requestTn
 * posts the user id, rounded total, joined order numbers and shop names, then returns the tn of
 * the parsed YlPayPackage. An unauthorized response becomes AuthException, and any other failure
 * becomes DataException. startUnionPay opens the plugin's PayActivity with a data string. The two
 * methods share no state, so the caller carries the value between them.
 */
package com.ys.android.hixiaoqu.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.OrderUrls;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.YlPayPackage;
import com.ys.android.hixiaoqu.service.BaseService;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.HttpUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayManager extends BaseService {

    private static UnionPayManager instance = null;
    private final String successCode = "00";

    private Context context;

    /**
     * Every call overwrites the shared context with the application context or null, so requestTn
     * uses whatever the latest caller supplied.
     */
    public static UnionPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new UnionPayManager();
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
     * 启动银联支付
     *
     * @param data 订单流水号
     */
    public void startUnionPay(String data, Activity activity) {
        // Returns nothing and keeps no reference, so this class never sees the payment outcome.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, data, "");
    }

    /**
     * The orders list must be non-null, because the helpers loop over it before any request; an
     * empty list sends a zero total and no order numbers.
     */
    public String requestTn(List<Order> orders) throws JSONException, IOException, AuthException, DataException {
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

        String url = OrderUrls.ylPayParams();

        final HttpResult response = HttpUtil.httpPost(context, url, input, true);
        // An OK code alone is not enough: the body must also parse to a YlPayPackage whose success
        // field isTrueString accepts, or the same DataException as for a bad code is thrown.
        if (HttpResult.codeOk.equals(response.getCode())) {
            Log.d("", "generateYlPayParams:" + response.getMessage());
            final YlPayPackage ylPayPackage = gson.fromJson(response.getMessage(), YlPayPackage.class);
            if (ylPayPackage == null || !isTrueString(ylPayPackage.getSuccess())) {
                Log.w("", "login failed! Message code: ");
                throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            }

            final String tn = ylPayPackage.getTn();
            Log.d("", "" + tn);
            return tn;
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            // Error text is read through getContext(), so a null stored context makes this line
            // fail instead of building the exception.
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

    private String joinShopNames(List<Order> orders) {
        StringBuffer sb = new StringBuffer("");
        for(Order order:orders){
            sb.append(order.getShopName() + ",");
        }
        String result = sb.toString();
        return result.length() > 50? result.substring(0,50):result;
    }

    /**
     * Cent rounding: 0.1 + 0.2 sums to 0.30000000000000004, times 100 rounds to 30, and 0.3 is
     * sent.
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
