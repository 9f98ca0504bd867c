// Stand-in for the Baidu mobads SDK's content view (not served): an empty view, as no content is served.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class CpuAdView extends FrameLayout {

    public CpuAdView(Context context, String appsid, int lpMode) {
        super(context);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
