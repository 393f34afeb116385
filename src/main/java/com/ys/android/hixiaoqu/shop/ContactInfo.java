package com.ys.android.hixiaoqu.shop;

/**
 * Argument of the category load; ShopService.getCategories reads nothing from it.
 */
public class ContactInfo {
}
