/*
 * Stand-in for the Baidu map SDK's map view: no map can be had here, so it shows a plain area
 * with a marker at the place it is centred on. A tap reports the place under the finger, at a
 * fixed scale around the centre, to the registered MKMapViewListener as a point of interest named
 * by its coordinates.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MapView extends View {

	/** Millionths of a degree per pixel: about a metre. */
	private static final int E6_PER_PIXEL = 10;

	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GeoPoint center;
	private MKMapViewListener listener;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
		markerPaint.setColor(Color.rgb(0xD8, 0x43, 0x15));
	}

	public void regMapViewListener(MKMapViewListener listener) {
		this.listener = listener;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (center != null) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 12, markerPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && center != null && listener != null) {
			int dx = (int) (event.getX() - getWidth() / 2f);
			int dy = (int) (event.getY() - getHeight() / 2f);
			MapPoi poi = new MapPoi();
			poi.geoPt = new GeoPoint(center.getLatitudeE6() - dy * E6_PER_PIXEL,
					center.getLongitudeE6() + dx * E6_PER_PIXEL);
			poi.strText = String.format(Locale.US, "%.6f,%.6f", poi.geoPt.getLatitudeE6() / 1e6,
					poi.geoPt.getLongitudeE6() / 1e6);
			listener.onClickMapPoi(poi);
			performClick();
		}
		return true;
	}
}
