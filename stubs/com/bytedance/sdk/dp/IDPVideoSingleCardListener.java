// Stand-in for the content SDK's IDPVideoSingleCardListener (com.bytedance.sdk.dp, not served): the events of a single video card.
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPVideoSingleCardListener {
    void onDPClientShow(Map<String, Object> map);

    void onDPClick(Map<String, Object> map);
}
