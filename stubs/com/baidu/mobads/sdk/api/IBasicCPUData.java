// Stand-in for the Baidu mobads SDK's content item (not served); no item is ever served.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface IBasicCPUData {

    String getType();

    String getTitle();

    String getThumbUrl();

    void onImpression(View view);

    void handleClick(View view);
}
