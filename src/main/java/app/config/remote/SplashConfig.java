package app.config.remote;

/** 功能：开屏配置；此处只含开屏 Activity 的类名（相对包名，与 Activity.getLocalClassName 比较）。 */
public final class SplashConfig {
    private static final SplashConfig INSTANCE = new SplashConfig();

    public String splashActivityName = "";

    private SplashConfig() {
    }

    public static SplashConfig instance() {
        return INSTANCE;
    }

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    public String getSplashActivityName() {
        return splashActivityName;
    }
}
