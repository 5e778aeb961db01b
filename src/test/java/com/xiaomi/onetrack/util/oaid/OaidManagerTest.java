/*
 * Tests OAID lookup through a bound vendor service, and the binder proxies that read answers from
 * another process. A local IDeviceIdService stub is registered with the shadow application for the
 * intent PrimaryOaidHelper is pointed at, so binding hands that stub back. Lookups run on a worker
 * thread while the test idles the main looper, because getOaid refuses the main thread and the
 * bind callback is delivered on the main looper. The proxy tests use plain Binders whose
 * onTransact writes or throws the reply, so each call goes through a real transact.
 */
package com.xiaomi.onetrack.util.oaid;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.util.oaid.a.f;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidQuery;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    /** The vendor's device-id service, as a local service answers it. */
    static class VendorIdService extends IDeviceIdService.Stub {
        /**
         * This is the identifier the lookup must return; no assertion reads the other answers.
         */
        public String getIdentifier() { return "oaid-7f3c"; }
        public String getSecondaryIdentifier() { return "vaid"; }
        public boolean isLimitTrackingEnabled() { return false; }
        public String getProperty(String key) { return ""; }
        public String getPropertyWithFallback(String key) { return ""; }
        public android.os.IBinder asBinder() { return this; }
    }

    @Test
    public void oaidComesFromTheBoundVendorServiceOffTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("vendor.id.SERVICE").setPackage("vendor.id");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("vendor.id", "vendor.id.IdService"), new VendorIdService());
        // PrimaryOaidHelper binds with this static intent, so setting it points the lookup at the
        // registered stub.
        PrimaryOaidHelper.serviceIntent = intent;

        // on the main thread the lookup is refused
        assertEquals("", new OaidManager().getOaid(app));

        assertEquals("oaid-7f3c", lookUp(app));
        // After the lookup the connection has been unbound, so a lookup does not keep its binding.
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
        // with the phone permission too, the OAID still comes from the id service (not the MEID)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        assertEquals("oaid-7f3c", lookUp(app));
    }

    /**
     * Runs getOaid on a worker thread and, until the worker ends, idles the main looper between 10
     * ms joins. The worker waits on the bind callback, which only runs when the main looper does,
     * so joining alone could wait forever.
     */
    private static String lookUp(Application app) throws InterruptedException {
        final OaidManager manager = new OaidManager();
        final AtomicReference<String> oaid = new AtomicReference<>();
        Thread worker = new Thread(() -> oaid.set(manager.getOaid(app)));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        return oaid.get();
    }

    @Test
    public void remoteProxiesAskTheirOwnCallAndGiveItsAnswer() {
        // A one-element array lets the anonymous Binder read a value the test changes between
        // calls.
        final int[] answer = {0};
        // call 1 answers the identifier, call 2 the limit-tracking flag
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Each reply begins with the no-exception header, which the proxies read before
                // the result.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-7f3c");
                } else {
                    reply.writeInt(answer[0]);
                }
                return true;
            }
        };
        // An int reply of 0 reads as false and 1 as true.
        assertFalse(new IOaidQuery.Proxy2(remote).isLimitTrackingEnabled());
        answer[0] = 1;
        assertTrue(new IOaidQuery.Proxy2(remote).isLimitTrackingEnabled());
        // a service in another process has no local interface: it is reached through the proxy
        f service = new f.b() {
            public String a() { return null; }
            public IBinder asBinder() { return this; }
        }.a(remote);
        assertEquals("oaid-7f3c", service.a());
    }

    @Test
    public void aFailingRemoteCallGivesTheDefaultAndHandsEachParcelBackOnce() {
        // Every transaction throws, so each proxy must fall back to its default: false for the
        // limit flag and null for the identifier.
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                throw new IllegalStateException("remote died");
            }
        };
        assertFalse(new IOaidQuery.Proxy2(failing).isLimitTrackingEnabled());
        // Both failing calls go through the proxies' cleanup. The log check below would show a
        // Parcel being recycled twice.
        assertNull(new IOaidService.Proxy2(failing).getIdentifier());
        // a parcel handed back twice is logged as a terrible failure
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.type == android.util.Log.ASSERT));
    }
}
