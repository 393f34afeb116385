/*
 * Shows the subcategories of one top-level category, given by the categoryId and categoryName
 * extras, in a list whose item taps go to ShopSubCategoryItemClickListener. subCategories holds
 * the list being shown.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.CategoryAdapter;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ShopSubCategoryActivity extends BaseFragmentActivity {

	List<Category> subCategories;
	
	private ListView categoryListView;
	private CategoryAdapter categoryAdapter;
	
	private String categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subcategory_fragement);
		
		// getExtras() must be non-null here, and both values are then checked to be non-blank.
		categoryId = this.getIntent().getExtras().getString("categoryId");
		String categoryName = this.getIntent().getExtras().getString("categoryName");
		
		Preconditions.requireNotBlank(categoryId, "categoryId is null!");
		Preconditions.requireNotBlank(categoryName, "categoryName is null!");
		
		setupActionBar(categoryName, true, false);
		
		initListView();
		loadCategories();
	}
	
	private void initListView() {
		categoryListView = (ListView)findViewById(R.id.lvCategoryList);
		categoryListView.setOnItemClickListener(new ShopSubCategoryItemClickListener(this));
    }

	private void loadCategories() {
		if(categoryAdapter == null) {
			// The adapter is marked as showing subcategories before any items are set.
			categoryAdapter = new CategoryAdapter(this);
			categoryAdapter.setSubCategory(true);
		}
		
		subCategories = findSubCategories();
		
		categoryAdapter.setCategories(subCategories);
		categoryListView.setAdapter(categoryAdapter);
	}
	
	/**
	 * Scans every top-level category and keeps the subcategory list of the last one whose id
	 * equals categoryId. With no match the empty list is returned, and a match whose subcategory
	 * list is null gives null.
	 */
	private List<Category> findSubCategories() {
		List<Category> subCategories = new ArrayList<Category>();
		
		for(Category category : AppUtils.getCategories(this)) {
			subCategories = (category.getCategoryId().equals(categoryId)) ? 
					category.getSubCategorys() : subCategories;
		}
		
		return subCategories;
	}
}
