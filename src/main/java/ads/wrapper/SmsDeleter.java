/*
 * Deletes every SMS whose address equals the given sender, through the system SMS provider, and
 * returns how many rows went.
 */
package ads.wrapper;

import android.provider.Telephony;

import com.valvara.cleanmaster.App;

/**
 * 删除一个发件人的全部短信
 */
public class SmsDeleter {
    private static SmsDeleter instance;

    /**
     * Created on the first call. The lock keeps two threads from creating two instances.
     */
    public static synchronized SmsDeleter getInstance() {
        if (instance == null) {
            instance = new SmsDeleter();
        }
        return instance;
    }

    /** 返回删除的条数 */
    public int delete(String address) {
        // The "= ?" match is exact, so the same number written another way is not deleted.
        return App.getContext().getContentResolver().delete(Telephony.Sms.CONTENT_URI,
                Telephony.Sms.ADDRESS + " = ?", new String[]{address});
    }
}
