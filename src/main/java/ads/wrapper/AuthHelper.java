/*
 * Registers the device and obtains an access token. login signs a nonce, a seconds timestamp from
 * ServerClock and the device uuid, and puts all three in the URL query. It then posts the device
 * fields as a form and hands the reply to parseLoginResponse. A reply reaches onSuccess only when
 * it parses and its ret marks success. A server error goes to onFailure with its ret, its msg or a
 * looked-up message, and the parsed response; a parse failure goes out as -2, and every callback
 * use is guarded, so a null callback just drops the result.
 */
package ads.wrapper;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 账户系统的Api
 */
public class AuthHelper {

    /**
     * description :注册设备并获取access token
     * @param callback 回调
     */
    public static void login(final ResultCallback<LoginResponse> callback) {
        String uuid = DeviceUtils.getUuid();
        String signNonce = SignUtils.createNonce();
        // Server-aligned milliseconds are cut to whole seconds, e.g. 12345678 ms gives "12345";
        // the same string is both signed and sent, so both must come from this one value.
        String signTimeStamp = String.valueOf(ServerClock.getInstance().currentTimeMillis() / 1000);
        String signature = SignUtils.sign(signNonce, SdkConfig.signKey, signTimeStamp, uuid);

        String query = "nonce=" + signNonce + "&timestamp=" + signTimeStamp + "&signature=" + signature + "&partner=" + PartnerUtils.getPartner(null);
        final String url = ApiUrls.getRegisterUrl() + "?" + query;

        PostRequest<String> request = NetClient.post().url(url)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Salt", SignUtils.getSalt());
        request.addParam("uuid", uuid);
        request.addParam("dev_log_aid", SdkConfig.devLogAid);
        request.addParam("sdk_version", "2.1.1.0");
        // Optional fields are added only when non-empty, so the server sees them absent rather
        // than blank.
        if (!TextUtils.isEmpty(SdkConfig.originalPartner))
            request.addParam("original_partner", SdkConfig.originalPartner);
        if (!TextUtils.isEmpty(SdkConfig.originalUuid)) request.addParam("original_uuid", SdkConfig.originalUuid);

        request.enqueue(new NetCallback<String>() {
            @Override
            public void onFailure(NetCall call, int statusCode, String errorMsg, Throwable t) {
                if (callback != null) callback.onFailure(statusCode, errorMsg, null);
            }

            @Override
            public void onSuccess(NetCall call, NetResponse<String> response) {
                LoginResponse succeeded = null;
                try {
                    LoginResponse loginResponse = parseLoginResponse(new JSONObject(response.body));

                    if (loginResponse.isSuccess()) {
                        // The response is stamped with the same uuid that was signed and sent, so
                        // the caller gets the device id the token was issued for.
                        loginResponse.setUuid(uuid);
                        succeeded = loginResponse;
                    } else {
                        int statusCode = loginResponse.getRet();
                        String errorMsg = loginResponse.getMsg();
                        if (TextUtils.isEmpty(errorMsg)) errorMsg = ErrorMessages.getErrorMessage(statusCode);
                        if (callback != null) callback.onFailure(statusCode, errorMsg, loginResponse);
                    }
                } catch (Throwable t) {
                    // -2: 解析出错
                    if (callback != null) callback.onFailure(-2, ErrorMessages.getErrorMessage(-2), null);
                }
                // onSuccess runs after the try block, so an exception thrown from the caller's
                // handler is not caught and turned into a -2 parse failure.
                if (succeeded != null && callback != null) callback.onSuccess(succeeded);
            }
        });
    }

    /**
     * description :解析json的数据
     * @param top json数据
     * @return LoginResponse
     */
    private static LoginResponse parseLoginResponse(JSONObject top) {
        if (null == top) return null;
        LoginResponse response = new LoginResponse();
        // optInt and optString give 0 and an empty string for missing keys, so a reply without ret
        // is judged by what isSuccess makes of 0.
        response.setRet(top.optInt("ret"));
        response.setMsg(top.optString("msg"));

        response.setReqId(top.optString("req_id"));

        // If "data" is missing or not an object, a server error is returned as is; on success
        // the lines below throw and the caller sees -2.
        JSONObject data = top.optJSONObject("data");
        if (data == null && !response.isSuccess()) return response;
        String token = data.optString("access_token");
        long expiresIn = data.optLong("expires_in");
        String userId = data.optString("user_id");
        int userType = data.optInt("user_type");
        response.setToken(new TokenInfo(token, expiresIn, userId, userType));
        return response;
    }
}
