package app.core.lib.config.remote;

import app.config.remote.SplashConfig;

/**
 * 功能：游戏界面的配置开关：屏幕方向、隐藏 / 强制更新，取自 SplashConfig。
 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    private TrackerManager() {
    }

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return SplashConfig.getInstance().getOrientation();
    }
}
