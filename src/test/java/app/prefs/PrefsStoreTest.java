/*
 * Checks PrefsStore's numbered slots: bytes in slot 19 read back unchanged, negative values
 * included, and an int in slot 12 survives a write to slot 5, which is ignored as an unknown slot.
 */
package app.prefs;

import app.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void slotsKeepBytesAndIntsAndIgnoreUnknownSlots() {
        // AppState is initialized only if no earlier test has already given it a context.
        if (AppState.appContext == null) {
            AppState.init(RuntimeEnvironment.getApplication());
        }
        PrefsStore.saveBytes(19, new byte[]{1, 2, -3});
        assertArrayEquals(new byte[]{1, 2, -3}, PrefsStore.loadBytes(19));
        PrefsStore.saveInt(12, 99);
        PrefsStore.saveInt(5, 7);
        assertEquals(99, PrefsStore.loadInt(12));
    }
}
