/*
 * Offers the user a home-screen shortcut from the activity it is given. showWelfarePage shows a
 * confirm dialog. Confirming either requests a pinned shortcut or opens a settings page with a tip
 * page, depending on the API level and a permission status code. The state field records which of
 * these happened, and once disable() has run, onResume retries the pin request after a settings
 * visit if the status has become 0. setActivity must be called before these methods; clearActivity
 * drops the reference but keeps the singleton.
 */
package com.valvara.cleanmaster.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.PermissionStatusChecker;
import ads.wrapper.PinnedShortcutChecker;
import ads.wrapper.SettingsLauncher;
import ads.wrapper.ShortcutHelper;

/**
 * 福利页面管理器
 * 负责处理福利页面的显示逻辑，包括快捷方式请求和权限检测
 */
public class WelfarePopupManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance. The constructor is also public, so only instances obtained through
     * getInstance are shared.
     */
    private volatile static WelfarePopupManager instance;
    private Activity activity;
    private boolean enabled = true;
    /**
     * The value is -1 until a choice is made. It becomes 0 when settings are opened and 1 when a
     * pin is requested. Only 0 has an effect, in onResume.
     */
    private int state = -1;

    public static WelfarePopupManager getInstance() {
        if (instance == null) {
            synchronized (WelfarePopupManager.class) {
                if (instance == null) {
                    instance = new WelfarePopupManager();
                }
            }
        }
        return instance;
    }

    public WelfarePopupManager() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示福利弹窗
     * Android 8.0+ 上若快捷方式已固定则不显示
     *
     * @see PinnedShortcutChecker#isShortcutPinned
     * @see ActivityNavigator#showConfirmDialog
     */
    public void showWelfarePage() {
        if(App.SHOW_NO_FULI_PAGE){
            return;
        }

        // Without an activity there is nothing to host the dialog, so the method returns quietly.
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean shortcutPinned = PinnedShortcutChecker.isShortcutPinned(
                    activity, StringDecryptor.decrypt(""));
            if (shortcutPinned) {
                return;
            }
        }

        ActivityNavigator.showConfirmDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view with id tvTrue acts; any other click is ignored. Exceptions are
                // caught and printed so a failed shortcut request does not crash the click
                // handler.
                if (view.getId() == R.id.tvTrue) {
                    try {
                        WelfarePopupManager.this.handleConfirmClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 处理确认按钮点击事件
     * <p>
     * Android 8.0+：快捷方式已固定则返回；权限状态为 0 时请求固定快捷方式，
     * 为 -1、1、2 时打开设置页并显示提示页
     * <p>
     * 低版本：发送快捷方式安装广播
     *
     * @see PermissionStatusChecker#getPermissionStatus
     * @see ShortcutHelper#requestPinnedShortcut
     * @see ShortcutHelper#sendInstallShortcutBroadcast
     */
    private void handleConfirmClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The pinned check runs again here because the shortcut may have been pinned after the
            // dialog was shown.
            boolean alreadyExists = PinnedShortcutChecker.isShortcutPinned(
                    activity, StringDecryptor.decrypt(""));
            if (alreadyExists) {
                return;
            }

            int status = PermissionStatusChecker.getPermissionStatus(activity);
            // A status code outside -1 to 2 matches no case, so nothing happens.
            switch (status) {
                case -1:
                    openPermissionSettingsWithTip();
                    break;
                case 0:
                    markAccepted();
                    break;
                case 1:
                    openPermissionSettingsWithTip();
                    break;
                case 2:
                    openPermissionSettingsWithTip();
                    break;
            }
        } else {
            ShortcutHelper.sendInstallShortcutBroadcast(activity);
        }
    }

    /**
     * 状态设为 1，Android 8.0+ 请求固定快捷方式
     */
    private void markAccepted() {
        state = 1;

        // The version check is repeated because onResume can reach this method without checking
        // the API level itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutHelper.requestPinnedShortcut(activity);
        }
    }

    /**
     * 状态设为 0，打开设置页，500ms 后显示提示页
     *
     * @see SettingsLauncher#openPermissionSettings
     * @see ActivityNavigator#openPermissionDialogPage
     */
    private void openPermissionSettingsWithTip() {
        state = 0;

        SettingsLauncher settingsLauncher = new SettingsLauncher(activity);
        settingsLauncher.openPermissionSettings();

        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task uses no activity, so it still opens the tip page if
                // clearActivity runs during the 500 ms wait.
                ActivityNavigator.openPermissionDialogPage(StringDecryptor.decrypt(""));
            }
        }, 500);
    }

    /**
     * 将 enabled 置为 false，此后 onResume 才会检查权限状态
     *
     * @see #enabled
     */
    public void disable() {
        enabled = false;
    }

    /**
     * Activity恢复时的处理逻辑
     * <p>
     * enabled 为 false、状态为 0 且当前权限状态为 0 时，请求固定快捷方式
     *
     * @see #openPermissionSettingsWithTip
     * @see PermissionStatusChecker#getPermissionStatus
     */
    public void onResume() {
        // state is left at 1 after markAccepted, so each settings visit leads to at most one
        // retry. For example, opening settings sets 0; a resume with status 0 requests the pin and
        // sets 1; later resumes do nothing.
        if (enabled) {
            return;
        }

        if (state == 0) {
            int currentStatus = PermissionStatusChecker.getPermissionStatus(activity);
            if (currentStatus == 0) {
                markAccepted();
            }
        }
    }

    /**
     * 清理绑定的Activity引用
     * <p>
     * 只清除Activity引用，不会重置单例实例
     *
     * @see #activity
     */
    public void clearActivity() {
        activity = null;
    }
}
