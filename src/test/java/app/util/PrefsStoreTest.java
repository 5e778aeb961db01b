/*
 * Checks that PrefsStore values are stored under the given name rather than inside the instance,
 * so a new instance with the same name reads them back until clear empties the store.
 */
package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void valuesOutliveTheInstanceUntilCleared() {
        // AppState's context is static and is set only once, because any test in this JVM may
        // already have set it.
        if (AppState.appContext == null) {
            AppState.init(RuntimeEnvironment.getApplication());
        }
        PrefsStore store = new PrefsStore("records");
        store.putString("name", "mig");
        store.putLong("shown", 5L);

        PrefsStore again = new PrefsStore("records");
        assertEquals("mig", again.getString("name", null));
        assertEquals(5L, again.getLong("shown", 0L));
        again.clear();
        // clear affects every instance of the store, so a fresh one finds no name.
        assertNull(new PrefsStore("records").getString("name", null));
    }
}
