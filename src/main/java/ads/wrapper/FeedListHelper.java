/*
 * Fetches a related-item list for one group and channel. fetchFeedList fills the two ids into the
 * URL template and posts a signed form of device and network fields from buildFeedListParams, plus
 * device_id, format and count. It hands the body to FeedApi.parseFeed. A reply reaches onSuccess
 * only when it parses and ret marks success; a server error goes to onFailure with its ret, its
 * msg or fallback text, and the parsed response, and a parse exception goes out as -2.
 */
package ads.wrapper;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * News的网络请求帮助类
 */
public class FeedListHelper {

    /**
     * description : 拉取文章列表
     * @param callback 回调
     */
    public static void fetchFeedList(String partner,long groupId, long channelId, final ResultCallback<FeedResponse> callback) {
        // The template's placeholders are filled in order, group id first and channel id second,
        // so swapping the arguments would request a different list.
        String url = String.format(ApiUrls.getRelatedStreamUrl(), groupId, channelId);
        NetClient.post().url(url)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Salt", SignUtils.getSalt())
                .params(buildFeedListParams(partner))
                .addParam("device_id", DeviceUtils.getUuid())
                .addParam("format", "json")
                .addParam("count", "10")
                .enqueue(new NetCallback<String>() {
                    @Override
            public void onFailure(NetCall call, int statusCode, String errorMsg, Throwable t) {
                if (callback != null) callback.onFailure(statusCode, errorMsg, null);
            }

            @Override
            public void onSuccess(NetCall call, NetResponse<String> response) {
                FeedResponse res;
                try {
                    res = FeedApi.parseFeed(new JSONObject(response.body));
                } catch (Throwable t) {
                    // -2: 解析出错
                    if (callback != null) callback.onFailure(-2, ErrorMessages.getErrorMessage(-2), null);
                    // Returning here reports a parse failure once and keeps the ret check from
                    // seeing an unset response.
                    return;
                }
                if (res.isSuccess()) {
                    if (callback != null) callback.onSuccess(res);
                } else {
                    int statusCode = res.getRet();
                    String errorMsg = res.getMsg();
                    // An empty server msg falls back to the text ErrorMessages keeps for that ret
                    // code.
                    if (TextUtils.isEmpty(errorMsg)) errorMsg = ErrorMessages.getErrorMessage(statusCode);
                    if (callback != null) callback.onFailure(statusCode, errorMsg, res);
                }
            }
        });
    }

    /**
     * Unlike login, the signature here covers nonce, key and timestamp only, while uuid is still
     * sent as a plain field.
     */
    private static Map<String, String> buildFeedListParams(String partner) {
        Map<String, String> params = new HashMap<String, String>();

        String uuid = DeviceUtils.getUuid();
        String signNonce = SignUtils.createNonce();
        String signTimeStamp = String.valueOf(ServerClock.getInstance().currentTimeMillis() / 1000);
        String signature = SignUtils.sign(signNonce, SdkConfig.signKey, signTimeStamp);
        String accessToken = TokenManager.getInstance().getAccessToken();

        params.put("sdk_version", "2.1.1.0");
        params.put("vod_version", VodSdk.getVersion());
        params.put("signature", signature);
        params.put("timestamp", signTimeStamp);
        params.put("nonce", signNonce);
        // The caller's partner value goes through PartnerUtils.getPartner before it is sent.
        params.put("partner", PartnerUtils.getPartner(partner));
        params.put("access_token", accessToken);
        params.put("dt", DeviceUtils.getDeviceModel());
        params.put("os_api", "" + Build.VERSION.SDK_INT);
        params.put("ac", NetworkUtils2.getAccessType(AppContext.getContext()));
        params.put("uuid", uuid);
        params.put("openudid", DeviceUtils.getOpenUdid());
        params.put("imsi", DeviceUtils.getImsi());
        params.put("type", "" + DeviceUtils.getDeviceType(AppContext.getContext()));
        params.put("os", "Android");
        params.put("os_version", DeviceUtils.getOsVersion());
        params.put("device_brand", DeviceUtils.getDeviceBrand());
        params.put("clientVersion", NumberFormatter.getClientVersion());
        // Width*height, e.g. 1080*1920, in ASCII digits whatever the locale.
        params.put("resolution", String.format(Locale.US, "%d*%d", DensityUtils.getScreenWidth(AppContext.getContext()), DensityUtils.getScreenHeight(AppContext.getContext())));
        return params;
    }
}
