package ads.wrapper;

/**
 * A server reply that came back with a success status.
 */
public class NetResponse<T> {
    public final int code;
    public final T body;

    NetResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }
}
