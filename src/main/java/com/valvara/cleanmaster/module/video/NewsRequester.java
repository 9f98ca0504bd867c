/*
 * Sends requests through the shared HttpClient and reports news results to a NewsView. fetchNews
 * parses the body with Gson into NewsResponse<NewsItem> and passes it on only when its code is 1.
 * Every other path shows a tip and calls onNewsReceiveFailure. submitReport posts an empty
 * RequestParams to ApiConfig.BASE_URL plus a decrypted path.
 */
package com.valvara.cleanmaster.module.video;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.watchNewsGetCoins.NewsView;

import java.lang.reflect.Type;

import ads.wrapper.ApiConfig;
import ads.wrapper.HttpClient;
import ads.wrapper.NewsItem;
import ads.wrapper.NewsResponse;
import ads.wrapper.RequestCallback;
import ads.wrapper.RequestParams;

public class NewsRequester {
    /**
     * Receives every fetch outcome, and the callbacks call it without a null check, so it must be
     * non-null.
     */
    private NewsView listener;

    public NewsRequester(NewsView listener) {
        this.listener = listener;
    }

    public void submitReport() {
        RequestParams request = new RequestParams.Builder()
                .build();

        HttpClient.getInstance().post(ApiConfig.BASE_URL + StringDecryptor.decrypt(""), request, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure() {

            }
        });

    }

    public void fetchNews() {
        HttpClient.getInstance().fetch(new RequestCallback() {
            @Override
            public void onStart() {
                listener.onStartRequest();
            }

            @Override
            public void onSuccess(String data) {
                // The anonymous TypeToken subclass keeps the generic argument NewsItem at runtime,
                // which Gson needs to deserialize NewsResponse<NewsItem>; NewsResponse.class alone
                // would lose it.
                Type type = new TypeToken<NewsResponse<NewsItem>>() {}.getType();

                NewsResponse<NewsItem> response = null;
                try {
                    response = new Gson().fromJson(data, type);
                } catch (JsonSyntaxException e) {
                    listener.showTip(StringDecryptor.decrypt(""));
                    listener.onNewsReceiveFailure();
                }

                // Gson also returns null for empty or null input, so this check covers an empty
                // body as well as a body that failed to parse.
                if (null == response) {
                    listener.showTip(StringDecryptor.decrypt(""));
                    listener.onNewsReceiveFailure();
                    return;
                }

                // Only a code of exactly 1 counts as success; a body that parses with code 0, for
                // example, still shows a tip and reports failure.
                if (1 == response.getCode()) {
                    listener.onNewsReceiveSuccess(response);
                } else {
                    listener.showTip(StringDecryptor.decrypt(""));
                    listener.onNewsReceiveFailure();
                }
            }

            @Override
            public void onFailure() {
                // A failed request gets the same tip-and-failure handling as a bad response body.
                listener.showTip(StringDecryptor.decrypt(""));
                listener.onNewsReceiveFailure();
            }
        });
    }
}
