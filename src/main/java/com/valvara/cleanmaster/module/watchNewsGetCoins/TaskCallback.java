package com.valvara.cleanmaster.module.watchNewsGetCoins;

/**
 * What the task progress of the coins page tells its page.
 */
public interface TaskCallback {
    // 每走一格进度前调用，页面可在此暂停或继续进度
    void onProgressing();

    // 进度走满一圈
    void onOneCircleFinish();

    // 点击领取金币
    void onCollectCoinsClick();

    void onTaskFinish();
}
