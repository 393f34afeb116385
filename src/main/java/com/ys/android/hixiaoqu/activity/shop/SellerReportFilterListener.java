package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class SellerReportFilterListener implements BaseView.DropdownSelectListener {

    final SellerReportActivity activity;

    SellerReportFilterListener(SellerReportActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemSelected(int idex, String text) {
        activity.selectFilterItem(activity.periodFilterView, text);
        // Item values must be Integers or the cast throws. reportType is set before loadReportUrl,
        // so the URL uses the new period.
        activity.reportType = (Integer) activity.periodFilterView.getItemValue(idex);
        activity.loadReportUrl();
    }
}
