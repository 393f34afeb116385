/*
 * Opens the detail page for a tapped shop and logs the click. Shops flagged by isBaiduData open
 * BaiduWebviewActivity at the detail URL taken from getBp(). Other shops that have a shop id open
 * WebViewShopInfoAcitivity. Anything else shows an error toast and is not logged.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.BaiduWebviewActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.data.product.SearchClickLog;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopClickListener implements AdapterView.OnItemClickListener {

    final SearchByShopFragement shopFragment;

    ShopClickListener(SearchByShopFragement shopFragment) {
        this.shopFragment = shopFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Taps are ignored while the fragment is not attached, because getActivity() would then
        // give no context for the Intent or the log manager.
        if (shopFragment.isAdded()) {
            Intent i = new Intent();
            // Rows are numbered from 1 against shops, so row 1 reads index 0.
            Shop currentShop = shopFragment.shops.get(position - 1);
            SearchClickLog searchLog = new SearchClickLog();

            // 判断是否 baidu的
            if (currentShop != null && currentShop.isBaiduData()) {
                i.setClass(shopFragment.getActivity(), BaiduWebviewActivity.class);
                // For flagged shops, getBp() and its getDetail_info() must be non-null.
                i.putExtra("mvUrl", currentShop.getBp()
                        .getDetail_info().getDetail_url());

                i.putExtra("mvTitle", currentShop.getBp().getName());
                shopFragment.startActivity(i);

                // The log stores the name via setColor and the uid via setMaterial, along with the
                // unshifted row position and the current page index.
                searchLog.setColor(currentShop.getBp().getName());
                searchLog.setMaterial(currentShop.getBp().getUid());
                UserLogManager.getInstance(shopFragment.getActivity())
                        .addSearchLog(shopFragment.getSearchType(),
                                1, shopFragment.getPageIndex(),
                                position, searchLog);
            } else if (currentShop != null
                    && currentShop.getShopId() != null) {
                if (shopFragment.isAdded()) {
                    i.setClass(shopFragment.getActivity(), WebViewShopInfoAcitivity.class);
                    i.putExtra("shopId", currentShop.getShopId());
                    shopFragment.startActivity(i);
                }

                // The log uses the shop name and shop id in the same fields as the branch above.
                searchLog.setColor(currentShop.getShopName());
                searchLog.setMaterial(currentShop.getShopId());
                UserLogManager.getInstance(shopFragment.getActivity())
                        .addSearchLog(shopFragment.getSearchType(),
                                1, shopFragment.getPageIndex(),
                                position, searchLog);
            } else {
                // Reached when the row holds null, or a shop that has neither the isBaiduData flag
                // nor a shop id.
                shopFragment.showLongToast(ResourceUtils.getText(shopFragment.getActivity(), R.string.error_data));
            }
        }
    }

}
