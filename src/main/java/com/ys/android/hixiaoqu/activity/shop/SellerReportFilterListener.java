package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class SellerReportFilterListener implements BaseView.DropdownSelectListener {

    final SellerReportActivity activity;

    SellerReportFilterListener(SellerReportActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemSelected(int index, String text) {
        activity.selectFilterItem(activity.periodFilterView, text);
        // Item values must be Integers or reading one throws. reportType is set before loadReportUrl,
        // so the URL uses the new period.
        activity.reportType = activity.periodFilterView.getItemValue(index);
        activity.loadReportUrl();
    }
}
