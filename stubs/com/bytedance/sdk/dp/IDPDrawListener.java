// Stand-in for the content SDK's IDPDrawListener (com.bytedance.sdk.dp, not served): the events of a draw widget.
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPDrawListener {
    void onDPRefreshFinish();

    void onDPPageChange(int position);

    void onDPVideoPlay(Map<String, Object> map);

    void onDPVideoOver(Map<String, Object> map);

    void onDPClose();
}
