/*
 * Writes strings or bytes to a file, replacing its contents, and reads a whole file back as a
 * string. Each method returns false or null for null input or on failure, and closes its stream in
 * every case.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import app.stream.StreamUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public final class FileUtils {
    public static boolean writeString(String str, File file) {
        if (str == null) {
            return false;
        }
        // A decoded suffix is appended before encoding; getBytes() uses the platform default
        // charset, which is UTF-8 on Android.
        byte[] utf8Bytes = (str + HexDecryptUtils.decrypt(new byte[]{104}, 98)).getBytes();
        return writeBytes(utf8Bytes, file);
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        boolean result;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            result = true;
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 246),
                    Base64DecryptUtils.decrypt(new byte[]{}, 224), e);
            // A failed write can leave a partial file, so it is deleted rather than left for a
            // later read.
            if (file.exists()) {
                file.delete();
            }
            result = false;
        } finally {
            StreamUtils.closeQuietly(fos);
        }
        return result;
    }

    public static String readString(File file) {
        if (file == null) {
            return null;
        }
        String result = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read, then decoded with the
            // default charset; on IOException the result stays null.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly((Closeable) fis);
        }
        return result;
    }
}
