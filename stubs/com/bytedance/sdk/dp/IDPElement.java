// Stand-in for the content SDK's IDPElement (com.bytedance.sdk.dp, not served): one content card.
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPElement {
    View getView();

    String getTitle();

    void destroy();
}
