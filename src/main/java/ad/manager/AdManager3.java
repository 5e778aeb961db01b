/*
 * Manages when and how ads are shown in the app, as a single shared instance. At application start
 * it reads a block list from an asset and watches activity lifecycles: when the last allowed
 * activity stops, it arms a pending show, and the next resumed activity fires it once the session
 * timer has run out. showAd turns a keyword into ad records through csvslr and AdManager4, tags
 * the first record with the caller's numbers and hands it to AdManager4 to display. Later status,
 * show, completion and close events fan out to AdRegistry, to the first matching AdSlot in adSlots
 * and to registered listeners. The lifecycle code and these callbacks share clickCount and
 * isShowPending.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.iivmzt.csvslr;
import com.reyun.tracking.utils.az;
import com.yh.qhdzz.mig.R;

import app.util2.DebugLog;
import app.util2.AssetTextReader;
import app.util2.StringBase64;
import app.util2.MainThreadPoster;
import app.sdk.config.ConfigManager;
import app.config.ReportBuilder;
import app.bootstrap.init.SdkHost;
import app.sdk.core.Services;
import app.image.ImageInfoHelper;
import app.singleton.SingletonBase;
import app.download.event.DpUtils;
import video.ad.overlay.AdOverlay;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SingletonBase keeps the single instance. Its fields are public and are changed from lifecycle
 * callbacks and from runnables posted to the main thread.
 */
public class AdManager3 extends SingletonBase {
    /**
     * Holds the tip view that onAdDisplayed inflated most recently; onTipAction removes this one.
     * A new tip replaces the reference, so an earlier tip can no longer be removed through this
     * field.
     */
    public View tipView;
    /**
     * Stays null until loadConfig finds its key in the parsed config. While it is null, isAllowed
     * accepts every activity.
     */
    public JSONArray blockList = null;
    /**
     * Events find a slot by ad identity (isSameAd) or by load index. The list is final, so
     * postAdUpdate can lock on it.
     */
    public final ArrayList<AdSlot> adSlots = new ArrayList<AdSlot>();

    public List<AdEventListener> listeners = new ArrayList<AdEventListener>();
    public List<AdShowListener> showListeners = new ArrayList<AdShowListener>();
    /**
     * Counts allowed activities that have started and not yet stopped. When onActivityStopped
     * brings it to zero, the app is treated as having left the screen.
     */
    public int activityCount = 0;
    /**
     * Must be false for onActivityStopped to arm a pending show.
     */
    public boolean isInForeground;
    /**
     * Once checkPendingShow sets this true, the class never clears it, and later triggers skip the
     * 15-second timer check.
     */
    public boolean isSessionExpired = false;
    /**
     * Holds the session start in milliseconds. init sets it, or checkPendingShow sets it lazily; 0
     * means no start has been recorded.
     */
    public long sessionStartTime = 0;
    /**
     * Set when the app leaves the foreground. checkPendingShow consumes it on the next resume, and
     * a blocked activity's creation or a destroy at count zero cancels it.
     */
    public boolean isShowPending = false;
    /**
     * Rises when a tracked ad is displayed and falls, never below zero, when a tracked ad closes.
     * While it is above zero, no pending show is armed.
     */
    public int clickCount = 0;

    public AdManager3() {
        new HashMap<>();
    }

    /**
     * Receives per-ad events from the notify and dispatch methods, in the order listeners were
     * added.
     */
    public interface AdEventListener {

        void onAdLoaded(AdInfo ad);

        void onAdStatusChanged(AdInfo info, int state);

        void onAdEvent(AdInfo info, AdType type, NativeAdInfo adInfo);

        void onAdClosed(AdInfo ad);
    }

    /**
     * Receives the type codes that dispatchAdStatus maps: 0 ready, 1 show, 2 dismiss, 3 progress.
     */
    public interface AdShowListener {

        void onAdReady();

        void onAdShow();

        void onAdDismiss();

        void onAdProgress(int progress);
    }

    /**
     * Fetches the instance that SingletonBase keeps for this class and casts it.
     */
    public static AdManager3 getInstance4() {
        return (AdManager3) SingletonBase.getInstance(AdManager3.class);
    }

    /**
     * Removes the current tip view when the action equals either of two Base64DecryptUtils
     * constants; any other action leaves it in place. A null action throws a NullPointerException.
     */
    public void onTipAction(String action) {
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 105))
                || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            DpUtils.removeView(tipView);
        }
    }

    /**
     * Builds the asset name from two ConfigManager values joined by a constant, reads that asset,
     * decodes it with StringBase64, parses it as JSON and keeps the array found under the
     * block-list key. An empty asset, or a JSONException, leaves blockList unchanged.
     */
    public final void loadConfig(Context context) {
        String name = ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 118))
                + Base64DecryptUtils.decrypt(new byte[]{}, 34) + ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 145));

        String ss = AssetTextReader.readAssetText(name, context);
        // This string only feeds the log line below; it is replaced once the content has been
        // decoded.
        String s = Base64DecryptUtils.decrypt(new byte[]{}, 52) + ss;
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 38), s);
        try {
            if (!TextUtils.isEmpty(ss)) {
                // The asset holds encoded text, so it must be decoded before JSONObject can parse
                // it.
                s = StringBase64.decode(ss);
                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 41) + s);
                JSONObject json = new JSONObject(s);
                // If the key exists but is not an array, getJSONArray throws a JSONException,
                // which is caught below.
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                    blockList = json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 188));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false when the activity name and any non-empty rule contain one another, ignoring
     * case. Example: "ui.MainActivity" with the rule "mainactivity" becomes "ui.mainactivity",
     * which contains the rule, so the result is false. A rule that merely contains the name, such
     * as the name "main" with the rule "mainactivity", also blocks. An empty name or a null list
     * allows the activity.
     */
    public final boolean isAllowed(String activityName) {
        String s = Base64DecryptUtils.decrypt(new byte[]{}, 112) + activityName;
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 176), s);
        if (TextUtils.isEmpty(activityName) || blockList == null) {
            return true;
        }
        for (int i = 0; i < blockList.length(); i++) {

            try {
                String blockNmameRule = blockList.getString(i);
                activityName = activityName.toLowerCase();
                blockNmameRule = blockNmameRule.toLowerCase();
                if (TextUtils.isEmpty(blockNmameRule)) {
                    continue;
                }

                if (activityName.contains(blockNmameRule)
                        || blockNmameRule.contains(activityName)
                ) {
                    return false;
                }
            } catch (JSONException e) {
                // A bad entry is logged and skipped, so the remaining rules are still checked.
                e.printStackTrace();
            }
        }

        return true;
    }

    public void activityOnCreate(Activity a) {
        AdManager4.getManager().activityOnCreate(a);
    }

    public void activityOnPause(Activity a) {
        AdManager4.getManager().activityOnPause(a);
    }

    public void activityOnResume(Activity a) {
        AdManager4.getManager().activityOnResume(a);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        AdManager4.getManager().applicationAttachBaseContext(application, base);
    }

    /**
     * AdManager4 starts first, then the block list is loaded before the callbacks are registered,
     * so isAllowed already has the list when the first activity event arrives.
     */
    public void applicationOnCreate(Application a) {
        AdManager4.getManager().applicationOnCreate(a);
        loadConfig(a);
        a.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creating a blocked activity cancels an armed show, so the pending ad is not
                // shown over it.
                if (!isAllowed(activity.getLocalClassName())) {
                    if (isShowPending) {
                        isShowPending = false;
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only allowed activities change the count. onActivityStopped applies the same
                // test, which keeps increments and decrements paired.
                if (isAllowed(activity.getLocalClassName())) {
                    activityCount++;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs on every resume, blocked activities included; it returns at once unless a
                // show is pending.
                checkPendingShow();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Keeps the count from going below zero, for example when an activity started
                // before these callbacks were registered is stopped.
                if (activityCount <= 0) {
                    return;
                }
                if (isAllowed(activity.getLocalClassName())) {
                    activityCount--;
                    // Example: two allowed activities are running; one stops and the count becomes
                    // 1, so nothing happens. The other stops and the count becomes 0; with
                    // clickCount 0 and isInForeground false, a show is armed for the next resume.
                    if (activityCount == 0 && clickCount == 0 && isInForeground == false) {
                        isShowPending = true;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying an activity while none are counted drops the pending show, so leaving
                // the app this way does not queue an ad.
                if (activityCount == 0) {
                    isShowPending = false;
                }
            }
        });
    }


    /**
     * Shifts the arguments: showAd receives p1, then 0, then p2 and p3 as its last two numbers.
     */
    public boolean showAdSimple(String k, int p1, int p2, int p3) {
        return showAd(k, p1, 0, p2, p3);
    }


    /**
     * Returns true when the keyword takes the marker path or an ad is handed to AdManager4.
     * Returns false when the az.OEvHxc() gate is 0, no ids come back, or no AdInfo is found.
     */
    public boolean showAd(String kw, int p1, int p2, int p3, int p4) {
        String s = HexDecryptUtils.decrypt(new byte[]{}, 163) + kw;
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 211), s);

        if (az.OEvHxc() == 0) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 204));
            return false;
        }

        // A keyword containing this marker is handled by csvslr alone and reports success without
        // looking up any ad.
        if (kw.contains(HexDecryptUtils.decrypt(new byte[]{}, 149))) {
            csvslr.NEseODcXLLzlO();
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 31));
            return true;
        }
        boolean aaction = false;
        // Without a configReader, aaction stays false and csvslr is asked with an action code of
        // 0.
        if (Services.configReader != null) {
            aaction = Services.configReader.isKeywordEnabled(kw);
            String id = csvslr.ehuJho(kw);
            aaction = Services.configReader.filterAction(aaction, kw, id);
        }

        int adaction = 0;
        if (aaction) {
            // An enabled keyword is sent to csvslr with action code 10 instead of 0.
            adaction = 10;
        }
        String adIds = csvslr.EXhgoMFDGiVzMNAvcZs(kw, p1, p2, p3, p4, adaction);

        AdInfo adInfo = null;
        if (adIds != null && adIds.length() > 0) {
            // Only the first AdInfo is used. The raw id string is stored on it as an extra so it
            // travels with the ad.
            List<AdInfo> list = AdManager4.getManager().getAdIds(adIds);
            if (list != null) {
                if (list.size() >= 1) {
                    adInfo = list.get(0);
                    adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 250), adIds);
                }
            }

            if (adInfo != null) {
                String pass = HexDecryptUtils.decrypt(new byte[]{}, 11) + adInfo.getKeyword();
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 62), pass);

                // For two platform values, or for one exact keyword, the keyword is marked shown
                // and the four numbers are stored as string extras before prepare runs.
                if (HexDecryptUtils.decrypt(new byte[]{}, 7).equals(adInfo.getPlatform())
                        || Base64DecryptUtils.decrypt(new byte[]{}, 108).equals(adInfo.getPlatform())
                        || kw.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))

                ) {
                    markShown(kw);
                    Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 36));
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 169), p1 + "");
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 112), p2 + "");
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 99), p3 + "");
                    adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 96), p4 + "");
                }

                // prepare runs before the ad-type check below, on every resolved ad.
                adInfo.prepare();

                // For one ad type, the same four numbers are stored again under a second set of
                // keys, after prepare has run.
                if (adInfo.getAdType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 20), String.valueOf(p1));
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 81), String.valueOf(p2));
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 165), String.valueOf(p3));
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 98), String.valueOf(p4));
                }

                // The listener is built for this same AdInfo. True is returned as soon as the ad
                // is handed over, whether or not it ends up displayed.
                AdManager4.getManager().tryShowAd(adInfo, AdManager4.getManager().createAdListener(adInfo));
                return true;
            }
        }
        // Reached when csvslr returns no ids or AdManager4 returns no records.
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 102) + kw + HexDecryptUtils.decrypt(new byte[]{}, 202);
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 73), msg);
        return false;
    }


    /**
     * closeAd calls this. For one ad type, on any platform except one, it builds a follow-up
     * keyword from the ad's URL: a suffix is added when the URL lacks a marker. If isAdAvailable
     * accepts the result, the follow-up ad is shown through showAdDefault 1500 ms later on the
     * main thread.
     */
    public final void handleAdOpen(AdInfo adInfo) {
        if (TextUtils.equals(adInfo.getAdType(), HexDecryptUtils.decrypt(new byte[]{}, 133))) {
            if (!TextUtils.equals(adInfo.getPlatform(), Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                String url = adInfo.getUrl();
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 139) + adInfo.getName(),
                        HexDecryptUtils.decrypt(new byte[]{}, 182) + url
                );
                StringBuilder urlBuilder = new StringBuilder(url);
                if (!TextUtils.isEmpty(url)) {
                    if (!url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                        urlBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                    }
                }
                String url_done = urlBuilder.toString();
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 27) + adInfo.getName(),
                        HexDecryptUtils.decrypt(new byte[]{}, 39) + url_done
                );
                if (isAdAvailable(url_done)) {
                    DebugLog.i(
                            Base64DecryptUtils.decrypt(new byte[]{}, 95) + adInfo.getName(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 223) + url + HexDecryptUtils.decrypt(new byte[]{}, 136)
                    );
                    // markShown receives the URL without the suffix, while the delayed show uses
                    // the built string.
                    markShown(url);
                    MainThreadPoster.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.i(
                                    HexDecryptUtils.decrypt(new byte[]{}, 45) + adInfo.getName(),
                                    HexDecryptUtils.decrypt(new byte[]{}, 206) + url_done + HexDecryptUtils.decrypt(new byte[]{}, 156)
                            );
                            showAdDefault(url_done);
                        }
                    }, 1500);
                } else {
                    DebugLog.i(
                            Base64DecryptUtils.decrypt(new byte[]{}, 53) + adInfo.getName(),
                            HexDecryptUtils.decrypt(new byte[]{}, 166) + url_done + HexDecryptUtils.decrypt(new byte[]{}, 28)
                    );
                }
            }
        }
    }

    /**
     * Calls onAdLoaded on each listener and loads image info for the ad once per listener. With no
     * listeners, nothing happens.
     */
    public void notifyAdClosed(AdInfo ad) {
        if (listeners.size() > 0) {
            for (AdEventListener listener : listeners) {
                listener.onAdLoaded(ad);
                if (ad != null) {
                    if (ad != null) {
                        ImageInfoHelper.loadImageInfo(ad);
                    }
                }
            }
        }
    }


    /**
     * Listeners always hear the status first. For a closed ad, a tracked ad lowers clickCount, and
     * then the registry and the first matching slot are closed. For a loaded ad, the first slot
     * with the same load index gets loadAdOnce. Other statuses only reach the listeners.
     */
    public void dispatchAdEvent(AdInfo ad) {
        if (listeners.size() > 0) {
            for (AdEventListener listener : listeners) {
                listener.onAdStatusChanged(ad, ad.getStatus());
            }
        }
        String aaa = HexDecryptUtils.decrypt(new byte[]{}, 178) + ad.getStatus();
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 228), aaa);
        if (ad.getStatus() == AdInfo.STATUS_CLOSED) {
            if (ad.isTracked()) {
                if (clickCount > 0) {
                    clickCount--;
                }
            }
            AdRegistry.getInstance().closeSlot(ad);
            for (AdSlot slot : adSlots) {
                if (slot != null && ad.isSameAd(slot.getAd())) {
                    slot.close();
                    break;
                }
            }
        } else if (ad.getStatus() == AdInfo.STATUS_LOADED) {
            // 通过slot进行回调
            for (AdSlot slot : adSlots) {
                // 判断是否是需要回调的ad
                if (slot != null && ad.getLoadIndex() == slot.getLoadIndex()) {
                    slot.loadAdOnce(ad);
                    break;
                }
            }
        }
    }

    /**
     * checkPendingShow calls this after it triggers an ad, handing the reset to csvslr.
     */
    public void resetSession() {
        csvslr.VlpORHISjr();
    }

    /**
     * Shows the ad for a keyword with all four numbers set to zero.
     */
    public boolean showAdDefault(String kw) {
        return showAd(kw, 0, 0, 0, 0);
    }

    /**
     * Only the first slot holding the same ad gets the error; the registry is told afterwards.
     */
    public void updateAdStatus(AdInfo adInfo, NativeAdInfo info) {
        for (AdSlot slot : adSlots) {
            if (slot != null && adInfo.isSameAd(slot.getAd())) {
                slot.notifyError(info);
                break;
            }
        }
        AdRegistry.getInstance().notifyError(adInfo, info);
    }

    public void notifyAdFailed(AdInfo ad) {
        // Reports failure through onAdStatusChanged with STATUS_FAILED instead of the ad's own
        // status.
        for (AdEventListener listener : listeners) {
            listener.onAdStatusChanged(ad, AdInfo.STATUS_FAILED);
        }
    }

    public void notifyAdClicked(AdInfo ad) {
        for (AdEventListener listener : listeners) {
            listener.onAdEvent(ad, AdType.CLICKED, null);
        }
    }

    /**
     * Order: csvslr records the SHOWN ordinal for the keyword, then the registry, then the first
     * matching slot, then every listener.
     */
    public void notifyAdShown(AdInfo adInfo, NativeAdInfo info) {
        csvslr.DkMVuIgHIFOrIAPOkFAH(adInfo.getKeyword(), AdType.SHOWN.ordinal());
        AdRegistry.getInstance().notifySlotEvent(adInfo, info);
        for (AdSlot slot : adSlots) {
            if (slot != null && adInfo.isSameAd(slot.getAd())) {
                slot.notifyEvent(info);
                break;
            }
        }
        for (AdEventListener listener : listeners) {
            listener.onAdEvent(adInfo, AdType.SHOWN, info);
        }
    }

    /**
     * Does not check for duplicates, so a listener added twice receives each event twice.
     */
    public void addListener(AdEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Passes the keyword to csvslr; showAd and handleAdOpen call it before showing.
     */
    public void markShown(String keyword) {
        csvslr.VtpoqovThlgiZdINoEq(keyword);
    }


    public void addEventListener(AdEventListener listener) {
        addListener(listener);
    }


    public void reportAdDownloaded(AdInfo ad) {
        AdManager4.getManager().reportAdDownloaded(ad);
    }

    /**
     * Follows the same order as notifyAdShown, but with COMPLETED. Afterwards ReportBuilder.init
     * runs for two platform values only.
     */
    public void notifyAdCompleted(AdInfo adInfo) {
        csvslr.DkMVuIgHIFOrIAPOkFAH(adInfo.getKeyword(), AdType.COMPLETED.ordinal());
        AdRegistry.getInstance().notifyReward(adInfo);
        for (AdSlot slot : adSlots) {
            if (slot != null && adInfo.isSameAd(slot.getAd())) {
                slot.notifyReward();
                break;
            }
        }
        for (AdEventListener listener : listeners) {
            listener.onAdEvent(adInfo, AdType.COMPLETED, null);
        }
        String platform = adInfo.getPlatform();
        if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 220))
                || platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
            ReportBuilder.init();
        }
    }

    /**
     * Informs the registry and shows the first matching slot, and counts a tracked ad in
     * clickCount. When the ad carries a tip extra and its platform is one of two values, it adds
     * the tip view over the top activity. Without any activity, it returns without a tip.
     */
    public void onAdDisplayed(AdInfo adInfo) {
        AdRegistry.getInstance().notifyShown(adInfo);
        // 通过slot进行回调
        for (AdSlot slot : adSlots) {
            // 判断是否是需要回调的ad
            if (slot != null && adInfo.isSameAd(slot.getAd())) {
                slot.show();
                break;
            }
        }
        if (adInfo != null && adInfo.isTracked()) {
            clickCount++;
        }

        if (adInfo != null && !TextUtils.isEmpty(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 137)))) {
            String platform = adInfo.getPlatform();
            if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))
                    || platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
                // Reflection lookup comes first; SdkHost's current activity is the fallback when
                // the lookup returns null.
                Activity activity = findTopActivity();
                if (activity == null) {
                    activity = SdkHost.instance().getCurrentActivity();
                }
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 236) + activity);
                if (activity == null) {
                    return;
                }
                // -1 is MATCH_PARENT for both width and height, so the tip fills the activity's
                // content area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                tipView = activity.getLayoutInflater().inflate(R.layout.ynw, null);
                TextView textView = (TextView) tipView.findViewById(R.id.tv_tip);
                activity.addContentView(tipView, params);
                textView.setText(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
            }
        }
    }

    /**
     * After 10 ms on the main thread, every slot with the index gets loadAd, not just the first.
     * Then the registry releases the slot named by errorMsg.
     */
    public void postAdUpdate(final int adIndex, final String errorMsg, final AdInfo info) {
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {

                synchronized (adSlots) {
                    for (
                            AdSlot slot : adSlots) {
                        // Unlike the other slot loops, this one does not break, so several slots
                        // sharing a load index all load the same info.
                        if (slot != null && slot.getLoadIndex() == adIndex) {
                            slot.loadAd(info);
                        }
                    }
                }

                AdRegistry.getInstance().releaseSlot(errorMsg);
            }
        }, 10);
    }

    /**
     * Uses the same az.OEvHxc() gate as showAd; when it passes, csvslr decides for the keyword.
     */
    public boolean isAdAvailable(String keyword) {
        if (az.OEvHxc() == 0) {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 246));
            return false;
        }
        return csvslr.lZokfNBhheRBP(keyword);
    }

    public final void addShowListener(AdShowListener listener) {
        showListeners.add(listener);
    }

    /**
     * Ignores null. Order: csvslr is told the keyword, then listeners get onAdClosed, the first
     * matching slot gets notifyLoadFailed and the registry notifyClose. Finally handleAdOpen may
     * schedule a follow-up ad.
     */
    public void closeAd(AdInfo ad) {
        if (ad != null) {
            csvslr.mXdRrljQ(ad.getKeyword());
            if (listeners.size() > 0) {
                for (AdEventListener listener : listeners) {
                    listener.onAdClosed(ad);
                }
            }
            // 页面回调
            for (AdSlot slot : adSlots) {
                if (slot != null && ad.isSameAd(slot.getAd())) {
                    slot.notifyLoadFailed();
                    break;
                }
            }
            AdRegistry.getInstance().notifyClose(ad);
            handleAdOpen(ad);
        }
    }

    /**
     * Needs both the overlay and its player AdInfo, and logs and returns if either is missing. The
     * URL is stored on that AdInfo as an extra, and AdManager4 gets a listener that binds ad views
     * and supplies its current activity.
     */
    public void requestAdInfo(final AdOverlay adOverlay, final String url) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 170));
        if (adOverlay == null || adOverlay.getPlayer() == null) {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 161));
            return;
        }

        AdInfo adInfo = adOverlay.getPlayer();
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 176) + adInfo);
        adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 159), url);
        AdManager4.getManager().handleAdView(adOverlay, new AdSlotListener() {
            @Override
            public void handleAdAction(View adView, String adId) {
                AdManager4.getManager().bindView(adView, adId);
            }

            @Override
            public Activity getActivity() {
                return AdManager4.getManager().getCurrentActivity();
            }
        });
    }

    /**
     * Removes by equals and does not take the adSlots lock.
     */
    public void removeAdSlot(AdSlot slot) {
        adSlots.remove(slot);
    }

    /**
     * Starts the session timer at the current time before handing on to csvslr.
     */
    public void init() {
        sessionStartTime = System.currentTimeMillis();
        csvslr.VLOuZtbrYB();
    }

    /**
     * Clears the flag before anything else, so each arming gives at most one attempt. Example:
     * with the session started at 10,000 ms, a check at 24,999 ms gives 14,999, which is under
     * 15,000, so nothing is shown and the flag is already gone. A check at 25,000 ms marks the
     * session expired.
     */
    public void checkPendingShow() {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 6) + isShowPending);
        if (isShowPending == false) {
            return;
        }
        isShowPending = false;

        if (isSessionExpired == false) {
            if (sessionStartTime == 0) {
                sessionStartTime = System.currentTimeMillis();
            }
            // A start time later than now, such as after the clock is set back, also counts as
            // expired.
            if (System.currentTimeMillis() - sessionStartTime >= 15 * 1000 || sessionStartTime > System.currentTimeMillis()) {
                isSessionExpired = true;
            }
        }
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 221) + isSessionExpired);
        if (isSessionExpired == true) {
            if (isAdAvailable(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                // Both isAdAvailable and csvslr.nqVYgMfDBAzZ() must agree before the default
                // keyword is shown and the session is reset.
                if (csvslr.nqVYgMfDBAzZ()) {
                    showAdDefault(Base64DecryptUtils.decrypt(new byte[]{}, 39));
                    resetSession();
                }
            }
        }
    }

    /**
     * Same as addShowListener; there is no duplicate check.
     */
    public void registerShowListener(AdShowListener lister) {
        addShowListener(lister);
    }

    public void hideAd() {
        AdManager4.getManager().hideAdContainers();
    }

    public void destroyActivity(Activity a) {
        AdManager4.getManager().activityOnDestroy(a);
    }

    /**
     * Loads a class named by a constant and calls its static no-argument method to get an
     * instance. It then reads a map field from that instance. The first value in the map's
     * iteration order whose boolean field is false gives the Activity from another field. Only the
     * five listed reflection exceptions are caught; they return null, as does a map with no such
     * value.
     */
    public Activity findTopActivity() {
        try {
            Class<?> a = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            String field = HexDecryptUtils.decrypt(new byte[]{}, 109);
            Object at = a.getMethod(field).invoke(null);
            field = HexDecryptUtils.decrypt(new byte[]{}, 255);
            Field m = a.getDeclaredField(field);
            m.setAccessible(true);
            Map activities = (Map) m.get(at);
            for (Object val : activities.values()) {
                Class<?> actClass = val.getClass();
                field = HexDecryptUtils.decrypt(new byte[]{}, 171);
                Field noExitField = actClass.getDeclaredField(field);
                noExitField.setAccessible(true);
                boolean bb = noExitField.getBoolean(val);
                if (bb == false) {
                    field = HexDecryptUtils.decrypt(new byte[]{}, 13);
                    Field atF = actClass.getDeclaredField(field);
                    atF.setAccessible(true);
                    Activity r = (Activity) atF.get(val);
                    return r;
                }
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        } catch (NoSuchFieldException e5) {
            e5.printStackTrace();
        }
        return null;
    }

    /**
     * Calls the matching method on every show listener. Types other than 0 to 3 are ignored, and
     * val is used only for progress.
     */
    public void dispatchAdStatus(int type, int val) {
        if (showListeners == null) {
            return;
        }
        for (AdShowListener listener : showListeners) {
            switch (type) {
                case 0:
                    listener.onAdReady();
                    break;
                case 1:
                    listener.onAdShow();
                    break;
                case 2:
                    listener.onAdDismiss();
                    break;
                case 3:
                    listener.onAdProgress(val);
                    break;
            }
        }
    }
}
