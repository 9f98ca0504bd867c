// Stand-in for the content SDK's draw comment host (com.bytedance.sdk.dp.proguard.draw, not served): the listener
// the video page gives its comment panel.
package com.bytedance.sdk.dp.proguard.draw;

import com.bytedance.sdk.dp.proguard.base.BaseFragment2;

public class DrawCommentHost {

    public interface OnCloseListener {
        void onClose(BaseFragment2 panel);

        void onOpen(BaseFragment2 panel);
    }
}
