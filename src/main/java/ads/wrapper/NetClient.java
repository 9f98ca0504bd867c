package ads.wrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The content server's HTTP client: form posts sent on a background thread.
 */
public class NetClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static PostRequest<String> post() {
        return new PostRequest<>();
    }

    static void execute(NetCall call) {
        EXECUTOR.execute(call);
    }
}
