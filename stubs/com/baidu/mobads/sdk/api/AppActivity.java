// Stand-in for the Baidu mobads SDK's landing-page settings (not served): no landing page is ever shown.
package com.baidu.mobads.sdk.api;

public class AppActivity {

    public static void canLpShowWhenLocked(boolean show) {
    }
}
