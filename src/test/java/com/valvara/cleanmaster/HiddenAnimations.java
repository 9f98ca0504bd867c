package com.valvara.cleanmaster;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import org.robolectric.android.controller.ActivityController;

/**
 * The screens name their animations by hidden strings, so each animation fails to load as a missing asset would,
 * and Lottie throws that failure on the main thread. This starts a screen with those failures let pass.
 */
public final class HiddenAnimations {

    public static <T extends Activity> T start(ActivityController<T> controller) {
        quiet(controller.create().get().getWindow().getDecorView());
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static void quiet(View view) {
        if (view instanceof LottieAnimationView) {
            ((LottieAnimationView) view).setFailureListener(failure -> {
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                quiet(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
