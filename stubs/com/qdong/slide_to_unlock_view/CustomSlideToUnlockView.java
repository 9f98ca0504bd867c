// Stand-in for the slide-to-unlock view (com.qdong.slide_to_unlock_view), which no registry serves: a track with a
// round thumb that the user drags to the right; each move reports the distance slid, and letting go at the end of the
// track unlocks, while letting go earlier sends the thumb back.
package com.qdong.slide_to_unlock_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomSlideToUnlockView extends View {

    public interface CallBack {
        void onSlide(int distance);

        void onUnlocked();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBack mCallBack;
    private float downX;
    private float offset;
    private boolean dragging;

    public CustomSlideToUnlockView(Context context) {
        this(context, null);
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    private float thumbSize() {
        return getHeight();
    }

    private float maxOffset() {
        return Math.max(0, getWidth() - thumbSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        canvas.drawCircle(offset + radius, radius, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = event.getX() <= offset + thumbSize();
                downX = event.getX() - offset;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    offset = Math.min(maxOffset(), Math.max(0, event.getX() - downX));
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.onSlide((int) offset);
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean unlocked = dragging && maxOffset() > 0 && offset >= maxOffset();
                dragging = false;
                offset = 0;
                invalidate();
                if (unlocked && mCallBack != null) {
                    mCallBack.onUnlocked();
                }
                return true;
            default:
                return dragging;
        }
    }
}
