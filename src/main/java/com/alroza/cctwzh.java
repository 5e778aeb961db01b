/*
 * Bridges logging between native code and Java: the native methods are implemented outside Java,
 * and SjSQCQhzYgQW hands each log entry to one static listener set through setListener, falling
 * back to an Android error log when none is registered.
 */
package com.alroza;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class cctwzh {

    /**
     * Single process-wide receiver; each setListener call replaces it, and null sends entries to
     * the fallback error log.
     */
    private static LogListener listener;

    public static native void DVne(int level);
    public static native void EHFzhN();
    public static native void JkFpuhZ();
    public static native void PHCzJfinScWxoR(int first, int second);
    public static native void QRWwEi();
    public static native void RtApKTkfokxcVUMV();

    // Forwards to the registered listener, or logs an error when none is set.
    public static void SjSQCQhzYgQW(int level, String tag, String msg) {
        // Reading the field once means the null check and the call use the same reference, even if
        // setListener runs concurrently.
        LogListener current = listener;
        if (current != null) {
            current.onLog(level, tag, msg);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[]{
            }, 178), Base64DecryptUtils.decrypt(new byte[]{
            }, 37));
        }
    }

    public static native void ZQoVGrziFhWJcubA();
    public static native void ZiRrCv(String tag, String msg, String file, String func);

    public static void setListener(LogListener logListener) {
        listener = logListener;
    }

    public interface LogListener {
        public void onLog(int level, String tag, String msg);
    }

    public static native void lLMKZXgcjYVk(int mode);
    public static native void oGBwTD(int key, float ratio);
    public static native void yKvMzntV(int first, int second);
}
