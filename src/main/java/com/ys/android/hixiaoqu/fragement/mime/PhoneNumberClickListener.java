/*
 * Records which hotline number row was tapped in the chooser and redraws that list.
 * CallHotlineAction later dials the number at the recorded index.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.view.View;
import android.widget.AdapterView;

class PhoneNumberClickListener implements AdapterView.OnItemClickListener {

	final MimeFragement fragment;
	
	PhoneNumberClickListener(MimeFragement fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		this.fragment.phoneAdapter.setSelectedIndex(position);
		this.fragment.phoneAdapter.notifyDataSetChanged();
	}

}
