/*
 * Singleton, reached through three accessors that return the same instance, whose public fields
 * hold splash and screen settings. This class never fills them from storage, so they keep their
 * defaults unless other code assigns them. getValue delegates to ConfigManager, and getConfigValue
 * is an alias for it. The class also prepares dialog windows, maps age-rating flags to links,
 * opens links through PushLauncher and builds the splash placeholder view.
 */
package app.config.remote;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.push.model.PushLauncher;
import app.sdk.config.ConfigManager;

/**
 * 功能：闪屏与各界面的配置。按名取值（getValue）读应用的配置：manifest 中 application 的 meta-data（没有时为 ""）；
 * 其余选项保存在字段里，没有配置时为默认值（不显示闪屏、方向不限、没有标签）；广告版式的模式、关闭按钮方式、样式，
 * 开屏 Activity 的类名（相对包名，与 Activity.getLocalClassName 比较），以及开屏占位视图。
 */
public class SplashConfig {
    private static final SplashConfig INSTANCE = new SplashConfig();

    public boolean splashEnabled;
    public boolean trackingEnabled;
    public boolean shown;
    public int showCount;
    /**
     * UNSPECIFIED leaves the choice of orientation to the system.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public int style;
    public int flag;
    public String host = "";
    public String primaryHost = "";
    public String backupHost = "";
    public String channel = "";
    public String configInfo = "";
    public String mainActivityName = "";
    /**
     * getLink reads entry flag - 1 from this array.
     */
    public String[] links = new String[0];
    public String[] tags = new String[0];
    public int mode;
    public int closeButtonMode;
    public int styleType;
    public String splashActivityName = "";

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    public static SplashConfig instance() {
        return INSTANCE;
    }

    public static SplashConfig getConfig() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return ConfigManager.sharedInstance().getValue(key);
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    public String[] getTags() {
        return tags;
    }

    /** 功能：在 setContentView 之前准备对话框式界面的窗口（无标题栏）。 */
    public void prepare(Activity activity) {
        // Android throws an AndroidRuntimeException if this is requested after content has been
        // added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setupActivity(Activity activity) {
        prepare(activity);
    }

    /** 功能：适龄提示图标对应的说明页地址（flag 1..3），没有时为 null。 */
    public String getLink(Context context, int flag) {
        // With three links, flag 2 returns links[1], while flag 0 or 4 returns null; the context
        // is not used.
        return flag >= 1 && flag <= links.length ? links[flag - 1] : null;
    }

    public void openLink(Activity activity, String url) {
        // A null or empty url is ignored; otherwise the url is passed on with two empty strings.
        if (!TextUtils.isEmpty(url)) {
            PushLauncher.sharedInstance().startDetail(activity, url, "", "");
        }
    }

    public void recordShow(Activity activity) {
        // Only increments the in-memory counter; the activity is not used and nothing is saved.
        showCount++;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getScreenOrientation() {
        return orientation;
    }

    public int getStyle() {
        return style;
    }

    public int getFlag() {
        return flag;
    }

    public String getHost() {
        return host;
    }

    public String getPrimaryHost() {
        return primaryHost;
    }

    public String getBackupHost() {
        return backupHost;
    }

    public String getChannel() {
        return channel;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    /** 功能：游戏主界面创建时调用：没有配置主界面类名时记下它的类名。 */
    public void init(Activity activity) {
        if (TextUtils.isEmpty(mainActivityName)) {
            // Stores the fully qualified name, and later calls keep the first name stored.
            mainActivityName = activity.getClass().getName();
        }
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public String getSplashActivityName() {
        return splashActivityName;
    }

    public int getMode() {
        return mode;
    }

    public int getCloseButtonMode() {
        return closeButtonMode;
    }

    public int getStyleType() {
        return styleType;
    }

    /** The placeholder shown under the splash ad: the app's name on a plain background. */
    public View createView(Activity activity, boolean fullScreen) {
        // fullScreen does not change the view that is built; the text is the label from the app's
        // manifest.
        TextView view = new TextView(activity);
        view.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
