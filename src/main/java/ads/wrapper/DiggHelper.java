/*
 * Sends like (digg) and unlike (undigg) actions for one item. Both public methods pass their
 * action string to sendDiggRequest, which posts a signed form and parses the reply into a
 * DiggResponse carrying the counts. A reply reaches onSuccess only when it parses and ret marks
 * success. A server error goes to onFailure with its ret, its msg or fallback text, and the parsed
 * response; a parse exception goes out as -2.
 */
package ads.wrapper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点赞/踩 API
 */
public class DiggHelper {

  /**
   * 取消点赞
   * @param groupId 点赞的新闻id
   * @param callback 回调
   */
    public static void undigg(String category,long groupId, final ResultCallback<DiggResponse> callback) {

        // Only the action string differs from digg; both take the same request path.
        sendDiggRequest(category,"undigg", groupId, callback);
    }

    /**
     * 点赞
     * @param groupId 点赞的新闻id
     * @param callback 回调
     */
    public static void digg(String category,long groupId, final ResultCallback<DiggResponse> callback) {
        sendDiggRequest(category,"digg", groupId, callback);
    }
    /**
     * description : 发送 点赞/踩的请求
     * @param action digg 或 undigg
     * @param groupId 点赞的 新闻id
     * @param callback 回调
     */
    private static void sendDiggRequest(String category,final String action, long groupId, final ResultCallback<DiggResponse> callback) {
        PostRequest<String> req;
        req = NetClient.post().url(ApiUrls.getItemActionUrl())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Salt", SignUtils.getSalt());
        // Params are built before enqueue, so nonce and timestamp are fixed when the request is
        // queued.
        req.params(buildDiggParams(category,action, groupId));

        req.enqueue(new NetCallback<String>() {
            @Override
            public void onFailure(NetCall call, int statusCode, String errorMsg, Throwable e) {
                if (callback != null) callback.onFailure(statusCode, errorMsg, null);
            }

            @Override
            public void onSuccess(NetCall call, NetResponse<String> response) {
                DiggResponse res;
                try {
                    res = parseDiggResponse(new JSONObject(response.body));
                } catch (Throwable e) {
                    // -2: 解析出错
                    if (callback != null) callback.onFailure(-2, ErrorMessages.getErrorMessage(-2), null);
                    // Stopping here means a parse failure does not fall through to the ret check
                    // with no response.
                    return;
                }
                if (res.isSuccess()) {
                    if (callback != null) callback.onSuccess(res);
                } else {
                    int statusCode = res.getRet();
                    String errorMsg = res.getMsg();
                    if (TextUtils.isEmpty(errorMsg)) errorMsg = ErrorMessages.getErrorMessage(statusCode);
                    if (callback != null) callback.onFailure(statusCode, errorMsg, res);
                }
            }
        });
    }

    /**
     * Counts come from the top level of the reply, not from a data object. Missing counts read as
     * 0, and a missing action_exist reads as an empty string.
     */
    private static DiggResponse parseDiggResponse(JSONObject top) {
        DiggResponse response = new DiggResponse();
        response.setRet(top.optInt("ret"));
        response.setMsg(top.optString("msg"));
        response.setReqId(top.optString("req_id"));
        response.setActionExist(top.optString("action_exist"));
        response.setDiggCount(top.optInt("digg_count"));
        response.setBuryCount(top.optInt("bury_count"));
        return response;
    }

    private static Map<String, String> buildDiggParams(String category,String action, long groupId) {
        String nonce = SignUtils.createNonce();
        String timeStamp = String.valueOf(ServerClock.getInstance().currentTimeMillis() / 1000);
        String signature = SignUtils.sign(nonce, SdkConfig.signKey, timeStamp);

        Map<String, String> map = new HashMap<String, String>();
        map.put("sdk_version", "2.1.1.0");
        map.put("nonce", nonce);
        map.put("timestamp", timeStamp);
        map.put("signature", signature);
        // Partner is resolved from the category, whereas the config request passes null.
        map.put("partner", PartnerUtils.getPartner(category));
        map.put("access_token", TokenManager.getInstance().getAccessToken());
        // groupId is sent as its decimal string, e.g. 42 becomes "42".
        map.put("group_id", String.valueOf(groupId));
        map.put("action", action);
        return map;
    }

}
