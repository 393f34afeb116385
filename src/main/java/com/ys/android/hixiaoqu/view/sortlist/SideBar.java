/*
 * Draws 27 index labels stacked evenly down its height, and turns touches into label choices.
 * dispatchTouchEvent maps the finger's Y to a row and stores it in choose. onDraw reads choose to
 * color that row, so the two methods share that state. Lifting or cancelling the touch clears
 * choose and hides the dialog.
 */
package com.ys.android.hixiaoqu.view.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;

/**
 * Letter index down the side of the city list: "#" (hot cities) then A to Z, one row each. While
 * a finger is on it, the letter under the finger is reported on every change and shown in the
 * dialog TextView, which is hidden again when the finger lifts.
 */
public class SideBar extends View {

	/**
	 * The row index is the position in this array, and the row count is its length.
	 */
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener listener;
	private TextView dialogText;
	/**
	 * Highlighted row, or -1 when no finger is down.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDialogTextView(TextView dialogText) {
		this.dialogText = dialogText;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Divides the height evenly among the rows. For example, a height of 540 gives rows 20 px
		// tall.
		float rowHeight = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		// Text is 70% of the row height; with rows of 20 px the size is 14.
		paint.setTextSize(rowHeight * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			// Only the row under the finger takes the main color; the others use the content text
			// color.
			paint.setColor(getResources().getColor(
					i == choose ? R.color.main_color : R.color.text_color_content));
			// Centers each label horizontally from its own measured width.
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits one fifth of a row above the row's bottom. With rows of 20 px, "#"
			// is drawn at y = 16 and "A" at y = 36.
			canvas.drawText(LETTERS[i], x, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Scales Y to a row index. With a height of 540, Y = 45 gives 45 / 540 × 27 = 2.25,
		// truncated to 2, which is "B". Y values below the view give indexes past the end and are
		// ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Any other action, including the initial down and later moves, is handled as a possible
		// row change.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (dialogText != null) {
				dialogText.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (dialogText != null) {
				dialogText.setText(LETTERS[index]);
				dialogText.setVisibility(View.VISIBLE);
			}
		}
		// Redraws on every event so the highlight follows choose, including its reset to -1.
		invalidate();
		// Consumes every touch, so this view's parent never receives them.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
