/*
 * Shows recipe subcategory names as plain text grid cells; setSubCategories replaces the list, and
 * null leaves it empty.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;

import java.util.List;

public class RecipeSubCategroyItemAdapter extends ArrayAdapter<String> {
	private final LayoutInflater inflater;
	private Context context;

	public RecipeSubCategroyItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setSubCategories(List<String> subcategories) {
		clear();
		if (subcategories != null) {
			for (String subcategory : subcategories) {
				add(subcategory);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// The cell layout is inflated only when there is no view to recycle; the name is
			// always rewritten for the new position.
			v = inflater.inflate(R.layout.gridview_item_recipesubcategory, parent, false);
		}
		TextView name = (TextView) v.findViewById(R.id.category_name);
		name.setText(getItem(position));
		return v;
	}
}
