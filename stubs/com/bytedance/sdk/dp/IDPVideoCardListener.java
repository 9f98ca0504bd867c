// Stand-in for the content SDK's IDPVideoCardListener (com.bytedance.sdk.dp, not served): the events of a video card widget.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPVideoCardListener {
    void onDPRequestStart(Map<String, Object> map);

    void onDPRequestFail(int code, String message, Map<String, Object> map);

    void onDPRequestSuccess(List<Map<String, Object>> list);
}
