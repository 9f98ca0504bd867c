package common.lib.core;

import java.util.ArrayList;
import java.util.List;

/** The HTTP client setup that App hands to OkGo: the interceptors that it was built with. */
public class NetClient {
    private final List<LoggingInterceptor> interceptors;

    private NetClient(List<LoggingInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public static class Builder {
        private final List<LoggingInterceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(LoggingInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public NetClient build() {
            return new NetClient(new ArrayList<>(interceptors));
        }
    }
}
