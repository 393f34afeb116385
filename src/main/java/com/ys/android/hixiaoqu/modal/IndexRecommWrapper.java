/*
 * Bundles a dataType string with a ShopItemHeader and a ShopItem; nothing here ties the string to
 * which object is present, and each stays null until set.
 */
package com.ys.android.hixiaoqu.modal;

public class IndexRecommWrapper {

    private String dataType;

    private ShopItemHeader header;

    private ShopItem shop;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public ShopItemHeader getHeader() {
        return header;
    }

    public void setHeader(ShopItemHeader header) {
        this.header = header;
    }

    public ShopItem getShop() {
        return shop;
    }

    public void setShop(ShopItem shop) {
        this.shop = shop;
    }
}
