/*
 * Builds the dialog through a fluent builder: the constructor is private, so the nested builder
 * creates the single instance, and each setter changes that instance at once and returns the
 * builder. build() hands back that same dialog without showing it, so a second build() call
 * returns the same object.
 */
package com.valvara.cleanmaster.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinning progress dialog with a message. */
public class ProgressDialog2 extends ProgressDialog {

    /**
     * Private, so instances come only from ProgressDialogBuilder.
     */
    private ProgressDialog2(Context context) {
        super(context);
    }

    public static class ProgressDialogBuilder {
        private final ProgressDialog2 dialog;

        public ProgressDialogBuilder(Context context) {
            dialog = new ProgressDialog2(context);
        }

        public ProgressDialogBuilder message(String message) {
            dialog.setMessage(message);
            return this;
        }

        public ProgressDialogBuilder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public ProgressDialogBuilder canceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public ProgressDialog2 build() {
            return dialog;
        }
    }
}
