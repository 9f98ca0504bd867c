/*
 * A horizontal ProgressBar with a maximum of 30 and a hidden coin view share the frame. The inner
 * ProgressController drives a one-second tick on the main looper. Each tick calls onProgressing
 * and then moves one step unless paused. At 30 it stops, shows animView and reports
 * onOneCircleFinish. A tap on animView reports onCollectCoinsClick, and setTaskData hides animView
 * again and shows the bar.
 */
package com.valvara.cleanmaster.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.watchNewsGetCoins.TaskCallback;

import org.json.JSONObject;

/**
 * The reading task of the coins page: a progress that fills one step a second while the page lets it (the page is
 * asked before each step), and when full shows the coins to collect (animView).
 */
public class TaskProgressLayout extends FrameLayout {
    // 一圈的秒数
    private static final int CIRCLE_SECONDS = 30;

    public LottieAnimationView animView;
    public final ProgressController controller = new ProgressController();
    private final ProgressBar progressBar;
    private TaskCallback mTaskCallback;

    public TaskProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(CIRCLE_SECONDS);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden with the redpacket image; step() shows it when a circle completes.
        animView = new AnimationView(context);
        animView.setImageResource(R.mipmap.redpacket);
        animView.setVisibility(View.GONE);
        animView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTaskCallback != null) {
                    mTaskCallback.onCollectCoinsClick();
                }
            }
        });
        addView(animView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setmTaskCallback(TaskCallback taskCallback) {
        mTaskCallback = taskCallback;
    }

    /** Shows the progress of a task (its own fields are the server's). */
    public void setTaskData(JSONObject task) {
        progressBar.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
    }

    public class ProgressController {
        /**
         * Uses the main looper, so the ticks update views on the UI thread whichever thread calls
         * start.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;
        private boolean paused;
        private int seconds;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                step();
            }
        };

        public void setup(JSONObject task) {
            // Ignores the task, zeroes the count and empties the bar.
            seconds = 0;
            progressBar.setProgress(0);
        }

        public void start() {
            running = true;
            // Removing a pending tick first stops a repeated start from running two tick chains,
            // which would advance twice a second.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }

        public void pause() {
            // Does not stop the tick chain: ticks keep coming and still call onProgressing, but
            // the count does not move.
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        /** Starts a new circle. */
        public void reset() {
            // Neither clears paused nor hides animView; a paused controller restarts paused.
            setup(null);
            start();
        }

        public void release() {
            running = false;
            handler.removeCallbacks(tick);
        }

        private void step() {
            // Lets a tick that fires after release end the chain without reposting.
            if (!running) {
                return;
            }
            if (mTaskCallback != null) {
                // Runs before the paused check, so the callback can pause or resume here to decide
                // whether this tick counts.
                mTaskCallback.onProgressing();
            }
            if (!paused) {
                // Pre-increment means the first tick shows 1; with no pauses, the 30th tick, about
                // 30 s after start, reaches CIRCLE_SECONDS.
                progressBar.setProgress(++seconds);
                if (seconds >= CIRCLE_SECONDS) {
                    running = false;
                    animView.setVisibility(View.VISIBLE);
                    if (mTaskCallback != null) {
                        mTaskCallback.onOneCircleFinish();
                    }
                    // Returns without reposting, so the chain stays stopped until reset or start.
                    return;
                }
            }
            // Reposts even while paused, so onProgressing keeps being asked once a second.
            handler.postDelayed(tick, 1000);
        }
    }
}
