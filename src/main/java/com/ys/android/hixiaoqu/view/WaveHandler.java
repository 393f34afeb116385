package com.ys.android.hixiaoqu.view;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the wave of a WaveView one step on each tick of its refresh task: the crests slide right by
 * SPACING_FACTOR pixels and the water line moves one pixel toward full (up in mode 0, down
 * otherwise), then the view is redrawn.
 */
class WaveHandler extends Handler {

	final WaveView view;

	WaveHandler(WaveView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.points == null || view.points.isEmpty()) {
			return;
		}
		if (view.mode == 0) {
			view.baseY = Math.max(0, view.baseY - 1);
		} else {
			view.baseY = Math.min(view.getHeight(), view.baseY + 1);
		}
		view.scrollOffset += WaveView.SPACING_FACTOR;
		view.startX += WaveView.SPACING_FACTOR;
		for (int i = 0; i < view.points.size(); i++) {
			WaveView.WavePoint point = view.points.get(i);
			point.setX(point.getX() + WaveView.SPACING_FACTOR);
			// The same pattern as onMeasure: even points on the line, odd ones below or above it.
			float offset = i % 4 == 1 ? view.amplitude : i % 4 == 3 ? -view.amplitude : 0;
			point.setY(view.baseY + offset);
		}
		// The pattern repeats every segment, so after one segment the grid goes back to its start.
		if (view.scrollOffset >= view.segmentWidth) {
			view.scrollOffset = 0;
			view.layoutPoints();
		}
		view.invalidate();
	}
}
