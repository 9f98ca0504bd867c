package ads.wrapper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells a WebLoadCallback when the comment page has loaded or failed.
 */
public class CommentWebViewClient extends WebViewClient {
    private final WebLoadCallback callback;

    public CommentWebViewClient(WebLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // WebView also calls onPageFinished after a failed load, so one load can produce both
        // onLoadError and onPageFinished.
        callback.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        callback.onLoadError(failingUrl, errorCode, description);
    }
}
