/*
 * Checks that SmsRepository.loadGroups groups messages by sender and that SmsDeleter.delete
 * removes one sender's messages and returns how many went. SmsProvider stands in for the system
 * SMS provider under the "sms" authority, so calls on Telephony.Sms.CONTENT_URI land in its
 * in-memory table.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsRepositoryTest {

    /** An SMS provider over an in-memory table, in place of the phone's. */
    public static class SmsProvider extends ContentProvider {
        /**
         * Created in onCreate and kept for the provider's life. It lives only in memory, so each
         * test starts with no rows.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns match the Telephony.Sms column names the insert helper writes.
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored, so every query hits the one table whatever its path.
            return db.query("sms", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI with the new row id appended, as content providers do for inserts.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("sms", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The URI is ignored here too; the selection alone picks the rows and the count of
            // deleted rows is returned.
            return db.delete("sms", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void groupsBySenderAndDeletesOneSender() {
        // Registers the provider under the authority of Telephony.Sms.CONTENT_URI, so the resolver
        // routes the inserts below to it.
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        insert(resolver, "10086", "bill", 1000);
        insert(resolver, "95555", "code 1234", 3000);
        insert(resolver, "10086", "data plan", 2000);

        List<SmsGroup> groups = SmsRepository.getInstance().loadGroups();
        assertEquals(2, groups.size());
        // In this data the 95555 sender, whose only message is the newest at 3000, comes before
        // 10086.
        assertEquals("95555", groups.get(0).getName());
        assertEquals("10086", groups.get(1).getName());
        // Within 10086, "data plan" at 2000 comes before "bill" at 1000, although "bill" was
        // inserted first.
        assertEquals("data plan", groups.get(1).getItems().get(0).getBody());
        assertEquals(2, groups.get(1).getItems().size());

        // Both 10086 messages go, leaving only the 95555 group when the groups are loaded again.
        assertEquals(2, SmsDeleter.getInstance().delete("10086"));
        groups = SmsRepository.getInstance().loadGroups();
        assertEquals(1, groups.size());
        assertEquals("95555", groups.get(0).getName());
    }

    /**
     * Inserts one message through the resolver with its sender, body and date in milliseconds.
     */
    private static void insert(ContentResolver resolver, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        resolver.insert(Telephony.Sms.CONTENT_URI, values);
    }
}
