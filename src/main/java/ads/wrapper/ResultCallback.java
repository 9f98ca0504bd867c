/*
 * Result channel for asynchronous requests; onFailure may carry the parsed response for
 * server-side errors or null for network and parse failures.
 */
package ads.wrapper;

/**
 * 请求结果回调
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(int errorCode, String errorMessage, T data);
}
