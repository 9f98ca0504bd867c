package ads.wrapper;

/**
 * The answer to a request: the server's reply, or a status code (-1 when the server wasn't reached) and message.
 */
public abstract class NetCallback<T> {

    public abstract void onSuccess(NetCall call, NetResponse<T> response);

    public abstract void onFailure(NetCall call, int statusCode, String message, Throwable throwable);
}
