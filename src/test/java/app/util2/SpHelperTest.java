/*
 * Checks that SpHelper values survive dropping its cached preferences and calling init again, for
 * a prefixed long and for a nested map. It then checks that MmkvStore reads back the values it was
 * given, both through its own getter and through the store returned by getMMKV.
 */
package app.util2;

import android.app.Application;

import app.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

    @Test
    public void spHelperAndMmkvStoreKeepValuesForTheNextReader() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences are static. Clearing them makes init open them again instead of reusing
        // state left by another test.
        SpHelper.prefs = null;
        SpHelper.init(app);
        SpHelper.putLong2("pre_", "time", 42L);
        Map<String, Map<String, String>> nested = new HashMap<>();
        nested.put("slot", new HashMap<>(Map.of("id", "7")));
        SpHelper.putMap("nested", nested);

        // Dropping and reopening the preferences shows that the values were written to storage,
        // not only held in memory.
        SpHelper.prefs = null;
        SpHelper.init(app);
        // The same prefix and key pair that was used to write must be used to read, or the default
        // -1 comes back.
        assertEquals(42L, SpHelper.getLong("pre_", "time", -1L));
        assertTrue(SpHelper.contains("pre_", "time"));
        assertEquals("7", SpHelper.getNestedMap("nested").get("slot").get("id"));

        // MmkvStore needs AppState's context, which is set only if no earlier test has set it.
        if (AppState.appContext == null) {
            AppState.init(app);
        }
        MmkvStore.putInt("count", 3);
        MmkvStore.putString("day", "mon");
        assertEquals(3, MmkvStore.getInt("count", 0));
        assertEquals("mon", MmkvStore.getMMKV().getString("day", ""));
    }
}
