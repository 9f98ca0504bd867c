/*
 * Reuses VipBaseDialog's show and its vip_exit_dialog layout, but rebinds the views so that
 * neither button finishes the activity. Each button dismisses the dialog and then reports the tap
 * to an optional Callback.
 */
package com.valvara.cleanmaster.module.vip;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.PermissionDialog;

public class VipExitDialog extends VipBaseDialog {
    /**
     * May be null, or set at any time before a tap, because the listeners read it when clicked
     * rather than when bound.
     */
    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void bindViews(final Activity activity, final PermissionDialog dialog, View view) {
        // Unlike the base class, the image view is looked up but its visibility is not changed.
        imageView = (ImageView) view.findViewById(R.id.ivImage);

        titleText = (TextView) view.findViewById(R.id.tvTitle);
        titleText.setText(StringDecryptor.decrypt(""));

        descText = (TextView) view.findViewById(R.id.tvDesc);
        descText.setText(StringDecryptor.decrypt(""));

        leftButton = (TextView) view.findViewById(R.id.tvLeft);
        leftButton.setText(StringDecryptor.decrypt(""));

        rightButton = (TextView) view.findViewById(R.id.tvRight);
        rightButton.setText(StringDecryptor.decrypt(""));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback already sees
                // it closed and may, for example, finish the activity itself.
                dialog.dismiss();
                if (null != callback)
                    callback.onLeftClick();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != callback)
                    callback.onRightClick();
            }
        });
    }
}
