// Stand-in for the content SDK's list row provider (com.bytedance.sdk.dp.proguard.x, not served, obfuscated names):
// one kind of row of a proguard.w.a_2 list.
package com.bytedance.sdk.dp.proguard.x;

public abstract class lo0l0olo0l10o {

    /** A new row: its layout id (an Integer) or its view. */
    public abstract Object ˊ();

    /** Whether this provider shows the item. */
    public abstract boolean ˊ(Object item, int position);

    /** Binds the item into the row. */
    public abstract void ˊ(a_2 holder, Object item, int position);
}
