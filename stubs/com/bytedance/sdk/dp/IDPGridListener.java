// Stand-in for the content SDK's IDPGridListener (com.bytedance.sdk.dp, not served): the events of a grid widget.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPGridListener {
    void onDPRequestStart(Map<String, Object> map);

    void onDPRequestFail(int code, String message, Map<String, Object> map);

    void onDPRequestSuccess(List<Map<String, Object>> list);

    void onDPRefreshFinish();

    void onDPClientShow(Map<String, Object> map);

    void onDPGridItemClick(Map<String, Object> map);

    void onDPClickAvatar(Map<String, Object> map);

    void onDPClickAuthorName(Map<String, Object> map);
}
