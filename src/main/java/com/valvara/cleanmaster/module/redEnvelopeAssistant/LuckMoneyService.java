package com.valvara.cleanmaster.module.redEnvelopeAssistant;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.RedEnvelopeCleaner;
import ads.wrapper.SharedPrefs;

/**
 * 红包助手的无障碍服务：通知里出现红包时计数并打开该通知；深度清理时替清理器操作设置页
 */
public class LuckMoneyService extends AccessibilityService {
    /** the key that RedEnvelopeAssistantActivity reads the count under (a hidden string) */
    public static final String COUNT_KEY = StringDecryptor.decrypt("");
    private static final String[] MARKS = {"[微信红包]", "[QQ红包]"};

    /** 用户关掉了红包助手 */
    public static boolean paused = false;
    /** 深度清理进行中，不处理红包 */
    public static boolean disabled = false;

    private static LuckMoneyService instance;

    /** 服务已连接时为它，否则为null */
    public static LuckMoneyService getInstance() {
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (disabled) {
            RedEnvelopeCleaner cleaner = RedEnvelopeCleaner.getCurrent();
            if (cleaner != null) {
                cleaner.onWindowChanged(this, getRootInActiveWindow());
            }
            return;
        }
        if (paused || event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            return;
        }
        String text = String.valueOf(event.getText());
        for (String mark : MARKS) {
            if (text.contains(mark)) {
                SharedPrefs prefs = SharedPrefs.getInstance(this);
                prefs.putInt(COUNT_KEY, prefs.getInt(COUNT_KEY, 0) + 1);
                Object data = event.getParcelableData();
                PendingIntent open = data instanceof Notification ? ((Notification) data).contentIntent : null;
                if (open != null) {
                    try {
                        open.send();
                    } catch (PendingIntent.CanceledException ignored) {
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onInterrupt() {
    }
}
