/*
 * Sends one PostRequest as a form-encoded POST over HttpURLConnection when run on a worker thread.
 * It writes the request's headers and its params as the body, then posts the outcome to the main
 * thread. A 2xx status goes to onSuccess with the body as UTF-8 text. Any other status goes to
 * onFailure with that code and message. An IOException goes to onFailure with -1 and the
 * exception.
 */
package ads.wrapper;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

/**
 * One sending of a PostRequest: runs on a worker thread and hands the outcome to its callback on the main thread.
 */
public class NetCall implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PostRequest<?> request;
    private final NetCallback callback;

    NetCall(PostRequest<?> request, NetCallback<?> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            // Headers are set before the output stream is opened, because they can't be changed
            // once the body starts.
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The form text becomes the body under the type given by the request's own
            // Content-Type header.
            ContentBody body = ContentBody.create(ContentType.parse(request.headers.get("Content-Type")), formOf(request.params));
            BufferedSink sink = Okio.buffer(Okio.sink(connection.getOutputStream()));
            body.writeTo(sink);
            // Closing the sink flushes the buffered body; getResponseCode waits for the server's
            // reply.
            sink.close();
            final int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                final String message = connection.getResponseMessage();
                // A status outside 200 to 299 reports the server's code and message with no
                // throwable, and the body is never read.
                MAIN.post(() -> callback.onFailure(this, code, message, null));
                return;
            }
            final String text = read(connection.getInputStream());
            MAIN.post(() -> callback.onSuccess(this, new NetResponse<>(code, text)));
        } catch (final IOException e) {
            // Any I/O failure, including timeouts after 10 seconds, reports -1 and carries the
            // exception.
            MAIN.post(() -> callback.onFailure(this, -1, ErrorMessages.getErrorMessage(-1), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Keys and values are URL-encoded as UTF-8 in the map's iteration order and joined with '&';
     * {q: "a b", n: null} gives "q=a+b&n=".
     */
    static String formOf(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty value, so its key still appears.
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            return new String(FileUtils.readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }
}
