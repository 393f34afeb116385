/*
 * Extends a shop item with cart state: a per-shop price, a first-of-shop marker, a watch flag,
 * checked and action-type text, and stepping of the item count. The count is held between 1 and
 * 99, and the class derives a line total and a per-item delivery charge from inherited fields.
 */
package com.ys.android.hixiaoqu.modal;

import com.ys.android.hixiaoqu.util.StringUtils;

public class ShoppingCartItem extends ShopItem {
	
	private Float shopPriceInfo;
	private boolean isFirstItemOfShop = false;
	private boolean isWatch = false;
	private String isChecked;
	private String actionType;
	
	public Float getShopPriceInfo() {
		return shopPriceInfo;
	}

	public void setShopPriceInfo(Float shopPriceInfo) {
		this.shopPriceInfo = shopPriceInfo;
	}

	public boolean isFirstItemOfShop() {
		return isFirstItemOfShop;
	}

	public void setFirstItemOfShop(boolean isFirstItemOfShop) {
		this.isFirstItemOfShop = isFirstItemOfShop;
	}

	public boolean isWatch() {
		return isWatch;
	}

	public void setWatch(boolean isWatch) {
		this.isWatch = isWatch;
	}

	/**
	 * Steps up only below 99, so a count of 99 stays at 99.
	 */
	public void incrNum() {
		if (this.num < 99) {
			this.num++;
		}
	}
	
	/**
	 * Steps down only above 1, so the count never drops below 1.
	 */
	public void desrNum() {
		if (this.num > 1) {
			this.num--;
		}
	}
	
	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * Get total price of this item (price * num)
	 */
	public Float getTotalPriceOfItem() {
		// For example, a price of 2.5 and a count of 3 give 7.5, which is then rounded to cents.
		if(this.getPrice() != null && this.getNum() != null) {
			return StringUtils.roundToCents(this.getPrice() *  this.getNum());
		}
		return 0.0f;
	}
	
    public Float getDeliveryPriceOfItem() {
        // If itemFreeDeliveryNum is 3, a count of 2 pays itemDeliveryPrice, while a count of 3
        // pays 0.
        if(this.getNum() >= this.getItemFreeDeliveryNum()) {
            return 0.0f;
        } else {
            return this.getItemDeliveryPrice().floatValue();
        }
    }
}
