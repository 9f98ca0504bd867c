/*
 * Home screen fragment that runs a one-tap junk scan, fills several preview cards from background
 * scans, and refreshes native ads in four containers. Each scan runs on its own thread and posts
 * its results to App.getHandler(), where bind methods fill fixed five-slot rows. The picture
 * scan's finish starts the APK, chat and short-video scans and the memory readout. The APK scan
 * then starts the document scan. The main junk scan is tracked by scanThread and reported to the
 * inner Handler through message codes 0, 1 and 2. A watchdog stops that scan after 20 seconds.
 */
package com.valvara.cleanmaster.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.ali.auth.third.core.util.NetworkUtils;
import com.bumptech.glide.Glide;
import ads.wrapper.DensityUtils;
import com.common.utils.FileSizeFormatter;
import com.common.utils.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.imake.ForegroundTracker;
import com.valvara.clean.core.model.AppInfo;
import com.valvara.clean.core.model.AppSection;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.clean.core.model.FileGroupModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.activity.ApkFileActivity;
import com.valvara.cleanmaster.activity.BigFileActivity;
import com.valvara.cleanmaster.activity.MainActivity;
import com.valvara.cleanmaster.activity.RepeatFileActivity;
import com.valvara.cleanmaster.activity.ShortVideoActivity;
import com.valvara.cleanmaster.base.BaseFragment;
import com.valvara.cleanmaster.module.wqscan.ScanItem;
import com.valvara.cleanmaster.serv.AService;
import com.valvara.cleanmaster.serv.PermissionGuard;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.ImageUtils;
import com.valvara.cleanmaster.utils.NetworkGate;
import com.valvara.cleanmaster.utils.SingleClickListener;
import com.valvara.cleanmaster.view.EntryView;
import com.valvara.cleanmaster.view.HomeEntryPanel;
import com.valvara.cleanmaster.view.MyNestScrollView;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.AdManager;
import com.wy.sdk.loader.callback.CustomNativeAdCallback;
import com.wy.sdk.sub.CustomNativeAd;
import com.wy.sdk.sub.NativeAd;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.CleanController;
import ads.wrapper.CleanMemoryEvent;
import ads.wrapper.CleanPathConfig;
import ads.wrapper.DocumentInfo;
import ads.wrapper.FileCleanTask;
import ads.wrapper.GarbageChangedEvent;
import ads.wrapper.HomepageModuleEvent;
import ads.wrapper.JunkPatterns;
import ads.wrapper.MediaFileQuery;
import ads.wrapper.MemoryTask;
import ads.wrapper.AdLoader2;
import ads.wrapper.OneKeyCleanEvent;
import ads.wrapper.PicFinishEvent;
import ads.wrapper.ProcessCallback;
import ads.wrapper.ProcessStats;
import ads.wrapper.core.RedEnvelopeGuideEvent;
import ads.wrapper.ScanCache;
import ads.wrapper.ScanListener;
import ads.wrapper.SharedPrefs;
import ads.sdk.wrapper.TaskFactory;
import ads.wrapper.core.CleanDoneEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseFragment inflates getLayoutId() into rootView before initViews runs, then reports onVisible
 * and onInvisible. Every view lookup below depends on that order.
 */
public class HomeFragment2 extends BaseFragment {
	private EntryView smsEntry;
	private EntryView redEnvelopeEntry;
	/**
	 * Scan header texts. homeCleanScoreTv and homeCleanUnitTv show the number and unit of
	 * ProcessStats.junkSize. retryCleanTv replaces homeCleanTv when there is nothing to clean.
	 */
	TextView rubbishDetailTv, homeCleanScoreTv, homeCleanUnitTv,
			retryCleanTv;
	TextView homeCleanTv;
	LottieAnimationView lottieAnimationView, scanLottieAnimationView,
			firstScrollAnimation;
	private ConstraintLayout clPictureClearance;
	private ConstraintLayout clUselessInstallationPackage;
	private ConstraintLayout clDocumentCleanup;
	private LottieAnimationView lavLoadingAtTheBottom;
	private LottieAnimationView lavDealImmediately;
	private TextView tvLoadingAtTheBottom;
	/**
	 * Section totals. Each one is set from a FileSizeFormatter string once its scan finishes, and
	 * cleared when the section is reset.
	 */
	private TextView pictureClearanceTotal, uselessInstallationPackageTotal, documentCleanupTotal, tvWxGarbageTotal, tvShortVideoTotal;
	private TextView pictureClearance1Format,uselessInstallationPackage1Format,documentCleanup1Format;
	/**
	 * Slot n of each section shows item n-1 of the list its bind method receives. The Format and
	 * Size views below follow the same numbering.
	 */
	private TextView pictureClearance1Size, pictureClearance2Size, pictureClearance3Size, pictureClearance4Size, pictureClearance5Size,
			uselessInstallationPackage1Size, uselessInstallationPackage2Size, uselessInstallationPackage3Size, uselessInstallationPackage4Size, uselessInstallationPackage5Size,
			documentCleanup1Size, documentCleanup2Size, documentCleanup3Size, documentCleanup4Size, documentCleanup5Size;
	/**
	 * The two Shadow views overlay the fifth slot. They become visible only when a section has
	 * more than five entries, and then show a count.
	 */
	private TextView pictureClearance2Format,uselessInstallationPackage2Format,documentCleanup2Format,pictureClearance5Shadow,uselessInstallationPackage5Shadow;
	private TextView pictureClearance3Format,uselessInstallationPackage3Format,documentCleanup3Format;
	private TextView pictureClearance4Format,uselessInstallationPackage4Format,documentCleanup4Format;
	private TextView pictureClearance5Format,uselessInstallationPackage5Format,documentCleanup5Format;
	/**
	 * Each ad container's tag holds the time in milliseconds at which it was first seen in the
	 * viewport, or 0L while it is not being timed. The load methods and the scroll callback read
	 * and write it.
	 */
	private LinearLayout adContainerSecond;
	private LinearLayout adContainerThird;
	private LinearLayout adContainerFourth;
	private LinearLayout adContainerFirst;
	private ImageView ivPictureClearance1, ivPictureClearance2, ivPictureClearance3, ivPictureClearance4, ivPictureClearance5,
			ivUselessInstallationPackage1, ivUselessInstallationPackage2, ivUselessInstallationPackage3, ivUselessInstallationPackage4, ivUselessInstallationPackage5,
			ivDocumentCleanup1, ivDocumentCleanup2, ivDocumentCleanup3, ivDocumentCleanup4, ivDocumentCleanup5,ivJiasu;
	private ImageView ivNoUselessInstallationPackage, ivNoPictureClearance, ivNoDocumentCleanup;
	private LottieAnimationView lavPictureClearance;
	LottieAnimationView homePermissionIv;
	private TextView tvNoUselessInstallationPackage, tvNoPictureClearance, tvNoDocumentCleanup;
	private TextView tvUselessInstallationPackage,tvViewAndCleanUp,tvDocumentCleanupViewAndCleanUp;
	private TextView usedMemory;
	private final boolean unusedFlag = false;
	/**
	 * Non-null only while a junk scan is considered running. The three scan buttons use it to
	 * choose between start and stop. The watchdog polls it, and stopCleanScan and onTimeout clear
	 * it.
	 */
	private Thread scanThread = null;
	ViewStub floatH5Stub;
	View floatH5View;
	private View clAdFree;
	/**
	 * Created in initViews. The scroll callback and refreshBarColor read its main clean layout
	 * height to decide the status bar style.
	 */
	HomeEntryPanel entryPanel = null;
	View mainCleanLayoutParent;
	private final int unusedFirst = 0;
	private final int unusedSecond = 0;
	private final int unusedThird = 0;
	/**
	 * The status bar colour currently applied. updateThemeColor compares against it so the bar and
	 * background are not reapplied when the junk level has not changed band.
	 */
	int themeColorRes = R.color.color_1530E5;
	int buttonTextColorRes = R.color.color_1530E5;
	LottieAnimationView redPackage;
	private MyNestScrollView mnsvHome;
	/**
	 * True between onVisible and onInvisible. Message 2 in the handler opens the confirm page only
	 * while this is true.
	 */
	private boolean resumed=false;
	
	public static Fragment newInstance() {
		return new HomeFragment2();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call at the top of initViews. Every @Subscribe method here
		// touches views, so none may be delivered after the fragment is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs from initViews and from every onVisible, so a VIP purchase made elsewhere hides the
	 * ad-free banner when the user comes back. Non-VIP users get a listener that checks the
	 * network before opening the VIP page. Both branches null-check clAdFree, which is why
	 * initViews calls this only after looking it up.
	 */
	private void updateAdFreeView() {
		if(AdLoader.isVip()){
			if(clAdFree!=null){
				clAdFree.setVisibility(View.GONE);
			}
		}else{
			if(clAdFree!=null){
				clAdFree.setVisibility(View.VISIBLE);
				clAdFree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!NetworkUtils.isNetworkAvaiable(App.getContext())) {
							toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
							return;
						}
						ActivityNavigator.openVipBuyPage();
					}
				});
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Registered before any view is found. Since each subscriber uses ThreadMode.MAIN and this
		// method runs on the main thread, no event can be handled until setup returns.
		EventBus.getDefault().register(this);
		lavPictureClearance = rootView.findViewById(R.id.lavPictureClearance);
		lavLoadingAtTheBottom = rootView.findViewById(R.id.lavLoadingAtTheBottom);
		tvLoadingAtTheBottom = rootView.findViewById(R.id.tvLoadingAtTheBottom);
		tvNoDocumentCleanup = rootView.findViewById(R.id.tvNoDocumentCleanup);
		ivNoDocumentCleanup = rootView.findViewById(R.id.ivNoDocumentCleanup);
		tvNoUselessInstallationPackage = rootView.findViewById(R.id.tvNoUselessInstallationPackage);
		ivNoUselessInstallationPackage = rootView.findViewById(R.id.ivNoUselessInstallationPackage);
		tvNoPictureClearance = rootView.findViewById(R.id.tvNoPictureClearance);
		ivNoPictureClearance = rootView.findViewById(R.id.ivNoPictureClearance);
		clAdFree = rootView.findViewById(R.id.clAdFree);
		// Called straight after clAdFree is found, because updateAdFreeView only acts on a
		// non-null banner.
		updateAdFreeView();
		clPictureClearance = rootView.findViewById(R.id.clPictureClearance);
		clUselessInstallationPackage = rootView.findViewById(R.id.clUselessInstallationPackage);
		clDocumentCleanup = rootView.findViewById(R.id.clDocumentCleanup);
		usedMemory = rootView.findViewById(R.id.tvUsedMemory);
		ivJiasu = rootView.findViewById(R.id.ivJiasu);
		adContainerFirst = (LinearLayout) rootView.findViewById(R.id.adContainerFirst);
		adContainerSecond = (LinearLayout) rootView.findViewById(R.id.adContainerSecond);
		adContainerThird = (LinearLayout) rootView.findViewById(R.id.adContainerThird);
		adContainerFourth = (LinearLayout) rootView.findViewById(R.id.adContainerFourth);
		tvViewAndCleanUp = rootView.findViewById(R.id.tvViewAndCleanUp);
		tvUselessInstallationPackage = rootView.findViewById(R.id.tvUselessInstallationPackage);
		tvDocumentCleanupViewAndCleanUp = rootView.findViewById(R.id.tvDocumentCleanupViewAndCleanUp);
		pictureClearance5Shadow = rootView.findViewById(R.id.tvPictureClearance5Shadow);
		uselessInstallationPackage5Shadow = rootView.findViewById(R.id.tvUselessInstallationPackage5Shadow);
		pictureClearanceTotal = rootView.findViewById(R.id.tvPictureClearanceTotal);
		uselessInstallationPackageTotal = rootView.findViewById(R.id.tvUselessInstallationPackageTotal);
		documentCleanupTotal = rootView.findViewById(R.id.tvDocumentCleanupTotal);
		tvWxGarbageTotal=rootView.findViewById(R.id.tvWxGarbageTotal);
		tvShortVideoTotal=rootView.findViewById(R.id.tvShortVideoTotal);
		ivPictureClearance1 = rootView.findViewById(R.id.ivPictureClearance1);
		ivPictureClearance2 = rootView.findViewById(R.id.ivPictureClearance2);
		ivPictureClearance3 = rootView.findViewById(R.id.ivPictureClearance3);
		ivPictureClearance4 = rootView.findViewById(R.id.ivPictureClearance4);
		ivPictureClearance5 = rootView.findViewById(R.id.ivPictureClearance5);
		ivUselessInstallationPackage1 = rootView.findViewById(R.id.ivUselessInstallationPackage1);
		ivUselessInstallationPackage2 = rootView.findViewById(R.id.ivUselessInstallationPackage2);
		ivUselessInstallationPackage3 = rootView.findViewById(R.id.ivUselessInstallationPackage3);
		ivUselessInstallationPackage4 = rootView.findViewById(R.id.ivUselessInstallationPackage4);
		ivUselessInstallationPackage5 = rootView.findViewById(R.id.ivUselessInstallationPackage5);
		ivDocumentCleanup1 = rootView.findViewById(R.id.ivDocumentCleanup1);
		ivDocumentCleanup2 = rootView.findViewById(R.id.ivDocumentCleanup2);
		ivDocumentCleanup3 = rootView.findViewById(R.id.ivDocumentCleanup3);
		ivDocumentCleanup4 = rootView.findViewById(R.id.ivDocumentCleanup4);
		ivDocumentCleanup5 = rootView.findViewById(R.id.ivDocumentCleanup5);
		pictureClearance1Format=rootView.findViewById(R.id.tvPictureClearance1Format);
		pictureClearance2Format=rootView.findViewById(R.id.tvPictureClearance2Format);
		pictureClearance3Format=rootView.findViewById(R.id.tvPictureClearance3Format);
		pictureClearance4Format=rootView.findViewById(R.id.tvPictureClearance4Format);
		pictureClearance5Format=rootView.findViewById(R.id.tvPictureClearance5Format);
		uselessInstallationPackage1Format=rootView.findViewById(R.id.tvUselessInstallationPackage1Format);
		uselessInstallationPackage2Format=rootView.findViewById(R.id.tvUselessInstallationPackage2Format);
		uselessInstallationPackage3Format=rootView.findViewById(R.id.tvUselessInstallationPackage3Format);
		uselessInstallationPackage4Format=rootView.findViewById(R.id.tvUselessInstallationPackage4Format);
		uselessInstallationPackage5Format=rootView.findViewById(R.id.tvUselessInstallationPackage5Format);
		documentCleanup1Format=rootView.findViewById(R.id.tvDocumentCleanup1Format);
		documentCleanup2Format=rootView.findViewById(R.id.tvDocumentCleanup2Format);
		documentCleanup3Format=rootView.findViewById(R.id.tvDocumentCleanup3Format);
		documentCleanup4Format=rootView.findViewById(R.id.tvDocumentCleanup4Format);
		documentCleanup5Format=rootView.findViewById(R.id.tvDocumentCleanup5Format);
		pictureClearance1Size=rootView.findViewById(R.id.tvPictureClearance1Size);
		pictureClearance2Size=rootView.findViewById(R.id.tvPictureClearance2Size);
		pictureClearance3Size=rootView.findViewById(R.id.tvPictureClearance3Size);
		pictureClearance4Size=rootView.findViewById(R.id.tvPictureClearance4Size);
		pictureClearance5Size=rootView.findViewById(R.id.tvPictureClearance5Size);
		uselessInstallationPackage1Size=rootView.findViewById(R.id.tvUselessInstallationPackage1Size);
		uselessInstallationPackage2Size=rootView.findViewById(R.id.tvUselessInstallationPackage2Size);
		uselessInstallationPackage3Size=rootView.findViewById(R.id.tvUselessInstallationPackage3Size);
		uselessInstallationPackage4Size=rootView.findViewById(R.id.tvUselessInstallationPackage4Size);
		uselessInstallationPackage5Size=rootView.findViewById(R.id.tvUselessInstallationPackage5Size);
		documentCleanup1Size=rootView.findViewById(R.id.tvDocumentCleanup1Size);
		documentCleanup2Size=rootView.findViewById(R.id.tvDocumentCleanup2Size);
		documentCleanup3Size=rootView.findViewById(R.id.tvDocumentCleanup3Size);
		documentCleanup4Size=rootView.findViewById(R.id.tvDocumentCleanup4Size);
		documentCleanup5Size=rootView.findViewById(R.id.tvDocumentCleanup5Size);
		lavDealImmediately = rootView.findViewById(R.id.lavDealImmediately);
		mnsvHome=rootView.findViewById(R.id.mnsvHome);
		redPackage = rootView.findViewById(R.id.red_package);

		// Must be built before initScrollCallback runs, because the scroll callback reads
		// entryPanel.getMainCleanLayout() on every scroll.
		entryPanel = new HomeEntryPanel(this,rootView);

		// Builds the SMS and red envelope entries. VIP users get neither listener (see
		// initRedEnvelopeAndSms).
		initRedEnvelopeAndSms();
		lottieAnimationView = rootView
				.findViewById(R.id.lottieAnimationView);
		scanLottieAnimationView = rootView
				.findViewById(R.id.scanLottieAnimationView);
		firstScrollAnimation = rootView
				.findViewById(R.id.first_scroll_animation);
		// Merge paths must be enabled for these animations on KitKat and later. Both home
		// animations loop until setScanAnimation or resetScanUi cancels or swaps them.
		lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
		scanLottieAnimationView.enableMergePathsForKitKatAndAbove(true);
		lottieAnimationView.loop(true);
		scanLottieAnimationView.loop(true);
		// The first-scroll hint starts hidden. The scroll callback also hides it and records a
		// flag in SharedPrefs if it is ever visible.
		firstScrollAnimation.setVisibility(View.GONE);
		if (!SharedPrefs.getInstance(getActivity()).getBoolean(StringDecryptor.decrypt(""))) {
			firstScrollAnimation.setVisibility(View.GONE);
		} else {
			firstScrollAnimation.setVisibility(View.GONE);
		}
		retryCleanTv = rootView.findViewById(R.id.retry_clean_tv);
		homeCleanTv = rootView.findViewById(R.id.home_clean_tv);
		// The three scan buttons share one rule: a click while scanThread is set stops the scan.
		// Otherwise the click either asks for permissions or calls requestCleanScan. Only the
		// request code passed to hasAllPermission differs (10, 11, 12).
		homeCleanTv.setOnClickListener((view) -> {
			if (scanThread != null) {
				stopCleanScan();
				return;
			}
			if (!hasAllPermission(10)) {
				requestAllPermission();
				return;
			}
			requestCleanScan();
		});
		lavDealImmediately.setOnClickListener((view) -> {
			if (scanThread != null) {
				stopCleanScan();
				return;
			}
			if (!hasAllPermission(11)) {
				requestAllPermission();
				return;
			}
			requestCleanScan();
		});
		retryCleanTv.setOnClickListener((view) -> {
			if (scanThread != null) {
				stopCleanScan();
				return;
			}
			if (!hasAllPermission(12)) {
				requestAllPermission();
				return;
			}
			requestCleanScan();
		});
		rubbishDetailTv = rootView
				.findViewById(R.id.rubbish_detail_tv);
		homeCleanScoreTv = rootView
				.findViewById(R.id.home_clean_score_tv);
		homeCleanUnitTv = rootView.findViewById(R.id.home_clean_unit_tv);
		homePermissionIv = rootView.findViewById(R.id.home_permission_iv);
		mainCleanLayoutParent = rootView
				.findViewById(R.id.main_clean_layout_parent);
		rubbishDetailTv.setOnClickListener((view1) -> {
				ActivityNavigator.openRubbishDetailPage(1);
		});

		homePermissionIv.setOnClickListener((view) -> {
			onPermissionIconClick(view);
		});
		redPackage.setOnClickListener((view) -> {
			ActivityNavigator.openH5WebViewPage();
		});
		initFloatH5();
		initScrollCallback();
		// homeCleanTv's tag is the state that startCleanScan compares against a StringDecryptor
		// marker. A match opens the clean flow instead of scanning again. It is set here before
		// any scan runs.
		homeCleanTv.setTag("");
		// If ProcessStats says a scan already happened in this process, the header goes straight
		// to the idle state. Otherwise a scan starts 200 ms later, posted on the app handler.
		if (ProcessStats.getInstance().hasScanned()) {
			showCleanState();
		} else {
			App.getHandler().postDelayed(() -> {
					requestCleanScan();
			}, 200);
		}
		AService.scheduleDelayedInit();
		refreshPermissionGuide();
		// Loads the first ad and starts the section chain. refreshPictureSection(false) leads to
		// the APK, chat, short-video and memory updates, and the APK scan leads to the document
		// scan.
		loadFirstNativeAd();
		refreshPictureSection(false);

		// Picture entry points set pendingAction to 3 before the permission check. If permissions
		// must be requested, onPermissionsGranted uses that code to continue to the picture scan
		// page.
		tvViewAndCleanUp.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				pendingAction = 3;
				if (hasAllPermission(13)) {
					ActivityNavigator.openPicScanPage();
				} else {
					requestAllPermission();
				}
			}
		});
		clPictureClearance.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				pendingAction = 3;
				if (hasAllPermission(14)) {
					ActivityNavigator.openPicScanPage();
				} else {
					requestAllPermission();
				}
			}
		});
		pictureClearance5Shadow.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				pendingAction = 3;
				if (hasAllPermission(15)) {
					ActivityNavigator.openPicScanPage();
				} else {
					requestAllPermission();
				}
			}
		});

		// Code 7 lets onPermissionsGranted open ApkFileActivity after a grant. It is the same
		// screen this listener opens directly when permissions are already held.
		tvUselessInstallationPackage.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				pendingAction = 7;
				if (hasAllPermission(16)) {
					Intent intent = new Intent(App.getContext(), ApkFileActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					requestAllPermission();
				}
			}
		});

		clUselessInstallationPackage.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				pendingAction = 7;
				if (hasAllPermission(17)) {
					Intent intent = new Intent(App.getContext(), ApkFileActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					requestAllPermission();
				}
			}
		});

		// The document entry points do not check permissions and leave pendingAction unchanged.
		tvDocumentCleanupViewAndCleanUp.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				ActivityNavigator.openDocumentClassifiedByApp();
			}
		});

		clDocumentCleanup.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				ActivityNavigator.openDocumentClassifiedByApp();
			}
		});

		// All six section entry points start disabled. bindPictureItems, bindApkItems and
		// bindDocumentItems re-enable their pair, and switch the button background from the faded
		// to the solid shape, once they receive at least one entry.
		tvViewAndCleanUp.setClickable(false);
		clPictureClearance.setClickable(false);
		tvUselessInstallationPackage.setClickable(false);
		clUselessInstallationPackage.setClickable(false);
		tvDocumentCleanupViewAndCleanUp.setClickable(false);
		clDocumentCleanup.setClickable(false);

		App.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 2000);
	}

	/**
	 * The permission icon opens the notification dialog through showPermissionDialog.
	 */
	private void onPermissionIconClick(View view) {
		showPermissionDialog();
	}

	/**
	 * Type codes from HomepageModuleEvent: 222 is ignored, 333 resets and rescans the APK section,
	 * 666 recounts short videos, 888 recounts chat junk, 344 reloads documents. Code 355 replaces
	 * the memory text with a random 10 to 20 percent in the warning colour and swaps the
	 * accelerate icon. Any other code does nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshHomepageModule(HomepageModuleEvent homepageModuleEvent) {
		int type = homepageModuleEvent.getType();
		if (222 != type) {
			if (333 == type) {
				refreshApkSection(true);
			} else if (666 == type) {
				loadShortVideoSize();
			} else if (888 == type) {
				loadWechatRubbishSize();
			} else if (344 == type) {
				loadDocumentCleanupSize();
			} else if (355 == type) {
				// The percentage comes from FileSizeFormatter.randomInRange(10, 20), not from a
				// memory reading.
				int percentage = FileSizeFormatter.randomInRange(10, 20);
				usedMemory.setText(StringDecryptor.decrypt("") + percentage
						+ StringDecryptor.decrypt(""));
				usedMemory
						.setTextColor(getResources().getColor(R.color.color_F8B01C));
				ivJiasu.setImageResource(R.mipmap.s2_icon_phoneaccelerate);
			}
		}
	}

	/** Number of finished picture scan callbacks. */
	private int completedLoads = 0;

	/**
	 * 图片清理
	 */
	private void refreshPictureSection(boolean isRefresh) {
		// With isRefresh true, all five slots, the overflow shadow and the bound-slot flags are
		// reset so that bindPictureItems starts over. A worker thread then subscribes to
		// CleanController's category scan. Each onFileFound rebinds from the merged contents of
		// the first two groups. Once two onFinish calls have arrived, the empty state or the
		// junkCategories marker is set. Only the first, non-refresh run continues the chain into
		// the other sections.
		showPictureLoading();
		showBottomLoading();
		if (isRefresh) {
			pictureClearanceTotal.setText("");
			ImageUtils.loadDrawableWithRadius(ivPictureClearance1,
					getResources().getDrawable(R.mipmap.icon_translucent), 3);
			pictureClearance1Format.setText("");
			pictureClearance1Size.setText("");
			ImageUtils.loadDrawableWithRadius(ivPictureClearance2,
					getResources().getDrawable(R.mipmap.icon_translucent), 3);
			pictureClearance2Format.setText("");
			pictureClearance2Size.setText("");
			ImageUtils.loadDrawableWithRadius(ivPictureClearance3,
					getResources().getDrawable(R.mipmap.icon_translucent), 3);
			pictureClearance3Format.setText("");
			pictureClearance3Size.setText("");
			ImageUtils.loadDrawableWithRadius(ivPictureClearance4,
					getResources().getDrawable(R.mipmap.icon_translucent), 3);
			pictureClearance4Format.setText("");
			pictureClearance4Size.setText("");
			ImageUtils.loadDrawableWithRadius(ivPictureClearance5,
					getResources().getDrawable(R.mipmap.icon_translucent), 3);
			pictureClearance5Format.setText("");
			pictureClearance5Size.setText("");
			pictureClearance5Shadow.setVisibility(View.GONE);
			pictureClearance5Shadow.setText("");
			hasFirstPictureGroup=false;
			hasSecondPictureGroup=false;
			hasThirdPictureGroup=false;
			hasFourthPictureGroup=false;
			hasFifthPictureGroup=false;
			tvViewAndCleanUp.setClickable(false);
			clPictureClearance.setClickable(false);
			tvViewAndCleanUp.setBackground(getResources().getDrawable(R.drawable.shape_solid_803283e1_14));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reset on the worker thread before subscribing, because the callback's onFinish
				// counts up to 2 from here.
				completedLoads = 0;
				// initGroups runs before the callback is added, since every onFileFound reads
				// getItemCategories().getGroups().
				CleanController.getInstance(App.getContext()).initGroups();
				// Sized for two completions. Each onFinish and each onCancel counts it down once.
				CountDownLatch cancelLatch = new CountDownLatch(2);
				CleanController.getInstance(App.getContext()).addCategoryCallback(new ScanListener() {
					@Override
					public void onStart() {
						System.out.println(StringDecryptor.decrypt(""));
					}

					@Override
					public void onFileFound(String category, String path, long size, int type, long time) {
						// Reads the whole current group state on each call, not just the file that
						// was found. When the list is non-empty, the code assumes it holds at
						// least two groups, because it reads index 1 as well.
						List<FileGroupModel> itemCategoryList2 = CleanController.getInstance(App.getContext()).getItemCategories().getGroups();
						if(itemCategoryList2==null||itemCategoryList2.size()==0){
							return;
						}
						List<FileDetailModel> items2 = itemCategoryList2.get(0).getFiles();
						List<FileDetailModel> items3 = itemCategoryList2.get(1).getFiles();
						// For example, group 0 with 3 files and group 1 with 4 merge into 7 items,
						// so bindPictureItems takes its more-than-five path.
						List<FileDetailModel> items = new ArrayList<>();
						if(items2!=null&&items2.size()!=0){
							items.addAll(items2);
						}
						if(items3!=null&&items3.size()!=0){
							items.addAll(items3);
						}
						// Binding touches views, so it is posted to the main looper.
						App.getHandler().post(new Runnable() {
							@Override
							public void run() {
								bindPictureItems(items);
							}
						});
					}

					@Override
					public void onProgress(String path) {

					}

					@Override
					public void onCancel() {
						cancelLatch.countDown();
					}

					@Override
					public void onFinish() {
						// Two onFinish calls are expected per run. Only the one that brings
						// completedLoads to 2 acts on the combined result.
						completedLoads++;
						cancelLatch.countDown();
						// A refresh only re-evaluates the empty state. It does not restart the
						// APK, chat, short-video or memory updates.
						if (isRefresh) {
							if (completedLoads == 2) {
								App.getHandler().post(new Runnable() {
									@Override
									public void run() {
										// No files at all: the empty placeholders appear, the
										// picture marker is removed from the shared junkCategories
										// string, and the loading animation stops. Otherwise the
										// marker is appended, and the contains check keeps it from
										// being appended twice.
										if(CleanController.getInstance(App.getContext()).getItemCategories().getCount()==0){
											ivNoPictureClearance.setVisibility(View.VISIBLE);
											tvNoPictureClearance.setVisibility(View.VISIBLE);
											StringConstants.junkCategories = StringConstants.junkCategories.replaceAll(StringDecryptor.decrypt(""), "");
											hidePictureLoading();
										}else{
											if(!(StringConstants.junkCategories.contains(StringDecryptor.decrypt("")))){
												StringConstants.junkCategories = StringConstants.junkCategories + StringDecryptor.decrypt("");
											}
										}
									}
								});
							}

							// Blocks the calling thread until the latch has seen two finish or
							// cancel calls. The InterruptedException is only printed.
							try {
								cancelLatch.await();
							} catch (InterruptedException e) {
								System.out.println(StringDecryptor.decrypt("") + e.getLocalizedMessage());
							}
							return;
						}
						if (completedLoads == 2) {

							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									if(CleanController.getInstance(App.getContext()).getItemCategories().getCount()==0){
										ivNoPictureClearance.setVisibility(View.VISIBLE);
										tvNoPictureClearance.setVisibility(View.VISIBLE);
										StringConstants.junkCategories = StringConstants.junkCategories.replaceAll(StringDecryptor.decrypt(""), "");
										hidePictureLoading();
									}else{
										if(!(StringConstants.junkCategories.contains(StringDecryptor.decrypt("")))){
											StringConstants.junkCategories = StringConstants.junkCategories + StringDecryptor.decrypt("");
										}
									}
								}
							});

							// Starts the APK scan in non-refresh mode. When it finishes it also
							// triggers loadDocumentCleanupSize.
							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									refreshApkSection(false);
								}
							});

							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									loadWechatRubbishSize();
								}
							});

							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									loadShortVideoSize();
								}
							});

							// Used percent is (total − available) / total × 100, with no fraction
							// digits. For example, a total of 4,000,000,000 and 1,000,000,000
							// available gives 3,000,000,000 / 4,000,000,000 × 100 = 75, shown as
							// "75". The result is at most 100, so it parses back with
							// Integer.parseInt.
							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									// memory usage in percent
									MemoryTask memoryTask= (MemoryTask) TaskFactory.createTask(100);
									long totalMemory=memoryTask.getTotalMemory(activity);
									long useMemory = totalMemory - memoryTask.getAvailableMemory(activity);
									NumberFormat format = NumberFormat.getInstance();
									format.setMaximumFractionDigits(0);
									String usedPercent = format.format((float) useMemory / totalMemory * 100.0F);
									if(Integer.parseInt(usedPercent)<30){
										usedMemory.setTextColor(getResources().getColor(R.color.color_F8B01C));
									}else{
										usedMemory.setTextColor(getResources().getColor(R.color.color_F8B01C));
									}
									usedMemory.setText(StringDecryptor.decrypt("")+usedPercent+StringDecryptor.decrypt(""));
								}
							});

							try {
								cancelLatch.await();
							} catch (InterruptedException e) {
								System.out.println(StringDecryptor.decrypt("") + e.getLocalizedMessage());
							}
						}
					}
				});
			}
		}).start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPicFinishEvent(PicFinishEvent picFinishEvent) {
		// Returns at once when the fragment's activity is the one ForegroundTracker reports in
		// front, comparing local class names. The reset and rebind below run only when another
		// activity is on top.
		if(this.activity.getLocalClassName().equalsIgnoreCase(ForegroundTracker.currentActivity.getLocalClassName())){
			return;
		}
		pictureClearanceTotal.setText("");
		ImageUtils.loadDrawableWithRadius(ivPictureClearance1,
				getResources().getDrawable(R.mipmap.icon_translucent), 3);
		pictureClearance1Format.setText("");
		pictureClearance1Size.setText("");
		ImageUtils.loadDrawableWithRadius(ivPictureClearance2,
				getResources().getDrawable(R.mipmap.icon_translucent), 3);
		pictureClearance2Format.setText("");
		pictureClearance2Size.setText("");
		ImageUtils.loadDrawableWithRadius(ivPictureClearance3,
				getResources().getDrawable(R.mipmap.icon_translucent), 3);
		pictureClearance3Format.setText("");
		pictureClearance3Size.setText("");
		ImageUtils.loadDrawableWithRadius(ivPictureClearance4,
				getResources().getDrawable(R.mipmap.icon_translucent), 3);
		pictureClearance4Format.setText("");
		pictureClearance4Size.setText("");
		ImageUtils.loadDrawableWithRadius(ivPictureClearance5,
				getResources().getDrawable(R.mipmap.icon_translucent), 3);
		pictureClearance5Format.setText("");
		pictureClearance5Size.setText("");
		pictureClearance5Shadow.setVisibility(View.GONE);
		pictureClearance5Shadow.setText("");
		hasFirstPictureGroup=false;
		hasSecondPictureGroup=false;
		hasThirdPictureGroup=false;
		hasFourthPictureGroup=false;
		hasFifthPictureGroup=false;
		tvViewAndCleanUp.setClickable(false);
		clPictureClearance.setClickable(false);
		tvViewAndCleanUp.setBackground(getResources().getDrawable(R.drawable.shape_solid_803283e1_14));

		// Uses the categories already held by CleanController. No new scan is started, so the
		// slots show whatever the last scan left.
		List<FileGroupModel> itemCategoryList2 = CleanController.getInstance(App.getContext()).getItemCategories().getGroups();
		if(itemCategoryList2!=null&&itemCategoryList2.size()!=0){
			List<FileDetailModel> items2 = itemCategoryList2.get(0).getFiles();
			List<FileDetailModel> items3 = itemCategoryList2.get(1).getFiles();
			List<FileDetailModel> items = new ArrayList<>();
			if(items2!=null&&items2.size()!=0){
				items.addAll(items2);
			}
			if(items3!=null&&items3.size()!=0){
				items.addAll(items3);
			}
			// The event already arrives on the main thread. The bind is still posted, so it runs
			// after this handler returns.
			App.getHandler().post(new Runnable() {
				@Override
				public void run() {
					bindPictureItems(items);
				}
			});
			return;
		}
		// No groups: the empty placeholders appear and the picture marker is removed from
		// junkCategories.
		ivNoPictureClearance.setVisibility(View.VISIBLE);
		tvNoPictureClearance.setVisibility(View.VISIBLE);
		StringConstants.junkCategories = StringConstants.junkCategories.replaceAll(StringDecryptor.decrypt(""), "");
	}

	/**
	 * 获取短视频垃圾大小
	 */
	private long shortVideoTotal = 0;
	/**
	 * A worker thread queries files matching JunkPatterns.patternsSecond, with the arguments 20
	 * and 0 and a listener that never stops the query. It sums the sizes of the files that still
	 * exist, then posts the formatted total. A zero total blanks the text and removes the
	 * short-video marker from junkCategories. Any other total is shown and adds the marker once.
	 */
	private void loadShortVideoSize() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The field is reset at the start of each run because the loop below adds to it.
				shortVideoTotal = 0;
				List<FileDetailModel> videoItems = MediaFileQuery.queryFileListWithTitle(App.getContext(), JunkPatterns.patternsSecond,
						20, 0,new MediaFileQuery.ResultListener() {

							@Override
							public boolean shouldStop() {
								return false;
							}

							@Override
							public void onItemFound(FileDetailModel model) {

							}

						});
				// For example, three results of 10 MB, 5 MB and a file that was deleted since
				// indexing give 15 MB.
				for ( int i=0;i<videoItems.size();i++) {
					FileDetailModel videoItem = videoItems.get(i);

					String path=videoItem.getPath();
					// skip entries whose file no longer exists
					if (new File(path).exists()) {
						shortVideoTotal += videoItem.getSize();
					}
				}
				// Formatted once on the worker thread. One StringDecryptor substring is removed
				// from the text before it is posted.
				String totalSize = FileSizeFormatter.formatSize(shortVideoTotal).replace(StringDecryptor.decrypt(""), "");
				App.getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (0 == shortVideoTotal) {
							tvShortVideoTotal.setText("");
							StringConstants.junkCategories = StringConstants.junkCategories.replaceAll(StringDecryptor.decrypt(""),
									"");
						} else {
							tvShortVideoTotal.setText(totalSize);
							if(!(StringConstants.junkCategories.contains(StringDecryptor.decrypt("")))){
								StringConstants.junkCategories = StringConstants.junkCategories + StringDecryptor.decrypt("");
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Used only on the more-than-five path of bindPictureItems. Each slot is bound once per scan,
	 * even though onFileFound calls the bind method many times. Refresh and onPicFinishEvent clear
	 * them.
	 */
	private boolean hasFirstPictureGroup,hasSecondPictureGroup,hasThirdPictureGroup,hasFourthPictureGroup,hasFifthPictureGroup;

	/**
	 * Returns without any change for null or empty input, so the entry points stay disabled. For
	 * one to five items it binds slots 1 to count on every call. For more than five it binds each
	 * slot not yet bound, then shows the overflow shadow with CleanController's category count.
	 */
	private void bindPictureItems(List<FileDetailModel> items) {
		if (items == null || items.size() == 0) {
			return;
		}
		tvViewAndCleanUp.setClickable(true);
		clPictureClearance.setClickable(true);
		tvViewAndCleanUp.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_14));
		int count = items.size();
		// The loading animation is hidden as soon as five or more items have arrived. For one to
		// four items it keeps running here, and only the empty path of the scan callback hides it.
		if (count > 4) {
			hidePictureLoading();
		}
		// The header total comes from CleanController's overall size, not from the items passed
		// in. It can therefore cover groups beyond the two merged here.
		String pictureClearanceTotalSize = FileSizeFormatter.formatSize(CleanController.getInstance(App.getContext()).getItemCategories().getTotalSize()).replace(StringDecryptor.decrypt(""), "");
		pictureClearanceTotal.setText(pictureClearanceTotalSize);
		if (count == 1) {
			bindPictureItem1(items);
			hasFirstPictureGroup=true;
		} else if (count == 2) {
			bindPictureItem1(items);
			bindPictureItem2(items);
		} else if (count == 3) {
			bindPictureItem1(items);
			bindPictureItem2(items);
			bindPictureItem3(items);
		} else if (count == 4) {
			bindPictureItem1(items);
			bindPictureItem2(items);
			bindPictureItem3(items);
			bindPictureItem4(items);
		} else if (count == 5) {
			bindPictureItem1(items);
			bindPictureItem2(items);
			bindPictureItem3(items);
			bindPictureItem4(items);
			bindPictureItem5(items);
		} else {
			if(!hasFirstPictureGroup){
				bindPictureItem1(items);
				hasFirstPictureGroup=true;
			}
			if(!hasSecondPictureGroup){
				bindPictureItem2(items);
				hasSecondPictureGroup=true;
			}
			if(!hasThirdPictureGroup){
				bindPictureItem3(items);
				hasThirdPictureGroup=true;
			}
			if(!hasFourthPictureGroup){
				bindPictureItem4(items);
				hasFourthPictureGroup=true;
			}
			if(!hasFifthPictureGroup){
				bindPictureItem5(items);
				hasFifthPictureGroup=true;
			}
			pictureClearance5Shadow.setVisibility(View.VISIBLE);
			int size1 = CleanController.getInstance(App.getContext()).getItemCategories().getCount();
			// The shadow shows a StringDecryptor prefix followed by the total category count. For
			// example, with 12 categories it shows that prefix and 12.
			pictureClearance5Shadow.setText(StringDecryptor.decrypt("") + size1);
		}
	}

	/**
	 * The Lottie assets folder and animation name come from StringDecryptor. The animation plays
	 * at 1.5× speed until hidePictureLoading runs.
	 */
	private void showPictureLoading() {
		lavPictureClearance.setVisibility(View.VISIBLE);
		lavPictureClearance.setImageAssetsFolder(StringDecryptor.decrypt(""));
		lavPictureClearance.setAnimation(StringDecryptor.decrypt(""));
		lavPictureClearance.setSpeed(1.5f);
		lavPictureClearance.playAnimation();
	}

	/**
	 * Several paths can call this. The early return when the view is already gone keeps
	 * cancelAnimation from running again on a hidden view.
	 */
	private void hidePictureLoading() {
		if(View.GONE == lavPictureClearance.getVisibility()){
			return;
		}
		lavPictureClearance.setVisibility(View.GONE);
		lavPictureClearance.cancelAnimation();
	}

	/**
	 * Shows the bottom loading row while the section chain is in progress.
	 * loadDocumentCleanupSize, the last link, hides it.
	 */
	private void showBottomLoading(){
		tvLoadingAtTheBottom.setVisibility(View.VISIBLE);
		lavLoadingAtTheBottom.setVisibility(View.VISIBLE);
		lavLoadingAtTheBottom
				.setAnimation(StringDecryptor.decrypt(""));
		lavLoadingAtTheBottom.setSpeed(1.5f);
		lavLoadingAtTheBottom.playAnimation();
	}

	/**
	 * Hides the label, then stops and hides the animation. The visibility guard makes repeated
	 * calls do nothing.
	 */
	private void hideBottomLoading(){
		if(View.GONE == lavLoadingAtTheBottom.getVisibility()){
			return;
		}
		tvLoadingAtTheBottom.setVisibility(View.GONE);
		lavLoadingAtTheBottom.cancelAnimation();
		lavLoadingAtTheBottom.setVisibility(View.GONE);
	}

	/**
	 * Binds slot 1 from items.get(0), so callers must pass at least one item. The image loads with
	 * a 3.0 corner radius. An empty format falls back to a StringDecryptor label. The size is set
	 * only when its text is non-empty, so otherwise the slot keeps its previous text.
	 */
	private void bindPictureItem1(List<FileDetailModel> items) {
		FileDetailModel file = items.get(0);
		ImageUtils.loadRoundedImage(ivPictureClearance1, file.getPath(), 3.0F);
		String format1=FileSizeFormatter.getFileFormat(file.getPath());
		if(!TextUtils.isEmpty(format1)){
			pictureClearance1Format.setText(format1);
		}else{
			pictureClearance1Format.setText(StringDecryptor.decrypt(""));
		}
		String pictureClearance1SizeTemp = FileSizeFormatter.formatSize(file.getSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(pictureClearance1SizeTemp)){
			pictureClearance1Size.setText(pictureClearance1SizeTemp);
		}
	}

	/**
	 * Same as slot 1 but reads index 1, so the list must hold at least two items.
	 */
	private void bindPictureItem2(List<FileDetailModel> items) {
		FileDetailModel file = items.get(1);
		ImageUtils.loadRoundedImage(ivPictureClearance2, file.getPath(), 3.0F);
		String format1=FileSizeFormatter.getFileFormat(file.getPath());
		if(!TextUtils.isEmpty(format1)){
			pictureClearance2Format.setText(format1);
		}else{
			pictureClearance2Format.setText(StringDecryptor.decrypt(""));
		}
		String pictureClearance2SizeTemp = FileSizeFormatter.formatSize(file.getSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(pictureClearance2SizeTemp)){
			pictureClearance2Size.setText(pictureClearance2SizeTemp);
		}
	}

	/**
	 * Reads index 2. bindPictureItems calls it only when three or more items are present.
	 */
	private void bindPictureItem3(List<FileDetailModel> items) {
		FileDetailModel file = items.get(2);
		ImageUtils.loadRoundedImage(ivPictureClearance3, file.getPath(), 3.0F);
		String format1=FileSizeFormatter.getFileFormat(file.getPath());
		if(!TextUtils.isEmpty(format1)){
			pictureClearance3Format.setText(format1);
		}else{
			pictureClearance3Format.setText(StringDecryptor.decrypt(""));
		}
		String pictureClearance3SizeTemp = FileSizeFormatter.formatSize(file.getSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(pictureClearance3SizeTemp)){
			pictureClearance3Size.setText(pictureClearance3SizeTemp);
		}
	}

	/**
	 * Reads index 3. It is called only for counts of four or more.
	 */
	private void bindPictureItem4(List<FileDetailModel> items) {
		FileDetailModel file = items.get(3);
		ImageUtils.loadRoundedImage(ivPictureClearance4, file.getPath(), 3.0F);
		String format1=FileSizeFormatter.getFileFormat(file.getPath());
		if(!TextUtils.isEmpty(format1)){
			pictureClearance4Format.setText(format1);
		}else{
			pictureClearance4Format.setText(StringDecryptor.decrypt(""));
		}
		String pictureClearance4SizeTemp = FileSizeFormatter.formatSize(file.getSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(pictureClearance4SizeTemp)){
			pictureClearance4Size.setText(pictureClearance4SizeTemp);
		}
	}

	/**
	 * Reads index 4. This is the slot the overflow shadow covers when there are more than five
	 * items.
	 */
	private void bindPictureItem5(List<FileDetailModel> items) {
		FileDetailModel file = items.get(4);
		ImageUtils.loadRoundedImage(ivPictureClearance5, file.getPath(), 3.0F);
		String format1=FileSizeFormatter.getFileFormat(file.getPath());
		if(!TextUtils.isEmpty(format1)){
			pictureClearance5Format.setText(format1);
		}else{
			pictureClearance5Format.setText(StringDecryptor.decrypt(""));
		}
		String pictureClearance5SizeTemp = FileSizeFormatter.formatSize(file.getSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(pictureClearance5SizeTemp)){
			pictureClearance5Size.setText(pictureClearance5SizeTemp);
		}
	}

	/**
	 * 刷新未安装APK
	 */
	private void refreshApkSection(boolean isRefresh) {
		// With isRefresh true, the five APK slots, the shadow and the bound-slot flags are reset
		// and the buttons disabled. The worker thread then runs CleanController's file-group scan.
		// Only its onFinish does any work: it removes duplicate names, sums sizes and posts the
		// bind.
		if(isRefresh){
			uselessInstallationPackageTotal.setText("");
			ivUselessInstallationPackage1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_translucent));
			uselessInstallationPackage1Format.setText("");
			uselessInstallationPackage1Size.setText("");
			ivUselessInstallationPackage2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_translucent));
			uselessInstallationPackage2Format.setText("");
			uselessInstallationPackage2Size.setText("");
			ivUselessInstallationPackage3.setImageDrawable(getResources().getDrawable(R.mipmap.icon_translucent));
			uselessInstallationPackage3Format.setText("");
			uselessInstallationPackage3Size.setText("");
			ivUselessInstallationPackage4.setImageDrawable(getResources().getDrawable(R.mipmap.icon_translucent));
			uselessInstallationPackage4Format.setText("");
			uselessInstallationPackage4Size.setText("");
			ivUselessInstallationPackage5.setImageDrawable(getResources().getDrawable(R.mipmap.icon_translucent));
			uselessInstallationPackage5Format.setText("");
			uselessInstallationPackage5Size.setText("");
			uselessInstallationPackage5Shadow.setVisibility(View.GONE);
			uselessInstallationPackage5Shadow.setText("");
			hasFirstApkGroup=false;
			hasSecondApkGroup=false;
			hasThirdApkGroup=false;
			hasFourthApkGroup=false;
			hasFifthApkGroup=false;
			tvUselessInstallationPackage.setClickable(false);
			clUselessInstallationPackage.setClickable(false);
			tvUselessInstallationPackage.setBackground(getResources().getDrawable(R.drawable.shape_solid_803283e1_14));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				CleanController.getInstance(App.getContext()).getFileGroups().startScan(new ScanListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFileFound(String category, String path, long size, int type, long time) {

					}

					@Override
					public void onProgress(String path) {

					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onFinish() {

						// Header entries are skipped. An entry is kept only if no kept entry
						// already has the same AppInfo name, ignoring case. For example, "Foo",
						// "foo" and "Bar" keep "Foo" and "Bar", the first occurrence winning.
						List<AppSection> appSectionTemp = CleanController.getInstance(App.getContext()).getFileGroups().getSections();
						final List<AppSection> appSection = new ArrayList<AppSection>();

						// drop duplicates by name
						for (int i = 0; i < appSectionTemp.size(); i++) {
							AppSection section = appSectionTemp.get(i);
							if(section.isHeader){
								continue;
							}
							boolean isContain = false;
							for (int j = 0; j < appSection.size(); j++) {
								AppSection appSection1 = appSection.get(j);
								String appSectionTempName = ((AppInfo) section.t).name;
								String appSection1Name = ((AppInfo) appSection1.t).name;
								if(appSectionTempName.equalsIgnoreCase(appSection1Name)){
									isContain = true;
								}
							}
							if (!isContain){
								appSection.add(section);
							}
						}

						// The total covers only the de-duplicated list, so a name listed twice is
						// counted once.
						long totalApkSize = 0;
						for (int i = 0; i < appSection.size(); i++) {
							AppSection appInfo = appSection.get(i);
							totalApkSize+=((AppInfo) appInfo.t).size;
						}
						// Formatted on the worker thread with one StringDecryptor substring
						// removed, then handed to bindApkItems as text.
						final String totalSize = FileSizeFormatter.formatSize(totalApkSize).replace(StringDecryptor.decrypt(""),"");
						App.getHandler().post(new Runnable() {
							@Override
							public void run() {
								bindApkItems(appSection,totalSize);
							}
						});

						App.getHandler().post(new Runnable() {
							@Override
							public void run() {
								// The card starts hidden. The ads in the second and third
								// containers load only on the run that first makes it visible.
								if(View.GONE == clUselessInstallationPackage.getVisibility()){
									clUselessInstallationPackage.setVisibility(View.VISIBLE);
									loadSecondNativeAd();
									loadThirdNativeAd();
								}
							}
						});
						// A refresh, such as event 333, ends here so it does not also restart the
						// document scan.
						if(isRefresh){
							return;
						}

						App.getHandler().post(new Runnable() {
							@Override
							public void run() {
								loadDocumentCleanupSize();
							}
						});
					}
				});
			}
		}).start();
	}

	/**
	 * 获取文档清理大小
	 */
	private void loadDocumentCleanupSize() {
		// Runs on the main thread. It hides the bottom loader because documents are the last link
		// of the chain, then resets the five slots and disables the buttons. A worker thread
		// queries files matching JunkPatterns.patternsFourth and sorts the existing files by
		// extension into six fixed buckets. It drops the empty buckets and posts both the bind and
		// the card reveal.
		hideBottomLoading();
		documentCleanupTotal.setText("");
		ivDocumentCleanup1.setBackgroundResource(R.mipmap.icon_translucent);
		documentCleanup1Format.setText("");
		documentCleanup1Size.setText("");
		ivDocumentCleanup2.setBackgroundResource(R.mipmap.icon_translucent);
		documentCleanup2Format.setText("");
		documentCleanup2Size.setText("");
		ivDocumentCleanup3.setBackgroundResource(R.mipmap.icon_translucent);
		documentCleanup3Format.setText("");
		documentCleanup3Size.setText("");
		ivDocumentCleanup4.setBackgroundResource(R.mipmap.icon_translucent);
		documentCleanup4Format.setText("");
		documentCleanup4Size.setText("");
		ivDocumentCleanup5.setBackgroundResource(R.mipmap.icon_translucent);
		documentCleanup5Format.setText("");
		documentCleanup5Size.setText("");
		tvDocumentCleanupViewAndCleanUp.setClickable(false);
		clDocumentCleanup.setClickable(false);
		tvDocumentCleanupViewAndCleanUp.setBackground(getResources().getDrawable(R.drawable.shape_solid_803283e1_14));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The query is called with 100 and 0, and a listener that never asks it to stop.
				List<FileDetailModel> documentItems = MediaFileQuery.queryFileListWithTitle(App.getContext(), JunkPatterns.patternsFourth,
						100, 0, new MediaFileQuery.ResultListener() {

							@Override
							public void onItemFound(FileDetailModel model) {

							}

							@Override
							public boolean shouldStop() {
								return false;
							}

						});
				// one entry per document type, sizes summed below
				List<DocumentInfo> docs = new ArrayList<>();
				DocumentInfo txtInfo = new DocumentInfo();
				txtInfo.setDocumentType(StringDecryptor.decrypt(""));
				txtInfo.setDocumentIcon(R.mipmap.icon_homepage_txt);
				docs.add(txtInfo);
				DocumentInfo zipInfo = new DocumentInfo();
				zipInfo.setDocumentType(StringDecryptor.decrypt(""));
				zipInfo.setDocumentIcon(R.mipmap.icon_homepage_zip);
				docs.add(zipInfo);
				DocumentInfo docInfo = new DocumentInfo();
				docInfo.setDocumentType(StringDecryptor.decrypt(""));
				docInfo.setDocumentIcon(R.mipmap.icon_homepage_doc_big);
				docs.add(docInfo);
				DocumentInfo xlsInfo = new DocumentInfo();
				xlsInfo.setDocumentType(StringDecryptor.decrypt(""));
				xlsInfo.setDocumentIcon(R.mipmap.icon_homepage_xls);
				docs.add(xlsInfo);
				DocumentInfo htmlInfo = new DocumentInfo();
				htmlInfo.setDocumentType(StringDecryptor.decrypt(""));
				htmlInfo.setDocumentIcon(R.mipmap.icon_homepage_html);
				docs.add(htmlInfo);
				DocumentInfo otherInfo = new DocumentInfo();
				otherInfo.setDocumentType(StringDecryptor.decrypt(""));
				otherInfo.setDocumentIcon(R.mipmap.ic_default_file);
				docs.add(otherInfo);
				long totalDocSize = 0L;
				for (int i = 0; i < documentItems.size(); i++) {
					FileDetailModel model = documentItems.get(i);
					String path = model.getPath();
					if (new File(path).exists()) {
						long size = model.getSize();
						totalDocSize += size;
						// The extension keeps its leading dot and is compared ignoring case. For
						// example, "/a/report.final.DOCX" yields ".DOCX".
						String extension = path.substring(path.lastIndexOf('.'));
						int index;
						// Buckets 2 and 3 each accept two extensions. Anything that matches no
						// earlier test goes into bucket 5, the one with the default file icon.
						if (StringDecryptor.decrypt("").equalsIgnoreCase(extension)) {
							index = 0;
						} else if (StringDecryptor.decrypt("").equalsIgnoreCase(extension)) {
							index = 1;
						} else if (StringDecryptor.decrypt("").equalsIgnoreCase(extension)
								|| StringDecryptor.decrypt("").equalsIgnoreCase(extension)) {
							index = 2;
						} else if (StringDecryptor.decrypt("").equalsIgnoreCase(extension)
								|| StringDecryptor.decrypt("").equalsIgnoreCase(extension)) {
							index = 3;
						} else if (StringDecryptor.decrypt("").equalsIgnoreCase(extension)) {
							index = 4;
						} else {
							index = 5;
						}
						docs.get(index).setDocumentSize(docs.get(index).getDocumentSize() + size);
					}
				}
				// Empty buckets are removed through the iterator, which avoids a
				// ConcurrentModificationException. The remaining buckets keep their order, so slot
				// 1 shows the first non-empty bucket.
				Iterator<DocumentInfo> iterator = docs.iterator();
				while (iterator.hasNext()) {
					if (0L == iterator.next().getDocumentSize()) {
						iterator.remove();
					}
				}
				// Copied into a final local for the posted Runnable. It includes every existing
				// file, including those in the last bucket.
				final long total = totalDocSize;
				App.getHandler().post(new Runnable() {
					@Override
					public void run() {
						bindDocumentItems(docs, total);
					}
				});
				App.getHandler().post(new Runnable() {
					@Override
					public void run() {
						// The card starts hidden. The ad in the fourth container loads only when
						// this reveal first happens.
						if (View.GONE == clDocumentCleanup.getVisibility()) {
							clDocumentCleanup.setVisibility(View.VISIBLE);
							loadFourthNativeAd();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Shared by the four scan tasks started in loadWechatRubbishSize. Each found file that still
	 * exists adds its size.
	 */
	private long wechatRubbishTotal = 0;

	/**
	 * 获取微信专清大小
	 */
	private void loadWechatRubbishSize() {
		// A worker thread clears ScanCache and adds four items with types 1000 to 1003. It then
		// starts one FileCleanTask per item over the paths CleanPathConfig returns for that type.
		// Each task's onFinish posts the running total, so the text can update up to four times.
		// Only the last update shows the full sum.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cleared first so the loop below sees only the four items added here.
				ScanCache.getInstance().clearItems();
				wechatRubbishTotal = 0;
				ScanItem rubbishItem = new ScanItem();
				rubbishItem.setItemType(1000);
				rubbishItem.setIconRes(R.mipmap.icon_wechat_rubbish);
				rubbishItem.setTitle(StringDecryptor.decrypt(""));
				rubbishItem.setSubtitle(StringDecryptor.decrypt(""));
				ScanCache.getInstance().addItem(rubbishItem);
				ScanItem faceItem = new ScanItem();
				faceItem.setItemType(1001);
				faceItem.setIconRes(R.mipmap.icon_wechat_face);
				faceItem.setTitle(StringDecryptor.decrypt(""));
				faceItem.setSubtitle(StringDecryptor.decrypt(""));
				ScanCache.getInstance().addItem(faceItem);
				ScanItem downloadItem = new ScanItem();
				downloadItem.setItemType(1002);
				downloadItem.setIconRes(R.mipmap.icon_wechat_download);
				downloadItem.setTitle(StringDecryptor.decrypt(""));
				downloadItem.setSubtitle(StringDecryptor.decrypt(""));
				ScanCache.getInstance().addItem(downloadItem);
				ScanItem fileItem = new ScanItem();
				fileItem.setItemType(1003);
				fileItem.setIconRes(R.mipmap.icon_wechat_download);
				fileItem.setTitle(StringDecryptor.decrypt(""));
				fileItem.setSubtitle(StringDecryptor.decrypt(""));
				ScanCache.getInstance().addItem(fileItem);
				for (ScanItem item : ScanCache.getInstance().getItems()) {
					List<String> paths = CleanPathConfig.getInstance()
							.getFileList(item.getItemType(), StringDecryptor.decrypt(""));
					FileCleanTask scanTask = new FileCleanTask(item.getItemType(), paths);
					scanTask.setListener(new ScanListener() {
						@Override
						public void onFileFound(String name, String filePath, long size, int index, long time) {
							// Paths whose file no longer exists are ignored, so the total counts
							// only files on disk.
							if (!new File(filePath).exists()) {
								return;
							}
							wechatRubbishTotal = wechatRubbishTotal + size;
						}

						@Override
						public void onFinish() {
							String totalSize = FileSizeFormatter.formatSize(wechatRubbishTotal)
									.replace(StringDecryptor.decrypt(""), "");
							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									// A zero total blanks the text and removes the chat marker
									// from junkCategories. A non-zero total shows the size and
									// adds the marker once.
									if (0L == wechatRubbishTotal) {
										tvWxGarbageTotal.setText("");
										StringConstants.junkCategories = StringConstants.junkCategories.replaceAll(StringDecryptor.decrypt(""),
												"");
									} else {
										tvWxGarbageTotal.setText(totalSize);
										if (!StringConstants.junkCategories.contains(StringDecryptor.decrypt(""))) {
											StringConstants.junkCategories = StringConstants.junkCategories
													+ StringDecryptor.decrypt("");
										}
									}
								}
							});
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onProgress(String path) {
						}

						@Override
						public void onCancel() {
						}
					});
					scanTask.start();
				}
			}
		}).start();
	}

	/**
	 * Same role as the picture flags, for the more-than-five path of bindApkItems.
	 * refreshApkSection(true) clears them.
	 */
	private boolean hasFirstApkGroup,hasSecondApkGroup,hasThirdApkGroup,hasFourthApkGroup,hasFifthApkGroup;

	/**
	 * A non-empty bucket list adds the document marker to junkCategories, enables both entry
	 * points, shows the total and binds one slot per bucket for sizes one to five. A null or empty
	 * list shows the empty placeholders and removes the marker instead.
	 */
	private void bindDocumentItems(List<DocumentInfo> docs,final long totalDocSize) {
		if (docs != null && docs.size() != 0) {
			if(!(StringConstants.junkCategories.contains(StringDecryptor.decrypt("")))){
				StringConstants.junkCategories = StringConstants.junkCategories + StringDecryptor.decrypt("");
			}
			tvDocumentCleanupViewAndCleanUp.setClickable(true);
			clDocumentCleanup.setClickable(true);
			tvDocumentCleanupViewAndCleanUp.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_14));
			// The total comes from the caller's sum of all existing files, with one
			// StringDecryptor substring removed before display.
			String totalSizeText = FileSizeFormatter.formatSize(totalDocSize).replace(StringDecryptor.decrypt(""), "");
			if(!TextUtils.isEmpty(totalSizeText)){
				documentCleanupTotal.setText(totalSizeText);
			}

			int size = docs.size();

			if (1 == size) {
				bindDocumentItem1(docs);
			} else if (2 == size) {
				bindDocumentItem1(docs);
				bindDocumentItem2(docs);
			} else if (3 == size) {
				bindDocumentItem1(docs);
				bindDocumentItem2(docs);
				bindDocumentItem3(docs);
			} else if (4 == size) {
				bindDocumentItem1(docs);
				bindDocumentItem2(docs);
				bindDocumentItem3(docs);
				bindDocumentItem4(docs);
			} else if (5 == size) {
				bindDocumentItem1(docs);
				bindDocumentItem2(docs);
				bindDocumentItem3(docs);
				bindDocumentItem4(docs);
				bindDocumentItem5(docs);
			}
			return;
		}
		ivNoDocumentCleanup.setVisibility(View.VISIBLE);
		tvNoDocumentCleanup.setVisibility(View.VISIBLE);
		StringConstants.junkCategories = StringConstants.junkCategories.replaceAll(StringDecryptor.decrypt(""), "");
	}

	/**
	 * Slot 1 shows bucket 0's icon as a background resource, its type label, and its summed size.
	 * The size is written only when the formatted text is non-empty.
	 */
	private void bindDocumentItem1(List<DocumentInfo> docs) {
		int icon1 = docs.get(0).getDocumentIcon();
		ivDocumentCleanup1.setBackgroundResource(icon1);
		String type1=docs.get(0).getDocumentType();
		documentCleanup1Format.setText(type1);
		String format1 = FileSizeFormatter.formatSize(docs.get(0).getDocumentSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(format1)){
			documentCleanup1Size.setText(format1);
		}
	}

	/**
	 * Same as slot 1 for bucket 1. It is reached only when two or more buckets are non-empty.
	 */
	private void bindDocumentItem2(List<DocumentInfo> docs) {
		int icon1 = docs.get(1).getDocumentIcon();
		ivDocumentCleanup2.setBackgroundResource(icon1);
		String type1=docs.get(1).getDocumentType();
		documentCleanup2Format.setText(type1);
		String format1 = FileSizeFormatter.formatSize(docs.get(1).getDocumentSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(format1)){
			documentCleanup2Size.setText(format1);
		}
	}

	/**
	 * Bucket 2. It is called for three or more non-empty buckets.
	 */
	private void bindDocumentItem3(List<DocumentInfo> docs) {
		int icon1 = docs.get(2).getDocumentIcon();
		ivDocumentCleanup3.setBackgroundResource(icon1);
		String type1=docs.get(2).getDocumentType();
		documentCleanup3Format.setText(type1);
		String format1 = FileSizeFormatter.formatSize(docs.get(2).getDocumentSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(format1)){
			documentCleanup3Size.setText(format1);
		}
	}

	/**
	 * Bucket 3. It is called for four or more non-empty buckets.
	 */
	private void bindDocumentItem4(List<DocumentInfo> docs) {
		int icon1 = docs.get(3).getDocumentIcon();
		ivDocumentCleanup4.setBackgroundResource(icon1);
		String type1=docs.get(3).getDocumentType();
		documentCleanup4Format.setText(type1);
		String format1 = FileSizeFormatter.formatSize(docs.get(3).getDocumentSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(format1)){
			documentCleanup4Size.setText(format1);
		}
	}

	/**
	 * Bucket 4. It is called only when exactly five buckets are non-empty.
	 */
	private void bindDocumentItem5(List<DocumentInfo> docs) {
		int icon1 = docs.get(4).getDocumentIcon();
		ivDocumentCleanup5.setBackgroundResource(icon1);
		String type1=docs.get(4).getDocumentType();
		documentCleanup5Format.setText(type1);
		String format1 = FileSizeFormatter.formatSize(docs.get(4).getDocumentSize()).replace(StringDecryptor.decrypt(""), "");
		if(!TextUtils.isEmpty(format1)){
			documentCleanup5Size.setText(format1);
		}
	}

	/**
	 * Like bindPictureItems, it binds slots 1 to size for one to five packages. For more, it binds
	 * each unbound slot once and shows the overflow count as size − 5. For example, 8 packages
	 * fill five slots and the shadow shows a StringDecryptor prefix followed by 3. A null or empty
	 * list shows the empty state and removes the APK marker.
	 */
	private void bindApkItems(List<AppSection> appSection,final String totalSize) {
		if (appSection != null && appSection.size() != 0) {
			if(!(StringConstants.junkCategories.contains(StringDecryptor.decrypt("")))){
				StringConstants.junkCategories = StringConstants.junkCategories + StringDecryptor.decrypt("");
			}

			tvUselessInstallationPackage.setClickable(true);
			clUselessInstallationPackage.setClickable(true);
			tvUselessInstallationPackage.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_14));

			int size = appSection.size();

			if(!TextUtils.isEmpty(totalSize)){
				uselessInstallationPackageTotal.setText(totalSize);
			}

			if (1 == size) {
				bindApkItem1(appSection);
			} else if (2 == size) {
				bindApkItem1(appSection);
				bindApkItem2(appSection);
			} else if (3 == size) {
				bindApkItem1(appSection);
				bindApkItem2(appSection);
				bindApkItem3(appSection);
			} else if (4 == size) {
				bindApkItem1(appSection);
				bindApkItem2(appSection);
				bindApkItem3(appSection);
				bindApkItem4(appSection);
			} else if (5 == size) {
				bindApkItem1(appSection);
				bindApkItem2(appSection);
				bindApkItem3(appSection);
				bindApkItem4(appSection);
				bindApkItem5(appSection);
			} else {
				if(!hasFirstApkGroup){
					bindApkItem1(appSection);
					hasFirstApkGroup=true;
				}
				if(!hasSecondApkGroup){
					bindApkItem2(appSection);
					hasSecondApkGroup=true;
				}
				if(!hasThirdApkGroup){
					bindApkItem3(appSection);
					hasThirdApkGroup=true;
				}
				if(!hasFourthApkGroup){
					bindApkItem4(appSection);
					hasFourthApkGroup=true;
				}
				if(!hasFifthApkGroup){
					bindApkItem5(appSection);
					hasFifthApkGroup=true;
				}
				uselessInstallationPackage5Shadow.setVisibility(View.VISIBLE);
				uselessInstallationPackage5Shadow.setText(StringDecryptor.decrypt("") + (size - 5));
			}
			return;
		}
		ivNoUselessInstallationPackage.setVisibility(View.VISIBLE);
		tvNoUselessInstallationPackage.setVisibility(View.VISIBLE);
		StringConstants.junkCategories = StringConstants.junkCategories.replaceAll(StringDecryptor.decrypt(""), "");
	}

	/**
	 * Slot 1 shows the package icon, its versionName (only when non-empty) and its formatted size
	 * from the AppInfo held in appSection.get(0).
	 */
	private void bindApkItem1(List<AppSection> appSection) {
			AppSection appInfo = appSection.get(0);
			ivUselessInstallationPackage1.setImageDrawable(((AppInfo) appInfo.t).icon);
			String format1= ((AppInfo) appInfo.t).versionName;
			if(!TextUtils.isEmpty(format1)){
				uselessInstallationPackage1Format.setText(format1);
			}
			String total1 = FileSizeFormatter.formatSize(((AppInfo) appInfo.t).size).replace(StringDecryptor.decrypt(""),"");
			if(!TextUtils.isEmpty(total1)){
				uselessInstallationPackage1Size.setText(total1);
			}
	}

	/**
	 * Index 1 of the de-duplicated list, bound when two or more packages remain.
	 */
	private void bindApkItem2(List<AppSection> appSection) {
			AppSection appInfo = appSection.get(1);
			ivUselessInstallationPackage2.setImageDrawable(((AppInfo) appInfo.t).icon);
			String format1= ((AppInfo) appInfo.t).versionName;
			if(!TextUtils.isEmpty(format1)){
				uselessInstallationPackage2Format.setText(format1);
			}
			String total1 = FileSizeFormatter.formatSize(((AppInfo) appInfo.t).size).replace(StringDecryptor.decrypt(""),"");
			if(!TextUtils.isEmpty(total1)){
				uselessInstallationPackage2Size.setText(total1);
			}
	}

	/**
	 * Index 2, for three or more packages.
	 */
	private void bindApkItem3(List<AppSection> appSection) {
			AppSection appInfo = appSection.get(2);
			ivUselessInstallationPackage3.setImageDrawable(((AppInfo) appInfo.t).icon);
			String format1= ((AppInfo) appInfo.t).versionName;
			if(!TextUtils.isEmpty(format1)){
				uselessInstallationPackage3Format.setText(format1);
			}
			String total1 = FileSizeFormatter.formatSize(((AppInfo) appInfo.t).size).replace(StringDecryptor.decrypt(""),"");
			if(!TextUtils.isEmpty(total1)){
				uselessInstallationPackage3Size.setText(total1);
			}
	}

	/**
	 * Index 3, for four or more packages.
	 */
	private void bindApkItem4(List<AppSection> appSection) {
			AppSection appInfo = appSection.get(3);
			ivUselessInstallationPackage4.setImageDrawable(((AppInfo) appInfo.t).icon);
			String format1= ((AppInfo) appInfo.t).versionName;
			if(!TextUtils.isEmpty(format1)){
				uselessInstallationPackage4Format.setText(format1);
			}
			String total1 = FileSizeFormatter.formatSize(((AppInfo) appInfo.t).size).replace(StringDecryptor.decrypt(""),"");
			if(!TextUtils.isEmpty(total1)){
				uselessInstallationPackage4Size.setText(total1);
			}
	}

	/**
	 * Index 4. With more than five packages, the overflow shadow covers this slot.
	 */
	private void bindApkItem5(List<AppSection> appSection) {
			AppSection appInfo = appSection.get(4);
			ivUselessInstallationPackage5.setImageDrawable(((AppInfo) appInfo.t).icon);
			String format1= ((AppInfo) appInfo.t).versionName;
			if(!TextUtils.isEmpty(format1)){
				uselessInstallationPackage5Format.setText(format1);
			}
			String total1 = FileSizeFormatter.formatSize(((AppInfo) appInfo.t).size).replace(StringDecryptor.decrypt(""),"");
			if(!TextUtils.isEmpty(total1)){
				uselessInstallationPackage5Size.setText(total1);
			}
	}

	/**
	 * Resets the container's viewport timer to 0L, so the scroll callback starts timing again
	 * before the next reload. It requests an ad sized to AdLoader2.getNativeAdWidth() with 360 as
	 * the next size argument. The container becomes visible only in onAdDisplay. Load failures and
	 * clicks are ignored.
	 */
	private void loadFirstNativeAd() {
		adContainerFirst.setTag(0L);
		AdLoader.getInstance().loadNativeAd2(
				super.activity,
				AdConfigFactory.createBasicConfigAlt(),
				adContainerFirst,
				AdLoader2.getNativeAdWidth(),
				360,
				new AdLoader2.AdLoadListener() {
					@Override
					public void onFailure() {
					}
					@Override
					public void onSuccess(Object ad) {
					}
				},
				new NativeAd.NativeAdInteractionCallback() {
					@Override
					public void onAdDisplay(Object ad) {
						adContainerFirst.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAdClick(Object ad) {

					}
					@Override
					public void onAdExpire(Object ad) {

					}
				}
		);
	}

	/**
	 * Same pattern for the second container. The first call comes when the APK card is revealed,
	 * and later calls come from the scroll callback after 3 seconds in view.
	 */
	private void loadSecondNativeAd() {
		adContainerSecond.setTag(0L);
		AdLoader.getInstance().loadNativeAd2(
				super.activity,
				AdConfigFactory.createBasicConfigAlt(),
				adContainerSecond,
				AdLoader2.getNativeAdWidth(),
				360,
				new AdLoader2.AdLoadListener() {
					@Override
					public void onFailure() {
					}
					@Override
					public void onSuccess(Object ad) {
					}
				},
				new NativeAd.NativeAdInteractionCallback() {
					@Override
					public void onAdDisplay(Object ad) {
						adContainerSecond.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAdClick(Object ad) {

					}
					@Override
					public void onAdExpire(Object ad) {

					}
				}
		);
	}

	/**
	 * Loaded together with the second container on the APK card reveal, then refreshed by the
	 * scroll timer.
	 */
	private void loadThirdNativeAd() {
		adContainerThird.setTag(0L);
		AdLoader.getInstance().loadNativeAd2(
				super.activity,
				AdConfigFactory.createBasicConfigAlt(),
				adContainerThird,
				AdLoader2.getNativeAdWidth(),
				360,
				new AdLoader2.AdLoadListener() {
					@Override
					public void onFailure() {
					}
					@Override
					public void onSuccess(Object ad) {
					}
				},
				new NativeAd.NativeAdInteractionCallback() {
					@Override
					public void onAdDisplay(Object ad) {
						adContainerThird.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAdClick(Object ad) {

					}
					@Override
					public void onAdExpire(Object ad) {

					}
				}
		);
	}

	/**
	 * First loaded when the document card is revealed. Until a load method runs, the container's
	 * tag holds no timestamp.
	 */
	private void loadFourthNativeAd() {
		adContainerFourth.setTag(0L);
		AdLoader.getInstance().loadNativeAd2(
				super.activity,
				AdConfigFactory.createBasicConfigAlt(),
				adContainerFourth,
				AdLoader2.getNativeAdWidth(),
				360,
				new AdLoader2.AdLoadListener() {
					@Override
					public void onFailure() {
					}
					@Override
					public void onSuccess(Object ad) {
					}
				},
				new NativeAd.NativeAdInteractionCallback() {
					@Override
					public void onAdDisplay(Object ad) {
						adContainerFourth.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAdClick(Object ad) {

					}
					@Override
					public void onAdExpire(Object ad) {

					}
				}
		);
	}

	/**
	 * Refreshes the header numbers and colour from ProcessStats.junkSize. No junk left returns the
	 * header to idle with only the retry button shown. Otherwise the scan result is shown again
	 * and homeCleanTv's tag is set to the marker, so the next tap opens the clean flow.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGarbageSizeChange(GarbageChangedEvent garbageChangedEvent) {
		refreshGarbageSizeText();
		if (ProcessStats.getInstance().junkSize <= 0) {
			resetScanUi();
			rubbishDetailTv.setVisibility(View.GONE);
			homeCleanTv.setVisibility(View.GONE);
			retryCleanTv.setVisibility(View.VISIBLE);
			lavDealImmediately.setVisibility(View.GONE);
		} else {
			rubbishDetailTv.setVisibility(View.VISIBLE);
			setScanAnimation(false);
			homeCleanTv.setVisibility(View.VISIBLE);
			retryCleanTv.setVisibility(View.GONE);
			homeCleanTv.setTag(StringDecryptor.decrypt(""));
		}
	}

	/**
	 * Idle state after a finished or empty scan. It is also used on start when a scan already ran
	 * in this process.
	 */
	private void showCleanState() {
		resetScanUi();
	}

	/**
	 * Incremented by createScanRunnable each time a scan is built, and passed to
	 * ProcessStats.startScan.
	 */
	int scanCount = 0;

	/**
	 * On each scroll event the status bar switches to the default style once the scroll passes the
	 * main clean layout's height, and back to the theme colour above it. Each ad container's tag
	 * then acts as a timer. The first container reloads after more than 5 seconds in view and the
	 * others after more than 3. The time is checked only when a scroll event arrives.
	 */
	public void initScrollCallback() {
		Rect rect = new Rect();
		mnsvHome.getHitRect(rect);
		mnsvHome.setScrollCallback(new MyNestScrollView.ScrollCallback() {
			@Override
			public void onScrollChanged(int x, int y, int oldX, int oldY) {
				// The first-scroll hint is hidden at the first scroll and a SharedPrefs flag
				// records that it has been seen.
				if (firstScrollAnimation.getVisibility() == View.VISIBLE) {
					firstScrollAnimation.setVisibility(View.GONE);
					SharedPrefs.getInstance(getActivity()).putBoolean(
							StringDecryptor.decrypt(""), true);
				}
				if (y > entryPanel.getMainCleanLayout().getMeasuredHeight()) {
					applyStatusBarDefault(getActivity());
				} else {
					applyStatusBarColor(themeColorRes);
				}
				// reload an ad once its container stays visible long enough
				if(isInViewport(adContainerFirst,y)){
					// Expects the tag to hold a Long, set by the container's load method or by
					// this callback. For example, a tag of 0 is replaced with the current time. A
					// scroll 6 seconds later gives 6000 > 5000 and reloads, and the reload resets
					// the tag to 0.
					long visibleSince = (Long) adContainerFirst.getTag();
					if(0L==visibleSince){
						adContainerFirst.setTag(System.currentTimeMillis());
					}else{
						long visibleFor = System.currentTimeMillis() - visibleSince;
						if(visibleFor>5*1000){
							loadFirstNativeAd();
						}
					}
				}else{
					// Leaving the viewport resets the timer, so the time in view must be
					// continuous.
					adContainerFirst.setTag(0L);
				}
				if(isInViewport(adContainerSecond,y)){
					long visibleSince = (Long) adContainerSecond.getTag();
					if(0L==visibleSince){
						adContainerSecond.setTag(System.currentTimeMillis());
					}else{
						long visibleFor = System.currentTimeMillis() - visibleSince;
						if(visibleFor>3*1000){
							loadSecondNativeAd();
						}
					}
				}else{
					adContainerSecond.setTag(0L);
				}
				if(isInViewport(adContainerThird,y)){
					long visibleSince = (Long) adContainerThird.getTag();
					if(0L==visibleSince){
						adContainerThird.setTag(System.currentTimeMillis());
					}else{
						long visibleFor = System.currentTimeMillis() - visibleSince;
						if(visibleFor>3*1000){
							loadThirdNativeAd();
						}
					}
				}else{
					adContainerThird.setTag(0L);
				}
				if(isInViewport(adContainerFourth,y)){
					long visibleSince = (Long) adContainerFourth.getTag();
					if(0L==visibleSince){
						adContainerFourth.setTag(System.currentTimeMillis());
					}else{
						long visibleFor = System.currentTimeMillis() - visibleSince;
						if(visibleFor>3*1000){
							loadFourthNativeAd();
						}
					}
				}else{
					adContainerFourth.setTag(0L);
				}
			}
		});
	}

	/**
	 * The answer is whatever getLocalVisibleRect returns for the view, which is true when any part
	 * of it is drawn on screen.
	 */
	public boolean isInViewport(View v,int scrollY){
		Point p = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(p);
		int width = p.x;
		int height = p.y;

		Rect rect = new Rect(0, 0, width, height);
		int[] location = new int[2];
		location[1] += DensityUtils.dp2px(scrollY);
		v.getLocationInWindow(location);
		return v.getLocalVisibleRect(rect);
	}

	/**
	 * VIP users only have the arrows hidden, and the method returns before any entry text or click
	 * listener is set. For other users, each entry is hidden with a badge once its SharedPrefs
	 * opened flag is set, and shown otherwise. Each click checks the network first, then opens the
	 * VIP page for non-VIP users. VIP users reach the feature page whichever value isAdEnabled
	 * returns.
	 */
	private void initRedEnvelopeAndSms() {
		smsEntry = new EntryView(rootView.findViewById(R.id.smsClear));
		redEnvelopeEntry = new EntryView(rootView.findViewById(R.id.redEnvelopeAssistant));

		boolean vip=AdLoader.isVip();
		if(vip){
			redEnvelopeEntry.setArrowVisibility(View.GONE);
			smsEntry.setArrowVisibility(View.GONE);
			return;
		}
		smsEntry.setEntry(
				R.mipmap.icon_massage,StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

			if (SharedPrefs.getInstance(activity)
					.getBoolean(StringConstants.SMS_CLEAN_OPENED)) {
				smsEntry.setVisibility(View.GONE);
				smsEntry.setSubtitle(StringDecryptor.decrypt(""));
				smsEntry.setBadgeVisibility(View.VISIBLE);
				smsEntry.setArrowVisibility(View.GONE);
			} else {
				smsEntry.setVisibility(View.VISIBLE);
				smsEntry.setSubtitle(StringDecryptor.decrypt(""));
				smsEntry.setBadgeVisibility(View.INVISIBLE);
			}
			smsEntry.getRootView().setOnClickListener(new SingleClickListener() {
				@Override
				protected void onSingleClick(View v) {
					if(!NetworkUtils.isNetworkAvaiable(App
							.getContext())){
						toast(getString(R.string.unlock_failed_please_check_the_network));
						return;
					}
					// VIP status is read again at click time, because it can change after this
					// listener was set.
					boolean vip=AdLoader.isVip();
					if(!vip){
						ActivityNavigator.openVipBuyPage();
						return;
					}
					boolean adSwitchOn=AdLoader
							.isAdEnabled();
					if(!adSwitchOn){
						ActivityNavigator.openSmsCleaningPage();
						return;
					}
					ActivityNavigator.openSmsCleaningPage();
				}
			});
			redEnvelopeEntry.setEntry(
					R.mipmap.icon_home_redpacket,StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

				if (SharedPrefs.getInstance(activity)
						.getBoolean(StringConstants.RED_ENVELOPE_OPENED)) {
					redEnvelopeEntry.setVisibility(View.GONE);
					redEnvelopeEntry.setSubtitle(StringDecryptor.decrypt(""));
					redEnvelopeEntry.setBadgeVisibility(View.VISIBLE);
					redEnvelopeEntry.setArrowVisibility(View.GONE);
				} else {
					redEnvelopeEntry.setVisibility(View.VISIBLE);
					redEnvelopeEntry.setBadgeVisibility(View.INVISIBLE);
				}
			redEnvelopeEntry.getRootView().setOnClickListener(new SingleClickListener() {
				@Override
				protected void onSingleClick(View v) {
					if(!NetworkUtils.isNetworkAvaiable(App
							.getContext())){
						toast(getString(R.string.unlock_failed_please_check_the_network));
						return;
					}
					boolean vip=AdLoader.isVip();
					if(!vip){
						ActivityNavigator.openVipBuyPage();
						return;
					}
					boolean adSwitchOn=AdLoader
							.isAdEnabled();
					if(!adSwitchOn){
						ActivityNavigator.openRedEnvelopeAssistantPage();
						return;
					}
					ActivityNavigator.openRedEnvelopeAssistantPage();
				}
			});
	}

	/**
	 * A RedEnvelopeGuideEvent hides both entry arrows. It touches both entries, so it relies on
	 * initRedEnvelopeAndSms having built them in initViews.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void redEnvelopeSMSGuide(RedEnvelopeGuideEvent event) {
		redEnvelopeEntry.setArrowVisibility(View.GONE);
		smsEntry.setArrowVisibility(View.GONE);
	}

	/**
	 * Inflates the floating ViewStub once. A ViewStub can be inflated only once, and floatH5View
	 * keeps the result for loadFloatH5Ad. The user token is fetched off the main thread. An empty
	 * token keeps the red package hidden, and any other token shows it with its looping animation
	 * at 1.5× speed.
	 */
	private void initFloatH5() {
		redPackage.setVisibility(View.GONE);
		floatH5Stub = (ViewStub) rootView.findViewById(R.id.float_h5_stub);
		floatH5View = floatH5Stub.inflate();

		new Thread() {
			@Override
			public void run() {
				String userToken = ApiClient.getUserToken();
				if (TextUtils.isEmpty(userToken)) {
					App.getHandler().post(new Runnable() {
						@Override
						public void run() {
							redPackage.setVisibility(View.GONE);
						}
					});
				} else {
					App.getHandler().post(new Runnable() {
						@Override
						public void run() {
							redPackage.setVisibility(View.VISIBLE);
							redPackage.setImageAssetsFolder(StringDecryptor
									.decrypt(""));
							redPackage.setAnimation(StringDecryptor
									.decrypt(""));
							redPackage.setSpeed(1.5f);
							redPackage.playAnimation();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Loads only when ads are enabled and the user is not VIP. The first ad tags the stub with a
	 * StringDecryptor marker, shows the close button and image, and binds the ad to the native
	 * container. An error callback does nothing once the tag is set, so a late error cannot hide
	 * an ad already shown. Once the stub has been inflated, setVisibility on it is forwarded to
	 * the inflated view.
	 */
	private void loadFloatH5Ad() {
		if (AdLoader.isAdEnabled()
				&& !AdLoader.isVip()) {
			if (floatH5Stub == null) {
				return;
			}
			AdManager.getInstance().loadCustomNativeAd(
					getActivity(),
					AdConfigFactory.createBasicConfig(),
					new CustomNativeAdCallback() {
						@Override
						public void onNativeAdLoad(final List<CustomNativeAd> ads) {
							if (ads == null || ads.isEmpty()) return;
							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									final CustomNativeAd ad = ads.get(0);
									if (floatH5Stub == null) return;
									floatH5Stub.setTag(StringDecryptor.decrypt(""));
									floatH5Stub.setVisibility(View.VISIBLE);
									View closeView = floatH5View.findViewById(R.id.close_h5);
									if (closeView != null) {
										closeView.setVisibility(View.VISIBLE);
										closeView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												floatH5Stub.setVisibility(View.GONE);
											}
										});
									}
									ImageView img = floatH5View.findViewById(R.id.float_h5_img);
									if (img != null) {
										img.setVisibility(View.VISIBLE);
										Glide.with(getActivity()).load(ad.getImgUrl()).into(img);
										View nativeContainer = floatH5View.findViewById(R.id.root);
										ad.bindAdToView(getActivity(), (ViewGroup) floatH5View.findViewById(R.id.nativeAdContainer), null,
												Arrays.asList(new View[]{nativeContainer}));
									}
								}
							});
						}

						@Override
						public void onError(int code, final String message) {
							System.out.println(StringDecryptor.decrypt("") + message + " " + code);
							App.getHandler().post(new Runnable() {
								@Override
								public void run() {
									if (floatH5Stub == null) return;
									if (floatH5Stub.getTag() != null) return;
									floatH5Stub.setVisibility(View.GONE);
									View closeView = floatH5View.findViewById(R.id.close_h5);
									if (closeView != null) {
										closeView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												floatH5Stub.setVisibility(View.GONE);
											}
										});
									}
									ImageView img = floatH5View.findViewById(R.id.float_h5_img);
									if (img != null) img.setVisibility(View.GONE);
								}
							});
						}
					});
		} else {
			if (floatH5Stub == null) return;
			View closeView = floatH5View.findViewById(R.id.close_h5);
			if (closeView != null) closeView.setVisibility(View.GONE);
			ImageView img = floatH5View.findViewById(R.id.float_h5_img);
			if (img != null) img.setVisibility(View.GONE);
		}
	}

	/**
	 * Missing permissions make the guide animation appear 2 seconds later and loop. A call while
	 * it is already animating does nothing. Once every permission is held, it is hidden and
	 * stopped.
	 */
	private void showGuideAnimation() {
		if (!PermissionGuard.hasAllPermissions()) {
			if (homePermissionIv.isAnimating()) {
				return;
			}
			App.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					homePermissionIv.setVisibility(View.VISIBLE);
					homePermissionIv
							.setImageAssetsFolder(StringDecryptor
									.decrypt(""));
					homePermissionIv.setAnimation(StringDecryptor
							.decrypt(""));
					homePermissionIv.loop(true);
					homePermissionIv.playAnimation();
				}
			}, 2000);
		} else {
			homePermissionIv.setVisibility(View.GONE);
			homePermissionIv.cancelAnimation();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCleanMemoryOk(CleanMemoryEvent evt) {
		// After a memory clean the entry panel receives a random state from 90 to 99 and refreshes
		// its short-video entry.
		entryPanel.setState(FileSizeFormatter.randomInRange(90, 99));
		entryPanel.updateShortVideo();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdatePicNumEvent(CleanDoneEvent e) {
		entryPanel.updateBigFile();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOneKeyCleanEvent(OneKeyCleanEvent event) {
		// A one-key clean returns the header to idle and hides the first-clean guide stub if it is
		// still in the layout.
		resetScanUi();
		ViewStub viewStub = (ViewStub) rootView
				.findViewById(R.id.dialog_first_clean_guid);
		if (viewStub != null) {
			viewStub.setVisibility(View.GONE);
		}
	}

	/**
	 * Single path for starting a scan from any button and from the delayed start in initViews.
	 */
	private void requestCleanScan() {
		this.startCleanScan();
	}

	/**
	 * The running thread is not interrupted. Renaming it and clearing the field is what the
	 * watchdog, onTimeout and message 1 see. Message 2 with arg1 2 then finishes the header, and
	 * may open the confirm page.
	 */
	private void stopCleanScan() {
		if (scanThread != null) {
			scanThread.setName(StringDecryptor.decrypt(""));
			scanThread = null;
		}
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		handler.sendMessage(msg);
	}

	public void openCleanResult() {
		ActivityNavigator.openShowCpPage(entryPanel.getFreedSpace());
	}

	/**
	 * With no junk left it shows a toast and stops. When NetworkGate.shouldSkipAds is true the
	 * clean page opens directly. Otherwise a TCAgent event is logged and the confirm page opens
	 * with the junk size, a StringDecryptor label and 10000.
	 */
	public void onCleanButtonClick() {
		if (ProcessStats.getInstance().junkSize <= 0) {
			ToastUtils.show(StringDecryptor.decrypt(""));
			return;
		}
		if (NetworkGate.shouldSkipAds()) {
			ActivityNavigator.openCleanFileAndMemoryPage();
		} else {
			TCAgent.onEvent(App.getContext(),
					StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			ActivityNavigator.openCleanStepConfirmPage(
					ProcessStats.getInstance().junkSize,
					StringDecryptor.decrypt(""), 10000);
		}
	}

	private void updateThemeColor() {
		// The bands are above 100 MiB (104,857,600 bytes), above 50 MiB (52,428,800 bytes), and
		// everything else. For example, 60 MiB of junk picks the warning band. When the band is
		// unchanged, only buttonTextColorRes is updated before returning, so the bar and
		// background are not reapplied.
		if (ProcessStats.getInstance().junkSize > 100 * 1024 * 1024) {
			if (themeColorRes == R.color.color_FF0000) {
				buttonTextColorRes = R.color.color_ff591a;
				return;
			}
			themeColorRes = R.color.color_FF0000;
			buttonTextColorRes = R.color.color_ff591a;
			applyStatusBarColor(R.color.color_FF0000);
			mainCleanLayoutParent
					.setBackgroundResource(R.drawable.main_gb_danger_bg);
			if(App.getContext()!=null && App.getContext().getResources()!=null){
				homeCleanTv.setTextColor(App.getContext().getResources()
						.getColor(buttonTextColorRes));
			}
		} else if (ProcessStats.getInstance().junkSize > 50 * 1024 * 1024) {
			if (themeColorRes == R.color.color_FE6C6C) {
				buttonTextColorRes = R.color.color_f99549;
				return;
			}
			themeColorRes = R.color.color_FE6C6C;
			buttonTextColorRes = R.color.color_f99549;
			applyStatusBarColor(R.color.color_FE6C6C);
			mainCleanLayoutParent.setBackgroundResource(R.drawable.main_gb_warn_bg);
			if(App.getContext()!=null && App.getContext().getResources()!=null){
				homeCleanTv.setTextColor(App.getContext().getResources()
						.getColor(buttonTextColorRes));
			}
		} else {
			if (themeColorRes == R.color.color_1530E5) {
				buttonTextColorRes = R.color.color_3283e1;
				return;
			}
			themeColorRes = R.color.color_1530E5;
			buttonTextColorRes = R.color.color_3283e1;
			applyStatusBarColor(R.color.color_1530E5);
			mainCleanLayoutParent
					.setBackgroundResource(R.drawable.main_gb_normal_bg);
			// The normal band sets the button text from a StringDecryptor colour string rather
			// than from buttonTextColorRes.
			homeCleanTv.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
		}
	}

	/**
	 * If homeCleanTv's tag matches the marker, a result is already shown and the tap goes to
	 * onCleanButtonClick. Otherwise the header switches to scanning, the tag is set, and a daemon
	 * thread runs the runnable from createScanRunnable.
	 */
	private void startCleanScan() {
		if (homeCleanTv.getTag() != null
				&& StringDecryptor.decrypt("").equalsIgnoreCase(homeCleanTv.getTag().toString())) {
			onCleanButtonClick();
			return;
		}
		rubbishDetailTv.setText(StringDecryptor.decrypt(""));
		rubbishDetailTv.setVisibility(View.VISIBLE);
		retryCleanTv.setVisibility(View.GONE);
		homeCleanTv.setTag(StringDecryptor.decrypt(""));
		scanThread = new Thread(createScanRunnable());
		scanThread.setDaemon(true);
		scanThread.setName(StringDecryptor.decrypt(""));
		scanThread.start();
		// watchdog: stops the scan after 20 seconds
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				// Polls every 100 ms and adds 100 to count, so 200 polls reach 20,000 and end the
				// wait. If scanThread is still set after the loop, the scan is stopped as if the
				// user had pressed stop.
				int count = 0;
				while (scanThread != null) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {

					}
					count+=100;
					if(count>=20000){
						break;
					}
				}
				if(scanThread!=null){
					System.out.println(StringDecryptor.decrypt(""));
					stopCleanScan();
				}
			}
		});
	}

	/**
	 * Each success logs a TCAgent event, reports through ApiClient.reportWithRetry and sends
	 * message 0. A failure sends message 1. A timeout is ignored if the scan was already stopped.
	 * Otherwise it logs and reports, clears scanThread and sends message 2 with arg1 2 after 10
	 * ms.
	 */
	private Runnable createScanRunnable() {
		scanCount++;
		return new Runnable() {
			@Override
			public void run() {
				ProcessStats.getInstance().startScan(scanCount, new ProcessCallback() {
					@Override
					public void onSuccess() {
						TCAgent.onEvent(
								App.getContext(),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""));
						ApiClient.reportWithRetry(
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								ApiClient.sessionId);
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}
					@Override
					public void onFailed(long timeout, String speedTestResult, String wyError, String wyRemark, String wyErrorTime) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					@Override
					public void onTimeout(long timeout) {
						if (scanThread == null) {
							return;
						}
						TCAgent.onEvent(
								App.getContext(),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""));
						ApiClient.reportWithRetry(
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								ApiClient.sessionId);
						scanThread.setName(StringDecryptor.decrypt(""));
						scanThread = null;
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = 2;
						handler.sendMessageDelayed(msg, 10);
					}
				});
			}
		};
	}

	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that
	 * constructs the fragment. Code 0 shows the scanning animation. Code 1 refreshes the numbers
	 * only while a scan is running. Code 2 finishes the scan.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				setScanAnimation(true);
				homeCleanTv.setText(StringDecryptor.decrypt(""));
				homeCleanScoreTv.setText(StringDecryptor.decrypt(""));
				homeCleanUnitTv.setText(StringDecryptor.decrypt(""));
				homeCleanTv.setVisibility(View.VISIBLE);
			}
			if (1 == msg.what && scanThread != null) {
				refreshGarbageSizeText();
			}

			if (2 == msg.what) {
				refreshGarbageSizeText();
				homeCleanTv.setText(StringDecryptor.decrypt(""));
				rubbishDetailTv.setVisibility(View.VISIBLE);
				rubbishDetailTv.setText(StringDecryptor.decrypt(""));
				homeCleanTv.setTag(StringDecryptor.decrypt(""));
				homeCleanTv.setVisibility(View.GONE);
				// The same 100 MiB and 50 MiB bands as updateThemeColor pick which animation the
				// deal-now button loops. The button is shown in all three bands.
				if (ProcessStats.getInstance().junkSize > 100 * 1024 * 1024) {
					lavDealImmediately.setVisibility(View.VISIBLE);
					lavDealImmediately
							.setImageAssetsFolder(StringDecryptor.decrypt(""));
					lavDealImmediately
							.setAnimation(StringDecryptor.decrypt(""));
					lavDealImmediately.loop(true);
					lavDealImmediately.playAnimation();
				} else if (ProcessStats.getInstance().junkSize > 50 * 1024 * 1024) {
					lavDealImmediately.setVisibility(View.VISIBLE);
					lavDealImmediately
							.setImageAssetsFolder(StringDecryptor.decrypt(""));
					lavDealImmediately.setAnimation(StringDecryptor
							.decrypt(""));
					lavDealImmediately.loop(true);
					lavDealImmediately.playAnimation();
				} else {
					lavDealImmediately.setVisibility(View.VISIBLE);
					lavDealImmediately
							.setImageAssetsFolder(StringDecryptor.decrypt(""));
					lavDealImmediately
							.setAnimation(StringDecryptor.decrypt(""));
					lavDealImmediately.loop(true);
					lavDealImmediately.playAnimation();
				}
				setScanAnimation(false);
				// AService.initModules runs on the ThreadUtils pool so the main thread is not
				// blocked.
				ThreadUtils.execute(AService::initModules);
				refreshPermissionGuide();
				// No junk shows the idle header and opens the no-rubbish page. Otherwise a 10000
				// retry delay is stored, and the confirm page opens automatically only for arg1 2,
				// while the fragment is visible and ads are not skipped.
				if (ProcessStats.getInstance().junkSize <= 0) {
					showCleanState();
					ActivityNavigator.openNoRubbishPage(MainActivity.class.getSimpleName(),
							10000);
				} else {
					ProcessStats.getInstance().setRetryDelay(10000);

					if (msg.arg1 == 2 && resumed) {
						if(!NetworkGate.shouldSkipAds()){
							ActivityNavigator.openCleanStepConfirmPage(
									ProcessStats.getInstance().junkSize,
									StringDecryptor
											.decrypt(""),
									10000);
						}
					}
				}

			}
		}
	};

	private void showPermissionDialog() {
		ActivityNavigator.showTurnOnNotificationDialog(getActivity(), 2);
	}

	/**
	 * Both animations are cancelled first so only one plays. The score and unit stay visible
	 * either way. true shows the scanning animation and false shows the result animation.
	 */
	private void setScanAnimation(boolean isLoading) {
		lottieAnimationView.cancelAnimation();
		scanLottieAnimationView.cancelAnimation();
		if (isLoading) {
			homeCleanScoreTv.setVisibility(View.VISIBLE);
			homeCleanUnitTv.setVisibility(View.VISIBLE);
			scanLottieAnimationView
					.setImageAssetsFolder(StringDecryptor.decrypt(""));
			scanLottieAnimationView.setAnimation(StringDecryptor
					.decrypt(""));
			scanLottieAnimationView.playAnimation();
			scanLottieAnimationView.setVisibility(View.VISIBLE);
			lottieAnimationView.setVisibility(View.GONE);
		} else {
			homeCleanScoreTv.setVisibility(View.VISIBLE);
			homeCleanUnitTv.setVisibility(View.VISIBLE);
			lottieAnimationView
					.setImageAssetsFolder(StringDecryptor.decrypt(""));
			lottieAnimationView.setAnimation(StringDecryptor
					.decrypt(""));
			lottieAnimationView.playAnimation();
			scanLottieAnimationView.setVisibility(View.GONE);
			lottieAnimationView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the header to idle: the retry button is shown, the deal-now button is hidden, and
	 * the tag is reset. themeColorRes is set to color_1934E5, which none of updateThemeColor's
	 * bands use, so the next updateThemeColor call always reapplies its band.
	 */
	private void resetScanUi() {
		rubbishDetailTv.setVisibility(View.GONE);
		retryCleanTv.setVisibility(View.VISIBLE);
		retryCleanTv.setText(StringDecryptor.decrypt(""));
		lavDealImmediately.setVisibility(View.GONE);
		homeCleanTv.setTag(StringDecryptor.decrypt(""));
		themeColorRes = R.color.color_1934E5;
		applyStatusBarColor(R.color.color_1934E5);
		mainCleanLayoutParent.setBackgroundResource(R.drawable.main_gb_normal_bg);
		buttonTextColorRes = R.color.color_3283e1;
		homeCleanTv.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
		homeCleanScoreTv.setVisibility(View.GONE);
		homeCleanUnitTv.setVisibility(View.GONE);
		homeCleanTv.setVisibility(View.GONE);
		lottieAnimationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
		lottieAnimationView.setAnimation(StringDecryptor.decrypt(""));
		lottieAnimationView.playAnimation();
		scanLottieAnimationView.setVisibility(View.GONE);
		lottieAnimationView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		// TCAgent page timing starts here and ends in onPause, keyed by the canonical class name.
		TCAgent.onPageStart(getContext(), getClass().getCanonicalName());
		super.onResume();
	}

	/**
	 * The numeric part of FileSizeFormatter.formatSizeParts. refreshGarbageSizeText shows it in
	 * homeCleanScoreTv and the unit in homeCleanUnitTv.
	 */
	public String formatSize(long size) {
		return FileSizeFormatter.formatSizeParts(size)[0];
	}

	public String formatSizeUnit(long size) {
		return FileSizeFormatter.formatSizeUnit(size);
	}

	/**
	 * Each time the fragment becomes visible, VIP state, bar colour and the permission guide are
	 * re-checked. The entry panel refreshes after 1 second, resumed turns true, and a floating ad
	 * load is attempted.
	 */
	@Override
	public void onVisible() {
		super.onVisible();
		updateAdFreeView();
		applyStatusBarColor(themeColorRes);
		showGuideAnimation();
		App.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				entryPanel.refresh();
			}
		}, 1000);
		resumed=true;
		loadFloatH5Ad();
	}

	@Override
	public void onInvisible() {
		super.onInvisible();
		// Cleared so a scan that finishes while another page is shown does not open the confirm
		// page.
		resumed=false;
	}

	@Override
	public void onPause() {
		System.out.println(StringDecryptor.decrypt(""));
		TCAgent.onPageEnd(getContext(), getClass().getCanonicalName());
		super.onPause();
	}

	@Override
	public void initImmersionBar() {
		// The initial bar colour. Later updates come from applyStatusBarColor with themeColorRes,
		// or from applyStatusBarDefault.
		applyStatusBarColor(R.color.color_4f95ff);
	}

	/** Gives the bar the look that the scroll position calls for (as the scroll callback does). */
	public void refreshBarColor(Activity activity) {
		// The threshold is the main clean layout's measured height, the same test the scroll
		// callback uses.
		if (mnsvHome.getScrollY() > entryPanel.getMainCleanLayout().getMeasuredHeight()) {
			applyStatusBarDefault(activity);
		} else {
			applyStatusBarColor(themeColorRes);
		}
	}

	/**
	 * Dark font and dark navigation icons on the StringDecryptor bar colour, used once the header
	 * has scrolled away. A null activity is ignored.
	 */
	public void applyStatusBarDefault(Activity activity) {
		if(activity==null){
			return;
		}
		ImmersionBar.with(activity)
				.fitsSystemWindows(true)
				.barColor(StringDecryptor.decrypt(""))
				.statusBarDarkFont(true)
				.navigationBarDarkIcon(true).init();
	}

	/**
	 * Uses this fragment for ImmersionBar and returns when the fragment has no activity, so it is
	 * safe to call from posted callbacks.
	 */
	private void applyStatusBarColor(int statusBarColor) {
		if (getActivity() == null) {
			return;
		}
		ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.statusBarColor(statusBarColor)
				.statusBarDarkFont(false).navigationBarDarkIcon(false).init();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		super.onPermissionsDenied(requestCode, perms);
		// If the necessary permissions are still missing after a denial, a toast reports it. The
		// request code passed in is 3.
		if (!hasNecessaryPermission(3)) {
			ToastUtils.show(getString(R.string.necessary_permissions_authorization_failed));
		}
	}

	/**
	 * Records which screen to open once permissions are granted. The click handlers set it to 3
	 * for pictures and 7 for APKs. onPermissionsGranted maps codes 1 to 10 to their screens.
	 */
	public int pendingAction = 0;

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		super.onPermissionsGranted(requestCode, perms);
		// Nothing is opened unless both the necessary set and the full set of permissions are
		// held, and a positive pendingAction is waiting.
		if (!hasNecessaryPermission(4)) {
			ToastUtils.show(getString(R.string.necessary_permissions_authorization_failed));
			return;
		}
	
		if (!hasAllPermission(0)) {
			return;
		}
		if (pendingAction <= 0) {
			return;
		}

		if (pendingAction == 1) {
			openCleanResult();
		}
		if (pendingAction == 2) {
			ActivityNavigator.openWQScanPage(1);
		}
		if (pendingAction == 3) {
			// The picture scan goes to the no-rubbish page instead when ProcessStats reports it
			// blocked for 222 under PERMISSION_KEY.
			if (ProcessStats.getInstance().isBlocked(222, ProcessStats.PERMISSION_KEY)) {
				ActivityNavigator.openNoRubbishPage(MainActivity.class.getSimpleName(),
						222);
			} else {
				ActivityNavigator.openPicScanPage();
			}
		}
		if (pendingAction == 4) {
			ActivityNavigator.openWQScanPage(2);
			SharedPrefs.getInstance(App.getContext()).putBoolean(StringConstants.WECHAT_SCAN_OPENED, true);
		}
		if (pendingAction == 5) {
			ActivityNavigator.openUninstallScanPage();
			SharedPrefs.getInstance(App.getContext()).putBoolean(StringConstants.UNINSTALL_SCAN_OPENED, true);
		}
		if (pendingAction == 7) {
			Intent intent = new Intent(App.getContext(), ApkFileActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (pendingAction == 6) {
			Intent intent = new Intent(App.getContext(), ShortVideoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (pendingAction == 8) {
			Intent intent = new Intent(App.getContext(), BigFileActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. The
			// opened flag is stored afterwards.
			App.getContext().startActivity(intent);
			SharedPrefs.getInstance(App.getContext()).putBoolean(StringConstants.BIG_FILE_OPENED, true);
		}
		if (pendingAction == 9) {
			Intent intent = new Intent(App.getContext(), RepeatFileActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (pendingAction == 10) {
			ActivityNavigator.openAppManagerPage();
		}
	}

	/**
	 * Both texts come from the same junkSize read through the two format helpers. updateThemeColor
	 * then recolours the header for the new band.
	 */
	private void refreshGarbageSizeText() {
		final String totalSize = formatSize(ProcessStats.getInstance().junkSize);
		final String unit = formatSizeUnit(ProcessStats.getInstance().junkSize);
		homeCleanScoreTv.setText(totalSize);
		homeCleanUnitTv.setText(unit);
		updateThemeColor();
	}

	/**
	 * The first call sets the StringDecryptor-named SharedPrefs flag to true, and every later call
	 * returns at the check. The flag therefore records that this method has run at least once.
	 */
	private void refreshPermissionGuide() {
		boolean showGuide = SharedPrefs
				.getInstance(getActivity())
				.getBoolean(StringDecryptor.decrypt(""));
		if (showGuide) {
			return;
		}
		SharedPrefs
				.getInstance(getActivity())
				.putBoolean(
						StringDecryptor.decrypt(""),
						true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_clean_content;
	}


}
