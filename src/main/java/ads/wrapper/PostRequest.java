package ads.wrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form post: its address, headers and fields; enqueue sends it and answers on the main thread.
 */
public class PostRequest<T> {
    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();

    public PostRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public PostRequest<T> header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public PostRequest<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostRequest<T> addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public void enqueue(NetCallback<T> callback) {
        NetClient.execute(new NetCall(this, callback));
    }
}
