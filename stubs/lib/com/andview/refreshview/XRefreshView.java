/*
 * Stand-in for XRefreshView (com.andview:xrefreshview), which is not served by any registry: a small
 * pull-to-refresh container (a vertical LinearLayout holding the list from XML). Its listener type
 * is XRefreshView.SimpleXRefreshListener: onRefresh(boolean isPullDown) refresh,
 * onLoadMore(boolean isSilence) load more. A downward drag from the top of the list past 60dp calls
 * onRefresh(true), startRefresh() calls onRefresh(false); an upward drag at the end of the list, or
 * the list scrolling to its end, or startLoadMore() calls onLoadMore(false). Each runs once until
 * stopRefresh()/stopLoadMore(); setLoadComplete(true) stops loading more until it is set false.
 */
package com.andview.refreshview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    /** The library's listener base class. */
    public abstract static class SimpleXRefreshListener {
        /** Refresh; true when started by the user's pull. */
        public abstract void onRefresh(boolean isPullDown);

        /** Load more; true when loading silently. */
        public abstract void onLoadMore(boolean isSilence);
    }

    private final int touchSlop;
    private final float threshold;
    private SimpleXRefreshListener listener;
    private View content;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int dragDirection;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** True: all is loaded, no more load-more calls until it is set false again. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loadingMore = false;
        }
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    public void startRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(false);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    public void startLoadMore() {
        if (pullLoadEnable && !loadComplete && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && Build.VERSION.SDK_INT >= 23) {
            // RecyclerView and AbsListView report every scroll through onScrollChanged
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int direction = track(event);
        int action = event.getActionMasked();
        if (direction > 0 && action == MotionEvent.ACTION_MOVE && content != null) {
            content.setTranslationY(Math.min(event.getY() - downY, 2 * threshold) / 2);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float dy = event.getY() - downY;
            if (!refreshing && content != null) {
                content.setTranslationY(0);
            }
            if (action == MotionEvent.ACTION_UP && dragDirection > 0 && dy >= threshold && !refreshing && listener != null) {
                refreshing = true;
                listener.onRefresh(true);
            } else if (action == MotionEvent.ACTION_UP && dragDirection < 0) {
                startLoadMore();
            }
            dragDirection = 0;
        }
        return true;
    }

    /** Follows a gesture: 1 = pulling down from the top, -1 = pushing up at the end, 0 = neither. */
    private int track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dragDirection == 0 && dy > touchSlop && pullRefreshEnable && !refreshing
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragDirection = 1;
                } else if (dragDirection == 0 && -dy > touchSlop && pullLoadEnable && !loadComplete
                        && (content == null || !content.canScrollVertically(1))) {
                    dragDirection = -1;
                }
                break;
            default:
                break;
        }
        return dragDirection;
    }
}
