/*
 * Drives a scan button container that switches between an idle label and a scanning state with a
 * progress label and a Lottie animation. Container clicks go through dispatchClick, which forwards
 * them only while okText is visible. startScan hides okText and plays the animation; reset pauses
 * it and shows okText again, so okText's visibility also serves as the scanning flag. Getters give
 * callers the two labels.
 */
package com.valvara.cleanmaster.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

public class ScanButtonView {
    LottieAnimationView animation;
    public ViewGroup container;
    public TextView okText;
    public TextView ingText;

    private View.OnClickListener clickListener;

    public ScanButtonView(ViewGroup container) {
        this.container = container;
        animation = (LottieAnimationView) container.findViewById(R.id.scanBtnAnimationView);
        okText = (TextView) container.findViewById(R.id.scan_ok_tv);
        ingText = (TextView) container.findViewById(R.id.scan_ing_tv);
        animation.setVisibility(View.GONE);
        ingText.setVisibility(View.GONE);
        okText.setVisibility(View.VISIBLE);
        container.setOnClickListener(view -> dispatchClick(view));
    }

    // Clicks are ignored while a scan is running
    private void dispatchClick(View view) {
        // okText is GONE only between startScan and reset, so clicks during a scan never reach the
        // listener.
        if (okText.getVisibility() == View.GONE) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void startScan() {
        ingText.setText(StringDecryptor.decrypt(""));
        ingText.setVisibility(View.VISIBLE);
        okText.setVisibility(View.GONE);
        animation.setVisibility(View.VISIBLE);
        animation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        animation.setAnimation(StringDecryptor.decrypt(""));
        // Three times normal speed. The label text and the Lottie asset names come from
        // StringDecryptor.
        animation.setSpeed(3);
        animation.playAnimation();
    }

    /**
     * Callers may change these labels' text but should leave okText's visibility alone, because
     * dispatchClick reads it.
     */
    public TextView getIngText() {
        return ingText;
    }

    public TextView getOkText() {
        return okText;
    }

    public void reset() {
        // Pauses the animation, hides it and shows okText again, which lets clicks through once
        // more.
        animation.pauseAnimation();
        animation.setVisibility(View.GONE);
        ingText.setVisibility(View.GONE);
        okText.setVisibility(View.VISIBLE);
    }

    /**
     * A null listener is allowed; clicks are then ignored.
     */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
