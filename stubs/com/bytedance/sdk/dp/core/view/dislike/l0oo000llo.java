// Stand-in for the content SDK's dislike popup (com.bytedance.sdk.dp.core.view.dislike, not served, obfuscated
// names): shows the dislike panel at an anchor view; choosing it closes the popup and tells the listener.
package com.bytedance.sdk.dp.core.view.dislike;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class l0oo000llo {
    private static final l0oo000llo INSTANCE = new l0oo000llo();

    public static l0oo000llo ˊ() {
        return INSTANCE;
    }

    public void ˊ(Activity activity, View anchor, final DPDislikeRelativeLayout.lo0l0olo0l10o listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final PopupWindow popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(new DPDislikeRelativeLayout(activity, () -> {
            popup.dismiss();
            listener.ˊ();
        }));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(anchor);
    }
}
