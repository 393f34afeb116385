/*
 * Backs a list of categories in which one entry, matched by id against selectedCategoryId, is
 * drawn as selected. Callers set the mode flags and the selected id and then load data with
 * setCategories. getView reads those flags on every call, so a flag changed after rows exist takes
 * effect only when the list redraws. subCategory picks both the row layout and the colour rules.
 * Sub rows always use the item colour and hide the indicator image, while header rows use white
 * for the selected entry, show the indicator per indicatorVisible, and colour unselected text by
 * highlighted.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Category;

import java.util.List;

public class LbsCategoryAdapter extends ArrayAdapter<Category> {
	private final LayoutInflater inflater;
	/**
	 * Compared to each category's id with equals, so a null value matches no row and every row is
	 * drawn unselected.
	 */
	private String selectedCategoryId;
	/**
	 * Read both when a row is inflated and when it is styled.
	 */
	private boolean subCategory = false;
	private boolean highlighted = false;
	private boolean indicatorVisible = true;
	private Context context;

	public LbsCategoryAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public boolean isIndicatorVisible() {
		return indicatorVisible;
	}

	public void setIndicatorVisible(boolean indicatorVisible) {
		this.indicatorVisible = indicatorVisible;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public String getSelectedCategoryId() {
		return selectedCategoryId;
	}

	public void setSelectedCategoryId(String selectedCategoryId) {
		this.selectedCategoryId = selectedCategoryId;
	}

	public boolean isSubCategory() {
		return subCategory;
	}

	public void setSubCategory(boolean subCategory) {
		this.subCategory = subCategory;
	}

	/**
	 * Replaces the whole contents; a null list leaves the adapter empty.
	 */
	public void setCategories(List<Category> categories) {
		clear();
		if (categories != null) {
			for (Category category : categories) {
				add(category);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView categoryName;
		View bottomView;
		ImageView tranView;
		// A recycled row is reused as it is, so only newly inflated rows choose their layout from
		// subCategory.
		if (convertView == null) {
			if (subCategory) {
				convertView = inflater.inflate(R.layout.lbs_sub_category, parent, false);
			}
			else {
				convertView = inflater.inflate(R.layout.lbs_header_category, parent, false);
			}
		}
		Category category = getItem(position);
		categoryName = (TextView) convertView.findViewById(R.id.lbsCategoryName);
		categoryName.setText(category.getCategoryName());
		bottomView = convertView.findViewById(R.id.bottomView);
		tranView = (ImageView) convertView.findViewById(R.id.ivBottomTran);
		if (category.getCategoryId().equals(selectedCategoryId)) {
			if (subCategory) {
				categoryName.setTextColor(context.getResources().getColor(R.color.category_item_color));
				tranView.setVisibility(ImageView.GONE);
			}
			else {
				categoryName.setTextColor(context.getResources().getColor(R.color.white));
				// INVISIBLE rather than GONE keeps the indicator's space in the layout when it is
				// turned off.
				if (indicatorVisible) {
					tranView.setVisibility(ImageView.VISIBLE);
				}
				else {
					tranView.setVisibility(ImageView.INVISIBLE);
				}
			}
			bottomView.setVisibility(View.VISIBLE);
		}
		else {
			if (subCategory) {
				categoryName.setTextColor(context.getResources().getColor(R.color.category_item_color));
				tranView.setVisibility(ImageView.GONE);
			}
			else {
				if (!highlighted) {
					categoryName.setTextColor(context.getResources().getColor(R.color.white));
				}
				else {
					categoryName.setTextColor(context.getResources().getColor(R.color.category_item_color));
				}
				tranView.setVisibility(ImageView.GONE);
			}
			// INVISIBLE keeps the bottom bar's space, so selected and unselected rows lay out
			// alike.
			bottomView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
