/*
 * Shows a two-button dialog through PermissionDialog, which inflates vip_exit_dialog and hands the
 * inflated view to bindViews. bindViews looks up the image, title, description and two buttons,
 * stores them in package-visible fields and sets their text. Subclasses override show or bindViews
 * to reuse these fields with another layout or other handlers. Here the left button dismisses the
 * dialog and finishes the activity, while the right button only dismisses it.
 */
package com.valvara.cleanmaster.module.vip;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.AppInfoUtils;
import ads.wrapper.PermissionDialog;

public class VipBaseDialog {
    /**
     * Set by show from PermissionDialog.show; the click handlers in bindViews use the dialog
     * instance passed to bindViews instead.
     */
    PermissionDialog dialog;
    ImageView imageView;
    TextView titleText;
    TextView descText;
    TextView leftButton;
    TextView rightButton;

    /**
     * The activity must be an AppCompatActivity, because any other Activity throws
     * ClassCastException at the cast below.
     */
    public void show(final Activity activity) {
        dialog = PermissionDialog.show((AppCompatActivity) activity, R.layout.vip_exit_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(final PermissionDialog innerDialog, View view) {
                bindViews(activity, innerDialog,view);
            }
        });
    }

    public void bindViews(final Activity activity, final PermissionDialog dialog, View view) {
        imageView = (ImageView) view.findViewById(R.id.ivImage);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        // This class hides the image; VipExitDialog's override looks it up but leaves it as the
        // layout inflates it.
        imageView.setVisibility(View.GONE);
        titleText.setText(StringDecryptor.decrypt(""));

        descText = (TextView) view.findViewById(R.id.tvDesc);
        // The description is the app's label for this package followed by decrypted text.
        descText.setText(AppInfoUtils.getAppLabel(activity, activity.getPackageName()) + StringDecryptor.decrypt(""));

        leftButton = (TextView) view.findViewById(R.id.tvLeft);
        leftButton.setText(StringDecryptor.decrypt(""));

        rightButton = (TextView) view.findViewById(R.id.tvRight);
        rightButton.setText(StringDecryptor.decrypt(""));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the activity finishes, so its window closes while
                // the activity still exists.
                dialog.dismiss();
                activity.finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hooks for the left and right buttons; VipExitDialog calls them after dismissing, but the
     * base class's own buttons do not.
     */
    public static interface Callback {
        void onLeftClick();
        void onRightClick();
    }
}
