/*
 * Runs the ad SDK's startup work; for now that is the asset cache setup.
 */
package ad.sdk.init;

import android.app.Application;

import app.download.AdAssetCache;

/** 功能：应用上下文就绪后执行广告 SDK 的初始化任务。 */
public final class InitTaskRunner {
    /**
     * Static methods only, so it is never created.
     */
    private InitTaskRunner() {
    }

    public static void initAll(Application application) {
        AdAssetCache.init(application);
    }
}
