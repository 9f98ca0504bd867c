package ads.wrapper;

import android.webkit.WebChromeClient;

/**
 * The comment page's chrome client; the page's load outcome goes through CommentWebViewClient.
 */
public class CommentWebChromeClient extends WebChromeClient {

    public CommentWebChromeClient(WebLoadCallback callback) {
    }
}
