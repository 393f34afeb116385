/*
 * An activity that only runs the base class onCreate and sets no content view.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;

import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;

public class StaggerCategoryItemActivity extends
		BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
