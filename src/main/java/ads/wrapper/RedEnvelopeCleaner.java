package ads.wrapper;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.redEnvelopeAssistant.LuckMoneyService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.core.DeepCleanFinishedEvent;

/**
 * 深度清理：在悬浮层下逐个打开所选应用的详情页，由无障碍服务点"强行停止"并确认，全部完成后发出DeepCleanFinishedEvent
 */
public class RedEnvelopeCleaner {
    private static final String SETTINGS = "com.android.settings";
    private static RedEnvelopeCleaner current;

    private final List<String> packages;
    private int index = -1;
    private boolean stopClicked;
    private TextView progressView;

    public RedEnvelopeCleaner(List<String> packages) {
        this.packages = new ArrayList<>(packages);
    }

    /** 进行中的清理，没有时为null */
    public static RedEnvelopeCleaner getCurrent() {
        return current;
    }

    public void show() {
        current = this;
        Context context = App.getContext();
        progressView = new TextView(context);
        progressView.setBackgroundColor(context.getResources().getColor(R.color.color_3283e1));
        progressView.setTextColor(Color.WHITE);
        progressView.setTextSize(24);
        progressView.setGravity(Gravity.CENTER);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager().addView(progressView, params);
        next();
    }

    /** 无障碍服务收到设置页的窗口变化时调用 */
    public void onWindowChanged(AccessibilityService service, AccessibilityNodeInfo root) {
        if (root == null || !SETTINGS.contentEquals(root.getPackageName())) {
            return;
        }
        if (!stopClicked) {
            String label = settingsLabel(service, "force_stop");
            AccessibilityNodeInfo stop = findByText(root, label);
            if (label != null && stop == null) {
                return;
            }
            if (stop != null && stop.isEnabled()) {
                stopClicked = stop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            } else {
                // 已停止，或此设置应用没有该按钮
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                next();
            }
        } else {
            List<AccessibilityNodeInfo> ok = root.findAccessibilityNodeInfosByViewId("android:id/button1");
            if (!ok.isEmpty() && ok.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                next();
            }
        }
    }

    private void next() {
        index++;
        stopClicked = false;
        if (index >= packages.size()) {
            finish();
            return;
        }
        progressView.setText((index + 1) + "/" + packages.size());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packages.get(index), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        App.getContext().startActivity(intent);
    }

    private void finish() {
        current = null;
        windowManager().removeView(progressView);
        LuckMoneyService.disabled = false;
        EventBus.getDefault().post(new DeepCleanFinishedEvent());
    }

    private static WindowManager windowManager() {
        return (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** 设置应用自己的文字（随系统语言），找不到时为null */
    private static String settingsLabel(Context context, String name) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(SETTINGS);
            int id = res.getIdentifier(name, "string", SETTINGS);
            return id == 0 ? null : res.getString(id);
        } catch (Exception e) {
            return null;
        }
    }

    private static AccessibilityNodeInfo findByText(AccessibilityNodeInfo root, String text) {
        if (text == null) {
            return null;
        }
        for (AccessibilityNodeInfo node : root.findAccessibilityNodeInfosByText(text)) {
            if (node.isClickable()) {
                return node;
            }
        }
        return null;
    }
}
