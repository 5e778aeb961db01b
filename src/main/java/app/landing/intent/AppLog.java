/*
 * Writes tagged messages to the Android log, gated by the static logLevel (0 error up to 4
 * verbose). debug, debugAll and errorMessage build a tag with buildTag and pass the text to
 * logChunked, which splits long messages. error logs the message and a masked stack trace in one
 * call. With the default level of 1, only error and errorMessage among the level-checked methods
 * print.
 */
package app.landing.intent;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;

/**
 * 负责所有日志
 */

public class AppLog {
    /**
     * Each method compares this with >=, so a negative value silences even error output.
     */
    public static int logLevel = 1;
    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 182);
    /**
     * Read once at class load so buildTag can spot the main thread by comparing thread ids.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    public static String buildTag(String msg) {
        // The main thread gets a fixed label; other threads use their name, or their numeric id
        // when the name is empty.
        String threadName = mainThreadId == Thread.currentThread().getId() ? HexDecryptUtils.decrypt(new byte[]{}, 63) : TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName();
        return new StringBuilder().append(logTag).append(HexDecryptUtils.decrypt(new byte[]{}, 164)).append(msg).append(Base64DecryptUtils.decrypt(new byte[]{}, 34)).append(TextUtils.isEmpty(null) ? "" : new StringBuilder().append((String) null).append(HexDecryptUtils.decrypt(new byte[]{}, 53))).append(TextUtils.isEmpty(null) ? "" : new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 102)).append((String) null).append(HexDecryptUtils.decrypt(new byte[]{}, 66)).append(HexDecryptUtils.decrypt(new byte[]{}, 111))).append(Base64DecryptUtils.decrypt(new byte[]{}, 169)).append(threadName).append(HexDecryptUtils.decrypt(new byte[]{}, 71)).toString();
    }

    public static void debug(String subTag, String msg) {
        if (logLevel >= 3) {
            String content = buildTag(subTag);
            logChunked(content, msg, 3);
        }
    }

    // 按 3000 字符分段输出，0=error 1=warn 2=info 3=debug 4=verbose
    public static void logChunked(String tag, String msg, int logLevel) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int maxLogSize = 3000;
        // Runs length/3000 + 1 times; 7000 chars give the slices 0-3000, 3000-6000 and 6000-7000.
        for (int i = 0; i <= msg.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = Math.min(msg.length(), (i + 1) * maxLogSize);
            // Skips the empty last slice when the length is an exact multiple: 6000 chars reach
            // i=2 with start = end = 6000.
            if (start < end) {
                String chunk = msg.substring(start, end);
                // The parameter shadows the static logLevel, so no threshold is checked here, and
                // a value outside 0..4 logs nothing.
                switch (logLevel) {
                    case 0:
                        Log.e(tag, chunk);
                        break;
                    case 3:
                        Log.d(tag, chunk);
                        break;
                    case 2:
                        Log.i(tag, chunk);
                        break;
                    case 4:
                        Log.v(tag, chunk);
                        break;
                    case 1:
                        Log.w(tag, chunk);
                        break;
                }
            }
        }
    }

    public static void error(String subTag, String msg, Throwable throwable) {
        if (logLevel >= 0) {
            String content = buildTag(subTag);
            // Each IP-address match in the stack trace is replaced with a fixed string before
            // logging; this output is not split into chunks.
            Matcher matcher = Patterns.IP_ADDRESS.matcher(android.util.Log.getStackTraceString(throwable));
            String throwableStack = matcher.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 20));
            Log.e(content, msg + Base64DecryptUtils.decrypt(new byte[]{}, 137) + throwableStack);
        }
    }

    public static void debugAll(String subTag, Object... msgs) {
        if (logLevel >= 3) {
            StringBuilder allStr = new StringBuilder();
            // Null arguments are skipped and the rest are joined with no separator.
            for (Object obj : msgs) {
                if (obj != null) {
                    allStr.append(obj.toString());
                }
            }
            debug(subTag, allStr.toString());
        }
    }

    public static void errorMessage(String subTag, String msg) {
        if (logLevel >= 0) {
            String content = buildTag(subTag);
            logChunked(content, msg, 0);
        }
    }
}
