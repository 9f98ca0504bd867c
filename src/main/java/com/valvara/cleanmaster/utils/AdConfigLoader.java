package com.valvara.cleanmaster.utils;

import com.common.utils.JsonUtils;
import com.valvara.cleanmaster.App;

import ads.wrapper.AdConfig2;
import ads.wrapper.SharedPrefs;
import ads.wrapper.core.AppConfigLoader;

/** The app config that AppConfigLoader last fetched, or null when there is none. */
public class AdConfigLoader {

    public static AdConfig2.AdConfigItem getConfig() {
        String text = SharedPrefs.getInstance(App.getContext()).getString(AppConfigLoader.CACHE_KEY);
        AdConfig2 config = text.isEmpty() ? null : JsonUtils.fromJson(text, AdConfig2.class);
        return config == null ? null : config.getData();
    }
}
