/*
 * Handles a pick in the right dropdown and reports both the position and the item to its select
 * listener.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.view.View;

class RightDropdownSelectHandler implements DropdownAdapter.ItemSelectListener {
    final ViewRight dropdown;


    RightDropdownSelectHandler(ViewRight dropdown) {
        this.dropdown = dropdown;
    }


    @Override
    public void onItemSelected(View parent, int position) {
        // The selected value is stored only when a listener is set.
        if(dropdown.selectListener!=null) {
            dropdown.selectedValue = dropdown.items.get(position);
            dropdown.selectListener.onItemSelected(position, dropdown.items.get(position));
        }
    }
}
