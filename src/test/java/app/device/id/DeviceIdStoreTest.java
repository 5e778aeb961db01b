/*
 * Checks how DeviceIdStore picks its id: it takes the first id source that yields a value and
 * turns that value into a name-based UUID. DeviceInfo must collect the app version, the model and
 * the OS version. A ProxyLoader without the vendor's listener answers with an empty string.
 */
package app.device.id;

import android.os.Build;

import analytics.device.DeviceInfo;

import com.reyun.tracking.utils.az;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {

    @Test
    public void deviceIdFallsBackThroughTheIdSourcesAndDeviceFactsAreCollected() {
        DeviceIdStore store = new DeviceIdStore();
        az.values.put("xjFcNcNBqMyrT", "A1000012345678");
        store.resolveDeviceId();
        // no IMEI: the MEID is the first source that gives an id
        assertEquals(UUID.nameUUIDFromBytes("A1000012345678".getBytes()).toString(), store.deviceId);

        // With both values present, a new store takes this source instead of the first one, so it
        // comes earlier in the order; each id is UUID.nameUUIDFromBytes of the value's bytes, a
        // version 3 UUID.
        az.values.put("xdZqnAEMp", "861234567890123");
        DeviceIdStore second = new DeviceIdStore();
        second.resolveDeviceId();
        assertEquals(UUID.nameUUIDFromBytes("861234567890123".getBytes()).toString(), second.deviceId);

        az.values.put("nfPHwOyFe", "2.4.1");
        DeviceInfo info = new DeviceInfo();
        info.collectDeviceInfo();
        assertEquals("2.4.1", info.appVersion);
        assertEquals(Build.MODEL, info.model);
        assertEquals(Build.VERSION.RELEASE, info.osVersion);
    }

    @Test
    public void idLookupWithoutTheVendorsListenerAnswersEmpty() {
        List<String> results = new ArrayList<>();
        new ProxyLoader().startLoading(RuntimeEnvironment.getApplication(), results::add);
        assertEquals(List.of(""), results);
    }
}
