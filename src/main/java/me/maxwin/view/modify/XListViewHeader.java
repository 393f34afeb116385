/*
 * Header view for XListView. It holds a category grid, an arrow, a hint text and a progress bar
 * inside a container whose layout height sets how much of the header shows. setState switches
 * between the arrow and the progress bar, updates the hint text and rotates the arrow when moving
 * between normal and ready. The list sets and reads the container height through setVisibleHeight
 * and getVisibleHeight. Taps on grid items reach the OnStateChangeListener through
 * HeaderItemClickListener, with the tapped position as the value.
 */
package me.maxwin.view.modify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;

public class XListViewHeader extends LinearLayout
{
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	/**
	 * Arrow rotation time in milliseconds.
	 */
	private final int ROTATE_DURATION = 180;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
    private TextView hintText;
    private LinearLayout container;
	private int state = STATE_NORMAL;
    private ImageView arrow;
    private ProgressBar progressBar;
	/**
	 * Package-private so HeaderItemClickListener can read it.
	 */
	OnStateChangeListener listener;
	public OnStateChangeListener getListener() {
		return listener;
	}

	public void setListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	private GridView gridView;
	
	/**
	 * Does nothing when the grid was not found; otherwise it notifies the adapter so the grid
	 * redraws at once.
	 */
	public void setAdapter(ArrayAdapter adapter){
		if (gridView != null)
        {
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}	
	}
	
	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public interface OnStateChangeListener {
		void onStateChanged(int state);
	}
	
	private void init(Context context) {

		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);

        // Inflated without a parent, so the zero-height params passed to addView apply and the
        // container starts hidden.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header_modify, null);
		addView(container, lp);
		// Aligns the content to the bottom, so a growing height reveals the header from its lower
		// edge.
		setGravity(Gravity.BOTTOM);

		gridView = (GridView) findViewById(R.id.gvFoodCategory);
        gridView.setOnItemClickListener(new HeaderItemClickListener(this));

        arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Turns the arrow from 0 to -180 degrees around its centre; fillAfter keeps the final
        // angle after the animation ends.
        rotateUpAnimation = new RotateAnimation(0.0F, -180F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnimation.setDuration(ROTATE_DURATION);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180F, 0.0F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnimation.setDuration(ROTATE_DURATION);
        rotateDownAnimation.setFillAfter(true);
	}
	
	public void setState(int state) {
		// Repeating the current state changes nothing, so the animations don't restart.
		if (state == this.state) {
			return;
		}
		
		if (state == STATE_REFRESHING) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case STATE_NORMAL:
			// The arrow turns back only when leaving ready, undoing the upward turn.
			if (this.state == STATE_READY) {
				arrow.startAnimation(rotateDownAnimation);
			}
			if (this.state == STATE_REFRESHING) {
				arrow.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
                arrow.clearAnimation();
                arrow.startAnimation(rotateUpAnimation);
                hintText.setText(R.string.xlistview_header_hint_ready);
            }
            break;
        case STATE_REFRESHING:
            hintText.setText(R.string.xlistview_header_hint_loading);
            break;
        default:
            break;
        }

		// Stored last, because the switch above compares against the old state.
		this.state = state;
	}
	
	public void setVisibleHeight(int height)
    {
		// Negative heights are clamped, so -40 becomes 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

    public int getVisibleHeight() {
		// Returns the laid-out height, which can lag behind a height just set until the next
		// layout pass.
		return container.getHeight();
	}
	
}
