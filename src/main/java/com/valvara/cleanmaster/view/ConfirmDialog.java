/*
 * Shows the confirm_dialog layout without a title bar and sends a tap on either button through one
 * shared listener. That listener closes the dialog first and then passes on the tapped view, so
 * the caller can tell the buttons apart by its id.
 */
package com.valvara.cleanmaster.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.valvara.cleanmaster.R;

/** Two buttons, tvClose and tvTrue; a tap goes to the listener and closes the dialog. */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, final View.OnClickListener listener) {
        super(context);
        // Must come before setContentView, because Dialog rejects a feature request once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        };
        findViewById(R.id.tvClose).setOnClickListener(click);
        findViewById(R.id.tvTrue).setOnClickListener(click);
    }
}
