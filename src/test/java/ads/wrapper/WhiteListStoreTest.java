/*
 * Saves two app models through WhiteListStore, loads them back and checks that they come back in
 * the same order, and that nothing is stored before the first save.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.valvara.clean.core.model.BlockedAppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhiteListStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsBackWhatWasSaved() {
        // An empty store reads as null, not as an empty list.
        assertNull(WhiteListStore.load(app));
        WhiteListStore.save(app, Arrays.asList(app("com.example.one", "One"), app("com.example.two", "Two")));

        List<BlockedAppModel> loaded = WhiteListStore.load(app);
        // The expected models carry null names, so this list comparison passes only if
        // BlockedAppModel's equality ignores the name. The next line checks that the name was
        // kept.
        assertEquals(Arrays.asList(app("com.example.one", null), app("com.example.two", null)), loaded);
        assertEquals("Two", loaded.get(1).getName());
    }

    private static BlockedAppModel app(String pkg, String name) {
        BlockedAppModel model = new BlockedAppModel();
        model.setPkg(pkg);
        model.setName(name);
        return model;
    }
}
