/*
 * When the view is scrolled to the top and the finger drags downward, it moves its first child and
 * a header image down by fractions of the drag. On lift it animates both back to their recorded
 * positions and calls the drag-end listener if the finger ended lower than it went down. The
 * header must be set before the first touch, and the drag-end listener before a downward pull
 * ends, since both are used without null checks.
 */
package com.ys.android.hixiaoqu.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 下拉时带阻尼回弹效果的ScrollView
 */
public class DampScrollView extends ScrollView {

	public DampScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View content;
	private float lastY;
	private boolean moving = false;
	private boolean pulling = false;
	/**
	 * Content position captured at the start of a pull; empty means no pull is under way, which is
	 * how ACTION_UP decides whether to reset.
	 */
	private Rect originalBounds = new Rect();

	private float downY;
	private float upY;
	private int headerTop;
	private int headerBottom;
	private int headerCurrentTop;
	private int headerCurrentBottom;
	private ImageView header;

	private DragEndListener dragEndListener;
	private OverScrollListener overScrollListener;

	public interface DragEndListener {
		void onDragEnd(DampScrollView pullDownScrollView);
	}

	public interface OverScrollListener {
		void onOverScroll(int scrollY);
	}

	public void setHeader(ImageView header){
		this.header = header; 
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content != null) {
			handleTouch(ev);
		}
		return super.onTouchEvent(ev);
	}


	public void handleTouch(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			moving = false;
			headerCurrentTop = headerTop = header.getTop();
			headerCurrentBottom = headerBottom = header.getBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			float previousY = lastY;
			float y = ev.getY();
			int offsetY = (int) (y - previousY);
			// The first move after a down has moving false, so its offset is forced to 0 instead
			// of jumping by the distance from a stale lastY.
			offsetY = moving ? offsetY : 0;
			// An upward move while the header is at or above its starting top is ignored, so the
			// content is never pushed above where it began.
			if(offsetY<0 && headerCurrentTop<= headerTop){
				break;
			}
			checkAtTop(); 
			if (pulling) {
				// Rounds toward zero to a multiple of 6 so the thirds and sixths below divide
				// exactly: a 20 pixel drag becomes 18, moving the content 6 and the header 3.
				offsetY = offsetY / 6 * 6;
				if (originalBounds.isEmpty()) {
					originalBounds.set(content.getLeft(), content.getTop(), content.getRight(),
							content.getBottom());
				}
				content.layout(content.getLeft(), content.getTop()+offsetY/3 , content.getRight(),
						content.getBottom()+offsetY/3 );
				headerCurrentTop+=offsetY/6;
				headerCurrentBottom+=offsetY/6;
				header.layout(header.getLeft(), headerCurrentTop,
						header.getRight(), headerCurrentBottom); 
			}
			// While pulling, lastY advances only by the rounded offset, so the 2 pixels dropped in
			// the example above carry into the next move.
			lastY = (moving && pulling) ? previousY + offsetY : y;
			moving = true;
			break;
		case MotionEvent.ACTION_UP:
			upY = ev.getY();
			if( pulling && upY-downY>0){
				Log.e("jj", "下拉结束");
				dragEndListener.onDragEnd(this);
			}
			pulling = false;
			if (hasOriginalBounds()) {
				resetPosition();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 回弹到原容器的位置
	 */
	public void resetPosition() {
		// Each view is laid back at its recorded position right after its animation starts, so the
		// real layout returns at once and the 200 millisecond animations only affect drawing.
		TranslateAnimation anim = new TranslateAnimation(0, 0, headerCurrentTop+200, headerTop+200);
		anim.setDuration(200);
		header.startAnimation(anim);
		header.layout(header.getLeft(), headerTop, header.getRight(),
				headerBottom);
		
		anim = new TranslateAnimation(0, 0,
				content.getTop(), originalBounds.top);
		anim.setDuration(200); 
		content.startAnimation(anim);
		content.layout(originalBounds.left, originalBounds.top, originalBounds.right,
				originalBounds.bottom);
		// Clearing the bounds lets the next pull capture fresh ones, and resetting moving makes
		// that pull's first move count as zero.
		originalBounds.setEmpty();
		moving = false;
		lastY = 0;
	}

	public boolean hasOriginalBounds() {
		return !originalBounds.isEmpty();
	}

	public void checkAtTop() {
		int offsetY = content.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0)
			pulling = true;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (overScrollListener != null) {
			overScrollListener.onOverScroll(scrollY);
		}
	}

	public void setDragEndListener(DragEndListener dragEndListener) {
		this.dragEndListener = dragEndListener;
	}

	public void setOverScrollListener(OverScrollListener overScrollListener) {
		this.overScrollListener = overScrollListener;
	}
}
