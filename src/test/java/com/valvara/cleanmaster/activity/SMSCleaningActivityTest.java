/*
 * Exercises the SMS cleaning page against a Robolectric SMS provider holding two messages from
 * different senders. The test polls until the page's background load has grouped them by sender.
 * It then ticks a message, presses the header action and expects a dialog with a settings button
 * instead of a deletion. Last, it reads the app's own broadcast receivers from the package manager
 * to check their required permissions.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.SmsGroup;
import ads.wrapper.SmsRepositoryTest;

@RunWith(RobolectricTestRunner.class)
public class SMSCleaningActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheMessagesBySenderAndAsksForTheSmsRoleBeforeDeleting() throws Exception {
        // Registering the provider under the authority "sms" makes inserts on
        // Telephony.Sms.CONTENT_URI land in it.
        Robolectric.setupContentProvider(SmsRepositoryTest.SmsProvider.class, "sms");
        // 95555 carries the later date, 2000 against 1000. The polling below treats it being group
        // 0 as the sign that loading finished, so the list is expected newest first.
        insert("10086", "bill", 1000);
        insert("95555", "code", 2000);
        // the SMS permissions that the page asks for are hidden strings
        shadowOf(app).grantPermissions(StringDecryptor.decrypt(""));

        ActivityNavigator.openSmsCleaningPage();
        SMSCleaningActivity activity =
                Robolectric.buildActivity(SMSCleaningActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.elvSms)).getExpandableListAdapter();
        // The loop polls at most 500 times with 10 ms sleeps, about five seconds, and idles the
        // main looper each round so results posted from the loader arrive. If loading never ends,
        // the assertions below fail.
        for (int i = 0; i < 500 && !"95555".equals(((SmsGroup) adapter.getGroup(0)).getName()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One group per sender: the older sender 10086 comes second.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("10086", ((SmsGroup) adapter.getGroup(1)).getName());

        ((SmsGroup) adapter.getGroup(1)).getItems().get(0).setChecked(true);
        // The header's right-hand view acts as the delete action. With a message ticked, the page
        // answers with a dialog carrying tvSet.
        activity.findViewById(R.id.xxm_task_common_header_right_tips_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View set = dialog.findViewById(R.id.tvSet);
        assertNotNull(set);
        // Android offers the SMS role only to an app with both delivery receivers, each behind the system's permission
        assertEquals("android.permission.BROADCAST_SMS", receiverPermission(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)));
        assertEquals("android.permission.BROADCAST_WAP_PUSH", receiverPermission(new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION)
                .setType("application/vnd.wap.mms-message")));
    }

    /**
     * receiverPermission limits the query to this app's package and requires exactly one match, so
     * a missing or duplicated receiver fails the test. It returns the permission the sender must
     * hold.
     */
    private String receiverPermission(Intent intent) {
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent.setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        return found.get(0).activityInfo.permission;
    }

    /**
     * insert fills only the address, body and date columns.
     */
    private void insert(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
    }
}
