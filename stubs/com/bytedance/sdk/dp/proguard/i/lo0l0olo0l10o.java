// Stand-in for the content SDK's MVP contract (com.bytedance.sdk.dp.proguard.i, not served, obfuscated names): a
// presenter (detached by ˊ()) and the view it drives.
package com.bytedance.sdk.dp.proguard.i;

public interface lo0l0olo0l10o {

    interface lo0l0olo0l10o_2 {
        void ˊ();
    }

    interface ll0oo0ollll01 {
    }
}
