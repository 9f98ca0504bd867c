package com.valvara.cleanmaster.utils;

import android.os.SystemClock;
import android.view.View;

/** Passes on a tap only when the one before it is at least half a second back. */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClick = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View view);
}
