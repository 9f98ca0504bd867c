package ads.wrapper;

import java.io.InputStream;

/**
 * A fetched resource: its stream and length (-1 when unknown).
 */
public class HttpResponse {
    public final InputStream body;
    public final long contentLength;

    public HttpResponse(InputStream body, long contentLength) {
        this.body = body;
        this.contentLength = contentLength;
    }
}
