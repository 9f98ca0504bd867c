// Stand-in for the content SDK's IDPAdListener (com.bytedance.sdk.dp, not served): the ad events of a content widget.
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPAdListener {
    void onDPAdFillFail(Map<String, Object> map);
}
