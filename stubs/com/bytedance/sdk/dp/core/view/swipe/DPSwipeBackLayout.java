// Stand-in for the content SDK's swipe-back layout (com.bytedance.sdk.dp.core.view.swipe, not served): with the
// gesture on, swiping right by more than a third of its width finishes it.
package com.bytedance.sdk.dp.core.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DPSwipeBackLayout extends FrameLayout {
    private boolean gestureEnabled = true;
    private SwipeBackListener listener;
    private View contentView;
    private float downX;

    public DPSwipeBackLayout(Context context) {
        super(context);
    }

    public DPSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableGesture(boolean enabled) {
        gestureEnabled = enabled;
    }

    /** The view that moves with the swipe. */
    public void setContentView(View view) {
        contentView = view;
    }

    public void setEnableShadow(boolean enabled) {
    }

    public void setSwipeListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled || contentView == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            if (listener != null) {
                listener.onStart();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getX() - downX > getWidth() / 3f
                && listener != null) {
            listener.onFinish();
        }
        return true;
    }

    public interface SwipeBackListener {
        void onStart();

        void onFinish();

        void onState(int state);

        void onScroll(int state, float scrollPercent);
    }
}
