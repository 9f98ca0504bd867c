/*
 * Fetches news for the coin task screen through the shared HttpClient and turns each outcome into
 * calls on a NewsView. loadNews first tells the view a request has started. It then parses the
 * body with Gson as a NewsResponse of NewsItem and passes it on only when its code is 1. A parse
 * error, a null result, any other code and a transport failure all end in showTip followed by
 * onNewsReceiveFailure. requestNews posts an empty parameter set to a path built on
 * ApiConfig.BASE_URL.
 */
package com.valvara.cleanmaster.module.watchNewsGetCoins;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valvara.cleanmaster.StringDecryptor;

import java.lang.reflect.Type;

import ads.wrapper.ApiConfig;
import ads.wrapper.HttpClient;
import ads.wrapper.NewsItem;
import ads.wrapper.NewsResponse;
import ads.wrapper.RequestCallback;
import ads.wrapper.RequestParams;

public class NewsLoader {

    /**
     * Set once in the constructor and never null-checked, so a null view makes every loadNews
     * callback throw.
     */
    private NewsView newsView; // 用于回调给 Activity 显示提示或弹框

    public NewsLoader(NewsView newsView) {
        this.newsView = newsView;
    }

    public void requestNews() {
        RequestParams params = new RequestParams.Builder().build();

        // The target is the base URL followed by a path returned by StringDecryptor.
        HttpClient.getInstance().post(
                ApiConfig.BASE_URL + StringDecryptor.decrypt(""),
                params,
                new RequestCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    // 请求新闻数据并更新 UI
    public void loadNews() {
        // onStart reaches the view before any result, so the view can show progress before success
        // or failure arrives.
        HttpClient.getInstance().fetch(new RequestCallback() {
            @Override
            public void onStart() {
                newsView.onStartRequest();
            }

            @Override
            public void onSuccess(String response) {
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds NewsItem objects instead of plain maps.
                Type type = new TypeToken<NewsResponse<NewsItem>>() {
                }.getType();
                NewsResponse<NewsItem> newsResponse = null;
                try {
                    newsResponse = new Gson().fromJson(response, type);
                } catch (JsonSyntaxException e) {
                    newsView.showTip(StringDecryptor.decrypt(""));
                    newsView.onNewsReceiveFailure();
                }
                // Gson returns null for an empty body, so this check catches that case as well as
                // a failed parse.
                if (newsResponse == null) {
                    newsView.showTip(StringDecryptor.decrypt(""));
                    newsView.onNewsReceiveFailure();
                    return;
                }
                // Only code 1 counts as success; a body that parsed but carries any other code is
                // reported as a failure.
                if (1 == newsResponse.getCode()) {
                    newsView.onNewsReceiveSuccess(newsResponse);
                } else {
                    newsView.showTip(StringDecryptor.decrypt(""));
                    newsView.onNewsReceiveFailure();
                }
            }

            @Override
            public void onFailure() {
                // A transport failure takes the same path as a bad response: tip first, then the
                // failure callback.
                newsView.showTip(StringDecryptor.decrypt(""));
                newsView.onNewsReceiveFailure();
            }
        });
    }
}
