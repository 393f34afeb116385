/*
 * On dialog confirm, takes the shop's phone string from the Baidu record or the shop's own field,
 * splits it, and dials one number.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class CallPhoneTask implements DialogCallback {
	final ShopDetailsFragment fragment;

	CallPhoneTask(final ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		String phoneNumber;

		if (fragment.shopDetail.isBaiduData()) {
			phoneNumber = fragment.shopDetail.getBp().getTelephone();
		} else {
			phoneNumber = fragment.shopDetail.getPhoneNo();
		}

		String[] phoneNumbers = fragment.splitPhoneNumbers(phoneNumber);
		// A single number is dialed unsplit; with several, the adapter's selected index picks one,
		// e.g. index 1 dials the second.
		if (phoneNumbers.length > 1) {
			phoneNumber = fragment.splitPhoneNumbers(phoneNumber)[fragment.phoneNumberAdapter.getSelectedIndex()];
		}

		fragment.dialPhone(phoneNumber);
	}
}
