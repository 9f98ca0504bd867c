// Stand-in for the content SDK's network listener (com.bytedance.sdk.dp.act, not served, obfuscated name): told the
// last and the new network type (0 none, 1 wifi, 2 other).
package com.bytedance.sdk.dp.act;

public interface lo0l0olo0l10o {
    void ˊ(int lastNetType, int netType);
}
