/*
 * Shows one shop order to its buyer or its seller, as chosen by the launching Intent, and offers
 * the actions allowed at the order's current status. onCreate reads the role and page id, binds
 * views and click listeners, then starts OrderTask. showOrder renders an Order: it fills the
 * header, status time, counterpart details, shipment block and item rows, then updateButtons
 * labels up to three action buttons for the role and status code. Package-visible action methods
 * such as handleNextStep, buyAgain, confirmCancel and applyRefund log the operation through
 * UserLogManager, then show a confirmation dialog, open a sub-activity or start a payment task.
 * Results from the logistics and refund screens come back through onActivityResult, which submits
 * a status update or reloads the order, and the order, orderStatusCode, shopDetail and isBuyer
 * fields are shared by all of these steps.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.im.ChatActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.adapter.PhoneNumberAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.pay.AlipayManager;
import com.ys.android.hixiaoqu.pay.WechatPayManager;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.OrderTask;
import com.ys.android.hixiaoqu.task.impl.UpdateOrderStatusTask;
import com.ys.android.hixiaoqu.task.impl.ShopDetailTask;
import com.ys.android.hixiaoqu.task.impl.order.SubmitCartPayStringTask;
import com.ys.android.hixiaoqu.task.impl.order.SubmitCartWxPayTask;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements IWXAPIEventHandler so this activity can be handed to the WechatPayManager checks as
 * the handler argument.
 */
public class OrderDetailActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    /**
     * Display options passed to every ImageLoader call in showItems.
     */
    private DisplayImageOptions displayOptions;

    private TextView titleText;

    private LinearLayout nextLayout;

    private TextView orderStatusText;

    private TextView orderNoText;

    private TextView orderTotalText;

    private TextView deliveryText;

    private LinearLayout itemsLayout;

    private TextView buyerNameText;

    private TextView buyerPhoneText;

    private TextView addressText;

    private TextView payTypeText;

    private LayoutInflater layoutInflater;

    /**
     * The three action buttons sit inside nextLayout, so hiding nextLayout removes all three
     * whatever their own visibility is.
     */
    private Button nextStepButton;

    private Button secondButton;

    private Button thirdButton;

    /**
     * Chat and call entries; the chat one is hidden for sellers in initViews, the call one for
     * buyers in bindParties.
     */
    private LinearLayout chatShopLayout;

    private LinearLayout callShopLayout;

    private TextView manageTypeText;

    private TextView manageTimeText;
    
    private TextView deliveryTypeText;
    
    private TextView predictDaysText;
    
    private TextView expressNameText;
    
    private TextView expressOrderNoText;
    
    private TextView couponValueText;

    /**
     * Launching Intent, cached by initFromIntent; queryOrder and onActivityResult read userId,
     * userRole and the_order_id from it on every reload, so it must be set before either runs.
     */
    Intent intent;

    /**
     * 是否是买家
     */
    boolean isBuyer = true;
    
    /**
     * User id sent with every operation log written by this class; it starts as "0" and no method
     * in this class reassigns it.
     */
    String logUserId = "0";
    
    /**
     * deliveryType, predictDays and the express fields hold the last values returned by the
     * logistics editor in onActivityResult; bindShipment reads the Order instead of these fields.
     */
    private int deliveryType;
    
    private int predictDays;
    
    private String expressCode;
    
    private String expressName;
    
    private String expressNumbers;
    
    private LinearLayout couponRow;
    
    private TableRow predictDaysRow;
    
    private TableRow companyNameRow;
    
    private TableRow expressNoRow;
    
    /**
     * After bindShipment exactly one of shipmentTable and noShipmentText is visible.
     */
    private TableLayout shipmentTable;
    
    private TextView noShipmentText;
    
    /**
     * Hidden by bindRefund when the order has no refund status.
     */
    private LinearLayout refundInfoLayout;
    
    private TextView refundStatusText;
    
    private TextView refundReasonText;
    
    private TextView refundReplyText;
    
    /**
     * Hidden for buyers in bindParties, because the buyer view shows the shop rather than a buyer
     * phone.
     */
    private TableRow telephoneRow;

    /**
     * 订单的状态
     */
    int orderStatusCode;

    /**
     * 所展示的订单
     */
    Order order;

    /**
     * Shop record needed by openChat and getShopDisplayName; openChat checks it for null before
     * use and shows a toast instead.
     */
    ShopDetail shopDetail;

    /**
     * Passed to AlipayManager.doPay in payOnline as the target for payment results;
     * PayResultHandler holds a reference to this activity.
     */
    private Handler handler = new PayResultHandler(this);
    
    /**
     * Page id from the the_set_page_id extra, -1 when the extra is absent; sent with every
     * operation log.
     */
    private int pageId;
    
    final int getPageId() {
        return pageId;
    }

    /**
     * Order matters: setContentView must come before the findViewById calls in initViews,
     * initFromIntent before initViews because initViews reads isBuyer, and loadData last so the
     * request starts only after views and listeners exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(ResourceUtils.getText(getThisActivity(), R.string.order_detail), true, false);
        setContentView(R.layout.activity_order_detail);
        initFromIntent();
        initViews();
        setListeners();
        loadData();
    }

    /**
     * The role match is exact and case-sensitive: "Buyer" gives the buyer view, while "buyer",
     * null or any other value gives the seller view.
     */
    private void initFromIntent() {
        intent = this.getIntent();
        isBuyer = "Buyer".equals(intent.getStringExtra("userRole"));
        pageId = intent.getIntExtra("the_set_page_id", -1);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_name);
        orderStatusText = (TextView) findViewById(R.id.orderStatus);
        orderNoText = (TextView) findViewById(R.id.orderNO);
        orderTotalText = (TextView) findViewById(R.id.orderTotal);
        couponValueText = (TextView) findViewById(R.id.couponValue);
        couponRow = (LinearLayout) findViewById(R.id.couponRow);
        deliveryText = (TextView) findViewById(R.id.orderDelivery);
        itemsLayout = (LinearLayout) findViewById(R.id.orderItems);
        buyerNameText = (TextView) findViewById(R.id.buyerName);
        buyerPhoneText = (TextView) findViewById(R.id.buyerPhone);
        addressText = (TextView) findViewById(R.id.address);
        payTypeText = (TextView) findViewById(R.id.payType);

        nextStepButton = (Button) findViewById(R.id.nextStep);
        secondButton = (Button) findViewById(R.id.nextStep2);
        thirdButton = (Button) findViewById(R.id.nextStep3);
        nextLayout = (LinearLayout) findViewById(R.id.nextLayout);
        chatShopLayout = (LinearLayout) findViewById(R.id.chat_shop);
        callShopLayout = (LinearLayout) findViewById(R.id.call_shop);
        // Sellers get no chat entry; the call entry is handled per role later in bindParties.
        if (!isBuyer) {
            chatShopLayout.setVisibility(View.GONE);
        }
        manageTypeText = (TextView) findViewById(R.id.manageType);
        manageTimeText = (TextView) findViewById(R.id.manageTime);

        // Inflater used by showItems to build one row per ordered item.
        layoutInflater = (LayoutInflater) getThisActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        
        //发货信息
        deliveryTypeText = (TextView) findViewById(R.id.deliveryType);
        predictDaysText = (TextView) findViewById(R.id.predictDays);
        expressNameText = (TextView) findViewById(R.id.express_name);
        expressOrderNoText = (TextView) findViewById(R.id.express_order_no);
        predictDaysRow = (TableRow) findViewById(R.id.row_predictdays);
        companyNameRow = (TableRow) findViewById(R.id.row_companyname);
        expressNoRow = (TableRow) findViewById(R.id.row_expressno);
        noShipmentText = (TextView) findViewById(R.id.noShipmentInfo);
        shipmentTable = (TableLayout) findViewById(R.id.shipmentTable);
        
        //退款
        refundInfoLayout = (LinearLayout) findViewById(R.id.refundInfoLayout);
        refundStatusText = (TextView) findViewById(R.id.refundStatus);
        refundReasonText = (TextView) findViewById(R.id.refundReason);
        refundReplyText = (TextView) findViewById(R.id.refundReply);
        
        telephoneRow = (TableRow) findViewById(R.id.telephoneRow);
    }

    /**
     * Each listener gets this activity; the labels and visibility of the three buttons are set per
     * status in updateButtons, and handleNextStep mirrors the main button's labels.
     */
    private void setListeners() {
        nextStepButton.setOnClickListener(new ActionClickListener(this));
        secondButton.setOnClickListener(new OrderActionClickListener(this));
        thirdButton.setOnClickListener(new BuyAgainClickListener(this));
        chatShopLayout.setOnClickListener(new ChatContactClickListener(this));
        callShopLayout.setOnClickListener(new CallContactClickListener(this));
    }

    /**
     * Logs the operation with an empty tid and the action name as tn, then hands BuyAgainTask to
     * the confirmation dialog as its callback rather than running it directly.
     */
    final void buyAgain() {
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("再次购买");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        BuyAgainTask callback = new BuyAgainTask(OrderDetailActivity.this);
        String buyAgainTitle = ResourceUtils.getText(getThisActivity(), R.string.confirm_buy_again_title);
        String buyAgainMsg = ResourceUtils.getText(getThisActivity(), R.string.confirm_buy_again_message);
        DialogUtil.showEffectDialog(getThisActivity(), buyAgainTitle, buyAgainMsg, false, callback, null);
    }

    /**
     * Opens the shopping cart screen with no extras.
     */
    final void goToCart() {
        Intent intent = new Intent();
        intent.setClass(getThisActivity(), NewShoppingCartActivity.class);
        startActivity(intent);
    }

    /**
     * The only load step is the order query; shop details come separately through loadShopDetail.
     */
    private void loadData() {
        queryOrder();
    }

    /**
     * Builds the request from the launching Intent each time, so a reload after a sub-activity
     * returns queries the same order id, user and role; userRole is also sent as the order type.
     */
    private void queryOrder() {
        OrderTask task = new OrderTask(getThisActivity(), new OrderLoadCallback(OrderDetailActivity.this));
        QueryOrderParam param = new QueryOrderParam();
        param.setOrderId(intent.getStringExtra("the_order_id"));
        param.setUserId(intent.getStringExtra("userId"));
        param.setOrderType(intent.getStringExtra("userRole"));
        task.execute(param);
        // progressEnabled is inherited state, set just before the inherited loading dialog is
        // shown.
        progressEnabled = true;
        showLoadingDialog();
    }

    /**
     * 在任务完成时调用
     * 
     * @param order
     */
    void showOrder(Order order) {
        titleText.setText(order.getShopName());
        orderStatusText.setText(order.getOrderStatusText(isBuyer));
        orderNoText.setText(order.getOrderNo());
        // Total price and coupon value are appended to the currency suffix as the Order returns
        // them, while delivery price goes through StringUtils.roundToCents first.
        orderTotalText.setText(order.getTotalPrice() + ResourceUtils.getText(OrderDetailActivity.this, R.string.yuan));
        // The coupon row appears only when getHasUsedCoupon is "true" in any letter case; null or
        // other text hides it.
        if("True".equalsIgnoreCase(order.getHasUsedCoupon())){
        	couponRow.setVisibility(View.VISIBLE);
        	couponValueText.setText(order.getCouponFaceValue() + ResourceUtils.getText(OrderDetailActivity.this, R.string.yuan));
        }else{
        	couponRow.setVisibility(View.GONE);
        }
        deliveryText.setText(StringUtils.roundToCents(order.getDeliveryPrice())
                + ResourceUtils.getText(OrderDetailActivity.this, R.string.yuan));
        payTypeText.setText(order.getPayTypeText(getThisActivity()));

        // Binding order is status time, counterpart, shipment, items, then buttons; updateButtons
        // copies the status code from the order field into orderStatusCode, which handleNextStep
        // reads on click and showItems reads for the comment links.
        bindStatus(order);
        bindParties(order);
        bindShipment(order);
        
        showItems(order.getItems());
        updateButtons();
    }

    /**
     * Reuses the buyer name and address views for whichever party the viewer needs: a buyer sees
     * the shop name and address with the phone row and call entry hidden, a seller sees buyer
     * name, phone and address with no visibility changed.
     */
    void bindParties(Order order) {
        if (isBuyer) {
            // 买家只是看卖家信息和地址
            buyerNameText.setText(order.getShopName());
            addressText.setText(order.getShopAddress());
            telephoneRow.setVisibility(View.GONE); //卖家电话隐藏起来
            callShopLayout.setVisibility(View.GONE);
        } else {
            // 卖家只是看买家信息和地址
            buyerNameText.setText(order.getBuyerName());
            buyerPhoneText.setText(order.getBuyerPhone());
            addressText.setText(order.getBuyerUserAddress());
        }
    }

    /**
     * Shipment details appear only when the status code equals ORDER_STATUS_SHIPPED; any other
     * status shows the no-shipment text instead.
     */
    void bindShipment(Order order) {
        if(isShippedStatus(order.getOrderStatusCode())){
            shipmentTable.setVisibility(View.VISIBLE);
            noShipmentText.setVisibility(View.GONE);
	        // Delivery type 0 shows predicted days; every other value, not only 1, takes the
	        // express branch with company name and tracking number.
	        if(order.getDeliveryType() == 0){
	            deliveryTypeText.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.logictics_seller_delivery));
	            predictDaysText.setText(ResourceUtils.getFormattedString(OrderDetailActivity.this, R.string.predictdays_info , order.getPredictDays()));
	            predictDaysRow.setVisibility(View.VISIBLE);
	            companyNameRow.setVisibility(View.GONE);
	            expressNoRow.setVisibility(View.GONE);
	        }else{
	            deliveryTypeText.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.logictics_express_delivery));
	            expressNameText.setText(order.getExpressName());
	            expressOrderNoText.setText(order.getExpressNumbers());
	            predictDaysRow.setVisibility(View.GONE);
	            companyNameRow.setVisibility(View.VISIBLE);
	            expressNoRow.setVisibility(View.VISIBLE);
	            // The tracking row becomes clickable only in the express case, and its listener
	            // receives the whole order.
	            expressNoRow.setOnClickListener(new ExpressTrackClickListener(this , order));
	        }
        }else{
        	shipmentTable.setVisibility(View.GONE);
        	noShipmentText.setVisibility(View.VISIBLE);
        }
    }
    
    private boolean isShippedStatus(int orderStatusCode){
    	return orderStatusCode ==  AppConstants.ORDER_STATUS_SHIPPED;
    }

    /**
     * 绑定订单状态
     * 
     * @param order
     */
    private void bindStatus(Order order) {
        // TIME_LABELS is looked up by status code and a missing entry hides both time views; each
        // entry is read as an array whose index 0 is the buyer's label and index 1 the seller's.
        if (AppConstants.TIME_LABELS.get(order.getOrderStatusCode()) != null) {
            if (isBuyer) {
                manageTypeText.setText(AppConstants.TIME_LABELS.get(order.getOrderStatusCode())[0]);
            } else {
                manageTypeText.setText(AppConstants.TIME_LABELS.get(order.getOrderStatusCode())[1]);
            }
            manageTypeText.setVisibility(View.VISIBLE);
            // A null time hides the time view so a value from an earlier binding does not stay on
            // screen.
            if (order.getMangeTime() != null) {
                manageTimeText.setText(DateUtil.formatChatTime(order.getMangeTime()));
                manageTimeText.setVisibility(View.VISIBLE);
            } else {
                manageTimeText.setVisibility(View.GONE);
            }
        } else {
            manageTypeText.setVisibility(View.GONE);
            manageTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the order field set, since the shop id comes from it; the id is carried in the request
     * through setAvatarUrl and the result goes to ShopDetailCallback.
     */
    final void loadShopDetail() {
        ShopDetailTask task = new ShopDetailTask(getThisActivity(), new ShopDetailCallback(OrderDetailActivity.this));
        ShopDetailRequest req = new ShopDetailRequest();
        req.setAvatarUrl(order.getShopId());
        task.execute(req);
    }

    /**
     * 绑定按钮
     */
    private void updateButtons() {
        // Stores the status code used by handleNextStep, so the labels set below and the action
        // taken on click agree only while both read this same field.
        orderStatusCode = order.getOrderStatusCode();

        if (isBuyer) {
            // 买家身份
            if (orderStatusCode == AppConstants.ORDER_STATUS_PAID) {
                secondButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.refund));
                secondButton.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.VISIBLE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_RECEIVED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.delete_the_order));
                nextStepButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
                thirdButton.setVisibility(View.VISIBLE);
                // thirdButton is made visible only here, for received orders, with the buy-again
                // label in grey.
                styleGreyButton(thirdButton);
                thirdButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.buy_again));
                nextLayout.setVisibility(View.VISIBLE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_SHIPPED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.confirm_received));
                nextStepButton.setVisibility(View.VISIBLE);
                secondButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.refund));
                secondButton.setVisibility(View.VISIBLE);
                styleGreyButton(secondButton);
                nextLayout.setVisibility(View.VISIBLE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_TIMEOUT_CANCELLED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.delete_the_order));
                nextStepButton.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.VISIBLE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_UNPAID) {
                // Main button is labelled pay, and handleNextStep routes it to confirmRefundPay;
                // the second button carries the cancel label in grey.
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.pay_the_order));
                nextStepButton.setVisibility(View.VISIBLE);
                secondButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.cancle_the_order));
                secondButton.setVisibility(View.VISIBLE);
                styleGreyButton(secondButton);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_BUYER_CANCELLED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.delete_the_order));
                nextLayout.setVisibility(View.VISIBLE);
                nextStepButton.setVisibility(View.VISIBLE);
            }  else if (orderStatusCode == AppConstants.ORDER_STATUS_SETTLED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.delete_the_order));
                nextStepButton.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.VISIBLE);
            } else {
                // Any buyer status not listed above hides the whole action bar.
                nextLayout.setVisibility(View.GONE);
            }
        } else {
            // 卖家身份
            if (orderStatusCode == AppConstants.ORDER_STATUS_PAID) {
                // In the seller view SHIPPED, TIMEOUT_CANCELLED, UNPAID and BUYER_CANCELLED set a
                // label but hide the action bar; the seller actions in handleNextStep are goShip
                // for PAID and confirmDelete for RECEIVED and SETTLED.
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.seller_send));
                nextStepButton.setVisibility(View.VISIBLE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_RECEIVED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.delete_the_order));
                nextStepButton.setVisibility(View.VISIBLE);                
                nextLayout.setVisibility(View.VISIBLE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_SHIPPED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.seller_sent));
                nextLayout.setVisibility(View.GONE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_TIMEOUT_CANCELLED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.seller_system_cancel));
                nextLayout.setVisibility(View.GONE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_UNPAID) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.seller_unpay));
                nextLayout.setVisibility(View.GONE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_BUYER_CANCELLED) {
                // 买家取消订单
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.seller_user_cancel));
                nextLayout.setVisibility(View.GONE);
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_SETTLED) {
                nextStepButton.setText(ResourceUtils.getText(OrderDetailActivity.this, R.string.delete_the_order));
                nextStepButton.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideNextLayout(){
    	// Used by bindRefund to remove every action button at once for certain refund states.
    	nextLayout.setVisibility(View.GONE);
    }

    /**
     * 格式化为提示按钮
     * 
     * @param button
     */
    private void styleRedButton(TextView button) {
        button.setBackgroundResource(R.drawable.btn_nextstep_red);
        button.setTextColor(Color.parseColor("#d83548"));
    }

    /**
     * 格式化为灰色按钮
     * 
     * @param button
     */
    private void styleGreyButton(TextView button) {
        // Sets both the background drawable and the text colour, so the button's whole look
        // changes together.
        button.setBackgroundResource(R.drawable.btn_nextstep_grey);
        button.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 绑定商品到界面
     * 
     * @param items
     */
    private void showItems(List<ShopItem> items) {
        // Clears old rows first so that showing a reloaded order does not append duplicates; a
        // null or empty list leaves the section empty.
        itemsLayout.removeAllViews();
        if (items != null && items.size() > 0) {
            for (final ShopItem item : items) {
                View child = layoutInflater.inflate(R.layout.listview_item_order_item, itemsLayout, false);

                final ImageView img = (ImageView) child.findViewById(R.id.itemImg);
                // A non-blank photo URL clears the placeholder background before loading; a blank
                // URL keeps it, and the sized URL is passed to the loader either way.
                if (!StringUtils.isBlank(item.getItemPhotoUrl())) {
                    img.setBackgroundResource(0);
                }
                // 动画显示图像
                String photoUrl = StringUtils.sizedUrl(item.getItemPhotoUrl());
                // imageListener fades an image in only on the first successful load of its URI.
                ImageLoader.getInstance().displayImage(photoUrl, img, displayOptions,
                        imageListener);

                // 显示名称
                TextView nameText = (TextView) child.findViewById(R.id.itemName);
                nameText.setText(item.getItemName());

                // 显示价格
                TextView priceText = (TextView) child.findViewById(R.id.itemPrice);
                priceText.setText(StringUtils.roundToCents(item.getPrice())
                        + ResourceUtils.getText(OrderDetailActivity.this, R.string.yuan));

                TextView countText = (TextView) child.findViewById(R.id.itemCount);
        		// Without a unit code the count is shown alone; otherwise the unit name from
        		// UNIT_NAMES is appended, so num 3 with a mapped code shows "3" followed by that
        		// name.
        		if(item.getUnitCode() == null){
        			countText.setText(item.getNum().toString());
        		}else{
        			countText.setText(item.getNum() + AppConstants.UNIT_NAMES.get(item.getUnitCode()));
        		}

                child.setOnClickListener(new OrderShopItemClickListener(this, item));

                // 判断是否有评论
                TextView commentText = (TextView) child.findViewById(R.id.commentTheItem);
                // The comment link appears only for received orders whose item is not marked
                // "true" (any letter case) as commented, and it reads orderStatusCode as last set
                // by updateButtons.
                if (orderStatusCode == AppConstants.ORDER_STATUS_RECEIVED) {
                    // 如果是评论过了，则又要隐藏操作
                    if ("True".equalsIgnoreCase(item.getHasCommented())) {
                        commentText.setVisibility(View.GONE);
                    } else {
                        commentText.setVisibility(View.VISIBLE);
                        // 评论此商品
                        View.OnClickListener commentListener = new OrderShopItemCommentListener(this, item);
                        commentText.setOnClickListener(commentListener);
                    }
                } else {
                    commentText.setVisibility(View.GONE);
                }
                itemsLayout.addView(child);
            }
        }

    }

    /**
     * 图像加载时的渐变效果
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so one list is shared by every listener instance and outlives
         * this activity for the life of the process; nothing in this class removes entries, and
         * contains is a linear scan.
         */
        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped; otherwise the 500 ms fade runs only the first time a URI
            // completes, and later displays of the same URI appear at once.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

    /**
     * 拉取商品加载时的动画效果
     */
    private ImageLoadingListener imageListener = new FadeInImageListener();

    /**
     * Mirrors the main-button labels from updateButtons: a buyer deletes for RECEIVED,
     * TIMEOUT_CANCELLED, BUYER_CANCELLED and SETTLED, confirms receipt for SHIPPED and pays for
     * UNPAID; a seller ships for PAID and deletes for RECEIVED and SETTLED. Every other branch
     * does nothing.
     */
    final void handleNextStep() {
        if (isBuyer) {
            if (orderStatusCode == AppConstants.ORDER_STATUS_PAID) {
                // 已支付待发货
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_RECEIVED) {
                // 已收货
                confirmDelete();
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_SHIPPED) {
                // 已发货待收货
                confirmReceipt();
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_TIMEOUT_CANCELLED) {
                // 系统取消订单
                confirmDelete();
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_UNPAID) {
                // 未付款
                confirmRefundPay();
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_BUYER_CANCELLED) {
                // 买家取消订单
                confirmDelete();
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_SETTLED) {
                confirmDelete();
            }
        } else {
            if (orderStatusCode == AppConstants.ORDER_STATUS_PAID) {
                // 已支付待发货
                goShip();
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_RECEIVED) {
                // 已收货
                confirmDelete();
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_SHIPPED) {
                // 已发货待收货
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_TIMEOUT_CANCELLED) {
                // 系统取消订单
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_UNPAID) {
                // 未付款
            } else if (orderStatusCode == AppConstants.ORDER_STATUS_BUYER_CANCELLED) {
                // 买家取消订单
            }  else if (orderStatusCode == AppConstants.ORDER_STATUS_SETTLED) {
                confirmDelete();
            }
        }
    }
    
    private void confirmDelete() {
        // 添加操作日志
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("删除订单");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        // DeleteOrderTask is handed to the confirmation dialog as its callback; nothing else
        // happens here after logging.
        DeleteOrderTask callback = new DeleteOrderTask(OrderDetailActivity.this);
        String deleteTitle = ResourceUtils.getText(getThisActivity(), R.string.confirm_delete_order_title);
        String deleteMsg = ResourceUtils.getText(getThisActivity(), R.string.confirm_delete_order_msg);
        DialogUtil.showEffectDialog(getThisActivity(), deleteTitle, deleteMsg, false, callback, null);

    }
    /**
     * 发货:打开物流编辑界面
     **/
    private void goShip(){
        // 添加操作日志
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("发货");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        // Request code 1020 is matched in onActivityResult, which turns the logistics editor's
        // result into a SHIPPED status update.
        Intent intent = new Intent();
        intent.setClass(getThisActivity(), EditLogisticsActivity.class);
        startActivityForResult(intent, 1020);
    }

    private void submitOrderUpdate(QueryOrderParam param){
        // Called only from onActivityResult after a logistics result; SendOrderCallback receives
        // the outcome.
        UpdateOrderStatusTask task = new UpdateOrderStatusTask(OrderDetailActivity.this, new SendOrderCallback(OrderDetailActivity.this));
        task.setType(10);
        task.execute(param);
    }

    /**
     * 弹出确认收货框
     */
    private void confirmReceipt() {
        // 添加操作日志
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("确认收货");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        // ReceiveOrderTask is handed to the confirmation dialog as its callback.
        ReceiveOrderTask callback = new ReceiveOrderTask(OrderDetailActivity.this);
        String sendTitle = ResourceUtils.getText(getThisActivity(), R.string.confirm_set_recieved_title);
        String sendMsg = ResourceUtils.getText(getThisActivity(), R.string.confirm_set_recieved_message);
        DialogUtil.showEffectDialog(getThisActivity(), sendTitle, sendMsg, false, callback, null);
    }
    
    /**
     * 点击去付款后执行此方法
     */
    private void confirmRefundPay() {
        // 添加操作日志
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("去付款");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        
        // The operation is logged before this check, so a missing order still produces a log
        // entry.
        if(order == null){
            showLongToast(ResourceUtils.getText(getThisActivity(), R.string.order_is_null));
            return;
        }
        
        // The payment paths take a list, so the single order is wrapped.
        List<Order> orders = new ArrayList<Order>();
        orders.add(order);
        
    	// Pay type picks the channel: "Online" goes to Alipay, "WxPay" to WeChat and "YlPay" to
    	// the pay-string task; any other value, including null, does nothing further.
    	if("Online".equals(order.getPayType())){
            payOnline(orders);
        }else if("WxPay".equals(order.getPayType())){
            payByWeChat(orders);
        }else if("YlPay".equals(order.getPayType())){
            payByYlPay(orders);
        }
    }
    
    /**
     * 在线支付
     * 
     * @param orders
     */
    private void payOnline(List<Order> orders) {
        // this.handler is the PayResultHandler field, so Alipay outcomes are delivered to it.
        AlipayManager.getInstance(getThisActivity()).doPay(orders, this.handler, getThisActivity());
    }
    
    /**
     * 微信支付
     * 
     * @param orders
     */
    private void payByWeChat(List<Order> orders) {
        // Installation is checked before API support so each case gets its own message; either
        // failure stops before any task is created.
        if(!isWxInstalled()){
            showLongToast(ResourceUtils.getText(getThisActivity(), R.string.wx_version_not_installed));
            return ;
        }
        
        if(!isWxApiSupported()){
            showLongToast(ResourceUtils.getText(getThisActivity(), R.string.wx_version_not_supported));
            return ;
        }
        
        // The orders go in through setOrders, and execute gets a freshly constructed ProductSpec.
        SubmitCartWxPayTask task = new SubmitCartWxPayTask(getThisActivity(), new WxPayCallback(OrderDetailActivity.this));
        task.setOrders(orders);
        task.setSubmitOnline(false);
        task.execute(new ProductSpec());
    }
    
    
    /**
     * 银联支付
     * 
     * @param orders
     */
    private void payByYlPay(List<Order> orders) {
        // This path reuses the pay-string task with YlPayCallback. Only the pay type chosen in
        // confirmRefundPay distinguishes it.
        SubmitCartPayStringTask task = new SubmitCartPayStringTask(getThisActivity(), new YlPayCallback(OrderDetailActivity.this));
        task.setOrders(orders);
        task.setSubmitOnline(false);
        task.execute(new ProductSpec());
    }
    
    
	/*
	 * 根据条件判定是否支持微信支付
	 */
	private boolean isWxApiSupported() {
		 // This activity is passed as the IWXAPIEventHandler argument.
		 return WechatPayManager.getInstance(this).isPaySupported(getThisActivity(), this);
	}
	
	/*
	 * 判定是否安装了微信
	 */
	private boolean isWxInstalled() {
		 return WechatPayManager.getInstance(this).isWxInstalled(getThisActivity(), this);
	}
	
    /**
     * 弹出确认取消订单框,确定后发出请求,状态变为已取消
     */
    final void confirmCancel() {
        // 添加操作日志
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("取消订单");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        // CancelOrderTask is handed to the confirmation dialog as its callback.
        CancelOrderTask callback = new CancelOrderTask(OrderDetailActivity.this);
        String cancelTitle = ResourceUtils.getText(getThisActivity(), R.string.confirm_set_cancel_title);
        String cancelMsg = ResourceUtils.getText(getThisActivity(), R.string.confirm_set_cancel_message);
        DialogUtil.showEffectDialog(getThisActivity(), cancelTitle, cancelMsg, false, callback, null);

    }

    /**
     * 退款
     */
    final void applyRefund() {
        // 添加操作日志
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("申请退款");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        // Reads the order field, so it must not run before an order is set; the order number goes
        // out under the same the_order_id key that queryOrder reads, and code 1022 makes
        // onActivityResult reload on RESULT_OK.
        String orderId = order.getOrderNo();
        Intent intent = new Intent();
        intent.setClass(getThisActivity(), RefundActivity.class);
        intent.putExtra("the_order_id", orderId);
        intent.putExtra("orderTotalPrice", order.getTotalPrice());
        startActivityForResult(intent, 1022);
    }
    
    /**
     * 显示退款信息
     * @param order
     */
    void bindRefund(Order order){
    	// A null order leaves all refund views untouched; otherwise the three texts are filled
    	// before any status check.
    	if(order != null){
    		refundStatusText.setText(order.getRefundStatusText(getThisActivity()));
    		refundReasonText.setText(order.getRefundReason());
    		refundReplyText.setText(order.getRefundReply());
    		String refundStatus = order.getRefundStatus();
    		// Status "0" or blank hides the refund block; "200", "205", "210" and "220" leave it
    		// alone and hide the action bar; "215" and any other value change no visibility.
    		if("0".equals(refundStatus) || StringUtils.isBlank(refundStatus)){
            	refundInfoLayout.setVisibility(View.GONE);
    		} else if("200".equals(refundStatus)){
    			hideNextLayout();
    		} else if("205".equals(refundStatus)){
    			hideNextLayout();
    		} else if("210".equals(refundStatus)){
    			hideNextLayout();
    		} else if("215".equals(refundStatus)){
    		} else if("220".equals(refundStatus)){
    			hideNextLayout();
    		}
    	}

    }

    /**
     * 显示评论的对话框
     * 
     * @param item
     */
    void showCommentDialog(ShopItem item) {
        // 添加操作日志
        UserLogAct playAct = new UserLogAct();
        playAct.setTid("");
        playAct.setTn("去评论订单");
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 2, playAct);
        // Same log-then-confirm pattern as the other actions, but passes true as the fourth dialog
        // argument where the others pass false; CommentItemTask receives the item.
        CommentItemTask callback = new CommentItemTask(OrderDetailActivity.this, item);
        String commentTitle = ResourceUtils.getText(getThisActivity(), R.string.tocomment_title);
        String commentMsg = ResourceUtils.getText(getThisActivity(), R.string.tocomment_message);
        DialogUtil.showEffectDialog(getThisActivity(), commentTitle, commentMsg, true, callback, null);

    }

    final void callSeller() {
        TelephonyManager telephonyManager = (TelephonyManager) getThisActivity().getSystemService(Activity.TELEPHONY_SERVICE);
        // Needs a ready SIM; otherwise only a toast is shown and nothing is dialled.
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            showLongToast(ResourceUtils.getText(getThisActivity(), R.string.sim_is_not_ready));
        } else {
            String shopPhoneNo;
            // The number is the shop's in the buyer view and the buyer's in the seller view; a
            // blank number stops with a toast.
            if (isBuyer) {
                shopPhoneNo = order.getShopPhoneNo();
            } else {
                shopPhoneNo = order.getBuyerPhone();
            }
            if (StringUtils.isBlank(shopPhoneNo)) {
                showToast(ResourceUtils.getText(getThisActivity(), R.string.call_dialog_number_invalidate));
            } else {
                CallPhoneTask task = new CallPhoneTask(OrderDetailActivity.this);
                String dialogTitle = getThisActivity().getString(R.string.call_dialog_call_title);
                String dialogMsg = getThisActivity().getString(R.string.call_dialog_call) + ":" + shopPhoneNo;
                // Numbers are comma separated: "a,b" splits into two and opens the chooser, while
                // "a" or "a," gives one entry, since Java's split drops trailing empty strings,
                // and shows the plain confirmation with the raw text.
                if(splitPhoneNumbers(shopPhoneNo).length > 1){
                	showPhoneChooser(shopPhoneNo, task);
                }else{
                    DialogUtil.showEffectDialog(getThisActivity(), dialogTitle, dialogMsg, false, task, null);
                }
            }
        }
    }
    
    String[] splitPhoneNumbers(String numbers){
        // A plain comma split; callSeller checks for a blank value before calling it.
        return numbers.split(",");
    }
    
    final void dialPhone(String phoneNo){
        // ACTION_CALL dials directly and needs the CALL_PHONE permission; the str_tel resource is
        // prepended to the number to form the URI.
        startActivity(new Intent(Intent.ACTION_CALL,
                Uri.parse(ResourceUtils.getText(getThisActivity(), R.string.str_tel) + phoneNo)));
    }
    
    /**
     * Adapter and list view are rebuilt on each showPhoneChooser call and kept in fields for the
     * most recent chooser.
     */
    PhoneNumberAdapter phoneAdapter;
    
    private ListView phoneListView = null;
    
    /**
     * The CallPhoneTask from callSeller is passed as the dialog callback; the list is the dialog
     * content and the message is empty.
     */
    private void showPhoneChooser(String phoneNumbers , DialogCallback callback){
        phoneListView = new ListView(getThisActivity());
        phoneAdapter = new PhoneNumberAdapter(getThisActivity());
        phoneAdapter.setPhoneNumbers(phoneNumbers.split(","));
        phoneListView.setAdapter(phoneAdapter);
        phoneListView.setOnItemClickListener(new ItemSelectListener(this));
        
        String title = getThisActivity().getString(R.string.call_dialog_select_number);
        DialogUtil.showCustomDialog(getThisActivity(), title, "", false, callback, phoneListView);
    }

    /**
     * Both WeChat callbacks are empty, so this activity ignores any request or response delivered
     * through it.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
    
    /**
     * Returns this activity as a plain Activity; used throughout as the context argument.
     */
    final Activity getThisActivity() {
        return this;
    }
    
    /**
     * Starts LoginActivity with no extras and no result request.
     */
    final void openLogin(){
    	Intent i = new Intent();
    	i.setClass(getThisActivity(), LoginActivity.class);
    	startActivity(i);
    }
    
    final void openChat(){
        // Only the buyer view may chat, and it needs shopDetail and an IM account flag on the
        // shop; the target name is built from the shop user's mobile and id and sent as both
        // userId and chatUserName.
        if(isBuyer){
            if(shopDetail == null){
                showToast(ResourceUtils.getText(OrderDetailActivity.this, R.string.shop_not_init_finish));
            }else{
                if(hasImAccount()){
                    String shopChatUser = ChatService.getInstance(getThisActivity()).buildImUserName(shopDetail.getShopUserMobile(), shopDetail.getShopUserId());
                    Log.d("hixiaoqu_IM" , "chat with user:" + shopDetail.getShopUserMobile());
                    Log.d("hixiaoqu_IM" , "chat with im user:" + shopChatUser);
                    Intent intent = new Intent(getThisActivity(), ChatActivity.class);
                    intent.putExtra("userId", shopChatUser);
                    intent.putExtra("chatUserName", shopChatUser);
                    intent.putExtra("toChatUserShowText", getShopDisplayName());
                    startActivity(intent);
                }else{
                    showToast(ResourceUtils.getText(OrderDetailActivity.this, R.string.not_enable_im));
                }
            }
                
        }else{
            showToast(ResourceUtils.getText(OrderDetailActivity.this, R.string.im_with_buyer_ont_enabled));
        }
    }
    
    private boolean hasImAccount(){
        // null, or any text other than "true" in some letter case, means no IM account.
        return shopDetail.getHasIMAcct() != null && shopDetail.getHasIMAcct().toLowerCase().equals("True".toLowerCase());
    }

    private String getShopDisplayName(){
        String name;
        // The || short-circuits, so getDataSrc is read only when isBaiduData is false; data source
        // "1" also takes the name from getBp, and a blank name falls back to a generic shop user
        // label.
        if (shopDetail.isBaiduData() || shopDetail.getDataSrc().equals("1")) {
            name = shopDetail.getBp().getName();
        } else {
            name = shopDetail.getShopName();
        }
        if(StringUtils.isBlank(name)){
            name = ResourceUtils.getText(OrderDetailActivity.this, R.string.shop_user_name);
        }
        return name; 
    }
    
    @Override
    protected void onResume(){
        super.onResume();
        // Page visits are logged with code 0 on resume and 1 on pause, while the user operations
        // in this class use code 2 with an action record.
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 0, null);
    }
    
    @Override
    protected void onPause(){
        super.onPause();
        UserLogManager.getInstance(getThisActivity()).addOperateLog(logUserId, getPageId(), 1, null);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1020 comes from goShip: the update uses order.getOrderNo() as the id, forces status
        // SHIPPED, and nothing is submitted when data is null.
        if(requestCode == 1020 && resultCode == RESULT_OK){
            QueryOrderParam param = new QueryOrderParam();
            param.setOrderId(order.getOrderNo());
            param.setUserId(intent.getStringExtra("userId"));
            param.setOrderStatusCode(AppConstants.ORDER_STATUS_SHIPPED);
            param.setOrderType(intent.getStringExtra("userRole"));
            if(data != null){
                // Delivery type 0 adds predicted days (default 0) and 1 adds express code, name
                // and number; a missing extra gives -1 and the update is still sent with no
                // delivery details.
                deliveryType = data.getIntExtra("delivery_type_of_order", -1);
                param.setDeliveryType(deliveryType);
                if(deliveryType == 0){
                    predictDays = data.getIntExtra("delivery_predictdays", 0);
                    param.setPredictDays(predictDays);
                }else if(deliveryType == 1){
                    expressCode = data.getStringExtra("express_company_code");
                    expressName = data.getStringExtra("express_company_name");
                    expressNumbers = data.getStringExtra("delivery_order_no");
                    param.setExpressCode(expressCode);
                    param.setExpressName(expressName);
                    param.setExpressNumbers(expressNumbers);
                }
                submitOrderUpdate(param);
            }
        }
        
        // Codes 1019 and 1022 only reload the order, and only on RESULT_OK; 1022 comes from
        // applyRefund.
        if(requestCode == 1019 && resultCode == RESULT_OK){
            queryOrder();
        }
        
        if(requestCode == 1022 && resultCode == RESULT_OK){
        	queryOrder();
        }
    }

}
