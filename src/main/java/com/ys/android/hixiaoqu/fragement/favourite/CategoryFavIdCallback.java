/*
 * Second step of cancelling a favourite from the category view. It takes the favourite id found by
 * CheckFavouriteTask and sends a FavoriteTask with it, and that task's result goes to
 * CategoryCancelResultCallback. It holds the item being cancelled and the CategoryCancelAction
 * that started the flow, and it reaches the fragment through that action.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.FavoriteTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CategoryFavIdCallback implements ResultCallback<OperateResult> {
    final CategoryCancelAction parent;
    final FavouriteItem item;

    CategoryFavIdCallback(CategoryCancelAction parent, FavouriteItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onSuccess(OperateResult operateResult) {
        // A null result, or any success value other than "true", means no favourite id is
        // available. The flow stops here with the failed message and closes the loading message.
        if (operateResult != null && operateResult.getSuccess().equals("true")) {
            String favId = operateResult.getFavId();
            FavoriteTask task = new FavoriteTask(parent.fragment.getActivity(), new CategoryCancelResultCallback(this));
            // If the fragment is detached by now, the cancel request is not sent and this callback
            // does nothing further.
            if (parent.fragment.isAdded()) {
                // Uses the same fields as the lookup, plus the favourite id in favId and
                // paid set to false.
                FavouriteRequest shopOrder = new FavouriteRequest();
                shopOrder.setUserId(AppPreferences.getUserId(parent.fragment.getActivity()));
                shopOrder.setFavType("Item");
                shopOrder.setFavObjId(item.getItemId());
                shopOrder.setFavId(favId);
                shopOrder.setPaid(false);
                task.execute(shopOrder);
            }
        } else {
            parent.fragment.showLongToast(ResourceUtils.getText(parent.fragment.getActivity(), R.string.t_cancel_fav_failed));
            parent.fragment.dismissLoading();
        }
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
        // A failure of the lookup itself shows the unexpected-error message rather than the failed
        // one.
        parent.fragment.showLongToast(ResourceUtils.getText(parent.fragment.getActivity(), R.string.t_cancel_fav_unexpected));
        parent.fragment.dismissLoading();
    }

}
