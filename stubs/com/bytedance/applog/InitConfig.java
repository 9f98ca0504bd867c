// Stand-in for the AppLog analytics SDK's InitConfig (not served, called by obfuscated names): holds nothing used.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void ˊ(int value) {
    }

    public void ˊ(boolean value) {
    }

    public void ˎ(boolean value) {
    }
}
