/*
 * Asks an NTP server for the time over UDP and stores the result for later reads. requestTime
 * sends a 48-byte request and checks the reply with validateResponse. It then computes the clock
 * offset from four timestamps and saves the offset, the NTP time and the monotonic tick of the
 * reply. The getters return those fields, which stay unchanged when a request fails.
 * readTimestamp, readUInt32 and writeTimestamp convert between Java milliseconds and NTP's 64-bit
 * timestamp format.
 */
package app.util2;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SntpClient {
    /**
     * Milliseconds to add to the local wall clock to reach server time.
     */
    public long clockOffset;
    public long ntpTime;

    public static class SntpException extends Exception {
        public SntpException(String str) {
            super(str);
        }
    }
    /**
     * SystemClock.elapsedRealtime() when the reply arrived; ntpTime was correct at that tick.
     */
    public long syncElapsedRealtime;

    public static void validateResponse(byte leap, byte mode, int stratum, long transmitTime) throws SntpException {
        // A reply is rejected if its leap indicator is 3 (clock unsynchronized), its mode is
        // neither server (4) nor broadcast (5), its stratum lies outside 1..15, or it carries no
        // transmit time.
        if (leap == 3) {
            throw new SntpException(Base64DecryptUtils.decrypt(new byte[]{}, 45));
        } else if (mode != 4 && mode != 5) {
            throw new SntpException(HexDecryptUtils.decrypt(new byte[]{}, 137) + ((int) mode));
        } else if (stratum == 0 || stratum > 15) {
            throw new SntpException(Base64DecryptUtils.decrypt(new byte[]{}, 132) + stratum);
        } else if (transmitTime == 0) {
            throw new SntpException(Base64DecryptUtils.decrypt(new byte[]{}, 150));
        }
    }

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress byName = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            // Port 123 is the standard NTP port.
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, byName, 123);
            // NTP version 3, client mode
            buffer[0] = 27;
            // The wall time goes into the transmit field and the server echoes it back as the
            // originate time. The monotonic reading lets the reply time be measured without
            // wall-clock jumps.
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, currentTimeMillis);
            socket.send(request);
            // The reply is read into the same buffer, overwriting the request.
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTicks = SystemClock.elapsedRealtime();
            long elapsed = responseTicks - elapsedRealtime;
            // Reply time is the send wall time plus the monotonic elapsed time.
            long responseTime = currentTimeMillis + elapsed;
            byte leap = (byte) ((buffer[0] >> 6) & 3);
            byte mode = (byte) (buffer[0] & 7);
            int stratum = buffer[1] & 255;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            validateResponse(leap, mode, stratum, transmitTime);
            // Example: originate 1000, receive 1600, transmit 1610 and reply 1020 give (600 + 590)
            // / 2 = 595 ms.
            long offset = (((receiveTime - originateTime) + (transmitTime - responseTime)) / 2) + 0;
            String tag = TimeSyncUtils.sortedIds;
            // Time spent inside the server is removed: with 20 ms elapsed and transmit 10 ms after
            // receive, the round trip is 10 ms.
            long roundTripTime = elapsed - (transmitTime - receiveTime);
            DebugLog.i(tag, HexDecryptUtils.decrypt(new byte[]{}, 46) + byName.toString() + HexDecryptUtils.decrypt(new byte[]{}, 7) + roundTripTime);
            DebugLog.i(TimeSyncUtils.sortedIds, Base64DecryptUtils.decrypt(new byte[]{}, 19) + roundTripTime + Base64DecryptUtils.decrypt(new byte[]{}, 81) + Base64DecryptUtils.decrypt(new byte[]{}, 43) + offset + HexDecryptUtils.decrypt(new byte[]{}, 78));
            this.clockOffset = offset;
            this.ntpTime = responseTime + offset;
            this.syncElapsedRealtime = responseTicks;
            return true;
        } catch (Exception e) {
            DebugLog.i(TimeSyncUtils.sortedIds, Base64DecryptUtils.decrypt(new byte[]{}, 181) + host + Base64DecryptUtils.decrypt(new byte[]{}, 193) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                // The socket is closed on every path.
                socket.close();
            }
        }
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUInt32(buffer, offset);
        // The fraction counts units of 1/2^32 second; for example 2^31 becomes 500 ms.
        long fraction = readUInt32(buffer, offset + 4);
        // An all-zero timestamp means unset and maps to 0 instead of a time before 1970.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // 2208988800 seconds lie between 1900 (NTP epoch) and 1970 (Unix epoch)
        return ((seconds - 2208988800L) * 1000) + ((1000 * fraction) / 4294967296L);
    }

    public long getClockOffset() {
        return this.clockOffset;
    }

    public long getNtpTime() {
        return this.ntpTime;
    }

    public final long readUInt32(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // Each signed byte becomes its unsigned value 0..255, so -1 becomes 127 + 128 = 255. The
        // four values are combined most significant first.
        long high = ((long) ((b0 & 128) == 128 ? (b0 & Byte.MAX_VALUE) + 128 : b0) << 24);
        long mid = ((long) ((b1 & 128) == 128 ? (b1 & Byte.MAX_VALUE) + 128 : b1) << 16);
        return high + mid + ((long) ((b2 & 128) == 128 ? (b2 & Byte.MAX_VALUE) + 128 : b2) << 8) + ((long) ((b3 & 128) == 128 ? (b3 & Byte.MAX_VALUE) + 128 : b3));
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        // Zero time writes an all-zero timestamp, the unset marker that readTimestamp maps back to
        // 0.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000;
        long ntpSeconds = seconds + 2208988800L;
        // Only the low 32 bits of the seconds are written, most significant byte first.
        buffer[offset] = (byte) (ntpSeconds >> 24);
        buffer[offset + 1] = (byte) (ntpSeconds >> 16);
        buffer[offset + 2] = (byte) (ntpSeconds >> 8);
        buffer[offset + 3] = (byte) (ntpSeconds >> 0);
        // Milliseconds within the second scale to 1/2^32 units; for example 500 ms becomes
        // 2147483648.
        long fraction = (time - seconds * 1000) * 4294967296L / 1000;
        buffer[offset + 4] = (byte) (fraction >> 24);
        buffer[offset + 5] = (byte) (fraction >> 16);
        buffer[offset + 6] = (byte) (fraction >> 8);
        // low byte of the fraction is filled with random noise
        buffer[offset + 7] = (byte) (Math.random() * 255.0d);
    }

    public long getSyncElapsedRealtime() {
        return this.syncElapsedRealtime;
    }
}
