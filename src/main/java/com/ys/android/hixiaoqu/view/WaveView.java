/*
 * Draws a filled wave across the view and fires a finish callback when the fill level hits 100
 * percent. The first onMeasure builds a row of points along the level baseY. onDraw joins them
 * into quadratic curves and closes the shape at the bottom edge. While a refresh is running, a
 * Timer sends the handler a message every 10 ms.
 */
package com.ys.android.hixiaoqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ys.android.hixiaoqu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View {

	private int width;
	private int height;
	private Paint wavePaint;
	private Paint textPaint;
	private Path wavePath;
	private Timer timer;
	public static final float WAVE_FACTOR = 4f;
	public static final float SPACING_FACTOR = 3f;
	/** 测量状态标志 */
	private boolean measured = false;
	/** 定时刷新任务 */
	private RefreshTask refreshTask;
	Handler handler = new WaveHandler( this );

	/**
	 * 0:波浪正向填充上升效果 其他:波浪反向填充下降效果
	 */
	int mode = 0;
	/**
	 * baseY is the wave's resting level in pixels from the top; onMeasure replaces the starting
	 * amplitude and segmentWidth with 5 and a quarter of the width.
	 */
	float baseY, scrollOffset, startX, amplitude = 80f, segmentWidth = 200f;
	List< WavePoint > points;
	private FinishListener listener;

	public WaveView( Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public WaveView( Context context, AttributeSet attrs ) {
		super(context, attrs);
		initPaints();
	}

	public WaveView( Context context ) {
		super(context);
		initPaints();
	}

	/**
	 * 波浪效果数据对象
	 */
	class WavePoint {
		private float x;
		private float y;

		public float getX() {
			return x;
		}

		public void setX( float x ) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY( float y ) {
			this.y = y;
		}	

		public WavePoint( float x, float y ) {
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * 刷新数据Task
	 */
	class RefreshTask extends TimerTask {
		Handler handler;

		public RefreshTask( Handler handler ) {
			this.handler = handler;
		}

		@Override
		public void run() {
			// Runs on the Timer's background thread, so it only posts a message for the handler.
			handler.sendMessage(handler.obtainMessage());
		}
	}

	public FinishListener getListener() {
		return listener;
	}


	public void setListener( FinishListener listener ) {
		this.listener = listener;
	}


	public void setMode( int mode ) {
		this.mode = mode;
	}


	/**
	 * Moves every point back to its starting x, a quarter segment apart from -segmentWidth,
	 * leaving y alone.
	 */
	final void layoutPoints() {
		startX = -segmentWidth;
		for (int i = 0; i < points.size(); i++) {
			points.get(i).setX(i * segmentWidth / 4 - segmentWidth);
		}
	}

	public void initPaints() {
		points = new ArrayList< WavePoint >();
		timer = new Timer();
		wavePaint = new Paint();
		wavePaint.setAlpha(50);
		wavePaint.setAntiAlias(true);
		wavePaint.setStyle(Paint.Style.FILL);

		// 波浪背景色
		wavePaint.setColor(getResources().getColor(R.color.yellow));

		// 百分比数值颜色
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(30f);
		wavePath = new Path();
	}

	
	
	@Override
	public void onWindowFocusChanged( boolean hasWindowFocus ) {
		super.onWindowFocusChanged(hasWindowFocus);
	
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only if startRefresh ran earlier and a detach then tore down the timer.
		if (timer == null && refreshTask != null) {
			startRefresh();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			// A cancelled Timer cannot schedule again, so it is dropped and startRefresh makes a
			// new one.
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public void startRefresh() {
		if (refreshTask != null) {
			// Cancels any earlier task so that only one task posts ticks.
			refreshTask.cancel();
			refreshTask = null;
		}
		refreshTask = new RefreshTask(handler);
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(refreshTask, 0, 10);
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Points are built once; later measurements, even at a new size, keep the first layout.
		if (!measured) {
			measured = true;
			height = getMeasuredHeight();
			width = getMeasuredWidth();
			if (mode == 0) {
				baseY = height;
			} else {
				baseY = 0;
			}
			amplitude = 5f;
			segmentWidth = width / WAVE_FACTOR;
			startX = -segmentWidth;
			// For width 400: segmentWidth is 100, round(4.5) = 5, and 5*4+5 = 25 points run from x
			// = -100 to 500, past both edges.
			int pointCount = (int) Math.round(width / segmentWidth + 0.5) * 4 + 5;
			for (int i = 0; i < pointCount; i++) {
				float x = i * segmentWidth / 4 - segmentWidth;
				float y = 0;
				// Even points lie on baseY and end each curve; odd points alternate 5 px below and
				// above it as control points.
				switch (i % 4) {
				case 0:
				case 2:
					y = baseY;
					break;
				case 1:
					y = baseY + amplitude;
					break;
				case 3:
					y = baseY - amplitude;
					break;
				}

				points.add(new WavePoint(x, y));
			}
		}
	}

	@Override
	protected void onDraw( Canvas canvas ) {

		wavePath.reset();
		// Needs onMeasure to have filled points, since get(0) fails on an empty list.
		wavePath.moveTo(points.get(0).getX(), points.get(0).getY());
		int i;
		// Each pass draws one curve from point i through control i+1 to i+2; with 25 points, i
		// ends at 24, the last point.
		for (i = 0; i < points.size() - 2; i = i + 2) {
			wavePath.quadTo(points.get(i + 1).getX(), points.get(i + 1).getY(), points.get(i + 2).getX(), points.get(i + 2).getY());
		}
		// Drops to the bottom edge and back to startX so the area under the wave is filled.
		wavePath.lineTo(points.get(i).getX(), height);
		wavePath.lineTo(startX, height);
		wavePath.close();
		canvas.drawPath(wavePath, wavePaint);
		int percent = 0;
		if (mode == 0) {
			// In mode 0, baseY 0 gives 100 and baseY equal to height gives 0.
			percent = (int) ((1 - baseY / height) * 100);
		} else {
			percent = (int) (baseY / height * 100);
		}
		// Fires on every draw while percent stays at 100.
		if (percent == 100 && listener != null) {
			listener.onFinish();
		}
	}

	public static interface FinishListener {

		public void onFinish();
	}

}
