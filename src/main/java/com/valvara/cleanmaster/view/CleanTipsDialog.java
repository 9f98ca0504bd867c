/*
 * Shows a tips dialog that cannot be cancelled, with a Lottie animation and a description of how
 * much space can be freed. The close view only dismisses; the animation and the action text
 * dismiss and then open the splash activity. The description adds up three totals from
 * CleanController, replaces a near-zero sum with a random amount and renders the text as HTML. As
 * a WebViewAgent page listener, it shows the animation while a page loads and hides it when
 * loading ends.
 */
package com.valvara.cleanmaster.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.imake.view.WebViewAgent;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.tencent.smtt.sdk.WebView;

import ads.wrapper.CleanController;
import ads.wrapper.ActivityNavigator;

public class CleanTipsDialog extends Dialog implements WebViewAgent.PageListener {

    Activity activity;
    View closeView;
    private LottieAnimationView animation;
    TextView actionText;

    private void startAnimation() {
        animation.setVisibility(View.VISIBLE);
        // Each start sets the asset folder and animation name from StringDecryptor again, then
        // plays at normal speed.
        animation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        animation.setAnimation(StringDecryptor.decrypt(""));
        animation.setSpeed(1);
        animation.playAnimation();
    }

    /**
     * Hides and pauses the animation; the next startAnimation sets the animation again before
     * playing.
     */
    private void stopAnimation() {
        animation.setVisibility(View.GONE);
        animation.pauseAnimation();
    }

    TextView descText;

    public CleanTipsDialog(Activity activity) {
        super(activity);;
        this.activity = activity;
        setContentView(R.layout.clean_tips_dialog);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // RGBA_8888 gives the window an alpha channel, so its transparent background can show what
        // lies behind.
        layoutParams.format = PixelFormat.RGBA_8888;
        window.setAttributes(layoutParams);
        closeView = findViewById(R.id.xxm_web_download_dialog_close_iv);
        animation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        actionText = (TextView) findViewById(R.id.action);
        descText = (TextView) findViewById(R.id.desc);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityNavigator.openSplashActivity();
            }
        });
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityNavigator.openSplashActivity();
            }
        });
        // Back presses and outside taps cannot close the dialog; only the three wired views do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        startAnimation();
        fillDescription();
    }

    /**
     * Adds the totals of the file groups, large files and item categories.
     */
    private void fillDescription() {
        CleanController controller = CleanController.getInstance(App.getContext());
        CleanController controller2 = CleanController.getInstance(App.getContext());
        CleanController controller3 = CleanController.getInstance(App.getContext());


        long amount = controller.getFileGroups().totalSize + controller2.getLargeFiles().totalSize + controller3.getItemCategories().getTotalSize();
        // Nearly nothing found: show a random amount between 20 MB and 120 MB
        if (amount <= 20) {
            // The bounds are 20,971,520 and 125,829,120. A real total of exactly 20 is still
            // replaced, while 21 is shown as found.
            amount = FileSizeFormatter.randomInRange(1024  * 1024 * 20, 1024 * 1024 * 120);
        }
        // The formatted size is placed into a template from StringDecryptor, and Html.fromHtml
        // renders any markup in it.
        String desc = String.format(StringDecryptor.decrypt(""), FileSizeFormatter.formatSize(amount) + "");
        descText.setText(Html.fromHtml(desc));
    }

    /**
     * Each page start shows and replays the animation; each page finish hides it.
     */
    @Override
    public void onPageStarted(WebView webView, String s) {
        startAnimation();
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        stopAnimation();
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {

    }

    public void onClose() {

    }
}
