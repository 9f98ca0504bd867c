/*
 * Fetches a URL and returns an HttpResponse, reporting I/O failures as IOException.
 */
package ads.wrapper;

import java.io.IOException;

public interface UrlFetcher {

	HttpResponse fetch(String url) throws IOException;
}
