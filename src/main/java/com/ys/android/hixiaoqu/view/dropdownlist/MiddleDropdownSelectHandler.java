/*
 * Stores the tapped child entry as the middle dropdown's selected value, then reports it to the
 * select listener when one is set.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.view.View;

class MiddleDropdownSelectHandler implements DropdownAdapter.ItemSelectListener {
    final ViewMiddle dropdown;

    MiddleDropdownSelectHandler(ViewMiddle dropdown) {
        this.dropdown = dropdown;
    }


    @Override
    public void onItemSelected(View parent, int position) {
        // The position indexes childItems, which MiddleDropdownClickHandler refills whenever a
        // group is picked.
        dropdown.selectedValue = dropdown.childItems.get(position);
        if (dropdown.selectListener != null) {
            dropdown.selectListener.onItemSelected(dropdown.selectedValue);
        }
    }
}
