/*
 * Runs a small NTP server on loopback port 123 to check SntpClient and TimeSyncUtils. The server
 * answers exactly two requests. Its first answer has stratum 0, which the client must reject, and
 * its second has stratum 1. Both answers report a clock 5 s ahead, and the tests check that
 * syncTime applies that offset, including when ExecutorManager's pool is filled with blocked
 * tasks.
 */
package app.util2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import app.download.task.ExecutorManager;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncUtilsTest {
    /** Answers two NTP requests on 127.0.0.1:123 with a clock 5 s ahead; the first answer has stratum 0 (invalid). */
    private static Thread ntpServer(DatagramSocket socket) {
        Thread t = new Thread(() -> {
            try {
                // The loop runs twice, answering the first request with stratum 0 and the second
                // with stratum 1, and then the thread ends.
                for (int stratum = 0; stratum < 2; stratum++) {
                    // An NTP packet is 48 bytes, and the request is received into a buffer of that
                    // size.
                    DatagramPacket p = new DatagramPacket(new byte[48], 48);
                    socket.receive(p);
                    ByteBuffer b = ByteBuffer.wrap(p.getData());
                    // The client's transmit timestamp at offset 40 is copied into the originate
                    // field at 24, so the client can match the answer to its request.
                    b.putLong(24, b.getLong(40));
                    // Adding 5 to the high 32 bits, the whole-seconds part of the transmit time,
                    // puts the server's clock 5 s ahead.
                    b.putInt(40, b.getInt(40) + 5);
                    // The receive time equals the new transmit time, so the server seems to spend
                    // no time on the request, and the offset comes out near 5 s.
                    b.putLong(32, b.getLong(40));
                    b.put(0, (byte) 0x1C).put(1, (byte) stratum);
                    socket.send(new DatagramPacket(p.getData(), 48, p.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        });
        t.start();
        return t;
    }

    @Test
    public void syncTimeAppliesTheServerOffset() throws Exception {
        // Try-with-resources closes the socket, which ends a server thread still blocked in
        // receive.
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            ntpServer(socket);
            // This request takes the first answer, with stratum 0, so requestTime returns false
            // and the second answer is left for syncTime.
            assertFalse("stratum 0 is rejected", new SntpClient().requestTime("127.0.0.1", 2000));
            TimeSyncUtils sync = TimeSyncUtils.getInstance();
            sync.hosts = new String[]{"127.0.0.1"};
            sync.syncTime();
            // syncTime works in the background, so the test polls up to 500 times at 10 ms, about
            // 5 s.
            for (int i = 0; i < 500 && !sync.synced; i++) Thread.sleep(10);
            assertTrue(sync.synced);
            // The synced date must be within 1000 ms of the local time plus the 5000 ms offset.
            assertEquals(System.currentTimeMillis() + 5000, sync.getDate().getTime(), 1000);
        }
    }

    @Test
    public void syncTimeRunsWhileThePoolIsFull() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Each posted task blocks on the latch, so the pool is filled before the sync is started.
        for (int i = 0; i < ExecutorManager.MAX_POOL_SIZE + ExecutorManager.CORE_POOL_SIZE; i++) {
            ExecutorManager.getInstance().post(() -> {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            ntpServer(socket);
            TimeSyncUtils sync = new TimeSyncUtils();
            // The first host gets the stratum-0 answer, which is rejected; the second host gets
            // the stratum-1 answer, so synced can only become true if the retry runs while the
            // pool is busy.
            sync.hosts = new String[]{"127.0.0.1", "127.0.0.1"};
            sync.syncTime();
            for (int i = 0; i < 500 && !sync.synced; i++) Thread.sleep(10);
            assertTrue("the rejected sync still runs", sync.synced);
        } finally {
            // The latch is released in finally so the blocked tasks end even when an assertion
            // fails.
            release.countDown();
        }
    }
}
