/*
 * Dials a shop item's number when the call dialog is confirmed; if text splits into several
 * numbers, the one selected in the phone-number list is dialed.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class ItemCallPhoneTask implements DialogCallback {
	final ShopItemDetailFragment fragment;
	final String text;

	ItemCallPhoneTask(final ShopItemDetailFragment fragment, final String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onConfirm() {
		String phoneNumber = text;
		String[] phoneNumbers = fragment.splitPhoneNumbers(text);
		// With a single number, text is dialed as it stands, without the split result.
		if (phoneNumbers.length > 1) {
			phoneNumber = fragment.splitPhoneNumbers(text)[fragment.phoneNumberAdapter.getSelectedIndex()];
		}

		fragment.callNumber(phoneNumber);
	}
}
