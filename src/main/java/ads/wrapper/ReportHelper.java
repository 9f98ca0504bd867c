/*
 * Files a report against one item. report posts a signed form from buildReportParams and parses
 * the top-level ret, msg and req_id into a ReportResponse. A reply reaches onSuccess only when it
 * parses and ret marks success. A server error goes to onFailure with its ret, its msg or fallback
 * text, and the parsed response; a parse exception goes out as -2.
 */
package ads.wrapper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * description : 举报的网络请求
 */
public class ReportHelper {

  /**
   * description : 发送举报请求
   * @param groupId 举报的文章
   * @param desc 举报内容
   * @param callback 回调
   */
  public static void report(String category,int reportType, long groupId, String desc, String evidenceUrls, final ResultCallback<ReportResponse> callback) {

    PostRequest<String> req;
    req = NetClient.post().url(ApiUrls.getFeedbackUrl())
        .header("Content-Type", "application/x-www-form-urlencoded")
        .header("Salt", SignUtils.getSalt());
    // reportType and groupId are sent as decimal strings, while desc and evidenceUrls go in
    // unchanged.
    req.params(buildReportParams(category,reportType,  groupId, desc, evidenceUrls));
    req.enqueue(new NetCallback<String>() {
      @Override
      public void onFailure(NetCall call, int statusCode, String errorMsg, Throwable e) {
        if (callback != null) callback.onFailure(statusCode, errorMsg, null);
      }

      @Override
      public void onSuccess(NetCall call, NetResponse<String> response) {
        ReportResponse res;
        try {
          res = parseReportResponse(new JSONObject(response.body));
        } catch (Throwable e) {
          // -2: 解析出错
          if (callback != null) callback.onFailure(-2, ErrorMessages.getErrorMessage(-2), null);
          // Returning here keeps a failed parse from reaching the ret check with no response.
          return;
        }

        if (res.isSuccess()) {
          if (callback != null) callback.onSuccess(res);
        } else {
          int statusCode = res.getRet();
          String errorMsg = res.getMsg();
          // An empty server msg falls back to the text ErrorMessages keeps for that ret code.
          if (TextUtils.isEmpty(errorMsg)) errorMsg = ErrorMessages.getErrorMessage(statusCode);
          if (callback != null) callback.onFailure(statusCode, errorMsg, res);
        }
      }
    });
  }

  /**
   * Every report carries fixed source, content_type and platform_id values, and several identity
   * fields are sent empty. The signature covers nonce, key and timestamp only.
   */
  private static Map<String, String> buildReportParams(String category,int reportType, long groupId, String desc, String evidenceUrls) {
    Map<String, String> map = new HashMap<String, String>();
    String nonce = SignUtils.createNonce();
    String timeStamp = String.valueOf(ServerClock.getInstance().currentTimeMillis() / 1000);
    String signature = SignUtils.sign(nonce, SdkConfig.signKey, timeStamp);
    String accessToken = TokenManager.getInstance().getAccessToken();
    map.put("source", "2208");
    map.put("report_type", String.valueOf(reportType));
    map.put("group_id", String.valueOf(groupId));
    map.put("content_type", "608");
    map.put("report_form", "");
    map.put("desc", desc);
    map.put("evidence_urls", evidenceUrls);
    map.put("app_name", "");
    map.put("ouid", "");
    map.put("partner",PartnerUtils.getPartner(category));
    map.put("user_id", "");
    map.put("access_token", accessToken);
    map.put("platform_id", "1");
    map.put("os_version", DeviceUtils.getOsVersion());
    map.put("channel", "");
    map.put("install_id", DeviceUtils.getInstallId());
    map.put("timestamp", timeStamp);
    map.put("signature", signature);
    map.put("nonce", nonce);
    return map;
  }

  /**
   * Only the status fields are read, so any other content in the reply is dropped.
   */
  private static ReportResponse parseReportResponse(JSONObject top) {
    ReportResponse response = new ReportResponse();
    response.setRet(top.optInt("ret"));
    response.setMsg(top.optString("msg"));
    response.setReqId(top.optString("req_id"));
    return response;
  }

}
