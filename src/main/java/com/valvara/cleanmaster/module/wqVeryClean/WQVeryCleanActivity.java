/*
 * Shows an animated page in one of two modes read from the launching intent. Mode 1 gets the scan
 * animation, title and text, and any other mode gets the completed set. Once the views are set up,
 * an interstitial ad is loaded into the ad container and, after a delay, an ad dialog is shown.
 * Dismissing that dialog, or a failed dialog ad, finishes the page and opens the next step page
 * with result code 777 for mode 1 or 888 otherwise. The header back button only finishes the page,
 * without opening the next step.
 */
package com.valvara.cleanmaster.module.wqVeryClean;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.view.AdDialog;
import com.wy.sdk.sub.InterAd;

import ads.wrapper.AdLoader;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader2;
import ads.wrapper.ActivityNavigator;

public class WQVeryCleanActivity extends WithBackBaseActivity implements View.OnClickListener {

  private LottieAnimationView bgAnimation;
  private ImageView bgImage;
  private TextView describeTv;
  private LinearLayout adContainer;

  private LinearLayout backLayout2;
  private TextView titleTv;
  /**
   * Read from the intent in initViews and 1 when the extra is absent. Any value other than 1
   * selects the second mode for both the animation and the result code.
   */
  public int mMode = 1;
  /**
   * Set once by showGdtDialog; while it is non-null, no second dialog is created.
   */
  private AdDialog gdtDialog;

  @Override

  protected void initViews(Bundle savedInstanceState) {
    bgImage = findViewById(R.id.ivBg);
    bgAnimation = findViewById(R.id.lavBg);
    describeTv = findViewById(R.id.tvDescribe);
    adContainer = findViewById(R.id.adContainer);

    titleTv = findViewById(R.id.xxm_task_common_header_title_tv);
    backLayout2 = findViewById(R.id.xxm_task_common_header_back_layout);
    backLayout2.setOnClickListener(this);
    // Mode 1 shows the scan animation, any other mode the finished one
    mMode = getIntent().getIntExtra(StringDecryptor.decrypt(""), 1);
    if (1 == mMode) {
      titleTv.setText(StringDecryptor.decrypt(""));
      showScanAnimation();
      String text = StringDecryptor.decrypt("");
      describeTv.setText(text);
    } else {
      titleTv.setText(StringDecryptor.decrypt(""));
      showCompleteAnimation();
      String text = StringDecryptor.decrypt("");
      describeTv.setText(text);
    }

    loadInterAd();
    // Shows the ad dialog five seconds after the page opens
    App.getHandler()
        .postDelayed(
            new Runnable() {
              @Override
              public void run() {
                WQVeryCleanActivity.this.showGdtDialog();
              }
            },
            5000);
  }

  public void showGdtDialog() {
    // Returns early if a dialog already exists or the page is closing, so the delayed call cannot
    // stack dialogs or show one on a finishing activity.
    if (gdtDialog != null || isFinishing()) {
      return;
    }
    gdtDialog = new AdDialog(this);
    gdtDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        // Both this dismiss listener and a failed ad load lead to finishWithResult; its
        // isFinishing check turns the second call into a no-op.
        finishWithResult();
      }
    });
    gdtDialog.showAd(new AdLoader2.AdLoadListener() {
      @Override
      public void onSuccess(Object ad) {

      }

      @Override
      public void onFailure() {
        finishWithResult();
      }
    });
  }

  private void finishWithResult() {
    // finish() below makes isFinishing true, so when dismiss and failure both fire, only the first
    // call navigates.
    if (isFinishing()) {
      return;
    }
    finish();

    // Example: mMode 2 gives 888, the same 777/888 pairing WQScanAdapter uses for its mode.
    int cleanResultCode = 0;

    if (1 == mMode) {
      cleanResultCode = 777;

    } else {
      cleanResultCode = 888;

    }
    // Passes this class's canonical name along with the result code to the next step page.
    ActivityNavigator.openNoRubbishStep4Page(
        0, WQVeryCleanActivity.class.getCanonicalName(), -1, cleanResultCode);
  }

  @Override
  public void onFetchInterAdError() {

  }

  @Override
  public void onFetchInterAdOk() {

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.xxm_task_common_header_back_layout:
        // Only finishes; unlike finishWithResult, it does not open the next step page.
        finish();
        break;
      default:

    }
  }

  @Override
  protected void initImmersionBar() {
    ImmersionBar.with(this).init();
  }

  private void showCompleteAnimation() {
    // Same steps as showScanAnimation apart from the background colour resource and the asset
    // strings passed in.
    bgImage.setBackground(getResources().getDrawable(R.color.color_04AE0F));
    bgAnimation.setVisibility(View.VISIBLE);
    bgAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
    bgAnimation.setAnimation(StringDecryptor.decrypt(""));
    bgAnimation.setSpeed(1);
    bgAnimation.playAnimation();
  }

  private void showScanAnimation() {
    bgImage.setBackground(getResources().getDrawable(R.color.color_2da3f1));
    bgAnimation.setVisibility(View.VISIBLE);
    bgAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
    bgAnimation.setAnimation(StringDecryptor.decrypt(""));
    bgAnimation.setSpeed(1);
    bgAnimation.playAnimation();
  }

  /**
   * Called from onDestroy so the Lottie animation is cancelled and hidden once the page is gone.
   */
  private void hideAnimation() {
    bgAnimation.setVisibility(View.GONE);
    bgAnimation.cancelAnimation();
  }

  private void loadInterAd() {
    // The listener and interaction callbacks have empty bodies, so this load never changes the
    // page flow; only the dialog path finishes the page.
    AdLoader.getInstance()
        .loadInterAd2(
            getActivity(),
            AdConfigFactory.create300x450ConfigC(),
            adContainer,
            0,
            0,
            new AdLoader2.AdLoadListener() {
              @Override
              public void onFailure() {

              }

              @Override
              public void onSuccess(Object ad) {

              }
            },
            new InterAd.InterAdInteractionCallback() {
              @Override
              public void onAdClick(Object ad) {

              }

              @Override
              public void onAdClose(Object ad, String closeButtonMark, boolean closeAppContinueParam) {

              }

              @Override
              public void onAdDisplay(Object ad) {

              }

              @Override
              public void onAdExpire(Object ad) {

              }
            });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_w_q_very_clean;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy, once the base class has done its teardown.
    hideAnimation();
  }
}
