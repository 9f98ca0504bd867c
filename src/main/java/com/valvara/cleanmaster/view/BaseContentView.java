package com.valvara.cleanmaster.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A piece of content that an activity hosts: it builds its view once, in createView(), for a container to add.
 */
public abstract class BaseContentView {
    private final Activity activity;

    public BaseContentView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public abstract View createView();
}
