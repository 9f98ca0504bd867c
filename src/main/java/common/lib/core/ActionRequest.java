package common.lib.core;

/** An action that a web page asks the app to do: a link, opened as the app opens links. */
public class ActionRequest {
    public final String url;

    public ActionRequest(String url) {
        this.url = url;
    }
}
