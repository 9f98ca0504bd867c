package ads.wrapper;

/**
 * The outcome of an {@link HttpClient} request, on the main thread.
 */
public interface RequestCallback {
    void onStart();

    void onSuccess(String response);

    void onFailure();
}
