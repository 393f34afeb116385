/*
 * Applies the unit chosen in the unit dialog. It closes the dialog, then sets the editor's index,
 * label, code and default unit from the same position, so unitNames and unitCodes must line up by
 * index.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.DialogInterface;

class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    final OptionDialogClickListener parent;

	SingleChoiceClickListener(OptionDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.activity.unitIndex = which;
		parent.activity.unitTextView.setText(parent.activity.unitNames.get(which));
		parent.activity.unitCode = parent.activity.unitCodes.get(which);
		parent.activity.defaultUnit = parent.activity.unitNames.get(which);
	}
}
