/*
 * Handles per-item actions from the item list of MyShopItemActivity. Moving an item to the top
 * reorders the adapter at once, then hands the item to the activity. Recommending hands the item
 * to toggleItemState. Each action then writes an operation log naming the item, keyed by
 * lastShopId.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.task.callback.ItemActionCallback;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ShopItemActionListener implements ItemActionCallback {
    final MyShopItemActivity activity;

    ShopItemActionListener(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoveToTop(int position) {
        // position indexes the adapter, not shopItems.
        ShopItem item = activity.adapter.getItem(position);
        activity.adapter.remove(item);
        // Removing the item and inserting it at 0 puts it first on screen. For example, the item
        // at position 3 moves to 0, and items 0 to 2 shift down by one.
        activity.adapter.insert(item, 0);
        activity.adapter.notifyDataSetChanged();
        // Called after the local move, with the same item.
        activity.deleteItem(item);

        //商品置顶操作
        UserLogAct uLogAct = new UserLogAct();
        uLogAct.setTid(item.getItemId());
        uLogAct.setTn(item.getItemName() + "被置顶");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.lastShopId, activity.getRequestCode(), 2, uLogAct);
    }

    @Override
    public void onRecommend(int position) {
        ShopItem item = activity.adapter.getItem(position);
        activity.toggleItemState(item);

        //商品推荐操作
        UserLogAct uLogAct = new UserLogAct();
        uLogAct.setTid(item.getItemId());
        uLogAct.setTn(item.getItemName() + "被推荐");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.lastShopId, activity.getRequestCode(), 2, uLogAct);

    }
}
