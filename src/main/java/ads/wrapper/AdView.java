package ads.wrapper;

import android.app.Activity;
import android.view.View;

/**
 * A loaded ad as the content widgets show it.
 */
public interface AdView {

    View getView();

    /**
     * Binds the ad's dislike handling to the activity; callback hears when the user dismisses the ad.
     */
    void attachActivity(Activity activity, Callback callback);

    void show(Activity activity, ShowListener listener);

    interface Callback {
        void onDismiss();
    }

    interface ShowListener {
        void onShown();
    }
}
