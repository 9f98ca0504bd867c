package com.valvara.cleanmaster.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.valvara.cleanmaster.R;

/**
 * The layouts' animation view. The screens name their animations by hidden strings, which stay hidden, so no such
 * asset can be found: where an animation fails to load, this shows the placeholder that missing art gets and the
 * screen goes on, where Lottie's own default would throw on the main thread.
 */
public class AnimationView extends LottieAnimationView {

    public AnimationView(Context context) {
        this(context, null);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFailureListener(failure -> setImageResource(R.drawable.animation_placeholder));
    }
}
