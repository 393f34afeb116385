/*
 * Returns the tapped courier company to the screen that opened the company list, then closes the
 * list.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.ExpressCompany;

/**
 * 快递公司项点击监听
 */
class ExpressCompanyClickListener implements AdapterView.OnItemClickListener {

    /** 父容器 */
    final LogisticsCompanyActivity activity;

    ExpressCompanyClickListener(LogisticsCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ExpressCompany company = activity.adapter.getItem(position);
        Intent data = new Intent();
        // The result carries only these two values under these keys, so renaming a key changes
        // what the opener receives.
        data.putExtra("express_company_code", company.getCode());
        data.putExtra("express_company_name", company.getName());
        // RESULT_OK and the data intent are set before finish so that they are delivered.
        activity.setResult(Activity.RESULT_OK, data);
        activity.getActivity().finish();
    }
}
