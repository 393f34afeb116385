/*
 * Saves the address form: after validation it either adds a new address or updates the one being
 * edited, building the request from the input fields.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.data.address.AddressRequest;

class ManageAddressSaveListener implements View.OnClickListener {

	final ManageAddressActivity activity;
	
	ManageAddressSaveListener(ManageAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // Only a return of 0 from validateInput lets the save go ahead.
        if (activity.validateInput() == 0) {
        	// 验证通过，开始提交数据
        	if (activity.address == null) {
        		// 新增
        		ManageAddressActivity.AddAddressTask task = activity.new AddAddressTask();
        		task.execute(buildAddress());
        	} else {
        		// 修改
        		ManageAddressActivity.UpdateAddressTask task = activity.new UpdateAddressTask();
        		AddressRequest request = buildAddress();
        		// An update needs the existing id, because without it the request is built exactly
        		// as for a new address.
        		request.setId(activity.address.getId());
        		task.execute(request);
        	}
        }
	}
    
    private AddressRequest buildAddress() {
        AddressRequest request = new AddressRequest();
        request.setAddress(activity.addressInput.getEditableText().toString());
        // The default flag is sent as the text "True" or "False", not as a boolean.
        request.setIsDefault(activity.isDefault ? "True":"False");
        request.setName(activity.userNameInput.getEditableText().toString());
        request.setPhone(activity.mobileInput.getEditableText().toString());
        return request;
    }
}
