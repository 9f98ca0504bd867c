/*
 * Finds an activity's view by id, typed by the caller's target, without a cast.
 */
package com.common.utils;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    public static <T extends View> T findView(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
