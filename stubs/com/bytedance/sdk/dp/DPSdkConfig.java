// Stand-in for the content SDK's DPSdkConfig (com.bytedance.sdk.dp, not served): the SDK's start options; only the init listener is used here.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    InitListener initListener;

    public interface InitListener {
        void onInitComplete(boolean isSuccess);
    }

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            return this;
        }

        public Builder partner(String partner) {
            return this;
        }

        public Builder secureKey(String secureKey) {
            return this;
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder initListener(InitListener listener) {
            config.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
