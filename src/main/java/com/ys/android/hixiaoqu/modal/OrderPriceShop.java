/*
 * One shop's share of an order price, as held in OrderPriceInfo's itemsDetail: the shop name, its
 * own delivery fee and its item lines.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.List;

public class OrderPriceShop {

    private String shopName;

    private Double shopDeliveryFee;

    private List<OrderPriceItem> detail;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Double getShopDeliveryFee() {
        return shopDeliveryFee;
    }

    public void setShopDeliveryFee(Double shopDeliveryFee) {
        this.shopDeliveryFee = shopDeliveryFee;
    }

    public List<OrderPriceItem> getDetail() {
        return detail;
    }

    public void setDetail(List<OrderPriceItem> detail) {
        this.detail = detail;
    }

    /**
     * The detail list is printed through its own toString, so each line's text depends on how
     * OrderPriceItem formats itself.
     */
    @Override
    public String toString() {
        return "OrderPriceShop{" +
                "shopName='" + shopName + '\'' +
                ", shopDeliveryFee=" + shopDeliveryFee +
                ", detail=" + detail +
                '}';
    }
}
