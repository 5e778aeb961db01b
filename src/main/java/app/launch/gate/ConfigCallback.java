/*
 * Handles host SDK ad events and acts only on the first one where both the tracker and the handler
 * are the PRIMARY constants. On that event it marks the owning LaunchGuard ready and reads a delay
 * from SplashConfig. It then posts a RetryTask to the main thread after that delay, and the task
 * calls handleConfig with this callback's retry flag.
 */
package app.launch.gate;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.bootstrap.init.SdkHost;
import app.bootstrap.init.MainHandler;
import app.bootstrap.init.TrackerManager;
import app.config.remote.SplashConfig;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;

public class ConfigCallback implements SdkHost.AdEventListener {

    /**
     * Guard whose ready flag is checked and set here, and whose handleConfig the RetryTask later
     * calls.
     */
    public final LaunchGuard outer;
    /**
     * Handed unchanged to LaunchGuard.handleConfig, where it selects between the dispatchGuide
     * path and the dialog path.
     */
    public final boolean retry;

    public ConfigCallback(LaunchGuard launchGuard, boolean retry) {
        this.outer = launchGuard;
        this.retry = retry;
    }

    @Override
    public void onAdEvent(TrackerManager tracker, MainHandler handler) {
        // Any other tracker or handler value is ignored, so no ready flag is set and nothing is
        // scheduled.
        if (tracker == null || tracker != TrackerManager.PRIMARY) return;
        if (handler == null || handler != MainHandler.PRIMARY) return;
        // Once ready is set, later events return here, so the SDK may fire repeatedly but only one
        // RetryTask is posted.
        if (LaunchGuard.isReady(outer)) return;
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 219) + tracker + HexDecryptUtils.decrypt(new byte[]{}, 113) + handler);
        LaunchGuard.setReady(outer, true);
        // Default of 20000 ms stays when the config value is empty or fails to parse; for example
        // "abc" throws, is logged, and the delay remains 20000.
        int ms = 20_000;
        String delay = SplashConfig.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 242));
        if (!TextUtils.isEmpty(delay)) {
            try {
                ms = Integer.parseInt(delay);
            } catch (Exception e) {
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 95) + e.toString());
            }
        }
        MainThreadPoster.postDelayed2(new RetryTask(this), ms);
    }
}
