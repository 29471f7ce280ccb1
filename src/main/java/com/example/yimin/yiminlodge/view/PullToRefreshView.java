/*
 * Drives header and footer bars, TextViews of zero height, from dispatchTouchEvent. A drag past
 * the touch slop at the content's top or bottom claims the gesture, cancels it for the child and
 * grows a bar to half the finger distance. Releasing far enough sets refreshing or loading and
 * calls the matching listener. onViewAdded keeps the footer last and stretches the content between
 * the bars.
 */
package com.example.yimin.yiminlodge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;

/**
 * Wraps one scrolling child (a list or a scroll view): pulling down at its top refreshes, pulling up
 * at its bottom loads more. The listener's finishRefresh()/finishLoadMore() ends the state.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshView view);
    }

    public interface LoadMoreListener {
        void onLoadMore(PullToRefreshView view);
    }

    /**
     * pulling holds which bar the current gesture drives. It stays NONE until a direction is
     * chosen.
     */
    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

    private final TextView header, footer;
    /**
     * threshold is 60dp in pixels, so 120 px at density 2. A bar must reach this height to
     * trigger.
     */
    private final int threshold, touchSlop;
    private OnRefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private int pulling = NONE;
    /**
     * refreshing and loading stay true from release until the matching finish call, and they block
     * new pulls.
     */
    private boolean refreshing, loading;
    private float downY;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context);
        footer = bar(context);
        // The header goes first and the footer last. XML children arrive later through
        // onViewAdded.
        addView(header, 0);
        addView(footer);
    }

    private static TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return bar;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Content replaces its layout params with full width, zero height and weight 1 to fill the
        // space left by the bars. bringToFront moves the footer back to the end of the child list.
        if (child != header && child != footer && footer != null) {
            footer.bringToFront();
            child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /**
     * Returns the first child that is not a bar, or null. A null content counts as being at both
     * its top and its bottom.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        setLoadMoreListener(listener);
    }

    public void finishRefresh() {
        refreshing = false;
        show(header, 0, 0);
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void completeRefresh() {
        finishRefresh();
    }

    public void finishLoadMore() {
        loading = false;
        show(footer, 0, 0);
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    public void completeLoadMore() {
        finishLoadMore();
    }

    /**
     * Also drops a gesture in progress, so further moves are treated as new.
     */
    public void resetRefreshState() {
        pulling = NONE;
        finishRefresh();
        finishLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dy is measured from downY. On ACTION_DOWN it is stale but unused.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // A direction is chosen once per gesture and only while neither a refresh nor a
                // load is running.
                if (pulling == NONE && !refreshing && !loading) {
                    View content = content();
                    // canScrollVertically(-1) false means the content is at its top. With a slop
                    // of 16 px, a 20 px downward move there starts PULL_DOWN.
                    if (dy > touchSlop && refreshListener != null && (content == null || !content.canScrollVertically(-1))) {
                        pulling = PULL_DOWN;
                    } else if (dy < -touchSlop && loadMoreListener != null && (content == null || !content.canScrollVertically(1))) {
                        pulling = PULL_UP;
                    }
                    if (pulling != NONE) {
                        // From here on the moves are consumed, so a synthetic cancel makes the
                        // child drop its own scroll or press state.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling == PULL_DOWN) {
                    // The bar shows half the drag. A 300 px pull gives 150 px, which passes a 120
                    // px threshold and switches the text to release-to-refresh.
                    int height = (int) Math.max(0, dy / 2);
                    show(header, height, height < threshold ? R.string.data_pull_refresh : R.string.data_release_refresh);
                    return true;
                } else if (pulling == PULL_UP) {
                    int height = (int) Math.max(0, -dy / 2);
                    show(footer, height, height < threshold ? R.string.data_pull_more : R.string.data_release_more);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = pulling;
                pulling = NONE;
                // Only a lift counts, not a cancel. It uses the same half-distance test, so the
                // outcome matches the text last shown.
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= threshold;
                if (mode == PULL_DOWN) {
                    if (far) {
                        refreshing = true;
                        show(header, threshold, R.string.data_refreshing);
                        // refreshListener is set here, since PULL_DOWN is only chosen while it is
                        // non-null.
                        refreshListener.onRefresh(this);
                    } else {
                        finishRefresh();
                    }
                    return true;
                } else if (mode == PULL_UP) {
                    if (far) {
                        loading = true;
                        show(footer, threshold, R.string.data_loading_more);
                        loadMoreListener.onLoadMore(this);
                    } else {
                        finishLoadMore();
                    }
                    return true;
                }
                break;
        }
        // Gestures not claimed reach the children unchanged.
        return super.dispatchTouchEvent(ev);
    }

    private void show(TextView bar, int height, int text) {
        // A text of 0 keeps the bar's current text. The finish methods rely on this to collapse a
        // bar to height 0.
        if (text != 0) {
            bar.setText(text);
        }
        bar.getLayoutParams().height = height;
        bar.requestLayout();
    }
}
