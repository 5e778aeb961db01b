/*
 * Prints log messages to the Android log and adds this printer's own tag in front of the caller's
 * tag. When the system reports that tag loggable at the given priority, it also adds the calling
 * class, method and line in front of the message. Logger calls it for each slice of a long
 * message.
 */
package app.log;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogcatPrinter implements Printer {
    public boolean enabled = true;
    /**
     * Prefix added to every tag passed to print; it is also the tag that Log.isLoggable checks.
     */
    public String tag = Base64DecryptUtils.decrypt(new byte[]{},7);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void print(int priority, String tag, String message, Throwable throwable) {
        boolean loggable = Log.isLoggable(this.tag, priority);
        // Output happens when the enabled flag is set or when the system allows this tag at this
        // priority; caller location is added only in the loggable case.
        if (enabled || loggable) {
            if (loggable) {
                StackTraceElement[] stackTrace        = Thread.currentThread().getStackTrace();
                // Takes a fixed frame five entries into the current stack, so the reported
                // location depends on how many calls sit between the logging caller and this
                // method.
                StackTraceElement   stackTraceElement = stackTrace[5];
                String              className         = stackTraceElement.getClassName();
                String              methodName        = stackTraceElement.getMethodName();
                int                 lineNumber        = stackTraceElement.getLineNumber();
                // If the separator is absent, lastIndexOf returns -1 and the +1 keeps the whole
                // class name.
                message = className.substring(className.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{35},13)) + 1) +
                        HexDecryptUtils.decrypt(new byte[]{-73},232) + methodName + Base64DecryptUtils.decrypt(new byte[]{},57) + lineNumber + HexDecryptUtils.decrypt(new byte[]{-117},171) + message;
            }
            // The incoming tag is appended after this printer's prefix, so each caller tag is
            // shown under the shared prefix.
            tag = this.tag + tag;
            switch (priority) {
                case Log.INFO:
                    Log.i(tag, message, throwable);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message, throwable);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, message, throwable);
                    break;
                case Log.ERROR:
                    Log.e(tag, message, throwable);
                    break;
                case Log.WARN:
                    Log.w(tag, message, throwable);
                    break;
                default:
                    // Unknown priorities are logged at info level, and the throwable is not passed
                    // on.
                    Log.i(tag, message);
                    break;
            }
        }
    }
}
