/*
 * Multi-column list with a pull-down header and a pull-up footer that reports refresh and
 * load-more requests through XListViewListener. While a finger moves, onTouchEvent turns the
 * vertical movement into header or footer changes. On release it fires onRefresh or onLoadMore if
 * the matching threshold was crossed, then starts a Scroller animation that computeScroll applies
 * to the header height or footer margin, as picked by scrollMode. The list registers itself as its
 * own scroll listener. onScroll caches totalItemCount, which the touch code needs to tell when the
 * last item is visible, and forwards every scroll callback to the client's listener. The header's
 * resting height is the grid height measured after the first layout.
 */
package me.maxwin.view.modify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.ys.android.hixiaoqu.R;

import me.maxwin.view.XListViewFooter;

public class XListView extends MultiColumnListView implements PLA_AbsListView.OnScrollListener
{

    /**
     * Values of scrollMode, telling computeScroll whether the running animation drives the header
     * height or the footer margin.
     */
    private static final int SCROLL_MODE_HEADER = 0;
    private static final int SCROLL_MODE_FOOTER = 1;

    /**
     * Footer bottom margin, in pixels, that must be exceeded for the footer to show ready and for
     * a release to start loading.
     */
    private static final int PULL_LOAD_THRESHOLD = 50;
    /**
     * Finger movement is divided by this, so an 18 px drag changes the footer margin by 10 px.
     */
    private static final float DAMPING_RATIO = 1.8F;/* 阻尼系数 */
    /**
     * Length in milliseconds of each snap-back animation.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * A value of -1 means no touch is being tracked, so the next event seeds the position instead
     * of yielding a large jump.
     */
    private float lastY = -1;
    private XListViewListener listener;
    /**
     * The client's listener, kept here because the overridden setOnScrollListener stores it
     * instead of registering it.
     */
    private PLA_AbsListView.OnScrollListener scrollListener;
    private Scroller scroller;
    private int scrollMode;

    /*整个GridView的高度*/
    int gridHeight;

    // footer view
    private XListViewFooter footer;
    /**
     * True from startLoadMore until stopLoadMore; it blocks repeated loads and freezes the footer
     * state while dragging.
     */
    private boolean loadingMore;
    private boolean pullLoadEnabled;
    /**
     * Last total reported by onScroll; the touch code compares it with getLastVisiblePosition to
     * detect the bottom of the list.
     */
    private int totalItemCount;
    /**
     * Makes sure the footer is added only once, although setAdapter may be called many times.
     */
    private boolean footerAdded;

    // header layout
    XListViewHeader header;
    private RelativeLayout headerContent;
    private boolean pullRefreshEnabled;
    private boolean refreshing = false;
    private TextView headerTimeView;
    private XListViewHeader.OnStateChangeListener headerListener;

    public XListViewHeader.OnStateChangeListener getHeaderListener()
    {
        return headerListener;
    }

    /**
     * Also hands the listener to the header, which calls it with the position of each tapped grid
     * item.
     */
    public void setHeaderListener(XListViewHeader.OnStateChangeListener headerListener)
    {
        this.headerListener = headerListener;
        header.setListener(headerListener);
    }

	public void setHeaderAdapter(ArrayAdapter adapter){
		header.setAdapter(adapter);	
	}
    /**
     * Pull-to-refresh starts enabled, while pull-to-load stays off until setPullLoadEnabled(true).
     */
    public XListView(Context context) {
        super(context);
        footerAdded = false;
        pullRefreshEnabled = true;
        init(context);
    }

    public XListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        footerAdded = false;
        pullRefreshEnabled = true;
        init(context);
    }

    public XListView(Context context, AttributeSet attributeSet, int theme) {
        super(context, attributeSet, theme);
        footerAdded = false;
        pullRefreshEnabled = true;
        init(context);
    }

    /*========================================================= 配置调整 处理 ====================*/




    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers through super because this class's own setOnScrollListener only stores the
        // client's listener.
        super.setOnScrollListener(this);
        header = new XListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        GridView gridView = (GridView) header.findViewById(R.id.gvFoodCategory);
        RelativeLayout rlFoodLabel = (RelativeLayout) header.findViewById(R.id.rlFoodLabel);
        headerTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);
        footer = new XListViewFooter(context);
        //布局完成后按GridView的高度设置头部高度
        header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this,gridView));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added on the first setAdapter call.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /**
     * The flag is read on release in onTouchEvent to decide whether a pulled header triggers
     * onRefresh.
     */
    public void setPullRefreshEnabled(boolean flag) {
        pullRefreshEnabled = flag;
        if (!pullRefreshEnabled)
            headerContent.setVisibility(VISIBLE);
        else
            headerContent.setVisibility(VISIBLE);
    }

    /**
     * Enabling resets loadingMore and the footer state and installs a click listener, so a tap on
     * the footer also loads. Disabling hides the footer and removes that click listener.
     */
    public void setPullLoadEnabled(boolean flag) {
        pullLoadEnabled = flag;
        if (!pullLoadEnabled) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            loadingMore = false;
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
            footer.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * Call once the onRefresh work is done; it does nothing when no refresh is running.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * Clears the loading flag, so the next pull or footer tap can start another load.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    /*========================================================= 监听器 处理 =======================*/

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Only listeners that implement XListViewScrollListener get onXScroll; plain listeners receive
     * only the standard callbacks.
     */
    private void invokeScrollListener() {
        if (scrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) scrollListener).onXScroll(this);
        }
    }

    public interface XListViewScrollListener extends PLA_AbsListView.OnScrollListener {
        void onXScroll(View view);
    }
	private void adjustHeaderHeight(float delta) {
	}
    /*========================================================= 触屏事件处理 =======================*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Seeds the position when the first tracked event is not ACTION_DOWN, so the first
        // movement measured is zero.
        if (lastY == -1) {
            lastY = event.getRawY();
        }
        switch (event.getAction()) {
            // The default branch handles up, cancel and every other action.
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down: raw y going from 300 to 318 gives 18.
                final float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                // The header branch wins at the top of the list when the header is already showing
                // or the finger moves down.
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    adjustHeaderHeight(deltaY / DAMPING_RATIO);
                    invokeScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so an upward drag grows the margin: deltaY -18 adds 10
                    // px.
                    updateFooterHeight(-deltaY / DAMPING_RATIO);
                }
                break;
            default:
                // Ends tracking, so the next gesture starts fresh.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh needs the header pulled taller than its resting grid height.
                    if (pullRefreshEnabled && header.getVisibleHeight() > gridHeight) {
                        refreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (listener != null)
                            listener.onRefresh();
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // For example, a margin of 60 exceeds 50 and starts a load. The footer is
                    // animated back in either case.
                    if (pullLoadEnabled && footer.getBottomMargin() > PULL_LOAD_THRESHOLD) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // The event always reaches the base class, so normal list scrolling keeps working.
        return super.onTouchEvent(event);
    }

	private void resetHeader() {
	}

	private void updateFooterHeight(float delta)
    {
        // The int cast truncates toward zero. A 1 px move gives 0.55 and adds nothing, so only
        // movements of at least 2 px (1.8 before damping) change the margin.
        int bottomMargin = footer.getBottomMargin() + (int) delta;
        // While loading, the footer keeps showing its loading state even though the margin still
        // follows the finger.
        if (pullLoadEnabled && !loadingMore)
        {
            if (bottomMargin > PULL_LOAD_THRESHOLD)
                footer.setState(XListViewFooter.STATE_READY);
            else
                footer.setState(XListViewFooter.STATE_NORMAL);
        }
        footer.setBottomMargin(bottomMargin);
    }

    /**
     * Animates the margin from bottomMargin back to 0. computeScroll applies each step.
     */
    private void resetFooter() {
        int bottomMargin = footer.getBottomMargin();
        // A margin of zero or less needs no animation.
        if (bottomMargin > 0) {
            scrollMode = SCROLL_MODE_FOOTER;
            // Animates y from bottomMargin down to 0, for example 60 to 0 over 400 ms.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            // Invalidating triggers the computeScroll loop that applies each step.
            invalidate();
        }
    }

    /**
     * Package-private so FooterClickListener can call it. Calls made while a load is running are
     * ignored.
     */
    final void startLoadMore()
    {
        if (loadingMore)
            return;
        loadingMore = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        // The listener is optional; without one the footer stays in the loading state until
        // stopLoadMore.
        if (listener != null)
            listener.onLoadMore();
    }
    @Override
    public void computeScroll()
    {
        // True while the animation runs. Each frame writes the current y into the target chosen by
        // scrollMode.
        if (scroller.computeScrollOffset())
        {
            if (scrollMode == SCROLL_MODE_HEADER)
                header.setVisibleHeight(scroller.getCurrY());
            else
                footer.setBottomMargin(scroller.getCurrY());
            // Schedules the next frame, so the loop continues until the Scroller finishes.
            postInvalidate();
            invokeScrollListener();
        }
        super.computeScroll();
    }
    /*========================================================= 给外界提供的方法 ===================*/
    public void setXListViewListener(XListViewListener xListViewListener) {
        // Receives onRefresh and onLoadMore; it may be null, because every call site checks for
        // null.
        listener = xListViewListener;
    }

    @Override
    public void setOnScrollListener(PLA_AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState)
    {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Cached before forwarding, for the bottom checks in onTouchEvent.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /*========================================================= 供用户调用,在XListView 外部调用 =====*/
    public void resetHeaderScroll(){
        scrollMode = SCROLL_MODE_HEADER;
        // Moves y from 0 toward -1000. setVisibleHeight clamps every negative value to 0, so the
        // header drops to zero height.
        scroller.startScroll(0, 0, 0, -1000, SCROLL_DURATION);
        invalidate();
    }
}
