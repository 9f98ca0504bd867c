// Stand-in for the content SDK's dislike panel (com.bytedance.sdk.dp.core.view.dislike, not served, obfuscated
// listener name): a "Not interested" choice that tells its listener when it is tapped.
package com.bytedance.sdk.dp.core.view.dislike;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DPDislikeRelativeLayout extends RelativeLayout {

    public DPDislikeRelativeLayout(Context context, final lo0l0olo0l10o listener) {
        super(context);
        setBackgroundColor(Color.WHITE);
        TextView choice = new TextView(context);
        choice.setText("Not interested");
        choice.setTextColor(Color.BLACK);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        choice.setPadding(pad, pad, pad, pad);
        choice.setOnClickListener(v -> listener.ˊ());
        addView(choice);
    }

    public interface lo0l0olo0l10o {
        void ˊ();
    }
}
