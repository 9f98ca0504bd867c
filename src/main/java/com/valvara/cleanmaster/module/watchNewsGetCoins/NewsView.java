/*
 * Callbacks through which NewsLoader reports request start, parsed news, failures and tip messages
 * to a screen.
 */
package com.valvara.cleanmaster.module.watchNewsGetCoins;

import ads.wrapper.NewsItem;
import ads.wrapper.NewsResponse;

public interface NewsView {
    void onStartRequest();

    // 新闻内容获取失败
    void onNewsReceiveFailure();

    // 新闻内容获取成功（ API 返回状态 1 ），在此回调中弹出对话框提示新闻内容
    void onNewsReceiveSuccess(NewsResponse<NewsItem> newsResponse);


    void showTip(String msg);
}
