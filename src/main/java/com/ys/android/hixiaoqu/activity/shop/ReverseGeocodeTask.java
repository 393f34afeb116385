/*
 * Once confirmed, requests the address of a tapped map POI by sending its coordinates in a reverse
 * geocoding request; PickFromMapCallback receives the reply.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

// 逆地址解析处理
class ReverseGeocodeTask implements DialogCallback {
    final MapPoi poi;
    final MapPoiListener owner;

    ReverseGeocodeTask(MapPoiListener owner, MapPoi poi) {
        this.owner = owner;
        this.poi = poi;
    }

    @Override
    public void onConfirm() {
        GeoPoint pt = poi.geoPt;
        AddressSelectActivity.ReverseGeocodeRequest task = owner.activity.new ReverseGeocodeRequest(
                AddressSelectActivity.context, new PickFromMapCallback(this));
        BaiduShopRequest request = new BaiduShopRequest();
        request.setOwner("json");
        request.setRemark("0");
        request.setStatus("renderReverse");
        // The point holds E6 integers, so dividing by 1e6 gives degrees: a latitude of 39915000
        // becomes 39.915. Latitude comes before longitude in the comma-joined text.
        request.setSummary(pt.getLatitudeE6() / 1e6 + ","
                + pt.getLongitudeE6() / 1e6);

        task.execute(request);
        // The activity's enabled flag is cleared once the request has been started.
        owner.activity.enabled = false;
    }
}
