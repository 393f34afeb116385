/*
 * Lists every category except the default one and returns the tapped category's id. onCreate keeps
 * the list in a field so onItemClick can map the tapped position back to a Category, then the
 * activity finishes with RESULT_OK at once.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.CategoryAdapter;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * 选择商品分类：点中的分类以"categoryId"返回给EditShopItemActivity（请求码1014）。
 */
public class SelectShopCategoryActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * The same list the adapter shows, so a list position indexes it directly.
	 */
	private List<Category> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subcategory_fragement);
		setupActionBar(ResourceUtils.getText(this, R.string.please_select_category), true, false);

		categories = AppUtils.getCategoriesExcludingDefault(this);
		CategoryAdapter categoryAdapter = new CategoryAdapter(this);
		categoryAdapter.setSubCategory(true);
		categoryAdapter.setCategories(categories);

		ListView categoryListView = (ListView) findViewById(R.id.lvCategoryList);
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("categoryId", categories.get(position).getCategoryId());
		// Backing out instead sets no result, which the caller receives as RESULT_CANCELED.
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
