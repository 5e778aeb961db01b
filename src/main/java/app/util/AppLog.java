/*
 * Wraps android.util.Log with a level gate, a composed tag and message splitting. Each log method
 * compares the shared logLevel with its own level. It then builds a tag with buildPrefix from
 * logTag, the caller's tag, optional userId and sessionId, and a thread marker. Two-argument forms
 * hand the message to printChunked in slices of at most MAX_LOG_LENGTH characters, while Throwable
 * forms send one message with its stack trace via formatWithStackTrace. logLevel, userId and
 * sessionId are public static state read on every call, so setting them changes all later output.
 */
package app.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppLog {
    /**
     * error log
     */
    private static final int LOG_LEVEL_ERROR = 0;
    /**
     * warning log
     */
    private static final int LOG_LEVEL_WARNING = 1;
    /**
     * info log
     */
    private static final int LOG_LEVEL_INFO = 2;
    /**
     * debug log
     */
    private static final int LOG_LEVEL_DEBUG = 3;
    /**
     * verbose log
     */
    private static final int LOG_LEVEL_VERBOSE = 4;

    /**
     * 单条日志最大长度
     */
    private static final int MAX_LOG_LENGTH = 3000;

    /**
     * 日志tag
     */
    public static String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 51);

    /**
     * 调试日志级别
     */
    public static int logLevel = LOG_LEVEL_WARNING;

    /**
     * Appended to the tag by buildPrefix only when non-empty; a null or empty value leaves it out.
     */
    public static String userId;

    /**
     * Volatile so a value set on one thread is seen by buildPrefix on other threads; like userId,
     * it is skipped when null or empty.
     */
    public static volatile String sessionId;

    /**
     * 主线程ID
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    /**
     * 是否开启调试日志
     *
     * @param enable true打开调试 false关闭调试
     */
    public static void setDebugEnabled(boolean enable) {
        // 1000 is above every level constant (the highest is 4), so enabling lets all levels
        // through; disabling restores the default where only error and warning pass.
        logLevel = enable ? 1000 : LOG_LEVEL_WARNING;
    }

    public static void logError(String tag, String msg) {
        // With levels 0 to 4 and logLevel defaulting to 1, error output passes unless logLevel is
        // set negative through the public field.
        if (logLevel >= LOG_LEVEL_ERROR) {
            printChunked(buildPrefix(tag), msg, LOG_LEVEL_ERROR);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (logLevel >= LOG_LEVEL_ERROR) {
            // The Throwable variants make a single Log call without chunking, unlike the
            // two-argument forms.
            Log.e(buildPrefix(tag), formatWithStackTrace(msg, throwable));
        }
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        logError(tag, msg, throwable);
    }

    public static void logWarn(String tag, String msg) {
        if (logLevel >= LOG_LEVEL_WARNING) {
            printChunked(buildPrefix(tag), msg, LOG_LEVEL_WARNING);
        }
    }

    public static void logWarn(String tag, String msg, Throwable throwable) {
        if (logLevel >= LOG_LEVEL_WARNING) {
            Log.w(buildPrefix(tag), formatWithStackTrace(msg, throwable));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (logLevel >= LOG_LEVEL_INFO) {
            printChunked(buildPrefix(tag), msg, LOG_LEVEL_INFO);
        }
    }

    public static void logInfo(String tag, String msg, Throwable throwable) {
        if (logLevel >= LOG_LEVEL_INFO) {
            Log.i(buildPrefix(tag), formatWithStackTrace(msg, throwable));
        }
    }

    public static void logDebug(String tag, String msg) {
        if (logLevel >= LOG_LEVEL_DEBUG) {
            printChunked(buildPrefix(tag), msg, LOG_LEVEL_DEBUG);
        }
    }

    public static void logDebug(String tag, String msg, Throwable throwable) {
        if (logLevel >= LOG_LEVEL_DEBUG) {
            Log.d(buildPrefix(tag), formatWithStackTrace(msg, throwable));
        }
    }

    public static void logDebugValues(String tag, Object... values) {
        // Null entries are skipped and the rest are joined without separators, e.g. ("a", null, 3)
        // logs "a3". If every value is null, the empty result makes printChunked print nothing.
        // The string is built only when the debug level is enabled.
        if (logLevel >= LOG_LEVEL_DEBUG && values != null) {
            StringBuilder sb = new StringBuilder();
            for (Object obj : values) {
                if (obj != null) {
                    sb.append(obj.toString());
                }
            }
            logDebug(tag, sb.toString());
        }
    }

    /**
     * 组装前缀
     *
     * @return 组装前缀
     */
    public static String buildPrefix(String tag) {
        String threadTag = "";
        //增加线程信息
        if (mainThreadId == Thread.currentThread().getId()) {
            threadTag = Base64DecryptUtils.decrypt(new byte[]{}, 181);
        } else {
            threadTag = TextUtils.isEmpty(Thread.currentThread().getName()) ? Thread.currentThread().getId() + "" : Thread.currentThread().getName();
        }

        StringBuilder sb = new StringBuilder();
        // Parts are appended in a fixed order: logTag, a separator, the caller tag, a separator,
        // then the userId and sessionId blocks when present, then the thread marker between
        // delimiters.
        sb.append(logTag).append(Base64DecryptUtils.decrypt(new byte[]{}, 1)).append(tag).append(Base64DecryptUtils.decrypt(new byte[]{}, 143));
        if (!TextUtils.isEmpty(userId)) {
            sb.append(userId).append(HexDecryptUtils.decrypt(new byte[]{}, 115));
        }
        if (!TextUtils.isEmpty(sessionId)) {
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 65)).append(sessionId).append(Base64DecryptUtils.decrypt(new byte[]{}, 17)).append(HexDecryptUtils.decrypt(new byte[]{}, 220));
        }
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 120)).append(threadTag).append(HexDecryptUtils.decrypt(new byte[]{}, 31));
        return sb.toString();
    }

    public static String formatWithStackTrace(String msg, Throwable throwable) {
        // Log.getStackTraceString gives an empty string for a null Throwable, so msg is still
        // logged. Any IP-address-shaped text in the trace is replaced before it is logged.
        String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable)).replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 6));
        return msg + Base64DecryptUtils.decrypt(new byte[]{}, 110) + stackTrace;
    }

    public static void printChunked(String tag, String msg, int level) {
        // Null or empty messages produce no output.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Worked example for 7000 chars: totalChunks is 2, giving slices [0,3000), [3000,6000) and
        // [6000,7000). A 6000-char message also gives totalChunks 2, but the third pass has start
        // = end = 6000 and the start < end check skips it.
        int totalChunks = msg.length() / MAX_LOG_LENGTH;
        for (int i = 0; i <= totalChunks; i++) {
            int start = i * MAX_LOG_LENGTH;
            int end = Math.min(msg.length(), (i + 1) * MAX_LOG_LENGTH);
            if (start < end) {
                String chunk = msg.substring(start, end);
                // A level outside 0 to 4 falls to default, and nothing is written.
                switch (level) {
                    case LOG_LEVEL_ERROR:
                        Log.e(tag, chunk);
                        break;
                    case LOG_LEVEL_WARNING:
                        Log.w(tag, chunk);
                        break;
                    case LOG_LEVEL_INFO:
                        Log.i(tag, chunk);
                        break;
                    case LOG_LEVEL_DEBUG:
                        Log.d(tag, chunk);
                        break;
                    case LOG_LEVEL_VERBOSE:
                        Log.v(tag, chunk);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
