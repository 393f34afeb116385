/*
 * Forwards a tap reported by ViewLeft's list adapter to ViewLeft's listener, passing the position
 * together with the item at that position. It reads ViewLeft's package-private fields directly.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.view.View;

class LeftDropdownSelectHandler implements DropdownAdapter.ItemSelectListener {
    final ViewLeft dropdown;

    LeftDropdownSelectHandler(ViewLeft dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onItemSelected(View parent, int position) {
        // If no listener is set, the tap is dropped.
        if (dropdown.selectListener != null) {
            // The list is read at tap time, so the item matches whatever setItems last stored.
            dropdown.selectListener.onCategorySelected(position, dropdown.items.get(position));
        }
    }
}
