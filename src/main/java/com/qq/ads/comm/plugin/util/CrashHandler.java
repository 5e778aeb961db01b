/*
 * Records uncaught throwables to a file in the app cache directory and reports the saved text the
 * next time the handler is installed. scheduleCrashCheck reads a config integer; when it is
 * nonzero it stamps lastCrashTime and, after a delay, installs a default uncaught-exception
 * handler that chains to whatever handler was set before. Installing the handler also reads,
 * deletes and reports any crash text left from an earlier run. A crash within three seconds of
 * that stamp also bumps a counter kept in SharedPreferences.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import app.util.ThreadPools;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashHandler {
    /**
     * Millisecond timestamp set by scheduleCrashCheck when it arms the handler; saveCrash compares
     * against it to decide whether a crash counts as early.
     */
    public static long lastCrashTime;

    public static void init() {
        installUncaughtHandler();
    }

    public static void reportCrash(Throwable e) {
        saveCrash(e);
    }

    /**
     * Returns null when the subdirectory under getCacheDir cannot be created; saveCrash and
     * reportSavedCrash both skip all their work in that case.
     */
    public static File getCrashFile() {
        Context context = SdkContext.getInstance().getContext();
        File dir = new File(context.getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        return new File(dir, HexDecryptUtils.decrypt(new byte[]{}, 233));
    }

    public static void saveCrash(Throwable thr) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            thr.printStackTrace(pw);
            String errStr = sw.toString();
            // The stack text is written only when it contains a marker substring, so a trace
            // without it is dropped, though the count step below still runs.
            boolean needRecord = !TextUtils.isEmpty(errStr) && errStr.contains(HexDecryptUtils.decrypt(new byte[]{}, 69));
            if (needRecord) CacheFileUtils.writeStringToFile(crashFile, errStr);

            // 距开始检查 3 秒内发生崩溃时累加计数
            if ((System.currentTimeMillis() - lastCrashTime) <= 3 * 1000) {
                incrementCrashCount();
            }
        }
    }

    /**
     * With a config value of 0 nothing is scheduled; otherwise installation happens about two
     * seconds later, one second of scheduling delay plus one second of sleep on the pool thread.
     */
    public static void scheduleCrashCheck() {
        int configSec =
                SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 109), 0);
        if (configSec != 0) {
            lastCrashTime = System.currentTimeMillis();
            ThreadPools.scheduledPool.schedule(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    CrashHandler.init();
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public static void installUncaughtHandler() {
        // Captured before replacing so the new handler can chain to it; calling init twice wraps
        // the earlier wrapper, so each crash is saved once per layer.
        final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                reportCrash(e);
                // 交给原有的处理器，没有则结束进程
                if (originalHandler != null) {
                    originalHandler.uncaughtException(t, e);
                } else {
                    // With no earlier handler, the process is ended here after the crash text has
                    // been saved.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });

        // Runs after the new handler is set, so an exception thrown while reporting is itself
        // captured.
        reportSavedCrash();
    }

    public static void reportSavedCrash() {
        File file = getCrashFile();
        if (file != null && file.exists()) {
            String crashInfo = CacheFileUtils.readFileToString(file);
            // Deleted before sending, so the same crash text is sent at most once, even if the
            // send does not succeed.
            file.delete();
            if (!TextUtils.isEmpty(crashInfo)) {
                LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 112) + crashInfo);
                ReportParams menseParams = new ReportParams();
                menseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 252), crashInfo);
                ReportSender.reportNow(9120017, new ReportCallback(), 0, menseParams);
            }
        }
    }

    /**
     * 在 SharedPreferences 中累加短时间内的崩溃次数
     */
    public static void incrementCrashCount() {
        LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 111));
        // commit writes synchronously, which matters because this runs inside the crash handler
        // just before the process may end; an asynchronous apply could be lost.
        SharedPreferences prefs = SdkContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 255), Context.MODE_PRIVATE);

        int count = prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 106), 0);
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 119), count + 1).commit();
    }
}
