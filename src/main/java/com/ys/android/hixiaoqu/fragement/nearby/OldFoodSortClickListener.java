package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

/**
 * 排序条件点击事件处理
 */
class OldFoodSortClickListener implements AdapterView.OnItemClickListener{

	final OldNearByFoodFragement fragment;
	
	OldFoodSortClickListener(OldNearByFoodFragement fragment){
		this.fragment = fragment;
	}
	
	/**
	 * 处理排序条件点击事件
	 * @param parent 排序条件所在的view
	 * @param view 排序条件表格
	 * @param position 具体的排序条件
	 * @param id id
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Clicks are ignored when sortItems is null or holds null at that position. Positions
		// index the list directly.
		if (fragment.sortItems != null && fragment.sortItems.get(position) != null) {

			fragment.applySort(fragment.sortItems.get(position));
			fragment.highlightSort(view);
		}
	}

}
