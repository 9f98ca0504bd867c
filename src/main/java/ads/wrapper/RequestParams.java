package ads.wrapper;

/**
 * The body of an {@link HttpClient} POST; the callers send it empty.
 */
public class RequestParams {

    public static class Builder {
        public RequestParams build() {
            return new RequestParams();
        }
    }
}
