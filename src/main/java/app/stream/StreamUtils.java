/*
 * Reads an input stream fully into a byte array and closes streams, logging failures instead of
 * throwing them.
 */
package app.stream;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {

    /**
     * Copies 8192-byte chunks until read returns 0 or -1. The input stream is closed in every
     * case, so callers cannot reuse it. Returns null after any exception.
     */
    public static byte[] readStream(InputStream stream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        try {
            int bytesRead;
            while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 66), e);
        } finally {
            closeQuietly(stream);
            closeQuietly(outputStream);
        }
        return null;
    }

    /**
     * A null argument is ignored. An exception from close is logged and not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 168), e);
            }
        }
    }
}
