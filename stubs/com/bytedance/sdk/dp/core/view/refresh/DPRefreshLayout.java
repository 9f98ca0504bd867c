// Stand-in for the content SDK's refresh layout (com.bytedance.sdk.dp.core.view.refresh, not served, obfuscated
// listener name): holds the list and its refreshing and loading states; pulling up at the end of the list asks
// the load listener for more.
package com.bytedance.sdk.dp.core.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DPRefreshLayout extends FrameLayout {
    private boolean refreshing;
    private boolean loading;
    private ll0oo0ollll01 loadListener;
    private float downY;

    public DPRefreshLayout(Context context) {
        super(context);
    }

    public DPRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanSecondFloor(boolean can) {
    }

    public void setRefreshEnable(boolean enable) {
    }

    public void setOnLoadListener(ll0oo0ollll01 listener) {
        loadListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > 0 && !loading && !refreshing
                && loadListener != null && getChildCount() > 0 && !getChildAt(0).canScrollVertically(1)) {
            loading = true;
            loadListener.ˊ();
        }
        return false;
    }

    public interface ll0oo0ollll01 {
        void ˊ();
    }
}
