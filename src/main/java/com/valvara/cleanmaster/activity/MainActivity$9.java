/*
 * A click listener tied to one MainActivity that, on every click, calls ˎ(1) on that activity's
 * tabLayout.
 */
package com.valvara.cleanmaster.activity;

import android.view.View;

class MainActivity$9 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$9(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tabLayout.ˎ(1);
    }
}
