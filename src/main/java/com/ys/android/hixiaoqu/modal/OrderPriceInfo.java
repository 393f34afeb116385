/*
 * Carries the price breakdown of an order: Double amounts for the total, delivery fee, discount,
 * red-packet deduction and amount paid, plus a per-shop detail list and an ExpMsg describing
 * whether delivery modes are enabled. Because the amounts are boxed Double objects, an amount
 * never set is null rather than 0, so unboxing its getter result throws until it is filled.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.List;

public class OrderPriceInfo {

    /** 合计  */
    private Double totalPrice;

    /** 运费  */
    private Double deliveryFee;

    /** 优惠  */
    private Double couponDiscountFee;

    /** 红包  */
    private Double couponCodeFee;

    /** 实付  */
    private Double paidPrice;

    /**
     * One entry per shop, each with that shop's own delivery fee and item lines.
     */
    private List<OrderPriceShop> itemsDetail;

    /**
     * 配送方式是否开启描述
     */
    private ExpMsg expMsg;

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(Double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public Double getCouponDiscountFee() {
        return couponDiscountFee;
    }

    public void setCouponDiscountFee(Double couponDiscountFee) {
        this.couponDiscountFee = couponDiscountFee;
    }

    public Double getCouponCodeFee() {
        return couponCodeFee;
    }

    public void setCouponCodeFee(Double couponCodeFee) {
        this.couponCodeFee = couponCodeFee;
    }

    public Double getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(Double paidPrice) {
        this.paidPrice = paidPrice;
    }

    public List<OrderPriceShop> getItemsDetail() {
        return itemsDetail;
    }

    public void setItemsDetail(List<OrderPriceShop> itemsDetail) {
        this.itemsDetail = itemsDetail;
    }

    /**
     * Prints only the five amounts; itemsDetail and expMsg are left out, so logs of this object
     * never show the per-shop lines.
     */
    @Override
    public String toString() {
        return "OrderPriceInfo{" +
                "totalPrice=" + totalPrice +
                ", deliveryFee=" + deliveryFee +
                ", couponDiscountFee=" + couponDiscountFee +
                ", couponCodeFee=" + couponCodeFee +
                ", paidPrice=" + paidPrice +
                '}';
    }

    public ExpMsg getExpMsg() {
        return expMsg;
    }

    public void setExpMsg(ExpMsg expMsg) {
        this.expMsg = expMsg;
    }
}
