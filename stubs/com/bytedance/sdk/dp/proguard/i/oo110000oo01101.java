// Stand-in for the content SDK's presenter base (com.bytedance.sdk.dp.proguard.i, not served, obfuscated names):
// holds the view it is attached to in field ˊ; ˊ(view) attaches, ˊ() detaches.
package com.bytedance.sdk.dp.proguard.i;

public class oo110000oo01101<V extends lo0l0olo0l10o.ll0oo0ollll01> {
    protected V ˊ;

    public void ˊ(V view) {
        ˊ = view;
    }

    public void ˊ() {
        ˊ = null;
    }
}
