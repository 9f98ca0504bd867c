/*
 * Shows a full-screen native ad in a dialog that cannot be cancelled. The constructor sets up the
 * window and inflates the layout. showAd first checks AdLoader's blocked and enabled flags. loadAd
 * then wires the views and requests one ad; on success it shows the dialog, fills in the title,
 * description, icon and image, and binds the ad to its container. The dialog closes on load
 * failure, ad expiry, ad click or a tap on the close view, and the caller's listener hears success
 * or failure before the dialog reacts.
 */
package com.valvara.cleanmaster.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.common.utils.ViewSizeHelper;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.wy.sdk.AdConfig;
import com.wy.sdk.sub.CustomNativeAd;

import java.lang.reflect.Field;
import java.util.Arrays;

import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;

public class AdDialog extends Dialog {
    /**
     * Root view inflated in setupWindow; show() and loadAd find every ad view through it.
     */
    View contentView;

    /**
     * These view fields are filled in loadAd. closeView may also be set lazily by show().
     */
    NativeAdContainer adContainer;
    AQuery query = null;
    View adRoot = null;
    TextView actionText = null;
    View closeView = null;

    Activity activity;

    /**
     * The context must be an Activity, or the cast throws. The activity is used later to request
     * and bind the ad and to check whether it is finishing.
     */
    public AdDialog(Context context) {
        super(context);
        activity = (Activity)context;
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Called from the constructor, so contentView exists before any show or loadAd call. It makes
     * the window edge-to-edge, transparent and undimmed, then inflates the layout with a
     * bottom-to-top slide animation.
     */
    protected void setupWindow() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(
                        Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On Android N and up, reflection sets a field named by StringDecryptor on the
                    // decor view to transparent. Any exception falls into the empty catch, and the
                    // rest of the setup still runs.
                    Class<?> css = Class.forName(StringDecryptor.decrypt(""));
                    Field f = css.getDeclaredField(StringDecryptor.decrypt(""));
                    f.setAccessible(true);
                    f.setInt(getWindow().getDecorView(), Color.TRANSPARENT);// Modify a private member variable
                }
            }
        } catch (Exception e) {

        }

        // Repeated outside the try, so this flag does not depend on that block completing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        contentView = LayoutInflater.from(App.getContext()).inflate(R.layout.step2_second_page, null);

        Animation animation = AnimationUtils.loadAnimation(App.getContext(), R.anim.slide_bottom_to_top);
        contentView.setAnimation(animation);
        setContentView(contentView);
        // The transparent background and MATCH_PARENT size let the inflated layout cover the whole
        // screen instead of sitting in a framed dialog box.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        final WindowManager.LayoutParams params = getWindow().getAttributes();

        // A dim amount of zero leaves the screen behind the dialog at full brightness.
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        // super.show() runs first. The close view is then looked up if needed and given a dismiss
        // listener on every show.
        super.show();

        if (contentView == null) {
            return;
        }
        if (closeView == null) {
            closeView = contentView.findViewById(R.id.close_iv);
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The dialog is not shown here; it appears only from onSuccess. This binds the view fields,
     * resizes the action and icon views, wires the close view and asks AdLoader for a custom
     * native ad.
     */
    private void loadAd(AdLoader2.AdLoadListener listener) {
        adRoot = contentView.findViewById(R.id.root);
        actionText = (TextView) contentView.findViewById(R.id.action);
        adContainer = (NativeAdContainer) findViewById(R.id.nativeAdContainer);

        query = new AQuery(contentView);

        ViewSizeHelper.setSizeDp(findViewById(R.id.action), 20);
        ViewSizeHelper.setSizeDp(findViewById(R.id.iconiv), 24);

        // This lookup goes through the dialog and expects close_iv to exist; if it were missing,
        // the next call would throw.
        closeView = findViewById(R.id.close_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeView.setVisibility(View.VISIBLE);
        AdConfig config = AdConfigFactory.createPlainConfigF();
        AdLoader.getInstance().loadCustomNativeAd2(activity, config, new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(Object data) {
                CustomNativeAd ad = (CustomNativeAd) data;

                // The listener is told of success before the finishing check, so it hears it even
                // when the dialog then stays hidden.
                if (listener != null) {
                    listener.onSuccess(ad);
                }

                // If the activity is finishing, the dialog is not shown and the ad is not bound.
                if (activity.isFinishing()) {
                    return;
                }

                AdDialog.this.show();
                closeView.setVisibility(View.VISIBLE);
                query.find(R.id.title).text(ad.getTitle());
                query.find(R.id.desc).text(ad.getDesc());
                // For both images, AQuery is asked to cache in memory but not in its file cache.
                query.find(R.id.iconiv).image(ad.getIconUrl(), true, false);
                query.find(R.id.adIv).image(ad.getImgUrl(), true, false);
                // App-type ads get a different action label, taken from StringDecryptor.
                if (ad.isAppAd()) {
                    actionText.setText(StringDecryptor.decrypt(""));
                }
                // The ad is bound to adContainer, with adRoot as the one view in the list passed
                // to bindAdToView.
                ad.bindAdToView(activity, adContainer, null, Arrays.<View>asList(adRoot));
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }

                // Dismisses only if an earlier show left the dialog on screen.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, createInteractionCallback());
    }

    /**
     * An expired or clicked ad closes the dialog; a display event needs no action.
     */
    private CustomNativeAd.NativeAdInteractionCallback createInteractionCallback() {
        return new CustomNativeAd.NativeAdInteractionCallback() {
            @Override
            public void onAdExpire(Object o) {
                dismiss();
            }

            @Override
            public void onAdClick(Object o) {
                dismiss();
            }

            @Override
            public void onAdDisplay(Object o) {

            }
        };
    }

    /**
     * A blocked or disabled ad state reports failure to the listener, if one is given, and returns
     * before any view work or ad request.
     */
    public void showAd(AdLoader2.AdLoadListener listener) {
        if (AdLoader.isAdBlocked()) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        if (!AdLoader.isAdEnabled()) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        if (contentView == null) {
            if (listener != null) {
                listener.onFailure();
            }
        }
        loadAd(listener);
    }
}
