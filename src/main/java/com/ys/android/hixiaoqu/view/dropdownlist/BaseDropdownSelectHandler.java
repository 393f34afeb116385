/*
 * Passes a row tap from DropdownAdapter on to the dropdown's own listener and adds the row's text,
 * which it looks up by position.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.view.View;

class BaseDropdownSelectHandler implements DropdownAdapter.ItemSelectListener {
	final BaseView<?, ?> dropdown;

	BaseDropdownSelectHandler(BaseView<?, ?> dropdown) {
		this.dropdown = dropdown;
	}

	@Override
	public void onItemSelected(View parent, int position) {
		// Without a listener the tap only changes the highlight in the adapter.
		if (dropdown.selectListener != null) {
			dropdown.selectListener.onItemSelected(position, dropdown.texts.get(position));
		}
	}
}
