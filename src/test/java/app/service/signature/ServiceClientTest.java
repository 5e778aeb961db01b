/*
 * Checks that ServiceClient.getValue binds the signature service, sends it a transaction and
 * returns the service's string answer. A local Binder plays the service: it records the first and
 * third strings of the request and answers "v-" plus the third. The test first calls getValue on
 * the main looper thread, where it must throw. It then calls it from a worker thread while the
 * test thread keeps idling the main looper, so the bind can complete.
 */
package app.service.signature;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.repackage.remote.service.signature.SignatureService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {

    @Test
    public void getValueBindsServiceAndReturnsItsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String[] asked = new String[2];
        // onTransact reads the request in the order the client writes it, after checking the
        // interface descriptor; a descriptor mismatch makes enforceInterface throw instead of
        // answering.
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(SignatureService.Stub.DESCRIPTOR);
                asked[0] = data.readString();
                // The second string is read only to move past it; the test does not check its
                // value.
                data.readString();
                asked[1] = data.readString();
                reply.writeNoException();
                reply.writeString("v-" + asked[1]);
                return true;
            }
        };
        // Robolectric hands this binder to any bindService call for the given component, so the
        // client connects without a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), binder);
        ServiceClient client = ServiceClient.SingletonHolder.instance;
        try {
            // The test thread is the main looper thread here, and getValue must fail there with
            // IllegalStateException; any other outcome reaches fail().
            client.getValue(app, "k");
            fail();
        } catch (IllegalStateException expected) {
        }
        ExecutorService pool = Executors.newSingleThreadExecutor();
        Future<String> value = pool.submit(() -> client.getValue(app, "channel"));
        long end = System.currentTimeMillis() + 5000;
        // Wait at most 5000 ms, running the main looper every 10 ms so the bind callback is
        // delivered while the worker thread waits for its answer.
        while (!value.isDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("v-channel", value.get());
        // The first string the client sends must be the app's own package name.
        assertEquals(app.getPackageName(), asked[0]);
        pool.shutdown();
    }
}
