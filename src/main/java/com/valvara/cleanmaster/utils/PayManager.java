package com.valvara.cleanmaster.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.common.utils.JsonUtils;
import com.common.utils.ThreadUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.SharedPrefs;
import ads.wrapper.VipResponse;

public class PayManager {
    public static PayCallback payCallback;

    static String cacheKey = StringDecryptor.decrypt("");

    static VipResponse.VipStatus cachedUser = null;

    /**
     * Returns the expire value of the cached VIP status.
     *
     * @return the expire value, or null if not available
     */
    public static String getToken() {
       if (cachedUser != null) return cachedUser.expire;
        String vipCacheBase64 = SharedPrefs.getInstance(App.getContext()).getString(cacheKey);
        if (vipCacheBase64 != null && !TextUtils.isEmpty(vipCacheBase64)) {
            try {
                byte[] vipCacheData = Base64.decode(vipCacheBase64, Base64.DEFAULT);
                if (vipCacheData != null && vipCacheData.length > 0) {
                    String decryptedJson = new String(vipCacheData);
                    cachedUser = JsonUtils.fromJson(decryptedJson,VipResponse.VipStatus.class);
                    if (cachedUser != null) return cachedUser.expire;
                }
            } catch (Exception e) {
            }
        }
        if(cachedUser == null) return null;
        return cachedUser.expire;
    }

    /**
     * Checks whether the current user is a VIP.
     * Reads the memory cache first, then the copy stored in preferences.
     *
     * @return true if the user is a VIP, false otherwise
     */
    public static boolean isVip() {
        // Check memory cache first
        if (cachedUser != null) {
            return cachedUser.isVip;
        }

        // Fall back to the Base64-encoded copy in preferences
        String vipCacheBase64 = SharedPrefs.getInstance(App.getContext()).getString(cacheKey);
        if (vipCacheBase64 != null && !TextUtils.isEmpty(vipCacheBase64)) {
            try {
                byte[] vipCacheData = Base64.decode(vipCacheBase64, Base64.DEFAULT);
                if (vipCacheData != null && vipCacheData.length > 0) {
                    String decryptedJson = new String(vipCacheData);
                    cachedUser = JsonUtils.fromJson(decryptedJson, VipResponse.VipStatus.class);
                    if (cachedUser != null) {
                        boolean isVip = cachedUser.isVip;
                        return isVip;
                    }
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * Fetches the VIP status in the background and caches it in memory and preferences.
     */
    public static void syncUserInfo() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Call the API to get the VIP status
                VipResponse.VipStatusTypeToken response = ApiClient.submitStatsForResult();
                if (response != null && response.getData() != null) {
                    String vipStatusJson = JsonUtils.toJson(response.getData());
                    SharedPrefs.getInstance(App.getContext()).putString(cacheKey, Base64.encodeToString(vipStatusJson.getBytes(), Base64.DEFAULT));
                    cachedUser = response.getData();
                }
            }
        });
    }

    /**
     * Pays for the product. The payment channel is a billing service that this build doesn't hold: no purchase is
     * paid, the callback hears that it failed.
     */
    public static void pay(VipResponse.ProductInfo product, PayCallback callback) {
        payCallback = callback;
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                payCallback.onPayError();
            }
        });
    }

    /**
     * Callback interface for payment results.
     */
    public interface PayCallback {
        void onPaySuccess();
        void onPayError();
        void onPayCancel();
    }

    /**
     * Caches the VIP status of the response and returns whether the user is a VIP.
     */
    public static boolean saveAndCheckVip(VipResponse.VipStatusTypeToken response) {
        if (response != null && response.getData() != null) {
            String vipStatusJson = JsonUtils.toJson(response.getData());
            SharedPrefs.getInstance(App.getContext()).putString(cacheKey, Base64.encodeToString(vipStatusJson.getBytes(), Base64.DEFAULT));
            cachedUser = response.getData();
            return isVip();
        }
        return false;
    }
}
