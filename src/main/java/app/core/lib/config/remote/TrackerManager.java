/*
 * Singleton view over SplashConfig for the game screen: orientation is passed through, and the
 * hide and force update switches read as true only when their value is exactly the string "1".
 */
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

    /** 配置 hide_update 为 1 时游戏界面不显示更新窗口。 */
    public boolean isHideUpdate() {
        return "1".equals(SplashConfig.getInstance().getValue("hide_update"));
    }

    /** 配置 force_update 为 1 时更新为强制更新。 */
    public boolean isForceUpdate() {
        return "1".equals(SplashConfig.getInstance().getValue("force_update"));
    }
}
