// Stand-in for the content SDK's IDPWidget (com.bytedance.sdk.dp, not served): a content widget; with no content served it shows nothing.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {

    /** The widget's page, for the host to put in its layout; with no content served it is empty. */
    default Fragment getFragment() {
        return new Fragment();
    }
}
