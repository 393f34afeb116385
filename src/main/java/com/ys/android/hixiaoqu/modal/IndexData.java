/*
 * Holds the content of one index screen as five independent values: two banner image lists, a
 * recommendation title with its shop list, and a list of newly found shop items. Nothing is filled
 * in at construction, so every getter returns null until its setter runs.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.List;

public class IndexData {

    /**横向滚动图片列表*/
    private List<Banner> horizontalBannerItems;

    /**纵向滚动图片列表*/
    private List<Banner> verticalBannerItems;

    /**推荐标题*/
    private String recommItemsTitle;

    /**推荐商家列表*/
    private List<ShopItem> recommItems;

    /**最新发现列表*/
    private List<ShopItem> newItems;

    public void clearAll() {

    }

    public List<Banner> getHorizontalBannerItems() {
        return horizontalBannerItems;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * the getter; the other list setters work the same way.
     */
    public void setHorizontalBannerItems(List<Banner> horizontalBannerItems) {
        this.horizontalBannerItems = horizontalBannerItems;
    }

    public List<Banner> getVerticalBannerItems() {
        return verticalBannerItems;
    }

    public void setVerticalBannerItems(List<Banner> verticalBannerItems) {
        this.verticalBannerItems = verticalBannerItems;
    }

    public String getRecommItemsTitle() {
        return recommItemsTitle;
    }

    public void setRecommItemsTitle(String recommItemsTitle) {
        this.recommItemsTitle = recommItemsTitle;
    }

    public List<ShopItem> getRecommItems() {
        return recommItems;
    }

    public void setRecommItems(List<ShopItem> recommItems) {
        this.recommItems = recommItems;
    }

    public List<ShopItem> getNewItems() {
        return newItems;
    }

    public void setNewItems(List<ShopItem> newItems) {
        this.newItems = newItems;
    }
}
