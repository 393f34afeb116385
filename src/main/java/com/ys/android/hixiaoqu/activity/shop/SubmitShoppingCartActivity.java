/*
 * Confirms a cart checkout: it reads the cart items held by the application, shows up to four of
 * them in a gallery, loads the user's addresses and available coupons, and shows a price
 * breakdown. Prices are recomputed from scratch by refreshPrices (item totals, then delivery, then
 * coupons, then the payable amount), and recalculateCouponTotal re-sums checked coupons before
 * calling it. submitOrder checks the address, the coupon choice and WeChat availability, builds a
 * SubmitCartDto and starts one of three submit tasks chosen by payType. onPayFinished then starts
 * the matching payment, or closes the screen when nothing is owed. A payment result arriving in
 * onActivityResult closes this screen together with the previous activity.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.adapter.GalleryAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.pay.AlipayManager;
import com.ys.android.hixiaoqu.pay.UnionPayManager;
import com.ys.android.hixiaoqu.pay.WechatPayManager;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.modal.GalleryItem;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.SubmitCartDto;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.modal.WxPayPackage;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.data.form.CouponParams;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.task.impl.AddressListTask;
import com.ys.android.hixiaoqu.task.impl.LoadCouponsTask;
import com.ys.android.hixiaoqu.task.impl.ShoppingCartLoadTask;
import com.ys.android.hixiaoqu.task.impl.order.SubmitCartPayStringTask;
import com.ys.android.hixiaoqu.task.impl.order.SubmitCartTask;
import com.ys.android.hixiaoqu.task.impl.order.SubmitCartWxPayTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the WeChat event handler passed to WechatPayManager, but both handler methods are empty.
 */
public class SubmitShoppingCartActivity extends BaseFragmentActivity implements
		IWXAPIEventHandler {

	private View titleView;

	private GridView itemsGrid;

	private TextView userNameView;

	private TextView userAddressView;

	private TextView userMobileView;

	private TextView oldPriceView;

	private TextView newPriceView;

	private TextView promotionPriceView;

	private TextView totalCartPriceView;

	private TextView deliveryPriceView;

	private TextView couponTotalPriceView;

	private TextView paidTotalPriceView;
	private LayoutInflater inflater;
	private RelativeLayout receiveInfoLayout;
	private RelativeLayout itemsLayout;
	private LinearLayout couponsLayout;

	RelativeLayout submitCartLayout;

	private RelativeLayout aliPayLayout;

	private RelativeLayout wxPayLayout;
	private RelativeLayout ylPayLayout;

	private CheckBox aliPayCheckBox;

	private CheckBox wxPayCheckBox;
	private CheckBox ylPayCheckBox;

	private GalleryAdapter galleryAdapter;

	SubmitCartDto cartDto;

	WxPayPackage wxPayPackage;

	/**
	 * Replaced by the application's cart list in loadCartItems, and read again by refreshPrices,
	 * calcDeliveryFee and submitOrder.
	 */
	private List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();

	private List<Shop> shops = new ArrayList<Shop>();

	private List<GalleryItem> galleryItems = new ArrayList<GalleryItem>();

	List<Address> addresses = new ArrayList<Address>();

	/**
	 * Stays null until an address comes back from the request-code-100 screen, and submitOrder
	 * refuses to continue while it is null.
	 */
	Address selectedAddress = null;

	/**
	 * The six totals are reset to zero and rebuilt on each refreshPrices call, so they reflect
	 * only the latest call.
	 */
	private Float oldTotal = 0F;

	private Float newTotal = 0F;

	/**
	 * Clamped at zero by refreshPrices; isFreeOrder compares it to exactly 0f.
	 */
	private Float payableTotal = 0F;

	private Float promotionTotal = 0F;

	private Float deliveryFee = 0F;

	private Float couponTotal = 0F;

	/**
	 * Caps the gallery in loadCartItems: with six cart items, only the first four become gallery
	 * items.
	 */
	private Integer maxGalleryCount = 4;

	/**
	 * Stays null until set elsewhere; payOrdersOnline and payWxPackage do nothing while it is
	 * null.
	 */
	List<Order> orders = null;

	boolean submitEnabled = true;

	// 订单提交后是否继续支付
	private boolean payEnabled = true;
	/**
	 * Overwritten in onCreate by the "buy_type" intent extra, which is null if the extra is
	 * absent; submitOrder copies it into the DTO.
	 */
	private String buyType = "BUY_TYPE_CART";
	/**
	 * Holds "Online" (Alipay), "WxPay" or "YlPay", written only by the three select methods;
	 * submitOrder and onPayFinished use it to choose the submit task and the payment path.
	 */
	private String payType = "Online";
	/**
	 * Starts empty, so payByOrderNo starts no UnionPay payment until a trade number is stored
	 * here.
	 */
	String ylPayTradeNo = "";

	List<CouponItem> coupons = new ArrayList<CouponItem>();

	// 是否已选择优惠券
	boolean couponSelected = false;

	// 选择优惠券的数量
	int checkedCouponCount = 0;

	/**
	 * Built with this activity and passed to AlipayManager.doPay in payOrdersOnline.
	 */
	private Handler handler = new PaymentResultHandler(this);

	/**
	 * The three record methods differ only in the text set on the log act; all log under the same
	 * arguments, with 2 as the third.
	 */
	final void recordPayFailure() {
		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("支付不成功");
		UserLogManager.getInstance(this).addOperateLog("0", 109, 2, act);
	}

	final void recordPayCancel() {
		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("取消支付");
		UserLogManager.getInstance(this).addOperateLog("0", 109, 2, act);
	}

	final void recordPaySuccess() {
		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("支付成功");
		UserLogManager.getInstance(this).addOperateLog("0", 109, 2, act);
	}

	/**
	 * Tells the user the order exists but is unpaid; onActivityResult shows it for both the "fail"
	 * and "cancel" results.
	 */
	final void showUnpaidOrderTip() {
		showErrorToast("订单已产生,但支付未成功;请到'买家中心'-'购物订单'进行支付");
	}

	/**
	 * The order of steps matters: loadCartItems fills galleryItems before initViews hands them to
	 * the adapter, and initViews finds the views that initListeners and the load callbacks then
	 * use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(R.layout.activity_submit_shopping_cart);

		titleView = setupActionBar(
				ResourceUtils.getText(this,
						R.string.shopping_cart_submit), true, false);

		buyType = getIntent().getStringExtra("buy_type");

		// 缓存当前的Activity
		HiXiaoQuApplication.getInstance().setCurrentActivity(this);

		// 加载购物车项目
		loadCartItems();

		// 初始化界面
		initViews();

		// 初始化操作
		initListeners();

		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs with 0 as the third argument on resume and 1 on pause, where the record methods use
		// 2.
		UserLogManager.getInstance(this).addOperateLog("0", 109, 0, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserLogManager.getInstance(this).addOperateLog("0", 109, 1, null);
	}

	/**
	 * Stops when the counter reaches maxGalleryCount, so the gallery holds at most that many
	 * items; a cart of three gives three.
	 */
	private void loadCartItems() {
		cartItems = HiXiaoQuApplication.getInstance().getCartItems();
		int i = 0;
		for (ShoppingCartItem item : cartItems) {
			if (i == maxGalleryCount) {
				break;
			}

			galleryItems.add(new GalleryItem(item.getItemPhotoUrl(), item
					.getItemName()));
			i++;
		}
	}

	/**
	 * Both loads are started one after the other; neither waits for the other, and their callbacks
	 * may finish in either order.
	 */
	private void loadData() {
		loadAddresses();

		loadCoupons();
	}

	private void loadCoupons() {
		LoadCouponsTask task = new LoadCouponsTask(this,
				new CouponListCallback(this));

		CouponParams param = new CouponParams();
		// Filters the coupon request with label "Avai" and value "All".
		param.setLabel("Avai");
		param.setValue("All");
		task.execute(param);
	}

	/**
	 * Rebuilds the coupon rows from the coupons list; clearing the old rows first keeps a second
	 * call from showing each coupon twice.
	 */
	final void renderCoupons() {
		if (couponsLayout.getChildCount() > 0) {
			Log.d("hixiaoqu", "llCoupons removeAllViews:");
			couponsLayout.removeAllViews();
		}

		// Each coupon gets its own row and its own CouponCheckListener bound to that coupon, so a
		// toggle changes only that coupon.
		for (CouponItem coupon : coupons) {
			RelativeLayout couponRow = (RelativeLayout) inflater.inflate(
					R.layout.submitting_coupon_list_item, null, false);

			TextView couponName = (TextView) couponRow
					.findViewById(R.id.tvCouponName);
			TextView couponFaceValue = (TextView) couponRow
					.findViewById(R.id.tvCouponFaceValue);
			CheckBox checkBox = (CheckBox) couponRow
					.findViewById(R.id.cbIsChecked);

			CouponCheckListener checkChangeListener = new CouponCheckListener(
					this, coupon);

			checkBox.setOnCheckedChangeListener(checkChangeListener);

			couponName.setText(coupon.getName());
			couponFaceValue.setText(coupon.getFaceValue() + "元");

			couponsLayout.addView(couponRow);

			// intValue drops the fraction, so a 5.5 face value counts as 5. This adds to
			// couponTotal without resetting it first; the coupon counts as chosen.
			coupon.setChecked(true);
			couponTotal = couponTotal + coupon.getFaceValue().intValue();
		}

		// With no coupons, the whole coupon section is hidden.
		if (coupons.size() == 0) {
			couponsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike renderCoupons, this starts from zero and counts only checked coupons. With 10 and 5.5
	 * checked, couponTotal is 15 and checkedCouponCount is 2; that count later sizes the coupon id
	 * array in submitOrder.
	 */
	public void recalculateCouponTotal() {
		couponTotal = 0F;
		this.checkedCouponCount = 0;

		for (CouponItem coupon : coupons) {

			if (coupon.isChecked()) {
				couponTotal = couponTotal + coupon.getFaceValue().intValue();
				this.checkedCouponCount++;
			}
		}

		// Runs refreshPrices so the payable amount and the tip text take in the new coupon total.
		refreshPrices();
	}

	private void loadAddresses() {
		AddressListTask task = new AddressListTask(this,
				new AddressListCallback(this));

		AddressRequest param = new AddressRequest();
		task.execute(param);
	}

	/**
	 * Example: one item, old price 10, price 8, quantity 2, gives oldTotal 20, newTotal 16 and
	 * promotion 4. With delivery 5, newTotal becomes 21; with 5 in coupons, payableTotal is 16.
	 */
	final void refreshPrices() {

		oldTotal = 0F;
		newTotal = 0F;
		promotionTotal = 0F;
		deliveryFee = 0F;
		payableTotal = 0F;

		for (ShoppingCartItem item : cartItems) {
			oldTotal = oldTotal + item.getOldPrice() * item.getNum();

			newTotal = newTotal + item.getPrice() * item.getNum();
		}

		// The discount is taken before rounding, from the raw item sums.
		promotionTotal = oldTotal - newTotal;

		oldTotal = StringUtils.roundToCents(oldTotal);

		newTotal = StringUtils.roundToCents(newTotal);

		promotionTotal = StringUtils.roundToCents(promotionTotal);

		// 支付配送费用
		deliveryFee = calcDeliveryFee();

		String yuan = ResourceUtils.getText(this, R.string.yuan);
		oldPriceView.setText(oldTotal + yuan);

		newPriceView.setText(newTotal + yuan);
		promotionPriceView.setText(promotionTotal + yuan);
		deliveryPriceView.setText(deliveryFee + yuan);
		couponTotalPriceView.setText(couponTotal + yuan);

		// 实付款=新价格与运费相加
		newTotal = newTotal + deliveryFee;
		// From here on newTotal includes delivery but not coupons, and submitOrder sends this
		// value as the total price.
		newTotal = StringUtils.roundToCents(newTotal);

		// 应付款等于实付款减去优惠券总金额
		payableTotal = newTotal - couponTotal;
		// Coupons worth more than the order would make the amount negative; for example 21 owed
		// with 30 in coupons is clamped to 0, which isFreeOrder then treats as a free order.
		if (payableTotal < 0) {
			payableTotal = 0f;
		}

		totalCartPriceView.setText(StringUtils.roundToCents(payableTotal)
				+ yuan);

		// Spells out the breakdown the user pays: payable equals original price minus discount
		// plus delivery minus coupons, each shown in yuan.
		String tip = "应付" + payableTotal + "元 = " + oldTotal + "元(原价)" + "-"
				+ promotionTotal + "元(优惠)" + "+" + deliveryFee + "元(邮费)" + "-"
				+ couponTotal + "元(代金券)";

		paidTotalPriceView.setText(tip);
	}

	/**
	 * Under the "Shop" rule a shop's delivery price is charged once, on its first item, and only
	 * while the shop's amount is below its free-delivery threshold. Example: amount 30, threshold
	 * 50, delivery 6 adds 6, while an amount of 60 adds nothing. Under any other rule, each item's
	 * own delivery price is added.
	 */
	private Float calcDeliveryFee() {
		Float deliveryFee = 0F;

		// 按商品计算运费
		for (ShoppingCartItem item : cartItems) {
			// 如果是按商店计算
			if (item.getDeliveryCalRule().equals("Shop")) {
				// 该商品属于商店第一项
				if (item.isFirstItemOfShop()) {
					// 当前商店的订单金额未达到商店的免邮金额
					if (item.getShopPriceInfo() < item.getFreeDeliveryPrice()) {
						// Later items of the same shop skip this branch, so the shop fee is not
						// charged again.
						deliveryFee = deliveryFee + item.getDeliveryPrice().floatValue();
					}
				}
			} else {
				// 按单个商品的运费累加
				deliveryFee = deliveryFee + item.getDeliveryPriceOfItem();
			}
		}

		return deliveryFee;
	}

	/**
	 * Views are looked up once here and kept in fields; the price, address and coupon methods
	 * write to them later, so they need this to have run first.
	 */
	private void initViews() {

		if (this.galleryAdapter == null) {
			galleryAdapter = new GalleryAdapter(this);
		}

		aliPayLayout = (RelativeLayout) this
				.findViewById(R.id.rlAliPay);
		wxPayLayout = (RelativeLayout) this
				.findViewById(R.id.rlWXPay);
		ylPayLayout = (RelativeLayout) this
				.findViewById(R.id.rlYlPay);

		aliPayCheckBox = (CheckBox) this.findViewById(R.id.cbAliPay);
		wxPayCheckBox = (CheckBox) this.findViewById(R.id.cbWXPay);
		ylPayCheckBox = (CheckBox) this.findViewById(R.id.cbYLPay);

		itemsGrid = (GridView) this.findViewById(R.id.gvItems);

		userNameView = (TextView) this.findViewById(R.id.userName);

		userMobileView = (TextView) this.findViewById(R.id.userMobile);

		userAddressView = (TextView) this
				.findViewById(R.id.userAddress);

		couponTotalPriceView = (TextView) this
				.findViewById(R.id.tvCouponTotalPrice);

		oldPriceView = (TextView) this.findViewById(R.id.tvOldPrice);

		newPriceView = (TextView) this.findViewById(R.id.tvNewPrice);

		promotionPriceView = (TextView) this
				.findViewById(R.id.tvPromotionPrice);

		totalCartPriceView = (TextView) this
				.findViewById(R.id.tvTotalCartPrice);

		deliveryPriceView = (TextView) this
				.findViewById(R.id.tvDeliveryPrice);

		paidTotalPriceView = (TextView) this
				.findViewById(R.id.tvPaidTotalPrice);

		receiveInfoLayout = (RelativeLayout) this
				.findViewById(R.id.rlReceiveInfo);
		itemsLayout = (RelativeLayout) this
				.findViewById(R.id.rlItems);

		couponsLayout = (LinearLayout) this
				.findViewById(R.id.llCoupons);

		submitCartLayout = (RelativeLayout) this
				.findViewById(R.id.rlSubmitCart);

		// galleryItems must already be filled by loadCartItems at this point.
		galleryAdapter.replaceItems(galleryItems);
		itemsGrid.setAdapter(galleryAdapter);
	}

	private void initListeners() {

		receiveInfoLayout
				.setOnClickListener(new PickAddressClickListener(this));
		itemsLayout
				.setOnClickListener(new OpenItemListClickListener(this));
		itemsGrid
				.setOnItemClickListener(new OpenItemListItemClickListener(this));

		// Tapping a pay row or its check box is handled by listeners that lead to the select
		// methods, which keep exactly one payment box checked.
		initSubmitButton();

		aliPayCheckBox.setOnClickListener(new AliPayCheckBoxClickListener(this));
		aliPayLayout.setOnClickListener(new AliPayLayoutClickListener(this));
		wxPayLayout.setOnClickListener(new WxPayLayoutClickListener(this));
		wxPayCheckBox.setOnClickListener(new WxPayCheckBoxClickListener(this));
		ylPayLayout.setOnClickListener(new YlPayLayoutClickListener(this));
		ylPayCheckBox.setOnClickListener(new YlPayCheckBoxClickListener(this));

	}

	final void openItemList() {
		Intent i = new Intent();
		i.setClass(this, SubmitItemListActivity.class);
		startActivity(i);
	}

	private void initSubmitButton() {
		submitCartLayout
				.setOnClickListener(new ConfirmOrderClickListener(this));
	}

	/**
	 * Checks run in a fixed order and return at the first failure with its own message: address,
	 * coupon choice, then for WeChat whether it is installed and whether its version supports
	 * payment.
	 */
	final void submitOrder() {

		if (selectedAddress == null) {
			showLongToast(ResourceUtils.getText(this,
					R.string.set_address));
			return;
		}

		if (!this.couponSelected) {

			showLongToast(ResourceUtils.getText(this,
					R.string.set_coupon));
			return;
		}

		if (isWxPayType()) {

			if (!isWxInstalled()) {
				showLongToast(ResourceUtils.getText(this,
						R.string.wx_version_not_installed));
				return;
			}

			if (!isWxPaySupported()) {
				showLongToast(ResourceUtils.getText(this,
						R.string.wx_version_not_supported));
				return;
			}
		}

		cartDto = new SubmitCartDto();

		for (ShoppingCartItem item : cartItems) {
			// Only items whose isChecked value is exactly "True" go into the order.
			if (item.getIsChecked().equals("True")) {
				ShopItem shopItem = new ShopItem();

				shopItem.setItemId(item.getItemId());
				shopItem.setItemName(item.getItemName());
				shopItem.setNum(item.getNum());
				shopItem.setPrice(item.getPrice());
				shopItem.setShopId(item.getShopId());
				shopItem.setShopName(item.getShopName());
				cartDto.getItems().add(shopItem);
			}
		}

		// newTotal is the goods total plus delivery, before coupons.
		cartDto.setTotalPrice(newTotal);

		cartDto.setPayType(payType);

		cartDto.setUserName(userNameView.getText().toString());

		cartDto.setUserAddress(userAddressView.getText().toString());

		cartDto.setPhoneNo(userMobileView.getText().toString());

		// 是否购物车
		cartDto.setBuyType(buyType);

		// 设置优惠券
		if (checkedCouponCount > 0) {
			// The ids are written in the order of the coupons list. The array fits when
			// checkedCouponCount still matches the checked coupons, as recalculateCouponTotal sets
			// it.
			String[] couponIds = new String[checkedCouponCount];

			int i = 0;
			for (CouponItem coupon : coupons) {
				if (coupon.isChecked()) {
					couponIds[i] = coupon.getId();
					i++;
				}
			}

			cartDto.setCouponIds(couponIds);
		}

		// "Online" sends an Alipay order and "WxPay" a WeChat order; any other payType falls
		// through to the UnionPay task.
		if (isOnlinePayType()) {

			submitAliPayOrder();
		} else if (isWxPayType()) {
			submitWxPayOrder();
		} else {
			submitYlPayOrder();
		}

	}

	/**
	 * The three submit methods differ only in the task and callback type; each passes an empty
	 * ProductSpec and puts the order data in the DTO.
	 */
	private void submitYlPayOrder() {
		SubmitCartPayStringTask task = new SubmitCartPayStringTask(this,
				new YlPayOrderCallback(this));
		ProductSpec params = new ProductSpec();

		task.setCartDto(cartDto);

		task.execute(params);

		// The success toast is shown once the task has been started, not from its callback.
		showLongToast(ResourceUtils.getText(this,
				R.string.submit_order_success));
	}

	/**
	 * Falls back to the generic failure text when there is no result or its error message is
	 * blank.
	 */
	void showSubmitFailure(OperateResult result) {
		if (result == null || StringUtils.isBlank(result.getErrorMsg())) {
			showToast(ResourceUtils.getText(this,
					R.string.submit_order_failure));
		} else {
			showToast(result.getErrorMsg());
		}
	}

	private void submitAliPayOrder() {
		SubmitCartTask task = new SubmitCartTask(this, new OrderCallback(this));
		ProductSpec params = new ProductSpec();

		task.setCartDto(cartDto);

		task.execute(params);

		showLongToast(ResourceUtils.getText(this,
				R.string.submit_order_success));
	}

	private void submitWxPayOrder() {
		SubmitCartWxPayTask task = new SubmitCartWxPayTask(this,
				new WxPayOrderCallback(this));

		ProductSpec params = new ProductSpec();
		task.setCartDto(cartDto);
		task.execute(params);

		showLongToast(ResourceUtils.getText(this,
				R.string.submit_order_success));
	}

	/**
	 * Both WeChat checks go through the WechatPayManager instance and pass this activity twice,
	 * once as the Android context and once as the event handler.
	 */
	private boolean isWxPaySupported() {
		WechatPayManager manager = WechatPayManager.getInstance(this);
		return manager.isPaySupported(this, this);
	}

	private boolean isWxInstalled() {
		WechatPayManager manager = WechatPayManager.getInstance(this);
		return manager.isWxInstalled(this, this);
	}

	/**
	 * 订单提交完成后，按所选支付方式发起支付
	 */
	final void onPayFinished() {
		// Marks the user as logged in and reloads the cart before any payment starts.
		HiXiaoQuApplication.getInstance().setLoggedIn(true);

		createOrder();

		// When payEnabled is false, the order stays submitted and no payment screen opens.
		if (payEnabled) {
			// 如果实际支付额为0, 提示“待到店消费”
			if (isFreeOrder()) {
				DialogUtil.showToast(
						this,
						ResourceUtils.getText(this,
								R.string.wait_receive));

				// A free order shows the "wait to receive" toast and closes this screen and the
				// previous one.
				finishWithParent();
			} else {
				// Uses the same payType mapping as submitOrder, so each payment follows the submit
				// task of the same kind.
				if (isOnlinePayType()) {
					payOrdersOnline();
				} else if (isWxPayType()) {
					payWxPackage();
				} else {
					payByOrderNo();
				}
			}
		}
	}

	private boolean isWxPayType() {
		return payType.equals("WxPay");
	}

	private boolean isOnlinePayType() {
		return payType.equals("Online");
	}

	private boolean isFreeOrder() {
		return payableTotal == 0f;
	}

	/**
	 * 银联支付
	 */
	private void payByOrderNo() {
		// Needs ylPayTradeNo set first; while it is blank, no UnionPay screen opens.
		if (!StringUtils.isBlank(this.ylPayTradeNo)) {
			UnionPayManager manager = UnionPayManager.getInstance(this);
			manager.startUnionPay(this.ylPayTradeNo, this);
		}
	}

	/**
	 * 支付宝在线支付
	 */
	private void payOrdersOnline() {
		// The Alipay payment reports back through the activity's PaymentResultHandler.
		if (this.orders != null) {
			AlipayManager manager = AlipayManager.getInstance(this);
			manager.doPay(this.orders, this.handler, this);
		}
	}

	/**
	 * 微信支付
	 */
	private void payWxPackage() {
		// A WeChat payment needs both the orders and a payment package before it starts.
		if (orders == null) {
			return;
		}

		if (wxPayPackage != null) {
			WechatPayManager manager = WechatPayManager.getInstance(this);
			manager.pay(wxPayPackage, this, this);
		}
	}

	/**
	 * Closes this screen and also the previous activity the application has recorded, if there is
	 * one.
	 */
	final void finishWithParent() {
		finish();
		Activity parent = HiXiaoQuApplication.getInstance()
				.getPreviousActivity();
		if (parent != null) {
			parent.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 carries a picked address, used only when the result is STATUS_SUCCESS
		// and the extras hold "addressObject".
		if (requestCode == 100
				&& AppConstants.STATUS_SUCCESS == resultCode) {
			// add address result
			if (data != null) {
				if (data.getExtras().containsKey("addressObject")) {
					selectedAddress = (Address) data.getExtras().get(
							"addressObject");

					showSelectedAddress();
				}
			}

		} else if (requestCode == 10) {
			/*
			 * 支付页面返回处理
			 */
			String returnedStr = data == null ? null : data.getStringExtra("pay_result");
			// A "success" result shows nothing, "fail" and "cancel" show the unpaid tip, and a
			// missing or other value shows no message; in every case both screens close.
			if ("success".equalsIgnoreCase(returnedStr)) {

			} else if ("fail".equalsIgnoreCase(returnedStr)) {

				showUnpaidOrderTip();
			} else if ("cancel".equalsIgnoreCase(returnedStr)) {

				showUnpaidOrderTip();
			}

			finishWithParent();

		}
	}

	/**
	 * Fills the receiver fields that submitOrder later reads back as name, address and phone.
	 */
	final void showSelectedAddress() {
		if (selectedAddress != null) {
			userNameView.setText(selectedAddress.getName());
			userAddressView.setText(selectedAddress.getAddress());
			userMobileView.setText(selectedAddress.getPhone());
		}
	}

	private void openMyOrders() {
		if (!AppUtils.hasUserToken(this)) {
			openLogin();
		} else {
			Intent i = new Intent();
			i.setClass(this, OrdersOfBuyerActivity.class);
			startActivity(i);
		}
	}

	private void openLogin() {
		Intent i = new Intent();
		i.setClass(this, LoginActivity.class);
		startActivity(i);
	}

	/**
	 * Reloads the cart through ShoppingCartLoadTask, paged by pageSize and startPage, with the
	 * result passed to CartCountCallback.
	 */
	private void createOrder() {
		ShoppingCartLoadTask task = new ShoppingCartLoadTask(this,
				new CartCountCallback(this));

		ProductSpec params = new ProductSpec(pageSize.toString(),
				startPage.toString());
		task.execute(params);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {

	}

	/**
	 * The three select methods tick one box, clear the other two, and set the matching payType
	 * value.
	 */
	final void selectYlPay() {
		CheckBox wxCheck = (CheckBox) wxPayLayout.findViewById(R.id.cbWXPay);
		wxCheck.setChecked(false);

		CheckBox aliCheck = (CheckBox) aliPayLayout.findViewById(R.id.cbAliPay);
		aliCheck.setChecked(false);

		CheckBox ylCheck = (CheckBox) ylPayLayout.findViewById(R.id.cbYLPay);
		ylCheck.setChecked(true);

		payType = "YlPay";
	}

	final void selectWxPay() {
		CheckBox wxCheck = (CheckBox) wxPayLayout.findViewById(R.id.cbWXPay);
		wxCheck.setChecked(true);

		CheckBox aliCheck = (CheckBox) aliPayLayout.findViewById(R.id.cbAliPay);
		aliCheck.setChecked(false);

		CheckBox ylCheck = (CheckBox) ylPayLayout.findViewById(R.id.cbYLPay);
		ylCheck.setChecked(false);

		payType = "WxPay";
	}

	final void selectAliPay() {
		CheckBox wxCheck = (CheckBox) wxPayLayout.findViewById(R.id.cbWXPay);
		wxCheck.setChecked(false);

		CheckBox aliCheck = (CheckBox) aliPayLayout.findViewById(R.id.cbAliPay);
		aliCheck.setChecked(true);

		CheckBox ylCheck = (CheckBox) ylPayLayout.findViewById(R.id.cbYLPay);
		ylCheck.setChecked(false);

		payType = "Online";
	}

}
