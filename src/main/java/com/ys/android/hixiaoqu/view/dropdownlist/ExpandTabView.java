/*
 * Builds a horizontal row of equal-width toggle tabs, each tied by index to a popup that wraps a
 * view the caller supplies. setup rebuilds the tabs and popups, and each tab's click listener
 * passes its index to toggle. selectedPosition records the single open popup and is -1 when none
 * is open; close unchecks that tab and dismisses its popup. Because toggle always closes first and
 * popups are shown nowhere else, at most one popup is open at a time.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * Row of tabs, one per dropdown view. Tapping a tab opens its view in a popup below the row and
 * closes any other; tapping it again closes it. Titles and views are matched by index.
 */
public class ExpandTabView extends LinearLayout {

	/**
	 * Kept parallel to popups: index i in both lists belongs to the same tab.
	 */
	private final ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	private final ArrayList<PopupWindow> popups = new ArrayList<PopupWindow>();
	/**
	 * Index of the tab whose popup is showing, or -1 when none is; close resets it to -1.
	 */
	private int selectedPosition = -1;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setup(ArrayList<String> titles, ArrayList<View> views) {
		// Runs before the lists are cleared, while selectedPosition still indexes the old tabs;
		// otherwise the open popup would be lost or the index would point past the new lists.
		close();
		removeAllViews();
		toggleButtons.clear();
		popups.clear();
		// The number of views sets the tab count; titles only label them. With 3 views and 2
		// titles, the third tab gets the title "". Extra titles are ignored.
		for (int i = 0; i < views.size(); i++) {
			ToggleButton toggleButton = new ToggleButton(getContext());
			toggleButton.setOnClickListener(new TabToggleClickListener(this, i));
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			addView(toggleButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			toggleButtons.add(toggleButton);
			// Must follow the add above, because setTitle looks the button up in toggleButtons by
			// index.
			setTitle(i < titles.size() ? titles.get(i) : "", i);
			popups.add(new PopupWindow(views.get(i), LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}

	public void setValue(ArrayList<String> titles, ArrayList<View> views) {
		setup(titles, views);
	}

	/**
	 * position must be a valid tab index. Tapping the open tab only closes it; tapping any other
	 * tab closes the open one and opens its own. For example, with tab 1 open, toggle(1) leaves
	 * nothing open and toggle(2) leaves only tab 2 open.
	 */
	final void toggle(int position) {
		// Read before close, because close resets selectedPosition to -1.
		boolean wasOpen = position == selectedPosition;
		close();
		if (!wasOpen) {
			selectedPosition = position;
			toggleButtons.get(position).setChecked(true);
			// Anchored to the whole row rather than to the tab, so each popup opens along the
			// row's left edge.
			popups.get(position).showAsDropDown(this);
		}
	}

	/**
	 * Closes the open popup, if any.
	 */
	public void close() {
		// With nothing open there is nothing to uncheck or dismiss, so repeated calls are
		// harmless.
		if (selectedPosition >= 0) {
			toggleButtons.get(selectedPosition).setChecked(false);
			popups.get(selectedPosition).dismiss();
			selectedPosition = -1;
		}
	}

	public void hidePopup() {
		close();
	}

	public String getTitle(int position) {
		// Returns the label the button currently shows, which setTitle keeps equal in both states.
		return toggleButtons.get(position).getText().toString();
	}

	public void setTitle(String title, int position) {
		ToggleButton toggleButton = toggleButtons.get(position);
		// The same text is used for the on and off labels, so checking or unchecking the tab never
		// changes its title.
		toggleButton.setTextOn(title);
		toggleButton.setTextOff(title);
		toggleButton.setText(title);
	}
}
