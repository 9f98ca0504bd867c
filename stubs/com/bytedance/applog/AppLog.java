// Stand-in for the AppLog analytics SDK (not served): it records nothing anywhere.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }
}
