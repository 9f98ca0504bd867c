package ads.wrapper;

/**
 * Hears the home junk scan of ProcessStats: onSuccess when it starts, onFailed when the storage can't be read
 * (with the time spent), onTimeout when it ends (with the time it took).
 */
public interface ProcessCallback {
    void onSuccess();

    void onTimeout(long timeout);

    void onFailed(long timeout, String speedTestResult, String wyError, String wyRemark, String wyErrorTime);
}
