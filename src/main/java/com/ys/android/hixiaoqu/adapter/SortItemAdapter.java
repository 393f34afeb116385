/*
 * Lists sort options and marks the selected one. The selected sortType is compared with each
 * SortItem's own type in getView: the match is drawn in the main colour and the rest in grey.
 * updateSortArrows then shows an up or down arrow for the item's direction, except for
 * "SORT_TYPE_DEFAULT", which never shows an arrow.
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
import com.ys.android.hixiaoqu.modal.SortItem;

import java.util.List;

/**
 * 列表加载适配器
 */
public class SortItemAdapter extends ArrayAdapter<SortItem> {
	private final LayoutInflater inflater;
	private Context context;
	/**
	 * The starting value is empty, so no row is highlighted until setSortType is called, unless an
	 * item's type is also empty.
	 */
	private String sortType = "";
	
	public SortItemAdapter(Context context){
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public void setItems(List<SortItem> items){
		// ArrayAdapter.clear and add notify the view by default, so no further refresh call is
		// needed after setItems.
		clear();
		if(items != null){
			for(SortItem item : items){
				add(item);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no ViewHolder here; the views are looked up with findViewById on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_sort_item, parent, false);	
		}
		
		SortItem item = getItem(position);
		TextView sortNameTv = (TextView)convertView.findViewById(R.id.tvSortName);
    	sortNameTv.setText(item.getSortName());
    	
    	// The text colour is set in both branches, so a recycled row never keeps the highlight of
    	// an earlier option.
    	if(sortType.equals(item.getSortType())){
    		sortNameTv.setTextColor(context.getResources().getColor(R.color.main_color));
    	}else{
    		sortNameTv.setTextColor(context.getResources().getColor(R.color.grey));
    	}
    	
    	updateSortArrows(convertView , item);

		return convertView;
	}
	
	private void updateSortArrows(View convertView ,  SortItem item){
		ImageView sortUpArrow = (ImageView)convertView.findViewById(
				R.id.ivSortUp);
    	ImageView sortDownArrow = (ImageView)convertView.findViewById(
				R.id.ivSortDown);
    	// The default sort has no direction, so both arrows are hidden; every other type shows
    	// exactly one arrow, up for ascending and down otherwise.
    	if(!item.getSortType().equals("SORT_TYPE_DEFAULT")){
    		if(item.isOrderByAsc()){
        		sortUpArrow.setVisibility(View.VISIBLE);
        		sortDownArrow.setVisibility(View.GONE);
        	}else{
        		sortUpArrow.setVisibility(View.GONE);
        		sortDownArrow.setVisibility(View.VISIBLE);
        	}
    	}else{
    		sortUpArrow.setVisibility(View.GONE);
    		sortDownArrow.setVisibility(View.GONE);
    	}
    	
	}
	
}
