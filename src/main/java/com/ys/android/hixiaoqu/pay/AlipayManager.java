/*
 * Builds an Alipay payment string for a list of orders and hands it to AlipayTask, which makes the
 * SDK call on its own thread. doPay drives the flow: buildOrderInfo assembles quoted key="value"
 * pairs from the orders and a fresh trade number, the string is signed, and the URL-encoded
 * signature and sign type are appended. The outcome never returns through doPay. It reaches the
 * caller's Handler as a message with what set to 1, sent either by the task or by doPay's failure
 * path.
 */
package com.ys.android.hixiaoqu.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ys.android.hixiaoqu.url.OrderUrls;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.service.BaseService;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 支付宝支付
 */
public class AlipayManager extends BaseService {

    private static AlipayManager instance = null;
    public static final String notifyUrl = OrderUrls.alipay();// 支付宝回调url

    private Context context;

    /**
     * Creates the shared instance lazily, and on every call replaces its context with the
     * argument's application context, or null, so an Activity passed here is not itself stored.
     */
    public static AlipayManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayManager();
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
     * call alipay sdk pay. 调用SDK支付
     */
    public String doPay(List<Order> orders, Handler handler, Activity activity) {
        try {
            // With a null orders list or handler nothing is sent, and doPay returns the same value
            // as on success, so the handler is the only place an outcome appears.
            if (orders != null&&handler != null) {
                // start pay for this order
                //开始支付
                Log.d("", "doPay prepare order info");
                // prepare the order info.
                // 准备订单信息
                String orderInfo = buildOrderInfo(orders);
                Log.i("", "original info = " + orderInfo);
                // sign the order info, sign_type is not included.
                //对订单信息进行RSA签名
                String sign = com.alipay.android.a.a.d.b(orderInfo,
                        "");
                // get the whole order string
                //获取完整的订单信息字符串
                sign = URLEncoder.encode(sign);
                // orderInfo must not change between signing and this line, or the appended
                // signature no longer matches the text it follows.
                orderInfo += "&sign=\"" + sign + "\"&" + getSignType();
                Log.i("", "info = " + orderInfo);
                Log.i("", "starts to pay");
                // start returns at once, so doPay finishes before the payment does.
                final AlipayTask alipayTask = new AlipayTask(this, activity, handler, orderInfo);
                alipayTask.start();
                Log.d("", "doPay ends");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The pay screens wait on the handler, so a pay that cannot start reports "failure".
            if (handler != null) {
                handler.obtainMessage(1, "failure").sendToTarget();
            }
        }
        return "";
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    private String buildOrderInfo(List<Order> orders) {
        /**
         * 准备订单信息
         */
        StringBuilder sb = new StringBuilder();
        // Each append first closes the previous value's quote and then writes the next key and an
        // opening quote; the last append closes the final value.
        sb.append("partner=\"").append("");
        sb.append("\"&out_trade_no=\"").append(generateOutTradeNo());
        sb.append("\"&subject=\"").append(joinShopNames(orders));
        sb.append("\"&body=\"").append(joinOrderNos(orders));
        sb.append("\"&total_fee=\"").append(calculateTotalPrice(orders));
        sb.append("\"&notify_url=\"").append(URLEncoder.encode(notifyUrl));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"").append("");
        sb.append("\"&it_b_pay=\"")
                .append("30m" + "");// 未付款交易的超时时间
        sb.append("\"");
        return new String(sb);
    }

    /**
     * Math.round returns a long, so dividing by 100d gives cents. For example 9.999 times 100 is
     * about 999.9, which rounds to 1000 and returns 10.0; an empty list gives 0.0.
     */
    private Double calculateTotalPrice(List<Order> orders) {
        Double total = 0d;
        for(Order order:orders){
            total += order.getPaidPrice();
        }
        // Rounded to cents, so 1.1 + 2.2 is sent as 3.3 and not 3.3000000000000003.
        return Math.round(total * 100) / 100d;
    }

    private String joinOrderNos(List<Order> orders) {
        StringBuffer sb = new StringBuffer();
        for(Order order:orders){
            sb.append(order.getOrderNo() + ";");
        }
        return sb.toString();
    }

    /**
     * Every name gets a trailing comma, and the joined text is cut to its first 50 characters, so
     * with many orders the subject can stop mid-name.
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
     * Joins the current date, formatted with the pattern given here, to a random int that may
     * carry a minus sign, then keeps the first 15 characters; each buildOrderInfo call makes a new
     * one.
     */
    private String generateOutTradeNo(){
        String orderNo = new SimpleDateFormat("")
                .format(new Date())
                + new Random().nextInt();
        orderNo = orderNo.substring(0,15);
        Log.d("", "outTradeNo: " + orderNo);
        return orderNo;
    }
}
