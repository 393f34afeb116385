/*
 * Reacts to taps in the personal info list, where only the photo item does anything: it opens a
 * dialog that lists image sources.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.PersonalInfoItem;

class EditUserItemClickListener implements AdapterView.OnItemClickListener {

	final EditUserActivity activity;
	
	EditUserItemClickListener(EditUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonalInfoItem personItem = activity.personList.get(position);
        // Items are told apart by their id, not by row position, and every id other than
        // PERSON_INFO_PHOTO is ignored.
        switch (personItem.getId())
        {
        case PersonalInfoItem.PERSON_INFO_PHOTO:
            showImageChooser();
            break;
            default:
                break;
        }
	}
	
	/**
	 * ImageChooserClickListener handles the choice and receives this listener; the cancel button
	 * has no listener and only dismisses the dialog.
	 */
	private void showImageChooser()
    {
        new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.str_personal_choose_image_title))
                    .setAdapter(activity.imageChooseAdapter, new ImageChooserClickListener(this))
                    .setNegativeButton(R.string.msg_exit_confirm_cancel, null).show();
    }
}
