/*
 * Holds one process-wide static flag, false until a caller sets it.
 */
package app.launcher2;

/**
 * 功能：调试配置页是否已在本次运行中解锁（解锁后不再询问口令）。
 */
public final class SplashLauncher {
    public static boolean launched;

    private SplashLauncher() {
    }
}
