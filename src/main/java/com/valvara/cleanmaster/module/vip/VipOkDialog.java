/*
 * Shows the vip_ok_dialog layout through PermissionDialog by overriding both show and bindViews of
 * VipBaseDialog. Only the close icon and the right button get listeners, and both dismiss the
 * dialog and finish the activity. The title, description and image are looked up but keep whatever
 * the layout sets.
 */
package com.valvara.cleanmaster.module.vip;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvara.cleanmaster.R;

import ads.wrapper.PermissionDialog;

public class VipOkDialog extends VipBaseDialog {
    ImageView closeButton;

    @Override
    public void show(final Activity activity) {
        // Overridden so that vip_ok_dialog is inflated instead of the base layout; the same
        // AppCompatActivity cast requirement applies here.
        dialog = PermissionDialog.show((AppCompatActivity) activity, R.layout.vip_ok_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(final PermissionDialog innerDialog, View view) {
                bindViews(activity, innerDialog,view);
            }
        });
    }

    @Override
    public void bindViews(final Activity activity, final PermissionDialog dialog, View view) {
        imageView = (ImageView) view.findViewById(R.id.ivImage);

        closeButton = (ImageView) view.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });

        titleText = (TextView) view.findViewById(R.id.tvTitle);
        descText = (TextView) view.findViewById(R.id.tvDesc);

        // leftButton is never looked up here, so it stays null on a fresh instance.
        rightButton = (TextView) view.findViewById(R.id.tvRight);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }
}
