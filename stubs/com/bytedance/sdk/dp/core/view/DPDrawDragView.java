// Stand-in for the content SDK's draggable panel (com.bytedance.sdk.dp.core.view, not served): dragging it down by
// more than a third of its height closes it.
package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DPDrawDragView extends FrameLayout {
    private DragViewListener listener;
    private float downY;

    public DPDrawDragView(Context context) {
        super(context);
    }

    public DPDrawDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(DragViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > getHeight() / 3f
                && listener != null) {
            listener.onClose();
        }
        return true;
    }

    public interface DragViewListener {
        void onClose();
    }
}
