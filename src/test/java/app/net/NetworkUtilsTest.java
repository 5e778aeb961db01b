/*
 * Checks how NetworkUtils maps a connection type number to a NetState, and that live lookups fall
 * back to NONE and refuse Wi-Fi-only traffic when no connectivity service is found.
 */
package app.net;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    @Test
    public void connectionTypesAreClassified() {
        assertEquals(NetState.WIFI, NetworkUtils.toNetState(-1));
        assertEquals(NetState.MN2G, NetworkUtils.toNetState(16));
        assertEquals(NetState.MN3G, NetworkUtils.toNetState(17));
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(13));
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(19));
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(20));
        assertEquals(NetState.NONE, NetworkUtils.toNetState(0));
        // The system service names are hidden (""), so the live lookup finds no ConnectivityManager.
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(NetState.NONE, NetworkUtils.getNetState(app));
        // With the state at NONE, a request limited to the Wi-Fi type is not allowed.
        assertFalse(NetworkUtils.isNetAllowed(app, AdNetType.NETWORK_WIFI.value()));
    }
}
