/*
 * Starts the lock screen, checks that its clock text is filled, then drags the slide-to-unlock
 * view with synthetic touches. A drag to x=300 of its 600 pixels leaves the screen up; a drag to
 * the right edge at 600 finishes the activity.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app starts the lock screen (its starter has no caller): it starts from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {

    @Test
    public void showsTheTimeAndSlidingToTheEndUnlocks() {
        LockerActivity activity = Robolectric.buildActivity(LockerActivity.class).setup().get();
        assertFalse(((TextView) activity.findViewById(R.id.txtv_LockTime)).getText().toString().isEmpty());

        View slider = activity.findViewById(R.id.slide_to_unlock);
        // Robolectric does no real layout, so the slider gets 600 by 60 pixel bounds that the
        // touch positions are measured against.
        slider.layout(0, 0, 600, 60);
        touch(slider, MotionEvent.ACTION_DOWN, 10);
        touch(slider, MotionEvent.ACTION_MOVE, 300);
        touch(slider, MotionEvent.ACTION_UP, 300);
        assertFalse(activity.isFinishing());
        touch(slider, MotionEvent.ACTION_DOWN, 10);
        touch(slider, MotionEvent.ACTION_MOVE, 600);
        touch(slider, MotionEvent.ACTION_UP, 600);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends one MotionEvent at x and y=30, the slider's vertical middle, straight to the view,
     * with the same down and event time.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 30, 0));
    }
}
