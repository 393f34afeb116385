/*
 * Map event listener for the address picker. Only a tap on a map point of interest does real work:
 * it opens a confirm dialog that names the point and runs a ReverseGeocodeTask built for that
 * point when the user confirms. The other callbacks print a line or do nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class MapPoiListener implements MKMapViewListener {
    final AddressSelectActivity activity;

	MapPoiListener(AddressSelectActivity act) {
		activity = act;
	}

	@Override
	public void onMapMoveFinish() {
		System.out.println("onMapMoveFinish()");
	}


	@Override
	public void onClickMapPoi(MapPoi poi) {
		showPoiConfirm(poi);
	}

	private void showPoiConfirm(MapPoi poi) {
		// Taps are ignored while the activity's selectingPoi flag is set, and a null point never
		// reaches the strText lookup below.
		if (!activity.selectingPoi && poi != null) {
			ReverseGeocodeTask t = new ReverseGeocodeTask(this, poi);
			String title = ResourceUtils.getText(AddressSelectActivity.instance, R.string.confirm_select_poi_title);
			String format = ResourceUtils.getFormattedString(AddressSelectActivity.instance, R.string.confirm_select_poi_message, poi.strText);
			// ReverseGeocodeTask is the dialog's confirm callback. Cancelling goes to
			// CancelDialogListener.
			Dialog dlg = DialogUtil.showEffectDialog(AddressSelectActivity.instance, title, format, false, t,
					null);
			// The cancel listener is attached to the dialog returned here, so it covers only this
			// confirmation.
			dlg.setOnCancelListener(new CancelDialogListener(this));
		}
	}



	@Override
	public void onGetCurrentMap(Bitmap b) {
		System.out.println("onGetCurrentMap(Bitmap b)");
	}

	@Override
	public void onMapAnimationFinish() {
	}
}
