/*
 * Opens the unit picker for the item editor. It builds a single-choice dialog that lists the
 * activity's unitNames with the current unitIndex checked, stores it in activity.dialog and sizes
 * it to three quarters of the screen height; a pick goes to SingleChoiceClickListener.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

class OptionDialogClickListener implements View.OnClickListener {
    final EditShopItemActivity activity;

	OptionDialogClickListener(EditShopItemActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		final String[] options = new String[activity.unitNames.size()];
		for (int i = 0; i < options.length; i++) {
			options[i] = activity.unitNames.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.getActivity());
		builder.setSingleChoiceItems(options, activity.unitIndex, new SingleChoiceClickListener(this));
		activity.dialog = builder.create();
		activity.dialog.show();
		WindowManager.LayoutParams p = activity.dialog.getWindow().getAttributes();
		// On a 1920-pixel screen this gives 1920 * 3 / 4 = 1440, applied to the window of the
		// dialog already shown.
		p.height = activity.getScreenHeight() * 3 / 4;
		activity.dialog.getWindow().setAttributes(p);
	}
}
