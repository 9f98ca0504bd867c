/*
 * LinearLayout that records the most recent touch gesture in a single TouchActionInfo. While the
 * view has a tag, dispatchTouchEvent stores the down position, the down time and the view size on
 * ACTION_DOWN, then the up position and the up time on ACTION_UP. getActionCacheInfo hands out
 * that same object, or creates one holding only the view size if no touch was recorded.
 */
package com.wy.widget;

import track.dad.track.touch.TouchActionInfo;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class RootView extends LinearLayout {
    private TouchActionInfo actionCache;

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RootView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Recording depends on a tag being set; untagged views pass events straight through and
        // keep any earlier cache as it was.
        if (getTag() == null) {

            return super.dispatchTouchEvent(ev);
        }
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {

            // One object is reused across gestures, so each new down overwrites the previous
            // gesture's fields in place.
            if (actionCache == null) actionCache = new TouchActionInfo();
            actionCache.setDownTime(ev.getDownTime());
            actionCache.setState(1);
            // Coordinates are relative to this view and cut to int, for example 12.7 becomes 12.
            actionCache.setDownX((int) ev.getX());
            actionCache.setDownY((int) ev.getY());

            int height = getMeasuredHeight();
            // Measured height can be 0 before a measure pass, so the laid-out height is tried as a
            // fallback.
            if (height <= 0) height = getHeight();
            actionCache.setHeight(height);

            int width = getMeasuredWidth();
            if (width <= 0) width = getWidth();
            actionCache.setWidth(width);

        } else if (MotionEvent.ACTION_UP == ev.getAction()) {

            // An up with no earlier recorded down is ignored, for example when the tag was set in
            // the middle of a gesture.
            if (actionCache != null) {

                actionCache.setUpX((int) ev.getX());
                actionCache.setUpY((int) ev.getY());
                actionCache.setUpTime(ev.getEventTime());
                actionCache.setState(1);
            }

        }

        return super.dispatchTouchEvent(ev);
    }


    public TouchActionInfo getActionCacheInfo() {

        // Created lazily when no down has been recorded yet, so callers get a non-null object
        // carrying only state and size.
        if (actionCache == null) {

            actionCache = new TouchActionInfo();

            actionCache.setState(1);
            Rect viewRect = new Rect();
            this.getLocalVisibleRect(viewRect);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int bottom = viewRect.bottom;
            int top = viewRect.top;

            // Same fallback as on touch down: a measured size of 0 or less falls back to the
            // laid-out size.
            if (width <= 0) width = getWidth();
            if (height <= 0) height = getHeight();
            actionCache.setHeight(height);
            actionCache.setWidth(width);

        }
        // The live cached object is returned, so later touches change what an earlier caller is
        // holding.
        return actionCache;
    }

}
