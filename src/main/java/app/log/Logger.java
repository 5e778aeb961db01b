/*
 * Process-wide singleton that hands each log call unchanged to an optional external printer, then
 * to a Logcat printer. The Logcat printer receives long messages in 3000-character slices, and the
 * last slice also carries the remainder.
 */
package app.log;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class Logger {
    public static volatile Logger instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogcatPrinter defaultPrinter = new LogcatPrinter();
    public Printer externalPrinter;

    /**
     * Double-checked locking: the volatile field lets other threads see the finished instance
     * without taking the lock.
     */
    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (defaultPrinter != null) {
            defaultPrinter.setEnabled(enabled);
        }
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        // The external printer receives every call, including empty or null messages, before any
        // filtering.
        if (externalPrinter != null) {
            externalPrinter.print(priority, tag, message, throwable);
        }

        if (defaultPrinter == null) return;

        if (TextUtils.isEmpty(message)){
            return;
        }

        int segmentSize = 3000;
        // Example: 7,500 characters gives 2 slices, 0–3000 and 3000–7500; 2,999 characters gives
        // 0, so the message is printed in one call.
        int segmentCount = message.length() / segmentSize;
        if (segmentCount >= 1) {
            for (int i = 0; i < segmentCount; i++) {
                // the last segment also takes the remainder
                String logContent = i == segmentCount - 1 ? message.substring(segmentSize * i) : message.substring(segmentSize * i, (i + 1) * segmentSize);
                defaultPrinter.print(priority,tag, logContent, throwable);
            }
        }else { // shorter than one segment, print directly
            defaultPrinter.print(priority,tag, message, throwable);
        }
    }
}
