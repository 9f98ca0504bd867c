// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves, under the
// obfuscated names that the app calls: a layout around one scrolling view. Pulling the view down at its top starts a
// refresh, pulling it up at its end starts a load-more; each calls the app's listener and lasts until it is finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import ads.wrapper.RefreshEvent;
import ads.wrapper.RefreshListener;
import ads.wrapper.core.LoadMoreListener;

/**
 * This stub shows no refresh or load-more header, unlike the library. A pull only moves the
 * content by half the finger's travel and drops it back on release. Finishing only clears the
 * refreshing or loading flag after the delay.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshEvent {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean refreshing;
    private boolean loading;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private float pulled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    // setEnableRefresh
    public SmartRefreshLayout ˊ(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    // setEnableLoadMore
    public SmartRefreshLayout ˋ(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    // setOnRefreshListener
    public SmartRefreshLayout ˊ(RefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    // setOnLoadMoreListener
    public SmartRefreshLayout ˊ(LoadMoreListener listener) {
        // Setting a load-more listener leaves load-more disabled here. The library turns load-more
        // on when a listener is set, unless it was switched off by hand.
        loadMoreListener = listener;
        return this;
    }

    // finishRefresh(delayed)
    public SmartRefreshLayout ˏ(int delayed) {
        postDelayed(() -> refreshing = false, delayed);
        return this;
    }

    // finishLoadMore(delayed)
    public SmartRefreshLayout ˎ(int delayed) {
        postDelayed(() -> loading = false, delayed);
        return this;
    }

    // isRefreshing
    public boolean ʼ() {
        return refreshing;
    }

    // autoRefresh: starts a refresh as a pull would
    public boolean ʽ() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    private void loadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)
                    || dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulled = (ev.getY() - downY) / 2;
                content.setTranslationY(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                if (pulled >= triggerDistance) {
                    ʽ();
                } else if (pulled <= -triggerDistance) {
                    loadMore();
                }
                pulled = 0;
                return true;
            default:
                return true;
        }
    }
}
