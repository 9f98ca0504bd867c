/*
 * Starts the app's screens and shows its small dialogs through static helpers. Each page launch
 * builds an explicit Intent against App.getContext(), adds extras whose keys come from
 * StringDecryptor.decrypt (plus StringConstants.EXTRA_FROM_PAGE for the caller's page name), and
 * sets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
 * non-Activity context. The dialog helpers instead pass a layout and a ViewBinder to
 * PermissionDialog.show on the caller's activity, which must be an AppCompatActivity or the cast
 * throws ClassCastException. checkAndRecordLaunch puts an unprompted tips screen behind
 * permission, foreground and PopupScheduler timing checks, and writes the scheduler's
 * lastPopupTime.
 */
package ads.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.imake.ForegroundTracker;
import com.imake.activity.H5WebViewActivity;
import com.orhanobut.logger.Logger;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.activity.AppManagerActivity;
import com.valvara.cleanmaster.activity.BindPhoneActivity;
import com.valvara.cleanmaster.activity.CleanActivityStep4;
import com.valvara.cleanmaster.activity.CleanFileActivity;
import com.valvara.cleanmaster.activity.CleanFileAndMemoryActivity;
import com.valvara.cleanmaster.activity.CleanMemoryActivity;
import com.valvara.cleanmaster.activity.CleanNoRubbishActivityStep4;
import com.valvara.cleanmaster.activity.CleanStepConfirmActivity;
import com.valvara.cleanmaster.activity.CleanTemperatureActivity;
import com.valvara.cleanmaster.activity.ContentSplashActivity;
import com.valvara.cleanmaster.activity.FeedActivity;
import com.valvara.cleanmaster.activity.FeedbackActivity;
import com.valvara.cleanmaster.activity.FileListActivity;
import com.valvara.cleanmaster.activity.InterSplashActivity;
import com.valvara.cleanmaster.activity.MainActivity;
import com.valvara.cleanmaster.activity.NoRubbishActivity;
import com.valvara.cleanmaster.activity.PermissionDialogActivity;
import com.valvara.cleanmaster.activity.PicPreviewActivity;
import com.valvara.cleanmaster.activity.PicScanActivity;
import com.valvara.cleanmaster.activity.PicVideoFolderActivity;
import com.valvara.cleanmaster.activity.RedEnvelopeAssistantActivity;
import com.valvara.cleanmaster.activity.RedEnvelopeReminderActivity;
import com.valvara.cleanmaster.activity.RepeatFileActivity;
import com.valvara.cleanmaster.activity.RubbishDetailActivity;
import com.valvara.cleanmaster.activity.SMSCleaningActivity;
import com.valvara.cleanmaster.activity.ShowCpActivity;
import com.valvara.cleanmaster.activity.SpeedUpActivity;
import com.valvara.cleanmaster.activity.SpeedUpCompleteActivity;
import com.valvara.cleanmaster.activity.SplashActivity;
import com.valvara.cleanmaster.activity.SysSettingActivity;
import com.valvara.cleanmaster.activity.UninstallScanActivity;
import com.valvara.cleanmaster.activity.UserActionTipsActivity;
import com.valvara.cleanmaster.activity.VideoActivity;
import com.valvara.cleanmaster.activity.VipBuyActivity;
import com.valvara.cleanmaster.activity.WQScanActivity;
import com.valvara.cleanmaster.module.documentation.DocumentCleaningIsClassifiedByAppActivity;
import com.valvara.cleanmaster.module.documentation.DocumentCleanupClassificationActivity;
import com.valvara.cleanmaster.module.fullScan.FullScanningActivity;
import com.valvara.cleanmaster.module.fullScan.ScanResultActivity;
import com.valvara.cleanmaster.module.fullScan.apk.ApkClassificationDetailsActivity;
import com.valvara.cleanmaster.module.fullScan.audio.AudioClassificationDetailsActivity;
import com.valvara.cleanmaster.module.fullScan.bigFile.BigFileClassificationDetailsActivity;
import com.valvara.cleanmaster.module.fullScan.documentation.DocumentationClassificationDetailsActivity;
import com.valvara.cleanmaster.module.fullScan.image.ImageClassificationDetailsActivity;
import com.valvara.cleanmaster.module.fullScan.smallImage.SmallImageClassificationDetailsActivity;
import com.valvara.cleanmaster.module.fullScan.video.VideoClassificationDetailsActivity;
import com.valvara.cleanmaster.module.picSanDetail.PicSanDetailActivity;
import com.valvara.cleanmaster.module.watchNewsGetCoins.WatchNewsGetCoinsActivity;
import com.valvara.cleanmaster.module.wqVeryClean.WQVeryCleanActivity;
import com.valvara.cleanmaster.serv.PermissionGuard;
import com.valvara.cleanmaster.serv.PopupScheduler;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.view.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds only static methods and no fields, so nothing is kept between calls and each launch reads
 * App.getContext() afresh; callers on any component can use it without an Activity of their own
 * for page launches.
 */
public class ActivityNavigator {
    /**
     * Starts MainActivity with no extras; addFlags here gives the same result as the setFlags used
     * by the other launchers, because a new Intent carries no flags yet.
     */
    public static void openMainActivity() {
        Intent intent = new Intent(App.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openSplashActivity() {

        Intent intent = new Intent(App.getContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    /**
     * The from string is handed to ShowCpActivity as a String extra; a null value is stored as a
     * null entry, and getStringExtra on the receiving side would then return null.
     */
    public static void openShowCpPage(String from) {
        Intent intent = new Intent(App.getContext(), ShowCpActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Reopens MainActivity with a tab index extra; the index is passed without any bounds check
     * here, so whatever range MainActivity accepts is enforced only on its side.
     */
    public static void openMainActivityAtTab(int tabIndex) {
        Intent intent = new Intent(App.getContext(), MainActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), tabIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    public static void openDocumentCleanupPage() {
        Intent intent = new Intent(App.getContext(), DocumentCleanupClassificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    public static void openDocumentClassifiedByApp() {
        Intent intent = new Intent(App.getContext(), DocumentCleaningIsClassifiedByAppActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Sends the fixed int 100 under a decrypted key together with the caller's page name under
     * EXTRA_FROM_PAGE; openCleanMemoryWithAutoRun sends the same 100 plus a boolean but no page
     * name.
     */
    public static void openCleanMemoryPage(Activity from, String fromPage) {
        Intent intent = new Intent(App.getContext(), CleanMemoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), 100);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        App.getContext().startActivity(intent);
    }

    /**
     * Same shape as openCleanMemoryPage, but the target is CleanTemperatureActivity and the fixed
     * int sent is 50001 instead of 100.
     */
    public static void openCleanTemperaturePage(Activity from, String fromPage) {
        Intent intent = new Intent(App.getContext(), CleanTemperatureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), 50001);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        App.getContext().startActivity(intent);
    }

    public static void openVipBuyPage() {
        Intent intent = new Intent(App.getContext(), VipBuyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Targets the same memory page as openCleanMemoryPage but adds a boolean true and leaves out
     * EXTRA_FROM_PAGE, so a getStringExtra for the from-page key on the receiving side returns
     * null.
     */
    public static void openCleanMemoryWithAutoRun() {
        Intent intent = new Intent(App.getContext(), CleanMemoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), 100);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        App.getContext().startActivity(intent);
    }

    /**
     * Bundles the popup flag, interMergeAdType, splashType and fromPage for InterSplashActivity;
     * openInterSplashPage is the shorter variant that sends only a boolean true.
     */
    public static void openInterSplashWithExtras(Activity from, boolean popup, String fromPage, int splashType, int interMergeAdType) {
        Intent intent = new Intent(App.getContext(), InterSplashActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), popup);
        intent.putExtra(StringDecryptor.decrypt(""), interMergeAdType);
        intent.putExtra(StringDecryptor.decrypt(""), splashType);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Shows the SMS layout exactly as inflated: the binder attaches no listeners or text, and
     * setCancelable(true) on the object PermissionDialog.show returns lets the user cancel it.
     */
    public static void showSmsDialog(Activity activity) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.layout_sms_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View view) {
            }
        }).setCancelable(true);
    }

    public static void openInterSplashPage() {
        Intent intent = new Intent(App.getContext(), InterSplashActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Mirrors openInterSplashPage for ContentSplashActivity: a single boolean true extra and the
     * new-task flag.
     */
    public static void openContentSplashPage() {

        Intent intent = new Intent(App.getContext(), ContentSplashActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openBindPhonePage(Activity from) {
        Intent intent = new Intent(App.getContext(), BindPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openFeedPage(Activity from) {
        Intent intent = new Intent(App.getContext(), FeedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Returns at once while VipBuyActivity.VIP_BUYING is set; otherwise VipHelper.promptVip runs
     * with the application context, and the method ends the same way whether that call reports
     * true or false.
     */
    public static void promptVipIfAllowed() {
        if (VipBuyActivity.VIP_BUYING) return;//正在支付的时候不弹
        if (VipHelper.promptVip(App.getContext())) return;
    }

    /**
     * size is declared long, so even an int argument is widened and stored through the long
     * overload of putExtra; from_type goes as an int and fromPage under the shared EXTRA_FROM_PAGE
     * key.
     */
    public static void openCleanStepConfirmPage(long size, String fromPage, int from_type) {
        Intent intent = new Intent(App.getContext(), CleanStepConfirmActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), size);
        intent.putExtra(StringDecryptor.decrypt(""), from_type);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Only the size travels to SpeedUpActivity; unlike the clean-step launchers no from-page value
     * is attached.
     */
    public static void openSpeedUpPage(long size) {
        Intent intent = new Intent(App.getContext(), SpeedUpActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), size);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Same single long extra as openSpeedUpPage, sent to SpeedUpCompleteActivity.
     */
    public static void openSpeedUpCompletePage(long size) {
        Intent intent = new Intent(App.getContext(), SpeedUpCompleteActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), size);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openNoRubbishPage(String fromPage, int type) {
        //没有可清理垃圾时的显示
        Intent intent = new Intent(App.getContext(), NoRubbishActivity.class);
        // The L suffix makes this a long extra; a plain 0 would be stored as an int, and a
        // getLongExtra read of that key would then fall back to its default instead of reading it.
        intent.putExtra(StringDecryptor.decrypt(""), 0L);
        intent.putExtra(StringDecryptor.decrypt(""), type);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Two page names travel here: originPage under a decrypted key and fromPage under
     * EXTRA_FROM_PAGE, alongside the long size and two ints; openNoRubbishStep4Page sends the same
     * fields except originPage.
     */
    public static void openCleanStep4Page(long size, String originPage, String fromPage, int type, int activityType) {
        Intent intent = new Intent(App.getContext(), CleanActivityStep4.class);
        intent.putExtra(StringDecryptor.decrypt(""), originPage);
        intent.putExtra(StringDecryptor.decrypt(""), activityType);
        intent.putExtra(StringDecryptor.decrypt(""), size);
        intent.putExtra(StringDecryptor.decrypt(""), type);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openNoRubbishStep4Page(long size, String fromPage, int type, int activityType) {
        Intent intent = new Intent(App.getContext(), CleanNoRubbishActivityStep4.class);
        intent.putExtra(StringDecryptor.decrypt(""), activityType);
        intent.putExtra(StringDecryptor.decrypt(""), size);
        intent.putExtra(StringDecryptor.decrypt(""), type);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openPermissionDialogPage(String fromPage) {
        Intent intent = new Intent(App.getContext(), PermissionDialogActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), fromPage);
        // NEW_DOCUMENT makes the dialog activity open as its own document entry in recents instead
        // of inside an existing task; addFlags on a new Intent is equivalent to setFlags here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        App.getContext().startActivity(intent);
    }


    /**
     * No extras; RedEnvelopeReminderActivity opens as a fresh task entry from the application
     * context.
     */
    public static void openRedEnvelopeReminderPage() {
        Intent intent = new Intent(App.getContext(), RedEnvelopeReminderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Binds one of two states when the dialog is shown: with every permission already granted it
     * shows a single confirm button that only closes the dialog; otherwise confirm triggers a
     * permission check and a cancel button is added. The state is chosen once in bind, so granting
     * permissions while the dialog is open does not change it.
     */
    public static void showTurnOnNotificationDialog(Activity activity, int from_type) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.layout_turn_on_permission_notification_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View view) {
                TextView title = view.findViewById(R.id.title);
                TextView msg = view.findViewById(R.id.msg);
                TextView cancel = view.findViewById(R.id.left);
                TextView tv_confirm = view.findViewById(R.id.right);
                // Hidden first so the granted branch ends with only the confirm button; the other
                // branch makes it visible again.
                cancel.setVisibility(View.GONE);
                if (PermissionGuard.hasAllPermissions()) {
                    msg.setText(StringDecryptor.decrypt(""));
                    cancel.setVisibility(View.GONE);
                    tv_confirm.setText(StringDecryptor.decrypt(""));
                    tv_confirm.setOnClickListener(o -> dialog.dismiss());
                } else {
                    msg.setText(StringDecryptor.decrypt(""));
                    tv_confirm.setText(StringDecryptor.decrypt(""));
                    tv_confirm.setOnClickListener(v -> {
                        // PermissionGuard.checkPermissions runs before the dialog is dismissed;
                        // the dialog itself is not rebuilt, so the granted text only appears the
                        // next time it is shown.
                        PermissionGuard.checkPermissions();
                        dialog.dismiss();
                    });
                    cancel.setText(StringDecryptor.decrypt(""));
                    cancel.setVisibility(View.VISIBLE);
                    cancel.setOnClickListener(v -> {
                        dialog.dismiss();
                        // Only from_type 1 continues to the memory-clean page after cancel,
                        // passing this dialog's activity and a decrypted page name; any other
                        // value just closes the dialog.
                        if (1 == from_type) {
                            ActivityNavigator.openCleanMemoryPage(activity, StringDecryptor.decrypt(""));
                        }
                    });
                }
            }
        });
    }


    /**
     * Both buttons forward the tapped view to the same listener and then dismiss, so the caller
     * tells confirm (R.id.right) from cancel (R.id.left) by v.getId(). A null listener throws on
     * either tap.
     */
    public static void showSmsPermissionDialog(Activity activity, View.OnClickListener listener) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.layout_sms_permission_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View view) {
                TextView title = view.findViewById(R.id.title);
                TextView msg = view.findViewById(R.id.msg);
                TextView cancel = view.findViewById(R.id.left);
                TextView tv_confirm = view.findViewById(R.id.right);
                cancel.setVisibility(View.GONE);

                msg.setText(StringDecryptor.decrypt(""));
                tv_confirm.setText(StringDecryptor.decrypt(""));
                tv_confirm.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
                cancel.setText(StringDecryptor.decrypt(""));
                cancel.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
            }
        });
    }


    /**
     * Fills a template with content and colours the substituted part red, then routes both close
     * and delete taps to one listener, which receives the tapped view and can branch on its id.
     */
    public static void showSmsDeleteDialog(Activity activity, String content, View.OnClickListener listener) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.layout_sms_delete_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View view) {
                TextView close = view.findViewById(R.id.tvClose);
                TextView tvContent = view.findViewById(R.id.tvContent);
                TextView tvDelete = view.findViewById(R.id.tvDelete);
                String template = StringDecryptor.decrypt("");
                // Every occurrence of the placeholder is replaced, but only one span is coloured
                // below, so the template is expected to hold the placeholder once.
                String str = template.replace(StringDecryptor.decrypt(""), content);
                SpannableString spannableString = new SpannableString(str);
                // Assumes the content begins at character 4 of the filled text; for content "abc"
                // the span covers indices 4 to 7. If the filled string is shorter than
                // content.length() + 4, setSpan throws IndexOutOfBoundsException, and a null
                // content already fails at replace.
                spannableString.setSpan(new ForegroundColorSpan(App.getContext().getResources().getColor(R.color.color_ff3737)), 4, content.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
                close.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
                tvDelete.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * Wraps the caller's listener so only clicks on views with id tvClose or tvTrue reach it, each
     * with the clicked view so the caller can branch on the id; clicks from any other view are
     * dropped. Nothing in this wrapper dismisses the dialog.
     */
    public static void showConfirmDialog(Context context, View.OnClickListener listener) {
        new ConfirmDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.tvClose) {
                    listener.onClick(v);
                } else if (i == R.id.tvTrue) {
                    listener.onClick(v);
                }
            }
        }).show();
    }


    /**
     * Close and set taps both go to the listener with the tapped view (tvClose or tvSet) before
     * the dialog is dismissed, the same pattern as showSmsPermissionResetDialog with tvReset.
     */
    public static void showSmsDeletePermissionDialog(Activity activity, View.OnClickListener listener) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.layout_sms_delete_permission_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View view) {
                TextView close = view.findViewById(R.id.tvClose);
                TextView tvSet = view.findViewById(R.id.tvSet);
                close.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
                tvSet.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
            }
        });
    }


    public static void showSmsPermissionResetDialog(Activity activity, View.OnClickListener listener) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.layout_sms_permission_reset_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View view) {
                TextView close = view.findViewById(R.id.tvClose);
                TextView tvReset = view.findViewById(R.id.tvReset);
                close.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
                tvReset.setOnClickListener(v -> {
                    listener.onClick(v);
                    dialog.dismiss();
                });
            }
        });
    }


    /**
     * Unlike the other dialogs, the dialog is dismissed before the listener runs, and the listener
     * receives the dialog's root view rather than the tapped button, so the two buttons can only
     * be told apart by having separate listeners.
     */
    public static void showCustomDialog(Activity activity, View.OnClickListener rightListener, View.OnClickListener leftListener) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.layout_custom_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View view) {
                TextView title = view.findViewById(R.id.title);
                TextView msg = view.findViewById(R.id.msg);
                TextView cancel = view.findViewById(R.id.left);
                TextView tv_confirm = view.findViewById(R.id.right);
                ImageView imageView = view.findViewById(R.id.icon);

                title.setText(StringDecryptor.decrypt(""));
                // The icon is fixed to R.mipmap.ic_locker_per regardless of caller; the title,
                // message and button texts all come from decrypted strings.
                imageView.setImageResource(R.mipmap.ic_locker_per);

                msg.setText(StringDecryptor.decrypt(""));
                tv_confirm.setText(StringDecryptor.decrypt(""));
                tv_confirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    rightListener.onClick(view);
                });
                cancel.setText(StringDecryptor.decrypt(""));
                cancel.setOnClickListener(v -> {
                    dialog.dismiss();
                    leftListener.onClick(view);
                });
            }
        });
    }


    public static void openUninstallScanPage() {
        Intent intent = new Intent(App.getContext(), UninstallScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    public static void openPicScanPage() {
        Intent intent = new Intent(App.getContext(), PicScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    public static void openSysSettingPage() {
        Intent intent = new Intent(App.getContext(), SysSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openPicPreviewPage(String picPath) {
        Intent intent = new Intent(App.getContext(), PicPreviewActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), picPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    public static void openFeedbackPage() {
        Intent intent = new Intent(App.getContext(), FeedbackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    /**
     * cleanType goes as an int, size as a long and launchFromNotification as a boolean, letting
     * CleanFileActivity tell a notification launch from an in-app one through that flag.
     */
    public static void openCleanFilePage(int cleanType, long size, String fromPage, boolean launchFromNotification) {
        Intent intent = new Intent(App.getContext(), CleanFileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), cleanType);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, fromPage);
        intent.putExtra(StringDecryptor.decrypt(""), size);
        intent.putExtra(StringDecryptor.decrypt(""), launchFromNotification);
        App.getContext().startActivity(intent);
    }

    /**
     * Reads ProcessStats.getInstance().junkSize at call time, so the page gets the junk size as it
     * stands at that moment; the from-page value is fixed to MainActivity's class name and the
     * other two extras are the constant 10000 and false.
     */
    public static void openCleanFileAndMemoryPage() {
        Intent intent = new Intent(App.getContext(), CleanFileAndMemoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), 10000);
        intent.putExtra(StringDecryptor.decrypt(""), false);
        intent.putExtra(StringDecryptor.decrypt(""), ProcessStats.getInstance().junkSize);
        intent.putExtra(StringConstants.EXTRA_FROM_PAGE, MainActivity.class.getName());

        App.getContext().startActivity(intent);
    }

    /**
     * Passes from_type as an int to WQScanActivity; openWQVeryCleanPage sends the same value to
     * WQVeryCleanActivity.
     */
    public static void openWQScanPage(int from_type) {
        Intent intent = new Intent(App.getContext(), WQScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), from_type);
        App.getContext().startActivity(intent);
    }


    public static void openWQVeryCleanPage(int from_type) {
        Intent intent = new Intent(App.getContext(), WQVeryCleanActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), from_type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * The launch happens on a new background thread, so the method returns before the page starts
     * and ApiClient.getUserToken() is called on that thread rather than the caller's. Starting an
     * activity from the application context with FLAG_ACTIVITY_NEW_TASK does not require the main
     * thread.
     */
    public static void openH5WebViewPage() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Intent intent = new Intent(App.getContext(), H5WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JSONObject json = new JSONObject();
                // If a put throws JSONException, the stack trace is printed, the remaining puts
                // are skipped, and the intent is still sent with the partial JSON string.
                try {
                    json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    json.put(StringDecryptor.decrypt(""), true);
                    json.put(StringDecryptor.decrypt(""), ApiClient.getUserToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(StringDecryptor.decrypt(""),
                        json.toString());
                App.getContext().startActivity(intent);
            }
        };
        thread.start();
    }

    /**
     * Launches UserActionTipsActivity with from and fromPage, but only when the permissions in
     * App.permissions2 are all granted. For any from other than ACTION_APP_UNINSTALLED a chain of
     * checks runs in order, each logging and returning on failure: no tracked activities,
     * PopupScheduler allows this type, no tips screen already open, no current activity, and
     * enough idle time since the last popup.
     */
    public static void checkAndRecordLaunch(int from, String fromPage) {
        // EasyPermissions.hasPermissions returns false if any listed permission is missing, so
        // even the uninstall case is blocked without them.
        if (!EasyPermissions.hasPermissions(App.getContext(), App.permissions2)) return;
        // The uninstall event skips every check below and also leaves PopupScheduler.lastPopupTime
        // untouched, so it neither waits for nor resets the idle window.
        if (from != UserActionTipsActivity.ACTION_APP_UNINSTALLED) {
            // Any tracked activity means the app already has something on screen; a null list is
            // treated the same as an empty one.
            if (ForegroundTracker.activities != null && ForegroundTracker.activities.size() > 0) {
                Logger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ForegroundTracker.activities);
                return;
            }

            // Per-type rule from PopupScheduler; a type it rejects stops here, before the instance
            // and idle checks are reached.
            if (!PopupScheduler.getInstance().canShowType(from)) {
                Logger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            if (UserActionTipsActivity.instance != null) {//已有弹窗
                Logger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + UserActionTipsActivity.instance);
                return;
            }


            // A second foreground check through App.getActivity(); either this or the tracked list
            // being non-empty is enough to skip the popup.
            Activity currentActivity = App.getActivity();
            if (currentActivity != null) {

                Logger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + currentActivity);
                return;
            }

            // Checked after all the other conditions so a rejected attempt never reaches the
            // timestamp write below.
            if (!PopupScheduler.isIdleLongEnough()) {
                Logger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            // Records the launch time only once every check has passed; for example a call blocked
            // by the instance check leaves the previous time in place, so the idle window keeps
            // counting from the last shown popup.
            PopupScheduler.lastPopupTime = System.currentTimeMillis();
        }
        Intent intent = new Intent(App.getContext(), UserActionTipsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), from);
        intent.putExtra(StringDecryptor.decrypt(""), fromPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    /**
     * Iterates over a copy of ForegroundTracker.activities, so the loop stays valid even if the
     * tracked list changes while each activity finishes.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ForegroundTracker.activities)) {
            activity.finish();
        }
    }

    public static void openSmsCleaningPage() {
        Intent intent = new Intent(App.getContext(), SMSCleaningActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    public static void openRedEnvelopeAssistantPage() {
        Intent intent = new Intent(App.getContext(), RedEnvelopeAssistantActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * No extras; FullScanningActivity starts as a new-task launch from the application context, as
     * does ScanResultActivity below.
     */
    public static void openFullScanningPage() {
        Intent intent = new Intent(App.getContext(), FullScanningActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }



    public static void openScanResultPage() {
        Intent intent = new Intent(App.getContext(), ScanResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * This and the six launchers that follow differ only in their target class: each sends themeId
     * as an int under a decrypted key.
     */
    public static void openVideoClassificationDetails(int themeId) {
        Intent intent = new Intent(App.getContext(), VideoClassificationDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }

    public static void openImageClassificationDetails(int themeId) {
        Intent intent = new Intent(App.getContext(), ImageClassificationDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }

    public static void openAudioClassificationDetails(int themeId) {
        Intent intent = new Intent(App.getContext(), AudioClassificationDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }

    public static void openApkClassificationDetails(int themeId) {
        Intent intent = new Intent(App.getContext(), ApkClassificationDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }

    public static void openDocumentClassificationDetails(int themeId) {
        Intent intent = new Intent(App.getContext(), DocumentationClassificationDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }

    public static void openSmallImageClassificationDetails(int themeId) {
        Intent intent = new Intent(App.getContext(), SmallImageClassificationDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }
    public static void openBigFileClassificationDetails(int themeId) {
        Intent intent = new Intent(App.getContext(), BigFileClassificationDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }


    /**
     * Same themeId-only launch as the classification pages, for PicSanDetailActivity;
     * openPicVideoFolderPage does the same for PicVideoFolderActivity.
     */
    public static void openPicSanDetailPage(int themeId) {
        Intent intent = new Intent(App.getContext(), PicSanDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }


    public static void openPicVideoFolderPage(int themeId) {
        Intent intent = new Intent(App.getContext(), PicVideoFolderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), themeId);
        App.getContext().startActivity(intent);
    }


    /**
     * Passes the caller's CategoryInfo object as an extra; putExtra only accepts it if
     * CategoryInfo is Parcelable or Serializable, and the receiver gets a copy rebuilt from the
     * bundle, not the same object.
     */
    public static void openFileListPage(CategoryInfo categoryInfo) {
        Intent intent = new Intent(App.getContext(), FileListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), categoryInfo);
        App.getContext().startActivity(intent);
    }

    /**
     * Builds a new CategoryInfo with just the type and name set and sends it under the same extra
     * as openFileListPage, so FileListActivity receives the same kind of object either way.
     */
    public static void openFileListForType(int categoryType, String name) {
        Intent intent = new Intent(App.getContext(), FileListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setCategoryType(categoryType);
        categoryInfo.setName(name);
        intent.putExtra(StringDecryptor.decrypt(""), categoryInfo);
        App.getContext().startActivity(intent);
    }

    public static void openAppManagerPage() {
        Intent intent = new Intent(App.getContext(), AppManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    public static void openRepeatFilePage() {
        Intent intent = new Intent(App.getContext(), RepeatFileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openVideoPage() {
        Intent intent = new Intent(App.getContext(), VideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void openWatchNewsGetCoinsPage() {
        Intent intent = new Intent(App.getContext(), WatchNewsGetCoinsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Sends categoryType as an int to RubbishDetailActivity with the new-task flag, the last of
     * the single-extra launchers.
     */
    public static void openRubbishDetailPage(int categoryType) {
        Intent intent = new Intent(App.getContext(), RubbishDetailActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), categoryType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }
}
