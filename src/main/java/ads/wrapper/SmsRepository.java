/*
 * Reads every SMS from the system provider and groups the messages by sender address. The default
 * sort order is used, and each group lists its messages in that order.
 */
package ads.wrapper;

import android.database.Cursor;
import android.provider.Telephony;

import com.valvara.cleanmaster.App;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取短信，按发件人分组
 */
public class SmsRepository {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SmsRepository instance;

    public static synchronized SmsRepository getInstance() {
        if (instance == null) {
            instance = new SmsRepository();
        }
        return instance;
    }

    public List<SmsGroup> loadGroups() {
        // LinkedHashMap keeps insertion order, so groups come out in the order each sender first
        // appears in the sorted cursor.
        Map<String, SmsGroup> groups = new LinkedHashMap<>();
        String[] columns = {Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE};
        try (Cursor cursor = App.getContext().getContentResolver().query(Telephony.Sms.CONTENT_URI, columns, null, null,
                Telephony.Sms.DEFAULT_SORT_ORDER)) {
            // query may return null, for example when the provider is missing; the result is then
            // an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the order of columns: 0 address, 1 body, 2 date.
                String address = cursor.getString(0);
                // Messages without an address can't be grouped and are skipped.
                if (address == null) {
                    continue;
                }
                SmsGroup group = groups.get(address);
                if (group == null) {
                    group = new SmsGroup();
                    group.setName(address);
                    group.setItems(new ArrayList<>());
                    groups.put(address, group);
                }
                group.getItems().add(new SmsItem(address, cursor.getString(1), cursor.getLong(2)));
            }
        }
        // Copies the values into a list the adapter can index by position.
        return new ArrayList<>(groups.values());
    }
}
