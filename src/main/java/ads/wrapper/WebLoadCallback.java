package ads.wrapper;

/**
 * Hears how a web page of the feed loads.
 */
public abstract class WebLoadCallback {

    protected void onPageFinished(String url) {
    }

    protected void onLoadError(String url, int errorCode, String description) {
    }
}
