/*
 * Stores the fetched addresses on the submit-cart activity, picks one to select and asks the
 * activity to show it; load failures are ignored.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class AddressListCallback implements ListCallback<Address> {

    final SubmitShoppingCartActivity activity;

    AddressListCallback(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Address> addresses) {
        activity.addresses = addresses;
        // The first address whose default flag is exactly "True" wins; if none is, an address
        // already selected before this call stays selected.
        for(Address address : activity.addresses){
            if (address.getIsDefault().equals("True")){
                activity.selectedAddress = address;
                break;
            }
        }
        // Falls back to the first entry; an empty list leaves the selection unchanged.
        if (activity.selectedAddress == null && activity.addresses.size() > 0
                && activity.addresses.get(0) != null) {
            activity.selectedAddress = activity.addresses.get(0);
        }
        activity.showSelectedAddress();
    }

    @Override
    public void onFailure(Integer errorCode) {

    }
}
