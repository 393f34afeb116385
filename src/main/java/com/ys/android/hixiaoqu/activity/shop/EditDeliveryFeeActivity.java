/*
 * Lets the user edit a shop's free-delivery threshold, its delivery fee and whether fees are
 * charged per item or per shop, then hands the shop back to the caller. onCreate reads the shop
 * from the "shopInfo" string-array extra, shows both prices with two decimals and marks the stored
 * rule, and the click listeners receive this activity. saveDeliveryFees writes parsed prices into
 * the shared shop object, and buildShopRequest copies that shop, the selected rule and the user's
 * city into an ItemDetail. uploadShop submits that ItemDetail through SubmitShopTask with
 * EditDeliveryFeeCallback, and finishWithResult returns the shop serialized under the same key it
 * came in on.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.impl.SubmitShopTask;
import com.ys.android.hixiaoqu.task.impl.PriceTextWatcher;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 发货定价Activity类
 * 
 */
public class EditDeliveryFeeActivity extends BaseFragmentActivity {

	EditDeliveryFeeActivity activity;
	/** 免运费价格 */
	private EditText freeDeliveryPriceInput;

	/**
	 * A fixed pattern with US symbols always uses a dot as the decimal separator, so the text
	 * shown can be read back by Double.parseDouble when saving.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00",
			new DecimalFormatSymbols(Locale.US));

	/** 运费价格 */
	private EditText deliveryPriceInput;

	/** 保存 */
	private Button saveButton;

	/** 按商品收取运费 */
	private Button itemRuleButton;

	/** 按店铺收取运费 */
	private Button shopRuleButton;

	private TextView deliveryItemText;

	Shop shop;

	private Intent intent;

	private Location location;

	/**
	 * Mirrors the selected rule button; buildShopRequest reads this flag, not the shop's stored
	 * rule string.
	 */
	private boolean isItemRule = false;

	// 请求码
	private int requestCode = 0xa1;

	/**
	 * Placeholder until loadShopFromIntent overwrites it with the shop's own id.
	 */
	String shopId = "0";

	final int getRequestCode() {
		return requestCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here because buildShopRequest later takes the city id from this location.
		location = AppPreferences.getUserLocation(this);
		activity = this;
		setupActionBarWithLayout(
				ResourceUtils.getText(activity, R.string.edit_deliveryfee),
				R.layout.action_bar_ok, false);
		setContentView(R.layout.activity_edit_deliveryfee);
		// Order matters: initViews reads the shop's prices and rule, so the shop must be loaded
		// first, and bindListeners needs the views that initViews finds.
		loadShopFromIntent();
		initViews();
		bindListeners();
	}

	private void loadShopFromIntent() {
		intent = getIntent();
		String[] shopStr = intent.getStringArrayExtra("shopInfo");
		shop = Shop.str2shop(shopStr);
		shopId = shop.getShopId();
	}

	private void initViews() {
		this.freeDeliveryPriceInput = (EditText) findViewById(R.id.edit_charge_delivery);
		this.deliveryPriceInput = (EditText) findViewById(R.id.edit_chargeprice_delivery);
		this.saveButton = (Button) findViewById(R.id.btnSave);

		itemRuleButton = (Button) findViewById(R.id.checkDeliveryItem);
		shopRuleButton = (Button) findViewById(R.id.checkDeliveryShop);
		deliveryItemText = (TextView) findViewById(R.id.textDeliveryItem);

		// Shows two decimals without grouping and with a dot, e.g. 1234.5 becomes "1234.50" in
		// every locale.
		freeDeliveryPriceInput.setText(priceFormat.format(shop
				.getFreeDeliveryPrice()));
		this.deliveryPriceInput.setText(priceFormat.format(shop
				.getDeliveryPrice()));
		// Any other value, including null, selects the per-shop rule.
		if ("Item".equals(shop.getDeliveryCalRule())) {
			selectItemRule();
		} else {
			selectShopRule();
		}
	}

	private void bindListeners() {

		freeDeliveryPriceInput.addTextChangedListener(new PriceTextWatcher());
		this.deliveryPriceInput.addTextChangedListener(new PriceTextWatcher());
		saveButton.setOnClickListener(new EditDeliveryFeeSaveClickListener(
				this));
		itemRuleButton
				.setOnClickListener(new DeliveryFeeRuleItemClickListener(this));
		shopRuleButton
				.setOnClickListener(new DeliveryFeeRuleShopClickListener(this));
	}

	/**
	 * Checks the free-delivery field first and stops at the first invalid field with a toast. The
	 * fields are written one at a time, so a partial write can happen. For example, "10" and ""
	 * store 10 as the free-delivery price, then show please_input_deliveryprice and return false.
	 */
	final boolean saveDeliveryFees() {
		boolean isValid = false;
		if (StringUtils.isValidAmount(freeDeliveryPriceInput.getText()
				.toString())) {
			shop.setFreeDeliveryPrice(Double.parseDouble(freeDeliveryPriceInput
					.getText().toString()));
			if (StringUtils.isValidAmount(this.deliveryPriceInput.getText()
					.toString())) {
				shop.setDeliveryPrice(Double.parseDouble(this.deliveryPriceInput
						.getText().toString()));
				isValid = true;
			} else {
				this.showLongToast(ResourceUtils.getText(activity,
						R.string.please_input_deliveryprice));
			}
		} else {
			this.showLongToast(ResourceUtils.getText(activity,
					R.string.please_input_freedeliveryprice));
		}
		return isValid;
	}

	/**
	 * 根据修改后的店铺信息构建上传请求，取不到用户时返回null
	 * 
	 * @return
	 */
	final ItemDetail buildShopRequest() {
		ItemDetail itemDetail = new ItemDetail();
		itemDetail.setWeight(101);
		// With no stored user id, a toast is shown and null is returned, which uploadShop treats
		// as nothing to send.
		if (StringUtils.isBlank(AppPreferences.getUserId(this))) {
			this.showLongToast(ResourceUtils.getText(activity,
					R.string.get_userinfo_failed));
			itemDetail = null;
		} else {
			// 商家代码
			itemDetail.setUserId(AppPreferences.getUserId(this));
			// 店铺代码
			itemDetail.setReturnPolicy(this.shop.getShopId());
			// 店铺名称
			itemDetail.setShopName(this.shop.getShopName());
			// 店主名
			itemDetail.setShopUserName(this.shop.getShopUserName());
			// 店铺地址
			itemDetail.setShopAddress(this.shop.getShopAddress());
			// 店铺类别
			itemDetail.setCover(this.shop.getCategoryId());
			// 联系电话
			itemDetail.setMobileNo(this.shop.getMobileNo());
			// 店铺描述
			itemDetail.setShopDesc(this.shop.getDesc());

			// 免运费价格
			itemDetail.setFreeDeliveryPrice(this.shop.getFreeDeliveryPrice());
			// 运费
			itemDetail.setDeliveryPrice(this.shop.getDeliveryPrice());
			// 纬度
			itemDetail.setLat(this.shop.getLat());
			// 经度
			itemDetail.setLng(this.shop.getLng());
			// 计算运费的规则
			if (isItemRule) {
				// isItemRule is kept in step with the shop's rule by selectItemRule and
				// selectShopRule, so both agree here.
				itemDetail.setDeliveryCalRule("Item");
			} else {
				itemDetail.setDeliveryCalRule("Shop");
			}
			// 送货方式
			itemDetail.setDeliveryRange("All");
			// 城市编码
			itemDetail.setCategory(this.location.getCityId());
			// 当前状态
			itemDetail.setStatus(this.shop.getStatus());
			itemDetail.setNeedVerify("False");
		}

		return itemDetail;
	}

	/**
	 * 上传店铺信息
	 */
	void uploadShop(ItemDetail itemDetail) {
		// A null request from buildShopRequest means no task is started and no callback runs.
		if (itemDetail != null) {
			SubmitShopTask task = new SubmitShopTask(activity,
					new EditDeliveryFeeCallback(this));

			task.setType(101);
			task.execute(itemDetail);
		}
	}

	/**
	 * 为父Activity的onActivityResult返回数据
	 * 
	 * @param isImageChanged
	 * @param isModifyInfo
	 */
	void finishWithResult(boolean isImageChanged, boolean isModifyInfo) {
		Intent intent = new Intent();

		// Same key as loadShopFromIntent reads, so the caller can rebuild the shop with
		// Shop.str2shop; the two flags are passed through unchanged.
		intent.putExtra("shopInfo", Shop.shop2strings(shop));
		intent.putExtra("uploadImgeResult", isImageChanged);
		intent.putExtra("uploadInfoResult", isModifyInfo);
		this.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * 设置运费计算规则 按照店铺来算
	 */
	final void selectShopRule() {
		// Changes the shop object immediately, so the rule is reported by finishWithResult even
		// though saveDeliveryFees never touches it.
		isItemRule = false;
		itemRuleButton.setBackgroundResource(R.drawable.ic_not_checked);
		shopRuleButton.setBackgroundResource(R.drawable.ic_checked);
		freeDeliveryPriceInput.setEnabled(true);
		deliveryPriceInput.setEnabled(true);
		deliveryItemText.setTextColor(this.getResources().getColor(
				R.color.btn_gray_normal));
		shop.setDeliveryCalRule("Shop");
	}

	/**
	 * 设置运费计算规则 按照商品来算
	 */
	final void selectItemRule() {
		isItemRule = true;
		itemRuleButton.setBackgroundResource(R.drawable.ic_checked);
		shopRuleButton.setBackgroundResource(R.drawable.ic_not_checked);
		// Disabled fields keep their text, and saveDeliveryFees still parses and stores it under
		// the per-item rule.
		freeDeliveryPriceInput.setEnabled(false);
		deliveryPriceInput.setEnabled(false);
		deliveryItemText.setTextColor(this.getResources().getColor(
				R.color.text_color_content));
		shop.setDeliveryCalRule("Item");
	}

	final Activity asActivity() {
		return this;
	}
}
