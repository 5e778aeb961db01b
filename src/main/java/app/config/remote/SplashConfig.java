package app.config.remote;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 功能：开屏与广告版式的配置：模式、方向（0 为横屏）、关闭按钮方式、样式，以及开屏占位视图。
 */
public class SplashConfig {
    private static final SplashConfig INSTANCE = new SplashConfig();

    public int mode;
    public int orientation = 1;
    public int closeButtonMode;
    public int styleType;

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    public static SplashConfig getConfig() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCloseButtonMode() {
        return closeButtonMode;
    }

    public int getStyleType() {
        return styleType;
    }

    /** The placeholder shown under the splash ad: the app's name on a plain background. */
    public View createView(Activity activity, boolean fullScreen) {
        TextView view = new TextView(activity);
        view.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
