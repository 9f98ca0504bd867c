/*
 * Passes each scroll-position change of NestedScrollView on to one optional callback, so a screen
 * can react to the offset.
 */
package com.valvara.cleanmaster.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView that tells its callback of each scroll. */
public class MyNestScrollView extends NestedScrollView {

    public interface ScrollCallback {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private ScrollCallback scrollCallback;

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls super first so the view's own scroll handling is done before the callback runs;
        // with no callback set, nothing else happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
