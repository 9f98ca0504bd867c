// Stand-in for the content SDK's author page (com.bytedance.sdk.dp.act, not served, obfuscated name): the content
// service isn't here, so the page it opens has no videos to show.
package com.bytedance.sdk.dp.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPGridListener;

public class DPAuthorActivity extends Activity {

    /** Opens the page of an item's author. */
    public static void a(Object item, long authorId, String drawAdCodeId, IDPGridListener listener) {
        Context context = DPSdk.getContext();
        context.startActivity(new Intent(context, DPAuthorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
