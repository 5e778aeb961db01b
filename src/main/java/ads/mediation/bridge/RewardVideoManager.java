/*
 * Loads, shows and closes rewarded video ads through the mediation SDK, keeping one loaded ad per
 * AdInfo layout resource in rewardAds. loadAd builds an MMAdConfig sized for the configured
 * orientation and stores the ad once the SDK reports it loaded. showAd takes that stored ad,
 * attaches an interaction listener and shows it on the current activity. The shared rewarded flag
 * is cleared at the start of each show, set by the completion or reward callbacks, and read by
 * closeAd when the ad closes. Calls must go load, then show; a show with no stored ad only reports
 * a failure.
 */
package ads.mediation.bridge;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import app.report2.AdInfoReporter;
import app.config.remote.SplashConfig;
import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoManager {

    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 201);
    /**
     * There is one flag for the whole manager, not one per ad: showAd clears it, onAdVideoComplete
     * and onAdReward set it, and closeAd uses it to choose between granting the reward and
     * reporting a failure.
     */
    public boolean rewarded;

    /**
     * Keyed by AdInfo.getLayoutRes(), so a second load for the same layout replaces the first ad;
     * destroyAd leaves the key mapped to null, while closeAd removes the entry.
     */
    public HashMap<Integer, MMRewardVideoAd> rewardAds = new HashMap<>();


    /**
     * Returns true for any arguments, including none.
     */
    public boolean isEnabled(String... params) {
        return true;
    }

    /**
     * Only a non-null stored ad is destroyed; its entry is overwritten with null before destroy(),
     * so a later showAd for this layout finds no ad and reports a failure. Any exception here is
     * swallowed.
     */
    public void destroyAd(final AdInfo adInfo) {
        try{
            int layoutRes = adInfo.getLayoutRes();
            MMRewardVideoAd ad = rewardAds.get(layoutRes);
            if (ad != null) {
                rewardAds.put(layoutRes, null);
                ad.destroy();
            }
        }catch (Exception e){

        }
    }

    public void loadAd(final AdInfo _adInfo) {

        // loadAd uses currentContext(), while showAd uses getCurrentActivity(); without a context
        // nothing is requested and the failure is reported at once.
        final Activity currentContext = SdkHost.instance().currentContext();
        if (currentContext == null) {
            String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 205));
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 33), msg);
            _adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 143), "", "");
            return;
        }

        // The request uses the application context and this AdInfo's slot id; the activity is
        // attached separately through setRewardVideoActivity.
        final MMAdRewardVideo rewardVideo = new MMAdRewardVideo(currentContext.getApplication(), _adInfo.getSlotId());

        final AdInfo adInfo = _adInfo;

        String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 32));
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 167), msg);

        MMAdConfig adConfig = new MMAdConfig();
        // Both orientation branches below replace these sizes; for example, orientation 0 ends
        // with image and view both 1920 wide and 1080 high.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 202);
        adConfig.userId = Base64DecryptUtils.decrypt(new byte[]{}, 186);

        // orientation value 0 selects the horizontal video layout
        boolean landscape = SplashConfig.getConfig().getOrientation() == 0;
        if(landscape){
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        adConfig.setRewardVideoActivity(currentContext);

        rewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String msg = logPrefix + (Base64DecryptUtils.decrypt(new byte[]{}, 8)) + mmAdError.errorCode + (Base64DecryptUtils.decrypt(new byte[]{}, 151)) + mmAdError.externalErrorCode + (Base64DecryptUtils.decrypt(new byte[]{}, 24)) + mmAdError.errorMessage;
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 11), msg);

                // Load errors go to reportLoadFailure with the error code as a string, and the
                // external code and message joined into the last argument; nothing is stored in
                // rewardAds.
                adInfo.reportLoadFailure(HexDecryptUtils.decrypt(new byte[]{}, 38), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 136) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 178) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(final MMRewardVideoAd mmRewardVideoAd) {
                String msg = logPrefix + (Base64DecryptUtils.decrypt(new byte[]{}, 92));
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 128), msg);

                // The ad is stored before markLoaded and notifyLoadComplete, so it is already in
                // rewardAds under this layout when those run.
                rewardAds.put(adInfo.getLayoutRes(), mmRewardVideoAd);
                
                adInfo.markLoaded();
                adInfo.notifyLoadComplete();
            }
        });

    }

    public void showAd(final AdInfo adInfo, AdActionHandler mHandler) {
        // The ad is looked up before the activity check, but a missing activity returns first, so
        // that failure is reported even when no ad is stored.
        MMRewardVideoAd mmRewardVideoAd = rewardAds.get(adInfo.getLayoutRes());
        final Activity currentActivity = SdkHost.instance().getCurrentActivity();
        if (currentActivity == null) {
            String msg = logPrefix + (Base64DecryptUtils.decrypt(new byte[]{}, 167));
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 102), msg);

            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 93), "", "");
            return;
        }

        if (mmRewardVideoAd != null) {
            // The flag is cleared before the listener is attached, so a reward from an earlier
            // show cannot carry over to this one.
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 246));
                    DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 143), msg);

                    adInfo.onShown();

                    // onShown runs before the AdInfo is handed to AdInfoReporter.
                    AdInfoReporter.reportAdInfo(adInfo);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + (Base64DecryptUtils.decrypt(new byte[]{}, 212));
                    DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 228), msg);

                    adInfo.markClicked();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // This callback only logs and leaves rewarded unchanged, so the flag keeps any
                    // true value that an earlier completion or reward callback set.
                    String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 151));
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 213), msg);
                    // 视频被跳过，用户不给奖励
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 199));
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 22), msg);

                    // Completion alone is enough for closeAd to grant the reward, even if
                    // onAdReward never fires.
                    rewarded = true;
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 32));
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 48), msg);
                    rewarded = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 46));
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 43), msg);
                    // 监听广告关闭行为
                    closeAd(adInfo);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String msg = logPrefix + (HexDecryptUtils.decrypt(new byte[]{}, 81)) + mmAdError.errorCode + (HexDecryptUtils.decrypt(new byte[]{}, 239)) + mmAdError.externalErrorCode + (HexDecryptUtils.decrypt(new byte[]{}, 201)) + mmAdError.errorMessage;
                    DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 145), msg);

                    // Show errors are reported with the same argument layout as load errors, but
                    // through reportFailure; closeAd is not called from here.
                    adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 170), "", mmAdError.errorCode+"", HexDecryptUtils.decrypt(new byte[]{}, 62)+mmAdError.externalErrorCode+Base64DecryptUtils.decrypt(new byte[]{}, 247)+mmAdError.errorMessage);
                }

            });

            // 显示广告
            mmRewardVideoAd.showAd(currentActivity);

        } else {
            // This branch runs when nothing was loaded for this layout, or when destroyAd or
            // closeAd has already cleared it.
            String msg = logPrefix + (Base64DecryptUtils.decrypt(new byte[]{}, 159));
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 220), msg);

            adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 190), "", "");
        }
    }

    public void closeAd(AdInfo adInfo) {
        if (adInfo != null) {
            // Each close runs exactly one of onRewardGranted or reportFailure, chosen by the flag
            // the current show left behind.
            if (rewarded) {
                adInfo.onRewardGranted();
            } else {
                adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 179), "", "");
            }

            String msg = logPrefix + (Base64DecryptUtils.decrypt(new byte[]{}, 79)) + rewarded;
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 122), msg);

            adInfo.notifyClosed();

            // The whole map is scanned for the closed layout's key; the ad is only dropped from
            // rewardAds here, not destroyed.
            if (rewardAds != null && rewardAds.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = rewardAds.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> next = iterator.next();
                    Integer key = next.getKey();
                    if (key == adInfo.getLayoutRes()) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the entry set is being walked.
                        iterator.remove();
                    }
                }
            }
        }
    }
}
