package ads.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.common.utils.ThreadUtils;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The client of the news server: each request runs on a background thread and reports its outcome on the main
 * thread; a request that fails or isn't answered with 200 calls onFailure.
 */
public class HttpClient {
    private static HttpClient instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public void post(String url, RequestParams params, RequestCallback callback) {
        request("POST", url, callback);
    }

    /** GETs the news from the news server. */
    public void fetch(RequestCallback callback) {
        request("GET", ApiConfig.BASE_URL + StringDecryptor.decrypt(""), callback);
    }

    private void request(final String method, final String url, final RequestCallback callback) {
        callback.onStart();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String text = read(method, url, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(text);
                        }
                    }
                });
            }
        });
    }

    /** The text that the address answers with 200 to the request (the body may be null), or null when it fails. */
    public static String read(String method, String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(FileUtils.readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
