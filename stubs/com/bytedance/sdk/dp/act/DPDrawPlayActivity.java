// Stand-in for the content SDK's video play page (com.bytedance.sdk.dp.act, not served, obfuscated names): the
// content service isn't here, so the page it opens has no video to show.
package com.bytedance.sdk.dp.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;

public class DPDrawPlayActivity extends Activity {

    /** Opens the play page for an item of a grid. */
    public static void a(Object item, String adCodeId, IDPGridListener listener, IDPAdListener adListener) {
        start();
    }

    /** Opens the play page for a single video card. */
    public static void b(Object item, String adCodeId, IDPVideoSingleCardListener listener, IDPAdListener adListener) {
        start();
    }

    private static void start() {
        Context context = DPSdk.getContext();
        context.startActivity(new Intent(context, DPDrawPlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
