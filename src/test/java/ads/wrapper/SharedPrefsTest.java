/*
 * Checks that SharedPrefs stores into the SharedPreferences file named after the package, reads
 * back through a new getInstance call, and returns defaults for missing keys. It also checks that
 * a key holding another type reads as the default instead of failing.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store that the once-a-day checks, switches and VIP cache rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesReadBackFromAFreshLookUp() {
        SharedPrefs.getInstance(context).putBoolean("switch", true);
        SharedPrefs.getInstance(context).putString("day", "20240101");
        assertTrue(SharedPrefs.getInstance(context).getBoolean("switch"));
        assertEquals("20240101", SharedPrefs.getInstance(context).getString("day"));
        // Reading the platform preferences directly shows the values live in the private file
        // named after the package.
        assertEquals("20240101", context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString("day", null));
    }

    @Test
    public void missingKeysReadAsTheDefaults() {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        // A missing string reads as an empty string and a missing boolean as false, unless a
        // default is passed.
        assertEquals("", prefs.getString("none"));
        assertFalse(prefs.getBoolean("none"));
        assertTrue(prefs.getBoolean("none", true));
        assertEquals(7, prefs.getInt("none", 7));
    }

    @Test
    public void aKeyHoldingAnotherTypeReadsAsTheDefault() {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        prefs.putString("", "20240101");
        // Reading a string key as a boolean or int gives the default rather than the
        // ClassCastException plain SharedPreferences would throw.
        assertFalse(prefs.getBoolean(""));
        assertEquals(3, prefs.getInt("", 3));
        prefs.putBoolean("flag", true);
        // The same holds the other way: a boolean key read as a string gives the empty default.
        assertEquals("", prefs.getString("flag"));
    }
}
