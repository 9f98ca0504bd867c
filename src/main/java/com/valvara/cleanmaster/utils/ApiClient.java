package com.valvara.cleanmaster.utils;

import com.common.utils.JsonUtils;
import com.common.utils.ThreadUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.UUID;

import ads.wrapper.CleanConfig;
import ads.wrapper.HttpClient;
import ads.wrapper.SharedPrefs;
import ads.wrapper.VipResponse;

/**
 * The client of the maker's server: reports, remote flags, the signed-in user, VIP status and configs. Its address
 * and field names are hidden. Every request that fails answers as the server had nothing: flags off, no user, no
 * VIP status, no config.
 */
public class ApiClient {
    private static final String BASE_URL = StringDecryptor.decrypt("");
    private static final String KEY_FLAGS = StringDecryptor.decrypt("");
    private static final int REPORT_TRIES = 3;

    public static String sessionId;
    public static String mCstId;

    private static JSONObject flags;
    private static JSONObject user;

    /** POSTs the name/value pairs to the path; the reply's text, or null when the request fails. */
    public static String post(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            return HttpClient.read("POST", BASE_URL + path, body.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject postForJson(String path, String... params) {
        String text = post(path, params);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** A new id for this visit, sent with its reports. */
    public static void refreshSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    /** Sends an analytics event in the background, trying again when a try fails. */
    public static void reportWithRetry(final String event, final String label, final String value, final String session) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < REPORT_TRIES; i++) {
                    if (post(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), event, StringDecryptor.decrypt(""), label,
                            StringDecryptor.decrypt(""), value, StringDecryptor.decrypt(""), session) != null) {
                        return;
                    }
                }
            }
        });
    }

    /** Fetches the remote flags in the background and keeps them (in memory and in the settings). */
    public static void syncRemoteFlag() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String text = post(StringDecryptor.decrypt(""));
                if (text != null && parseFlags(text)) {
                    SharedPrefs.getInstance(App.getContext()).putString(KEY_FLAGS, text);
                }
            }
        });
    }

    private static boolean parseFlags(String text) {
        try {
            flags = new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Reads the flags that the last sync kept. */
    public static void loadCachedJson() {
        String text = SharedPrefs.getInstance(App.getContext()).getString(KEY_FLAGS);
        if (!text.isEmpty()) {
            parseFlags(text);
        }
    }

    private static boolean flag(String name) {
        return flags != null && flags.optBoolean(name);
    }

    public static boolean isSwitchOneOn() {
        return flag(StringDecryptor.decrypt(""));
    }

    public static boolean isSwitchTwoOn() {
        return flag(StringDecryptor.decrypt(""));
    }

    public static boolean isPackageAllowed() {
        return flag(StringDecryptor.decrypt(""));
    }

    public static boolean isPackageBlocked() {
        return flag(StringDecryptor.decrypt(""));
    }

    public static boolean isFeedContentEnabled() {
        return flag(StringDecryptor.decrypt(""));
    }

    public static boolean isTtVideoEnabled() {
        return flag(StringDecryptor.decrypt(""));
    }

    /** The static parameter (the channel) that the pages are given; "" without flags. */
    public static String getStaticParam() {
        return flags == null ? "" : flags.optString(StringDecryptor.decrypt(""));
    }

    /** The rewards extras of the flags, or null. */
    public static JSONObject getCachedExtras() {
        return flags == null ? null : flags.optJSONObject(StringDecryptor.decrypt(""));
    }

    /** Main came back to the front: fetch the flags and the user again. */
    public static void onMainResume() {
        syncRemoteFlag();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                refreshUserInfo();
            }
        });
    }

    /** Fetches the signed-in user; without an answer nobody is signed in. */
    public static void refreshUserInfo() {
        JSONObject reply = postForJson(StringDecryptor.decrypt(""));
        if (reply != null) {
            user = reply;
            mCstId = reply.optString(StringDecryptor.decrypt(""), null);
        } else {
            user = null;
            mCstId = null;
        }
    }

    public static String getUserToken() {
        return user == null ? null : user.optString(StringDecryptor.decrypt(""), null);
    }

    public static String getUserName() {
        return user == null ? null : user.optString(StringDecryptor.decrypt(""), null);
    }

    public static String getUserAvatar() {
        return user == null ? null : user.optString(StringDecryptor.decrypt(""), null);
    }

    /** A token for the rewards pages, or null. */
    public static String requestAuthToken() {
        JSONObject reply = postForJson(StringDecryptor.decrypt(""));
        return reply == null ? null : reply.optString(StringDecryptor.decrypt(""), null);
    }

    /** The server's signature of the two values, or null. */
    public static String requestSignedValue(String first, String second) {
        JSONObject reply = postForJson(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), first,
                StringDecryptor.decrypt(""), second);
        return reply == null ? null : reply.optString(StringDecryptor.decrypt(""), null);
    }

    /** The user's VIP status, or null. */
    public static VipResponse.VipStatusTypeToken submitStatsForResult() {
        String text = post(StringDecryptor.decrypt(""));
        return text == null ? null : JsonUtils.fromJson(text, VipResponse.VipStatusTypeToken.class);
    }

    /** The VIP products on sale, or null. */
    public static VipResponse.VipInfoTypeToken fetchVipInfo() {
        String text = post(StringDecryptor.decrypt(""));
        return text == null ? null : JsonUtils.fromJson(text, VipResponse.VipInfoTypeToken.class);
    }

    /** Sends the user's feedback; whether the server took it. */
    public static boolean sendFeedback(String content) {
        String text = post(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), content);
        VipResponse.StringTypeToken reply = text == null ? null : JsonUtils.fromJson(text, VipResponse.StringTypeToken.class);
        return reply != null && reply.isSuccess();
    }

    /** The scan-path config, or null. */
    public static CleanConfig fetchCleanPathConfig() {
        String text = post(StringDecryptor.decrypt(""));
        return text == null ? null : JsonUtils.fromJson(text, CleanConfig.class);
    }
}
