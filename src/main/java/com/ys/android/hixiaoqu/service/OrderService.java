/*
 * Wraps the app's order and shopping-cart HTTP endpoints behind one shared OrderService. Each
 * method builds a URL through OrderUrls, sends query parameters or a JSON body through HttpUtil,
 * and then branches on the HttpResult code. An OK code yields objects parsed by Gson, an
 * unauthorized code throws AuthException, and any other unlisted code is logged and throws
 * DataException. All methods returning OperateResult except confirmOrder also turn a server-error
 * code into a result that carries only its expMsg. Every request reads the Context stored by
 * getInstance, and the error branches call getString on it, so a context must be set before any
 * request is made.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.OrderUrls;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.data.form.AlipayAccountParam;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.data.form.RefundParam;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.ExpressCompany;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.modal.OrderResult;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.modal.RecepientResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.SubmitCartDto;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单服务类
 */
public class OrderService extends BaseService {

	/**
	 * Application context shared by every caller of the singleton; it is read for the user id in
	 * most URLs and for the localized exception messages.
	 */
	private Context context;

	/**
	 * Lazily created single instance; every getInstance call returns this same object.
	 */
	private static OrderService orderService;

	public static OrderService getInstance(Context context) {
		// The instance is created on the first call only; later calls reuse it and only swap the
		// context.
		if (orderService == null) {
			orderService = new OrderService();
		}
		// Stores the application context rather than the one passed in, so the long-lived static
		// instance does not keep an Activity alive. Each call overwrites the context for every
		// holder of the instance, and a null argument clears it.
		orderService.setContext(context == null ? null : context.getApplicationContext());
		return orderService;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Replaces the context used by all later requests on the shared instance.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 提交购物车
	 * 
	 * @param shoppingCartItems
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public OperateResult submitShoppingCart(List<ShoppingCartItem> shoppingCartItems) throws JSONException, IOException, AuthException, DataException {
		OperateResult operateResult;

		Gson gson = getGson();

		HttpResult httpResponse = null;
		// The cart URL is keyed by the user id read from the stored context, not by anything in
		// the items.
		String httpUrl = OrderUrls.cart(AppUtils.getUserId(context));
		// The whole list is serialized as one JSON array body, so two items become a two-element
		// array.
		String json=gson.toJson(shoppingCartItems);
		Log.d("hixiaoqu", "submitShoppingCart:"+json);
		httpResponse = HttpUtil.httpPostString(context, httpUrl, json, true);
		// On OK the whole body is parsed as a single OperateResult; its success flag is not
		// checked here, so the caller must inspect it.
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			operateResult = gson.fromJson(httpResponse.getMessage(), OperateResult.class);
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(httpResponse.getCode())) {
			// A server error does not throw; the caller gets a fresh OperateResult whose expMsg
			// carries the HttpResult's message and must check for it.
			operateResult = new OperateResult();
			operateResult.setExpMsg(httpResponse.getExpMsg());
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		Log.d("hixiaoqu", "operateResult:"+operateResult);
		
		return operateResult;
	}

	/**
	 * 查询购物车
	 * 
	 * @param productSpec
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public List<ShoppingCartItem> queryShoppingCarts(ProductSpec productSpec) throws JSONException, IOException, AuthException, DataException {
		// Stays empty when the server returns an empty array.
		List<ShoppingCartItem> shoppingCartItems = new ArrayList<ShoppingCartItem>();

		Gson gson = getGson();

		HttpResult httpResponse = null;
		Map<String, String> params = new HashMap<String, String>();
		// ps and pn are passed through as strings from the ProductSpec; this method adds no
		// defaults.
		params.put("ps", productSpec.getPs());
		params.put("pn", productSpec.getPn());
		String httpUrl = OrderUrls.cartItems(AppUtils.getUserId(context));
		httpResponse = HttpUtil.httpGet(context, httpUrl, params, true);

		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			// The body must be a JSON array; an object or malformed text throws JSONException to
			// the caller.
			JSONArray jsonArray = new JSONArray(httpResponse.getMessage());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				// Each element is re-serialized and parsed by Gson one at a time, and a null parse
				// result is skipped rather than added.
				ShoppingCartItem share = gson.fromJson(obj.toString(), ShoppingCartItem.class);
				if (share == null) {
					continue;
				}
				// Every returned item starts out checked, whatever the server sent for that field.
				share.setIsChecked("True");
				shoppingCartItems.add(share);
			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return shoppingCartItems;
	}

	/**
	 * 删除订单中的商品
	 * 
	 * @param productSpec
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public OperateResult deleteShopCarts(ProductSpec productSpec) throws JSONException, IOException, AuthException, DataException {
		OperateResult operateResult = null;

		Gson gson = getGson();

		HttpResult httpResponse = null;
		// Deletion is sent as a PUT to the cart summary URL for the context's user.
		String httpUrl = OrderUrls.cartSummary(AppUtils.getUserId(context));
		Map<String,String> map = new HashMap<String, String>();
		// The spec's title is sent as the type field and its options are joined with commas, so
		// options 12 and 15 give itemIds "12,15".
		map.put("type", productSpec.getTitle());
		map.put("itemIds", TextUtils.join(",", productSpec.getOptions()));
		Log.d("hixiaoqu", "deleteShopCarts:"+gson.toJson(map));
		// The map is serialized with Gson into a JSON object body such as
		// {"type":...,"itemIds":"12,15"}.
		httpResponse = HttpUtil.httpPutString(context, httpUrl, gson.toJson(map), true);
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			operateResult = gson.fromJson(httpResponse.getMessage(), OperateResult.class);
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(httpResponse.getCode())) {
			operateResult = new OperateResult();
			operateResult.setExpMsg(httpResponse.getExpMsg());
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return operateResult;
	}

	/**
	 * 产生订单
	 * 
	 * @param cartDto
	 * @param defaultResult
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public OrderResult produceOrders(SubmitCartDto cartDto, OperateResult defaultResult) throws JSONException, IOException, AuthException, DataException {
		// The caller's defaultResult goes back unchanged inside the OrderResult unless the reply holds
		// errorMsg, in which case the parsed error replaces it.
		OperateResult operateResult = defaultResult;
		// The order list stays empty when the reply is an error object, so callers should check
		// the OperateResult before the list.
		OrderResult orderResult = new OrderResult();
		List<Order> orders = new ArrayList<Order>();
		Gson gson = getGson();

		HttpResult httpResponse = null;
		String httpUrl = OrderUrls.order(AppUtils.getUserId(context));
		// Must run before serialization because it rewrites buyType on the caller's dto in place.
		normalizeBuyType(cartDto);
		String json=gson.toJson(cartDto);
		Log.d("hixiaoqu", "http url:"+httpUrl);
		Log.d("hixiaoqu", "produceOrders:"+json);
		httpResponse = HttpUtil.httpPostString(context, httpUrl, json, true);

		// There is no server-error branch here: a server-error code falls to the final else and
		// throws DataException.
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			// This is a raw substring test, not a parse. Any OK body containing the text errorMsg
			// anywhere is read as an OperateResult, and only other bodies are parsed as a JSON
			// array of orders.
			if(httpResponse.getMessage().contains("errorMsg")){
				operateResult = gson.fromJson(httpResponse.getMessage(), OperateResult.class);
			}else{
				JSONArray jsonArray = new JSONArray(httpResponse.getMessage());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					// Elements that Gson parses to null are skipped.
					Order share = gson.fromJson(obj.toString(), Order.class);
					if (share == null) {
						continue;
					}
					orders.add(share);
				}
			}
			
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		orderResult.setOperateResult(operateResult);
		orderResult.setOrders(orders);
		return orderResult;
	}

	/**
	 * 对买方订单类型归整
	 * @param cartDto
	 */
	private void normalizeBuyType(SubmitCartDto cartDto) {
		// Maps the exact value BUY_TYPE_CART to ByCart and every other value to ByDirect. buyType
		// must be non-null because equals is called on it. The dto is changed in place, so a dto
		// already set to ByCart would become ByDirect if passed through again.
		if(cartDto.getBuyType().equals("BUY_TYPE_CART")){
			cartDto.setBuyType("ByCart");
		}else{
			cartDto.setBuyType("ByDirect");
		}
	}

	/**
	 * 查询买方订单
	 * 
	 * @param queryOrderParam
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public List<Order> queryOrders(QueryOrderParam queryOrderParam) throws JSONException, IOException, AuthException, DataException {
		List<Order> orders = new ArrayList<Order>();

		Gson gson = getGson();

		HttpResult httpResponse = null;
		Map<String, String> params = new HashMap<String, String>();
		// Paging values and userId come straight from the query parameter, and the URL also uses
		// that userId rather than the one stored in the context.
		params.put("ps", queryOrderParam.getPs());
		params.put("pn", queryOrderParam.getPn());
		params.put("userId", queryOrderParam.getUserId());
		// Status code 0 means no filter and is sent as All; any other code is sent as its decimal
		// text, so 3 becomes "3".
		if(queryOrderParam.getOrderStatusCode() == 0){
			params.put("orderStatus", "All");
		}else{
			params.put("orderStatus", ""+queryOrderParam.getOrderStatusCode());
		}
		// timePeriod and readStatus are passed through unchanged, including null values.
		params.put("timePeriod", queryOrderParam.getTimePeriod());
		params.put("readStatus", queryOrderParam.getReadStatus());
		String httpUrl = OrderUrls.buyerOrders(queryOrderParam.getUserId());
		httpResponse = HttpUtil.httpGet(context, httpUrl, params, true);

		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			// Parsed the same way as cart items: a JSON array whose null-parsed elements are
			// skipped.
			JSONArray jsonArray = new JSONArray(httpResponse.getMessage());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				Order share = gson.fromJson(obj.toString(), Order.class);
				if (share == null) {
					continue;
				}
				orders.add(share);
			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return orders;
	}

	/**
	 * 查询卖方订单
	 * 
	 * @param queryOrderParam
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public List<Order> queryOrdersByUser(QueryOrderParam queryOrderParam) throws JSONException, IOException, AuthException, DataException {
		// Builds the same parameters as queryOrders; only the URL differs, taken from the seller
		// orders path for the given userId.
		List<Order> orders = new ArrayList<Order>();

		Gson gson = getGson();

		HttpResult httpResponse = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("ps", queryOrderParam.getPs());
		params.put("pn", queryOrderParam.getPn());
		params.put("userId", queryOrderParam.getUserId());
		if(queryOrderParam.getOrderStatusCode() == 0){
			params.put("orderStatus", "All");
		}else{
			params.put("orderStatus", ""+queryOrderParam.getOrderStatusCode());
		}
		
		params.put("timePeriod", queryOrderParam.getTimePeriod());
		params.put("readStatus", queryOrderParam.getReadStatus());
		String httpUrl = OrderUrls.sellerOrders(queryOrderParam.getUserId());
		httpResponse = HttpUtil.httpGet(context, httpUrl, params, true);

		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			JSONArray jsonArray = new JSONArray(httpResponse.getMessage());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				Order share = gson.fromJson(obj.toString(), Order.class);
				if (share == null) {
					continue;
				}
				orders.add(share);
			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return orders;
	}

	/**
	 * 按订单ID查询订单详情
	 * 
	 * @param queryOrderParam
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public Order getOrderDetail(QueryOrderParam queryOrderParam) throws JSONException, IOException, AuthException, DataException {
		// Replaced on success by the parsed order. Every other code throws, so this empty instance
		// is never returned.
		Order order = new Order();
		Gson gson = getGson();

		HttpResult httpResponse = null;
		// The URL combines the query's userId and orderId, and the order type is sent as the role
		// parameter.
		String httpUrl = OrderUrls.orderAction(queryOrderParam.getUserId(), queryOrderParam.getOrderId());
		Map<String,String> params = new HashMap<String,String>();
		params.put("role", queryOrderParam.getOrderType());
		httpResponse = HttpUtil.httpGet(context, httpUrl, params, true);
		JSONObject jsonObject = null;
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			// Parsing into a JSONObject first makes a non-object body fail with JSONException
			// before Gson sees it.
			jsonObject = new JSONObject(httpResponse.getMessage());
			order = gson.fromJson(jsonObject.toString(), Order.class);
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return order;
	}

	/**
	 * 更新订单状态
	 * 
	 * @param queryOrderParam
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public OperateResult updateOrderStatus(QueryOrderParam queryOrderParam) throws JSONException, IOException, AuthException, DataException {
		OperateResult orderResult;
		Gson gson = getGson();

		HttpResult httpResponse = null;
		// The body carries userId, orderNo and the numeric status code as it is, with no mapping
		// of 0 to All as in the queries.
		JSONObject value = newJsonObject();
		value.put("userId", queryOrderParam.getUserId());
		value.put("orderNo", queryOrderParam.getOrderId());
		value.put("orderStatus", queryOrderParam.getOrderStatusCode());
		// The order type is lower-cased into the URL path, so getOrderType must be non-null here.
		String httpUrl = OrderUrls.orderManage(queryOrderParam.getOrderId(),queryOrderParam.getOrderType().toLowerCase());
		Log.d("hixiaoqu", "http url:"+httpUrl);
		Log.d("hixiaoqu", "produceOrders:"+gson.toJson(value));
		// The JSONObject itself is posted, while the Gson rendering above is only logged.
		httpResponse = HttpUtil.httpPost(context, httpUrl, value, true);
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			orderResult = gson.fromJson(httpResponse.getMessage(), OperateResult.class);
			// A result is returned only when the body parses and its success flag is true. A null
			// body or any other flag throws DataException with the data-capture message, after
			// logging errorMsg when present.
			if (orderResult != null && isTrueString(orderResult.getSuccess())) {
				
			} else {
				if (orderResult != null) {
					Log.w("hixiaoqu", orderResult.getErrorMsg());
				}
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));

			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(httpResponse.getCode())) {
			// A server error returns a result with expMsg instead of throwing, whereas a false
			// success flag under the OK code throws.
			orderResult = new OperateResult();
			orderResult.setExpMsg(httpResponse.getExpMsg());
		} else {

			Log.w("hixiaoqu", "login failed! Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return orderResult;
	}

	/**
	 * 提交支付宝账号
	 */
	public OperateResult submitAlipayAccount(AlipayAccountParam alipayAccountParam) throws JSONException, IOException, AuthException, DataException {
		OperateResult alipayUploadResult;
		Gson gson = getGson();

		HttpResult httpResponse = null;
		JSONObject value = newJsonObject();
		// Posts to the recipients URL, which takes no id; the identity travels in the body
		// instead.
		String httpUrl = OrderUrls.recipients();
		// Exactly one identifier is sent: when getQuestion is null, getAnswer is sent as userId;
		// otherwise getQuestion is sent as dataId and no userId is included.
		if(alipayAccountParam.getQuestion()==null){
			value.put("userId", alipayAccountParam.getAnswer());
		}else{
			value.put("dataId", alipayAccountParam.getQuestion());
		}
		
		// The remaining accessors map one to one onto the fields zfbAccount, zfbRealName,
		// authType, validateCode and remark.
		value.put("zfbAccount", alipayAccountParam.getExplanation());
		value.put("zfbRealName", alipayAccountParam.getTag());
		value.put("authType", alipayAccountParam.getAuthor());
		value.put("validateCode", alipayAccountParam.getCreatedBy());
		value.put("remark", alipayAccountParam.getUpdatedBy());
		httpResponse = HttpUtil.httpPost(context, httpUrl, value, true);
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			alipayUploadResult = gson.fromJson(httpResponse.getMessage(), OperateResult.class);
			// Same rule as updateOrderStatus: a null body or a success flag that is not true
			// throws DataException instead of returning the result.
			if (alipayUploadResult != null && isTrueString(alipayUploadResult.getSuccess())) {
				
			} else {
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));

			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(httpResponse.getCode())) {
			alipayUploadResult = new OperateResult();
			alipayUploadResult.setExpMsg(httpResponse.getExpMsg());
		} else {

			Log.w("hixiaoqu", "login failed! Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return alipayUploadResult;
	}

	/**
	 * 获取收件人信息
	 * 
	 * @param userId
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public RecepientResult getRecipient(String userId) throws JSONException, IOException, AuthException, DataException {
		// Returned as an empty RecepientResult when the server replies with exactly [].
		RecepientResult recepientResult = new RecepientResult();

		Gson gson = getGson();

		HttpResult httpResponse = null;

		String httpUrl = OrderUrls.recipientById(userId);
		Map<String, String> params = new HashMap<String, String>();
		// The parameter map is empty; the user is identified only through the URL.
		httpResponse = HttpUtil.httpGet(context, httpUrl, params, true);

		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			// Only the exact text [] is treated as no recipient. Any other body must be a JSON
			// object, or JSONException is thrown.
			if(!httpResponse.getMessage().equals("[]")){
				JSONObject obj = new JSONObject(httpResponse.getMessage());
				recepientResult = gson.fromJson(obj.toString(), RecepientResult.class);
			}
			
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return recepientResult;
	}

	/**
	 * 查询订单 数量统计
	 * 
	 * @param deleteOrderParam
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public List<OrderNumStatistic> queryOrderStatistics(DeleteOrderParam deleteOrderParam) throws JSONException, IOException, AuthException, DataException {
		List<OrderNumStatistic> orderNumStatistics = new ArrayList<OrderNumStatistic>();

		Gson gson = getGson();

		HttpResult httpResponse = null;
		// Counts are fetched for the user stored in the context, and getErrorMessage of the
		// parameter object is sent as the role.
		String httpUrl = OrderUrls.orderStatistics(AppUtils.getUserId(context));
		Map<String,String> params = new HashMap<String,String>();
		params.put("role", deleteOrderParam.getErrorMessage());
		httpResponse = HttpUtil.httpGet(context, httpUrl, params, true);
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			
			Log.d("hixiaoqu","result:"+httpResponse.getMessage());
			// The body must be a JSON array; elements parsing to null are skipped.
			JSONArray jsonArray = new JSONArray(httpResponse.getMessage());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				OrderNumStatistic orderNumStatistic = gson.fromJson(obj.toString(), OrderNumStatistic.class);
				if (orderNumStatistic == null) {
					continue;
				}
				orderNumStatistics.add(orderNumStatistic);
			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return orderNumStatistics;
	}

	/**
	 * 确认订单
	 * 
	 * @param shopDetailRequest
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public OperateResult confirmOrder(ShopDetailRequest shopDetailRequest)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult operateResult = null;

		Gson gson = getGson();

		HttpResult httpResponse = null;
		// Posts to the cart order items URL for the user stored in the context.
		String httpUrl = OrderUrls.cartOrderItems(AppUtils.getUserId(context));
		JSONObject value = newJsonObject();
		// getAvatarUrl supplies userId and getPhone supplies orderNo in the posted body.
		value.put("userId", shopDetailRequest.getAvatarUrl());
		value.put("orderNo", shopDetailRequest.getPhone());

		httpResponse = HttpUtil.httpPost(context, httpUrl, value, true);
		// The parsed result is returned without checking its success flag. A server-error code
		// throws DataException here instead of returning an expMsg result.
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			operateResult = gson.fromJson(httpResponse.getMessage(),
					OperateResult.class);
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return operateResult;
	}

	/**
	 * 查询快递公司
	 * @param shopDetailRequest
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public List<ExpressCompany> queryExpressCompanies(ShopDetailRequest shopDetailRequest) throws JSONException, IOException, AuthException, DataException {
		List<ExpressCompany> expressCompanies = new ArrayList<ExpressCompany>();

		Gson gson = getGson();

		HttpResult httpResponse = null;
		Map<String,String> params = new HashMap<String,String>(); 
		// getToken of the request is sent as the range parameter.
		params.put("range", shopDetailRequest.getToken());
		String httpUrl = OrderUrls.logistics();
		// The last flag is false here, where every other request in this class passes true.
		httpResponse = HttpUtil.httpGet(context, httpUrl, params, false);
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			JSONArray jsonArray = new JSONArray(httpResponse.getMessage());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				ExpressCompany expressCompany = gson.fromJson(obj.toString(), ExpressCompany.class);
				if (expressCompany == null) {
					continue;
				}
				expressCompanies.add(expressCompany);
			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return expressCompanies;
	}

	/**
	 * 发货
	 */
	public OperateResult shipOrder(QueryOrderParam queryOrderParam) throws JSONException,
			IOException, AuthException, DataException {
		OperateResult orderOperateResult;
		Gson gson = getGson();

		HttpResult httpResponse = null;
		// These common fields are always sent; the delivery-specific ones depend on deliveryType.
		JSONObject value = newJsonObject();
		value.put("userId", queryOrderParam.getUserId());
		value.put("orderNo", queryOrderParam.getOrderId());
		value.put("orderStatus", queryOrderParam.getOrderStatusCode());
		value.put("deliveryType", queryOrderParam.getDeliveryType());
		// deliveryType 1 adds expressCode, expressName and expressNumbers; any other value, such
		// as 2, adds only predictDays.
		if(queryOrderParam.getDeliveryType()==1){
			value.put("expressCode", queryOrderParam.getExpressCode());
			value.put("expressName", queryOrderParam.getExpressName());
			value.put("expressNumbers", queryOrderParam.getExpressNumbers());
		}else{
			value.put("predictDays", queryOrderParam.getPredictDays());
		}
		
		// The send-out URL is keyed by the order id alone; userId travels in the body.
		String httpUrl = OrderUrls.sendOut(queryOrderParam.getOrderId());
		Log.d("hixiaoqu", "http url:"+httpUrl);
		Log.d("hixiaoqu", "produceOrders:"+gson.toJson(value));
		httpResponse = HttpUtil.httpPost(context, httpUrl, value, true);
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			orderOperateResult = gson.fromJson(httpResponse.getMessage(), OperateResult.class);
			// As in updateOrderStatus, an OK reply is returned only when the success flag is true.
			// Otherwise errorMsg is logged if present and DataException is thrown.
			if (orderOperateResult != null && isTrueString(orderOperateResult.getSuccess())) {
			
			} else {
				if (orderOperateResult != null) {
					Log.w("hixiaoqu", orderOperateResult.getErrorMsg());
				}
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));

			}
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else  if (HttpResult.codeServerError.equals(httpResponse.getCode())) {
			orderOperateResult = new OperateResult();
			orderOperateResult.setExpMsg(httpResponse.getExpMsg());
		}else {

			Log.w("hixiaoqu", "login failed! Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return orderOperateResult;
	}
	
	/**
	 * 申请退款
	 * @param refundParam
	 * @throws JSONException
	 * @throws IOException
	 * @throws AuthException
	 * @throws DataException
	 */
	public OperateResult refundOrder(RefundParam refundParam)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult operateResult;

		Gson gson = getGson();

		HttpResult httpResponse = null;
		// The order number goes both into the refund URL and into the body, along with userId,
		// amount and reason.
		String httpUrl = OrderUrls.refund(refundParam.getOrderNo());
		JSONObject value = newJsonObject();
		value.put("orderNo", refundParam.getOrderNo());
		value.put("userId", refundParam.getUserId());
		value.put("amount",refundParam.getAmount());
		value.put("reason",refundParam.getReason());
		httpResponse = HttpUtil.httpPost(context, httpUrl, value, true);
		if (HttpResult.codeOk.equals(httpResponse.getCode())) {
			// Unlike updateOrderStatus and shipOrder, the parsed result is returned whatever its
			// success flag, so the caller must check it.
			operateResult = gson.fromJson(httpResponse.getMessage(), OperateResult.class);
		} else if (HttpResult.codeUnauthorized.equals(httpResponse.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(httpResponse.getCode())) {
			operateResult = new OperateResult();
			operateResult.setExpMsg(httpResponse.getExpMsg());
		} else {

			Log.w("hixiaoqu", " Response code: " + httpResponse.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		Log.d("hixiaoqu", "operateResult:"+operateResult);
		
		return operateResult;
	}
}
