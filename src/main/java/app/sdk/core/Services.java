/*
 * Holds module implementations in public static fields, all null until ResultCallback.attach fills
 * them by reflection. Matching is by exact field type, so fields that share a type receive the
 * same object. The three AppLifecycleCallback fields share one instance, and so do tracker and
 * reportSink.
 */
package app.sdk.core;

import app.callback.ActivityResultIntentListener;
import app.callback.ActivityResultListener;
import app.callback.AdEventListener;
import app.callback.AppLifecycleCallback;
import app.callback.BannerView;
import app.callback.ClickAd;
import app.callback.ConfigReader;
import app.callback.InterstitialManager;
import app.callback.IdCardService;
import app.callback.ClickAd;
import app.callback.LogoLayout;
import app.callback.ReportSink;
import app.callback.RewardAd;
import app.callback.ShowCallback;
import app.callback.VideoAd;

/**
 * 功能：各模块的实现对象；启动时由 ResultCallback 按 ComponentMap 注册表的接口类型填入。
 */
public final class Services {
    /**
     * A field stays null when no registry lists its type, so callers must check before use.
     */
    public static AppLifecycleCallback primaryCallback;
    public static AdEventListener secondaryCallback;
    public static ClickAd tertiaryCallback;
    public static ActivityResultListener quaternaryCallback;
    public static ActivityResultIntentListener quinaryCallback;
    public static AppLifecycleCallback senaryCallback;
    public static AppLifecycleCallback septenaryCallback;
    public static RewardAd rewardAd;
    public static InterstitialManager interstitialManager;
    public static BannerView bannerView;
    public static ConfigReader configReader;
    public static ReportSink tracker;
    public static ShowCallback showCallback;
    public static ReportSink reportSink;
    public static LogoLayout logoLayout;
    public static IdCardService idCardService;
    public static VideoAd videoAd;

    private Services() {
    }
}
