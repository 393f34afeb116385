/*
 * Responds to a pick in the middle dropdown's group list by refilling the shared child list with
 * that group's entries and refreshing the child adapter.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.view.View;

class MiddleDropdownClickHandler implements DropdownAdapter.ItemSelectListener {
    final ViewMiddle dropdown;


    MiddleDropdownClickHandler(ViewMiddle dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onItemSelected(View parent, int position) {
        // Positions past the last group are ignored, leaving the child list unchanged.
        if (position < dropdown.childGroups.size()) {
            dropdown.childItems.clear();
            dropdown.childItems.addAll(dropdown.childGroups.get(position));
            dropdown.childAdapter.notifyDataSetChanged();
        }
    }


}
