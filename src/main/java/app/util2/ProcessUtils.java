/*
 * Finds this process in the running-process list by pid and compares its name with the package
 * name. When the service, the list or a matching entry is missing, the answer is true, so an
 * unknown state counts as the main process.
 */
package app.util2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** 功能：进程判断。 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** 功能：当前进程名与包名相同时为主进程。 */
    public static boolean isMainProcess(Application application) {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info != null && info.pid == pid) {
                    // A secondary process with a suffixed name such as "package:remote" fails this
                    // equality.
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
