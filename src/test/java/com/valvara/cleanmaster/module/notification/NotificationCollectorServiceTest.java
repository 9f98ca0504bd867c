/*
 * Builds the listener service, adds two active notifications through its shadow and hands the
 * second one to onNotificationPosted. It then reads Robolectric's captured log for the tag
 * StringDecryptor.decrypt returns for the argument shown. That log must hold the posting package
 * and the active count.
 */
package com.valvara.cleanmaster.module.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.valvara.cleanmaster.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The notification listener, as the system runs it: it logs where each posted notification comes from and how many are up. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCollectorServiceTest {

    @Test
    public void logsThePostedNotificationsPackageAndTheCount() {
        NotificationCollectorService service = Robolectric.buildService(NotificationCollectorService.class).create().get();
        shadowOf(service).addActiveNotification("com.example.chat", 1, new Notification());
        shadowOf(service).addActiveNotification("com.example.mail", 2, new Notification());
        // Index 1 is the second notification added, so the expected package is the mail one.
        StatusBarNotification posted = service.getActiveNotifications()[1];

        service.onNotificationPosted(posted);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StringDecryptor.decrypt(""))) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("com.example.mail"));
        // Two notifications are active when the post is handled.
        assertTrue(logged.contains("2"));
    }
}
