/*
 * Runs a singleton that ties together ad sources created by reflection from class names listed in
 * configuration XML, a registry of pending ads keyed by id, and full-screen container layers added
 * to the current activity. Application and activity lifecycle callbacks are forwarded to each
 * loaded source, so applicationAttachBaseContext must run first to fill the source list. Requests
 * arrive as token strings that TokenStore turns into maps, and the id entry selects an AdInfo in
 * pendingAds. Work is then posted to the main thread, where the source whose name matches the ad's
 * channel loads, opens, checks or closes it. containerState, layoutMode, savedWidth and adHeight
 * are shared by the show and hide methods, which resize or change the visibility of the cached
 * containers.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adbridge.AdBridge;
import com.qq.e.base.IInApp;

import app.bootstrap.init.SdkHost;
import app.sdk.config.ConfigManager;
import app.config.ReportBuilder;
import app.config.remote.SplashConfig;
import app.sdk.core.Services;
import app.callback.BannerView;
import app.callback.InterstitialManager;
import app.callback.ShowCallback;
import app.singleton.SingletonBase;
import app.util2.AssetArchiveReader;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;
import app.util2.MainThreadUtils;
import video.ad.overlay.AdOverlay;
import app.image.TokenStore;
import ad.mediation.core.manager.AdSource;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Callers reach the shared instance through getManager, and the inner runnables read its fields
 * through the static accessors below.
 */
public final class AdManager4 extends SingletonBase {
    /**
     * Static, so the names outlive any one instance. parseAdClassNames clears and refills it
     * without duplicates, and initAdSources turns each name into a source.
     */
    public static final List<String> adSourceClassNames = new ArrayList<String>();
    /**
     * Maps the decimal string of an activity's hashCode to that activity's containers by tag.
     * Several tags can point at the same FrameLayout, and an activity's entry is dropped in
     * activityOnDestroy.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutCache;
    /**
     * Null until one of the two application callbacks stores it. parseAdClassNames passes it to
     * AssetArchiveReader, so the attach callback stores it before parsing.
     */
    public Application application;
    /**
     * Holds only sources whose init returned true, in load order. findAdSource returns the first
     * whose name matches, so a later source with the same name is never chosen.
     */
    public List<AdSource> adSources;
    /**
     * Ads registered by loadAdFromString, keyed by AdInfo id. releaseAd removes one entry, and
     * removeExpiredAds removes those in the closed or timed-out state.
     */
    public ConcurrentHashMap<Integer, AdInfo> pendingAds;
    /**
     * Starts at -1 (MATCH_PARENT). The first getOrCreateContainer call for an activity sets it,
     * and it is later used as the restore width when no width was saved.
     */
    public int adHeight;
    public boolean enabled;
    /**
     * 1 means containers are shown and 0 means hidden. showAdContainers and hideAdContainers act
     * only when the state actually changes.
     */
    public int containerState;
    /**
     * Picks how containers are hidden. Mode 1 shrinks to 1x1 pixels and stays visible, mode 2
     * shrinks and also sets GONE, and other values change visibility only.
     */
    public int layoutMode;
    /**
     * -3 means no width is saved. hideAdContainers stores the width before shrinking, and
     * showAdContainers restores it and resets it to -3. The value -3 cannot be confused with
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    public int savedWidth;

    public AdManager4() {
        new Handler(Looper.getMainLooper());
        this.layoutCache = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();
        this.application = null;
        this.adSources = new ArrayList<AdSource>();
        this.pendingAds = new ConcurrentHashMap<Integer, AdInfo>();
        this.adHeight = -1;
        this.enabled = true;
        this.containerState = 1;
        this.layoutMode = 0;
        this.savedWidth = -3;
    }

    /**
     * Static setter used from anonymous runnables. It returns the stored value so a caller can
     * chain it.
     */
    public static int setSavedWidth(AdManager4 adManager4, int i) {
        int i3 = i;
        adManager4.savedWidth = i3;
        return i3;
    }

    public static int getAdHeight(AdManager4 adManager42) {
        int i = adManager42.adHeight;
        return i;
    }

    public static int getSavedWidth(AdManager4 adManager4) {
        int i = adManager4.savedWidth;
        return i;
    }

    /**
     * Returns the single instance that SingletonBase keeps for this class.
     */
    public static AdManager4 getManager() {
        return (AdManager4) SingletonBase.getInstance(AdManager4.class);
    }

    public static int getLayoutMode(AdManager4 adManager4) {
        return adManager4.layoutMode;
    }

    /**
     * Prefers SdkHost's current activity and falls back to AdManager3's top activity, so the
     * result can still be null when neither has one.
     */
    public Activity getCurrentActivity() {
        Activity activity = SdkHost.getManager().currentContext();
        if (activity != null) {
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                    HexDecryptUtils.decrypt(new byte[]{}, 41) + activity.getLocalClassName());
        }
        Activity result = activity;
        if (activity == null) {
            AdManager3 adManager3 = AdManager3.getInstance4();
            result = adManager3.findTopActivity();
        }
        return result;
    }

    /**
     * Resolves the container by tag through getContainer. attachViewToGroup does nothing if that
     * returns null, which happens when there is no activity or the tag is a restricted one.
     */
    public void bindView(View view, String tag) {
        View childView = view;
        String viewTag = tag;
        attachViewToGroup(childView, viewTag, getContainer(viewTag));
    }

    /**
     * Call after parseAdClassNames. Each call appends new instances because adSources is not
     * cleared here, and a name that fails to load is skipped inside loadAdSource.
     */
    public final void initAdSources() {
        for (String str : adSourceClassNames) {
            loadAdSource(str);
        }
    }

    public void activityOnCreate(Activity activity) {
    }

    /**
     * Destroys each loaded source, whatever the activity, and then forgets only this activity's
     * cached containers.
     */
    public void activityOnDestroy(Activity activity) {
        Activity activity2 = activity;
        Iterator it = this.adSources.iterator();
        while (it.hasNext()) {
            AdSource baseAdAdapter = (AdSource) it.next();
            if (baseAdAdapter != null) {
                baseAdAdapter.onDestroy();
            }
        }
        // The key must be built exactly as in getOrCreateContainer, the empty string plus
        // hashCode, or the cached entry would never be found.
        String str = "" + activity2.hashCode();
        if (this.layoutCache.containsKey(str)) {
            this.layoutCache.remove(str);
        }
    }

    /**
     * Pauses each non-null source. This activity is not passed on, so sources get no way to tell
     * which activity paused.
     */
    public void activityOnPause(Activity activity) {
        Iterator it = this.adSources.iterator();
        while (it.hasNext()) {
            AdSource baseAdAdapter = (AdSource) it.next();
            if (baseAdAdapter != null) {
                baseAdAdapter.onPause();
            }
        }
    }

    /**
     * Resumes each non-null source after logging.
     */
    public void activityOnResume(Activity activity) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 165),
                Base64DecryptUtils.decrypt(new byte[]{}, 197));
        Iterator it = this.adSources.iterator();
        while (it.hasNext()) {
            AdSource baseAdAdapter = (AdSource) it.next();
            if (baseAdAdapter != null) {
                baseAdAdapter.onResume();
            }
        }
    }

    /**
     * The order matters: the application must be stored before parsing reads assets, and sources
     * must exist before they can receive attachBaseContext.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        Context context2 = context;
        this.application = application;
        parseAdClassNames();
        initAdSources();
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); i++) {
                ((AdSource) this.adSources.get(i)).applicationAttachBaseContext(application, context2);
            }
        }
        // Optional hook published through Services, notified once the sources have been attached.
        ShowCallback showCallback = Services.showCallback;
        if (showCallback != null) {
            showCallback.onAttach();
        }
        TokenStore.refreshToken();
    }

    /**
     * Forwards onCreate to the sources created during attach. If attach never ran, adSources is
     * empty and nothing is forwarded.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); i++) {
                ((AdSource) this.adSources.get(i)).applicationOnCreate(application);
            }
        }
    }

    /**
     * Clears the names first, so if reading the config entries fails the method returns with an
     * empty list. If one XML entry fails to parse, the loop stops there but keeps the names found
     * before it.
     */
    public void parseAdClassNames() {
        adSourceClassNames.clear();
        List strings;
        try {
            // A config value names the archive entries to read, and each entry returned is a
            // separate XML document.
            String configValue = ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 235));
            strings = AssetArchiveReader.readConfigEntries(this.application, configValue);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 119);
        try {
            DebugLog.w(tag,
                    HexDecryptUtils.decrypt(new byte[]{}, 169) + strings.size());
            for (int i = 0; i < strings.size(); i++) {
                String xml = (String) strings.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references are left as nodes in the tree rather than replaced by their
                // text.
                factory.setExpandEntityReferences(false);
                Element documentElement = factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    // Only the first element with the configured tag name is read in each
                    // document. item(0) is null when there is none, and the null check then skips
                    // the document.
                    Element element = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 134)).item(0);
                    if (element != null &&
                            !adSourceClassNames.contains(element.getTextContent())) {
                        adSourceClassNames.add(element.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Looks up the pending ad, refreshing its params when the map has more than five entries. On
     * the main thread it then hands the ad to the source named by its channel, or logs when no
     * source matches.
     */
    public void checkAd(String str) {
        String str2 = str;
        HashMap<String, String> tokenMap = TokenStore.parseTokenMap(str2);
        final AdInfo adFromMap = getAdFromMap(tokenMap);
        if (adFromMap != null) {
            synchronized (this) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        AdInfo adInfo = adFromMap;
                        String channel = adInfo.getChannel();

                        AdSource adSource = findAdSource(channel);
                        if (adSource != null) {
                            adSource.checkAD(adFromMap);
                        } else {
                            String str = HexDecryptUtils.decrypt(new byte[]{}, 247) + channel;
                            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 71), str);
                        }
                    }
                });
            }
        }
    }

    /**
     * The string may hold several token groups; getAdIds returns null for an empty string. Only
     * the first ad is shown. When there are two or more groups, the whole string is stored on that
     * ad as an extra. The first entry itself can be null if its id is not pending.
     */
    public void refreshAd(String str) {
        AdInfo adInfo;
        String str2 = str;
        List<AdInfo> adList = getManager().getAdIds(str2);
        if (adList != null) {
            adInfo = adList.get(0);
            if (adInfo != null && adList.size() > 1) {
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 238), str2);
            }
        } else {
            adInfo = null;
        }
        // The whole string, not just the first group, is parsed again and applied to the chosen
        // ad's params.
        HashMap<String, String> tokenMap = TokenStore.parseTokenMap(str2);
        if (adInfo != null) {
            adInfo.updateParams(tokenMap);
            synchronized (this) {
                final AdInfo target = adInfo;
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        // Uses the default listener from createAdListener, so containers are
                        // chosen by the ad's placement.
                        tryShowAd(target, createAdListener(target));
                    }
                });
            }
        }
    }

    /**
     * Works on the registered copy found by id, merging the incoming fields into it before
     * deciding how to close.
     */
    public void closeAd(AdInfo adInfo) {
        AdInfo adInfo2 = adInfo;

        String str = HexDecryptUtils.decrypt(new byte[]{}, 135) + adInfo2;
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 14), str);
        AdInfo target = getAdById(adInfo2.getId());
        if (target != null) {
            target.mergeFrom(adInfo2);
            String channel = target.getChannel();
            AdSource adSource = findAdSource(channel);
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 49),
                    Base64DecryptUtils.decrypt(new byte[]{}, 127) +
                            channel + HexDecryptUtils.decrypt(new byte[]{}, 153) +
                            adInfo2.getPlacement() +
                            Base64DecryptUtils.decrypt(new byte[]{}, 45) +
                            adInfo2.getFormat() + Base64DecryptUtils.decrypt(new byte[]{}, 234) +
                            adInfo2.getStyle());
            // The native path is taken for the first two formats, or for the third when an overlay
            // is stored for the ad. Any other format is closed through the channel's source.
            if (!target.getFormat().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 95)) &&
                    !TextUtils.equals(target.getFormat(), Base64DecryptUtils.decrypt(new byte[]{}, 22)) &&
                    (!TextUtils.equals(target.getFormat(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 205)) ||
                            getAdViewFor(adInfo2) == null)) {
                if (adSource != null) {
                    adSource.closeAD(target);
                } else {
                    DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                            Base64DecryptUtils.decrypt(new byte[]{}, 70) + channel);
                }
            } else {
                NativeAdProxy.getInstance().closeNativeAdById(target.getId());
            }
        }
    }

    /**
     * Unlike getContainer, it reads the activity from SdkHost directly and filters on the ad's
     * placement. It returns null unless the placement is one of two values, and for two excluded
     * tags.
     */
    public FrameLayout getAdContainer(String str, AdInfo adInfo) {
        String str2 = str;
        AdInfo adInfo2 = adInfo;
        Activity activity = SdkHost.getManager().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        String str3 = HexDecryptUtils.decrypt(new byte[]{}, 74) + activity.getLocalClassName();
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 125), str3);
        if (!adInfo2.getPlacement().equals(Base64DecryptUtils.decrypt(new byte[]{}, 202)) &&
                !adInfo2.getPlacement().equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
            return null;
        } else if (str2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 29)) ||
                str2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
            return null;
        } else {
            return getOrCreateContainer(activity, str2);
        }
    }

    /**
     * Runs on the main thread. In layout mode 1 the container was shrunk rather than hidden, so it
     * is restored to MATCH_PARENT both ways. Other modes set it VISIBLE (0).
     */
    public void showContainer() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                FrameLayout container = AdManager4.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 251));
                if (container != null) {
                    if (AdManager4.getLayoutMode(AdManager4.this) != 1) {
                        container.setVisibility(0);
                    } else {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = -1;
                        layoutParams.width = -1;
                        container.setLayoutParams(layoutParams);
                    }
                    container.requestLayout();
                    // If the container already has children while the state is shown,
                    // hideAdContainers flips the state to 0 and hides the video container.
                    if (container.getChildCount() > 0 && AdManager4.this.getContainerState() == 1) {
                        AdManager4.this.hideAdContainers();
                    }
                }
            }
        });
    }

    /**
     * Loads a class by name, creates it with its no-arg constructor and calls a no-arg declared
     * method on it. Each failure is logged or ignored, and the result is {0, 0} in every case.
     */
    public int[] runStartupMethod() {
        int[] result = {0, 0};
        try {
            Class cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 33));
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 214);
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones. An exception thrown inside the method arrives wrapped and is caught by the
            // Exception branch.
            cls.getDeclaredMethod(methodName).invoke(cls.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        } catch (Throwable th) {
            // Errors from the invoked method are ignored.
        }
        return result;
    }

    /**
     * Returns the overlay that NativeAdProxy holds for the ad's id, first copying the ad's current
     * fields into the overlay's player. Returns null for a null ad or when nothing is stored.
     */
    public AdOverlay getAdViewFor(AdInfo ad) {
        AdInfo adInfo = ad;

        if (adInfo != null) {
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 165),
                    Base64DecryptUtils.decrypt(new byte[]{}, 91) + adInfo.getId() +
                            Base64DecryptUtils.decrypt(new byte[]{}, 205) +
                            adInfo.getFormat());
            AdOverlay adOverlay = (AdOverlay) NativeAdProxy.getInstance().getNativeDataById(adInfo.getId());

            AdOverlay overlay = adOverlay;
            if (adOverlay != null) {
                overlay.getPlayer().updateFrom(adInfo);
            }
            return overlay;
        }
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 208),
                HexDecryptUtils.decrypt(new byte[]{}, 24));
        return null;
    }

    /**
     * The name match ignores case. A null channel matches nothing, because equalsIgnoreCase(null)
     * is false, so the result is null.
     */
    public AdSource findAdSource(String str) {
        String str2 = str;
        Iterator it = this.adSources.iterator();
        while (it.hasNext()) {
            AdSource baseAdAdapter = (AdSource) it.next();
            if (baseAdAdapter != null && baseAdAdapter.getName().equalsIgnoreCase(str2)) {
                return baseAdAdapter;
            }
        }
        return null;
    }

    /**
     * Ignores a null name. The class must be an AdSource subtype with an accessible no-arg
     * constructor, and it is kept only if init with the current activity, which may be null,
     * returns true. Exceptions are printed and the class is skipped.
     */
    public final void loadAdSource(String str) {
        String str2 = str;
        if (str2 == null) {
            return;
        }
        ClassLoader classLoader = AdManager4.class.getClassLoader();
        try {
            // Has no effect unless assertions are enabled. Otherwise a null loader would show up
            // as a NullPointerException in the catch.
            assert classLoader != null;
            Class loadClass = classLoader.loadClass(str2);
            Class cls = loadClass;
            if (AdSource.class.isAssignableFrom(loadClass)) {
                AdSource baseAdAdapter = (AdSource) cls.newInstance();
                if (baseAdAdapter.init(getCurrentActivity())) {
                    this.adSources.add(baseAdAdapter);
                }
            }
        } catch (Exception e) {
            Exception e2 = e;
            e2.printStackTrace();
        }
    }

    /**
     * Sends the ad's report params through ReportBuilder with no further checks.
     */
    public void reportAdDownloaded(AdInfo adInfo) {
        ReportBuilder.buildReport(adInfo.getReportParams());
    }

    public void onStatusChanged(String str, int i) {
    }

    /**
     * Removes the ad from the registry and drops stored native data for two formats before
     * releasing the ad. A null ad is ignored.
     */
    public void releaseAd(AdInfo adInfo) {
        if (adInfo != null) {
            int id = adInfo.getId();
            if (this.pendingAds.containsKey(id)) {
                this.pendingAds.remove(Integer.valueOf(id));
            }
            String format = adInfo.getFormat();
            if (format.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 18))
                    || format.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                NativeAdProxy.getInstance().removeNativeData(id);
            }
            adInfo.release();
        }
    }

    /**
     * Same as bindView, but the container comes from getAdContainer, so the ad's placement can
     * stop the view from being attached.
     */
    public void bindAdToView(View view, String tag, AdInfo adInfo) {
        View childView = view;
        String viewTag = tag;
        AdInfo adInfo2 = adInfo;
        attachViewToGroup(childView, viewTag, getAdContainer(viewTag, adInfo2));
    }

    /**
     * Marks the ad closed and tells AdManager3 right away. Cleanup that needs the source then runs
     * on the main thread. If no ad is found, nothing happens at all.
     */
    public void dismissAd(String tokenString) {
        HashMap<String, String> tokenMap = TokenStore.parseTokenMap(tokenString);
        final AdInfo adFromMap = getAdFromMap(tokenMap);
        if (adFromMap != null) {
            adFromMap.markClosed();
            AdManager3.getInstance4().closeAd(adFromMap);
        } else {
            return;
        }
        // With no matching source the close has still happened, but native data and timeout state
        // are left in place.
        final AdSource findAdSource = findAdSource(adFromMap.getChannel());
        if (findAdSource != null) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        AdInfo adInfo = adFromMap;
                        String format = adInfo.getFormat();
                        if (format.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 71))
                                || format.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
                            NativeAdProxy.getInstance().removeNativeData(adFromMap.getId());
                        }
                        // The source clears its timeout for this ad first. Then the registry sweep
                        // removes closed or timed-out ads. Any Throwable is only logged, so a
                        // failure here does not escape the posted runnable.
                        findAdSource.clearTimeOutAd(adFromMap);
                        AdManager4.this.removeExpiredAds();

                    } catch (Throwable th) {
                        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                                Base64DecryptUtils.decrypt(new byte[]{}, 232));
                    }
                }
            });
        }
    }

    /**
     * Finds the pending ad and posts closeAd with it. A string that matches no pending ad is
     * ignored.
     */
    public void closeAdById(String str) {
        String str2 = str;
        HashMap<String, String> tokenMap = TokenStore.parseTokenMap(str2);
        final AdInfo adFromMap = getAdFromMap(tokenMap);
        if (adFromMap != null) {
            synchronized (this) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        AdManager4.this.closeAd(adFromMap);
                    }
                });
            }
        }
    }

    /**
     * Returns null without an activity. The two special tags are served only when the activity
     * implements IInApp, and any other tag is created or returned.
     */
    public FrameLayout getContainer(String containerTag) {
        String viewTag = containerTag;
        Activity curActivity = getCurrentActivity();
        if (curActivity == null) {
            return null;
        }
        if (!viewTag.equals(HexDecryptUtils.decrypt(new byte[]{}, 15)) &&
                !viewTag.equals(HexDecryptUtils.decrypt(new byte[]{}, 247)) ||
                curActivity instanceof IInApp) {
            return getOrCreateContainer(curActivity, viewTag);
        }
        return null;
    }

    /**
     * String.split treats the separator as a regular expression. The list has one slot per part,
     * with a null where the id is not pending. For example, two groups where only the first id is
     * registered give [ad, null].
     */
    public List<AdInfo> getAdIds(String str) {
        String str2 = str;
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        String[] split = str2.split(HexDecryptUtils.decrypt(new byte[]{
                20
        }, 55));
        List<AdInfo> arrayList = new ArrayList<AdInfo>();
        for (int i = 0; i < split.length; i++) {
            AdInfo adInfo = getAdFromMap(TokenStore.parseTokenMap(split[i]));
            arrayList.add(adInfo);
        }
        return arrayList;
    }

    /**
     * Negative ids return null without a lookup, and unknown ids also give null.
     */
    public AdInfo getAdById(int id) {
        int i = id;

        if (i < 0) {
            return null;
        }
        return (AdInfo) this.pendingAds.get(Integer.valueOf(i));
    }

    /**
     * Looks up the ad and lets findAdData refresh its params.
     */
    public final AdInfo getAdFromMap(HashMap<String, String> map) {
        HashMap<String, String> tokens = map;
        return findAdData(tokens, true);
    }

    /**
     * Registers the ad before posting, so id lookups succeed even before loading starts. A string
     * that fails to parse registers nothing.
     */
    public void loadAdFromString(String str) {
        final AdInfo adInfo = new AdInfo();
        if (adInfo.parse(str)) {
            synchronized (this) {
                this.pendingAds.put(adInfo.getId(), adInfo);
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String channel = adInfo.getChannel();
                        AdSource adSource = AdManager4.this.findAdSource(channel);
                        if (adSource != null) {
                            if (adInfo.getFormat().equals(HexDecryptUtils.decrypt(new byte[]{}, 52))
                                    || adInfo.getFormat()
                                    .equals(HexDecryptUtils.decrypt(new byte[]{}, 175))
                                    || adInfo.getFormat()
                                    .contains(Base64DecryptUtils.decrypt(new byte[]{}, 133))
                                    || adInfo.getFormat()
                                    .equals(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                                // The listener is set before loadAD, so a load that completes at
                                // once still stores its overlay in NativeAdProxy under the ad's
                                // id.
                                adInfo.setNativeLoadListener(new AdInfo.NativeLoadListener() {
                                    @Override
                                    public void onLoaded(AdOverlay overlay) {
                                        NativeAdProxy.getInstance().putNativeData(adInfo.getId(), overlay);
                                        String message = Base64DecryptUtils.decrypt(new byte[]{}, 248)
                                                + adInfo.getId();
                                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 29), message);
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        String message = Base64DecryptUtils.decrypt(new byte[]{}, 10) + adInfo.getId();
                                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 4), message);
                                    }
                                });
                            }
                            // Marks load start, asks the source to load, and records the format
                            // with AdTypeRecorder, in that order.
                            adInfo.onLoadStart();
                            adSource.loadAD(adInfo);
                            AdTypeRecorder.getInstance().record(adInfo.getFormat());
                        } else {
                            // No source matches the channel, so the failure goes to the ad with an
                            // empty code and the ad stays in pendingAds.
                            adInfo.onLoadFailed("",
                                    HexDecryptUtils.decrypt(new byte[]{}, 107) + channel);
                            String message = HexDecryptUtils.decrypt(new byte[]{}, 50) + channel;
                            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 58), message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same as buildAdViewFromConfig with all four numbers set to zero.
     */
    public AdOverlay buildAdView(String str) {
        return buildAdViewFromConfig(str, 0, 0, 0, 0);
    }

    /**
     * Rejects the ad when an active interstitial manager limits its placement and the ad is not
     * exempt. Otherwise it works on the registered copy and chooses between native dispatch and a
     * posted openAD.
     */
    public boolean tryShowAd(AdInfo ad, AdActionHandler handler) {
        AdInfo adInfo = ad;
        AdActionHandler handler2 = handler;

        InterstitialManager interstitialManager = Services.interstitialManager;
        if (interstitialManager != null && interstitialManager.isActive()
                && Services.interstitialManager.isLimited(adInfo.getPlacement())
                && !adInfo.isExempt()) {
            adInfo.onShowFailed(HexDecryptUtils.decrypt(new byte[]{}, 214), "");
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 96));
            adInfo.onShowRejected();
            return false;
        }
        AdInfo target = getAdById(adInfo.getId());
        if (target != null) {
            HashMap<String, String> reportFields = target.getReportParams();
            // A report is sent for every style except one, and it uses the registered copy's
            // params before merging.
            if (!adInfo.getStyle().equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                ReportBuilder.buildReport(reportFields);
            }
            target.mergeFrom(adInfo);
            String str = target.getChannel();
            // Example: with 31 entries, closed and timed-out ads are released and removed. Open
            // ones stay, so the size can remain above 30.
            if (this.pendingAds.size() > 30) {
                removeExpiredAds();
            }
            String str3 = HexDecryptUtils.decrypt(new byte[]{}, 243) + target.getSummary();
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 138), str3);
            scheduleAdRefresh(target);
            AdSource adSource = findAdSource(str);
            String str2 = target.getFormat();
            // Gravity is set before the source check, so the container moves even when the show
            // fails next.
            adjustGravity(target);
            if (adSource == null) {
                target.onShowFailed("", HexDecryptUtils.decrypt(new byte[]{}, 200) + str);
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                        HexDecryptUtils.decrypt(new byte[]{}, 204) + str);
                NativeAdProxy.getInstance().removeNativeData(target.getId());
                return false;
            }
            target.onShowStart();

            // Two formats always go to native dispatch. For the others, native dispatch is used
            // only when an overlay exists and the format equals one more value.
            if (!str2.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 205))
                    && !str2.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                if (getAdViewFor(adInfo) != null) {
                    String str4 = target.getFormat();
                    if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 131), str4)) {
                        return NativeAdProxy.getInstance().dispatchNativeAd(target, handler2);
                    }
                }
                target.markShowing();
                final AdActionHandler adActionHandler = handler2;
                final AdInfo adInfo3 = target;
                final AdSource baseAdAdapter = adSource;
                // openAD runs later on the main thread, so true means the open was posted, not
                // that the ad was shown.
                MainThreadPoster.postToMain(new Runnable() {
                    public void run() {
                        if (adActionHandler != null) {
                            baseAdAdapter.openAD(adInfo3, adActionHandler);
                        } else {
                            baseAdAdapter.openAD(adInfo3, AdManager4.this.createAdListener(adInfo3));
                        }
                    }
                });
                return true;
            }
            // Formats that live in overlays are shown by NativeAdProxy, and its result is
            // returned.
            return NativeAdProxy.getInstance().dispatchNativeAd(target, handler2);
        }
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                HexDecryptUtils.decrypt(new byte[]{}, 184));
        return false;
    }

    /**
     * For two styles, runStartupMethod runs 2000 ms later on the main thread. A null ad or another
     * style does nothing.
     */
    public final void scheduleAdRefresh(AdInfo ad) {
        if (ad != null && (ad.getStyle().equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))
                || ad.getStyle().equals(HexDecryptUtils.decrypt(new byte[]{}, 63)))) {
            MainThreadPoster.postDelayed(new Runnable() {
                public void run() {
                    AdManager4.this.runStartupMethod();
                }
            }, 2000L);
        }
    }

    /**
     * Uses the overlay's player as the ad. If its id is not pending, target is null, mergeFrom
     * throws, and the outer catch leaves the result false.
     */
    public boolean handleAdView(AdOverlay overlay, AdActionHandler handler) {
        AdOverlay adOverlay = overlay;
        AdActionHandler handler2 = handler;
        boolean z = false;
        if (adOverlay != null && adOverlay.getPlayer() != null) {
            try {
                AdInfo adInfo = adOverlay.getPlayer();
                AdInfo target = getAdById(adInfo.getId());
                HashMap<String, String> reportFields = adInfo.getReportParams();
                if (!adInfo.getStyle().equals(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                    ReportBuilder.buildReport(reportFields);
                }
                target.mergeFrom(adInfo);
                if (this.pendingAds.size() > 30) {
                    removeExpiredAds();
                }
                try {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 109) + adInfo);
                    scheduleAdRefresh(adInfo);
                    // The result is true only when NativeAdProxy reports that it opened the
                    // embedded ad.
                    z = NativeAdProxy.getInstance().openEmbeddedAd(adOverlay, handler2);
                } catch (Exception e) {
                    // Failure leaves the result false.
                }
            } catch (Exception e2) {
                // Failure leaves the result false.
            }
        }
        return z;
    }

    /**
     * Sets the state to 1 before posting, so repeated calls post once. Inside the runnable,
     * children in the top or bottom container send control to hideAdContainers, which sets the
     * state back to 0.
     */
    public void showAdContainers() {
        if (containerState != 1) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 75),
                    HexDecryptUtils.decrypt(new byte[]{}, 236));
            containerState = 1;
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    FrameLayout topView = AdManager4.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    FrameLayout bottomView = AdManager4.this.getContainer(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 76),
                            Base64DecryptUtils.decrypt(new byte[]{}, 21) + bottomView +
                            Base64DecryptUtils.decrypt(new byte[]{}, 38) + (bottomView != null ? bottomView.getChildCount() : 0));

                    DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 106),
                            HexDecryptUtils.decrypt(new byte[]{}, 174) + topView +
                            Base64DecryptUtils.decrypt(new byte[]{}, 48) + (topView != null ? topView.getChildCount() : 0));

                    if (topView != null && topView.getChildCount() > 0 ||
                            bottomView != null && bottomView.getChildCount() > 0) {
                        AdManager4.this.hideAdContainers();
                    } else {
                        FrameLayout videoContainer = AdManager4.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                        if (videoContainer != null) {
                            if (AdManager4.getLayoutMode(AdManager4.this) != 1) {
                                FrameLayout.LayoutParams lp;
                                if (AdManager4.getLayoutMode(AdManager4.this) == 2) {
                                    lp = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
                                    lp.height = -2;
                                    // The saved width wins over adHeight. Example: a hide that
                                    // saved 720 restores 720. If nothing was saved (-3), a 1920
                                    // long side in the 3/5 case gives 1152.
                                    lp.width = AdManager4.getSavedWidth(AdManager4.this) != -3 ? AdManager4.getSavedWidth(AdManager4.this) : AdManager4.getAdHeight(AdManager4.this);
                                    // Resetting to -3 lets the next hide capture the width then in
                                    // effect.
                                    AdManager4.setSavedWidth(AdManager4.this, -3);
                                    videoContainer.setLayoutParams(lp);
                                }
                                videoContainer.setVisibility(0);
                            } else {
                                FrameLayout frameLayout = videoContainer;
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 67) + AdManager4.getAdHeight(AdManager4.this) +
                                        HexDecryptUtils.decrypt(new byte[]{}, 142) + lp.width +
                                        Base64DecryptUtils.decrypt(new byte[]{}, 27) + AdManager4.getSavedWidth(AdManager4.this));
                                lp.height = -2;
                                lp.width = AdManager4.getSavedWidth(AdManager4.this) != -3 ? AdManager4.getSavedWidth(AdManager4.this) : AdManager4.getAdHeight(AdManager4.this);
                                AdManager4.setSavedWidth(AdManager4.this, -3);
                                videoContainer.setLayoutParams(lp);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The sweep removes closed and timed-out ads, and the lock is the same monitor the posting
     * methods take.
     */
    public void removeExpiredAds() {
        synchronized (this) {
            Iterator<Integer> it = ((AbstractMap<Integer, AdInfo>) this.pendingAds).keySet().iterator();
            while (it.hasNext()) {
                Integer num = it.next();
                AdInfo adInfo = (AdInfo) this.pendingAds.get(num);
                if (adInfo != null && (adInfo.getState() == AdInfo.STATE_CLOSED ||
                        adInfo.getState() == AdInfo.STATE_TIMEOUT)) {
                    adInfo.release();
                    // A ConcurrentHashMap key-set iterator supports remove, which deletes the
                    // mapping without a ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns null for a null map or a missing id entry. A non-numeric id makes parseInt throw
     * NumberFormatException to the caller.
     */
    public final AdInfo findAdData(HashMap<String, String> map, boolean z) {
        HashMap<String, String> tokens = map;
        boolean shouldRefresh = z;
        if (tokens == null) {
            return null;
        }
        String id = (String) tokens.get(HexDecryptUtils.decrypt(new byte[]{}, 12));
        if (id == null) {
            return null;
        }
        AdInfo adInfo = (AdInfo) this.pendingAds.get(Integer.valueOf(Integer.parseInt(id)));
        // Params are refreshed only when asked and the map has more than five entries. A map with
        // the id and four other keys leaves the ad unchanged.
        if (shouldRefresh && adInfo != null && tokens.size() > 5) {
            adInfo.updateParams(tokens);
        }

        return adInfo;
    }

    /**
     * Hides only the video container. Modes other than 1 set INVISIBLE (4), which keeps its layout
     * space. Mode 1 shrinks it to 1x1. containerState and savedWidth are left unchanged.
     */
    public void hideContainer() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                FrameLayout videoContainer = AdManager4.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                        Base64DecryptUtils.decrypt(new byte[]{}, 231) + AdManager4.getLayoutMode(AdManager4.this));
                if (videoContainer != null) {
                    if (AdManager4.getLayoutMode(AdManager4.this) != 1) {
                        videoContainer.setVisibility(4);
                    } else {
                        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
                        ViewGroup.LayoutParams older = layoutParams;
                        layoutParams.height = 1;
                        older.width = 1;
                        videoContainer.setLayoutParams(older);
                    }
                }
            }
        });
    }

    /**
     * For two formats or two styles, it moves the container by the ad's offset.
     */
    public final void adjustGravity(AdInfo ad) {
        AdInfo adInfo = ad;
        String str2 = adInfo.getFormat();
        String str3 = adInfo.getStyle();

        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 102),
                HexDecryptUtils.decrypt(new byte[]{}, 42) + str2 + Base64DecryptUtils.decrypt(new byte[]{}, 126) + str3 +
                        HexDecryptUtils.decrypt(new byte[]{}, 23) +
                        adInfo.getOffset());
        if (TextUtils.equals(str2, Base64DecryptUtils.decrypt(new byte[]{}, 60)) ||
                TextUtils.equals(str2, HexDecryptUtils.decrypt(new byte[]{}, 137)) ||
                TextUtils.equals(str3, Base64DecryptUtils.decrypt(new byte[]{}, 208)) ||
                TextUtils.equals(str3, HexDecryptUtils.decrypt(new byte[]{}, 53))) {
            try {
                int offset = adInfo.getOffset();
                FrameLayout container = getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 54));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                // 81 is bottom center (BOTTOM 80 | CENTER_HORIZONTAL 1), and 49 is top center (TOP
                // 48 | CENTER_HORIZONTAL 1). For example, offset 130 puts the container at the top
                // and stores "30" as an extra.
                if (offset < 100) {
                    layoutParams.gravity = 81;
                } else {
                    // Offsets of 100 and more place the container at the top.
                    int i = offset - 100;
                    adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 70), "" + i);
                    layoutParams.gravity = 49;
                }
                container.setLayoutParams(layoutParams);
            } catch (Exception e) {
                // A null container or non-FrameLayout params end up here and are only logged.
                DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 221),
                        Base64DecryptUtils.decrypt(new byte[]{}, 36), e);
            }
        }
    }

    /**
     * Returns the ad's type as an int, and 0 when the id is unknown or the type is not a number.
     */
    public int getAdType(int id) {
        int i = id;
        int i2 = 0;
        AdInfo adInfo = getAdById(i);
        if (adInfo != null) {
            try {
                i2 = Integer.parseInt(adInfo.getAdType());
            } catch (NumberFormatException e) {
                i2 = 0;
            }
        }
        return i2;
    }

    /**
     * Passes the string to NativeAdProxy.closeNativeAd and nothing else.
     */
    public void requestAd(String str) {
        NativeAdProxy.getInstance().closeNativeAd(str);
    }

    /**
     * An empty or null string returns null before parsing.
     */
    public AdInfo getAdFromString(String str) {
        String str2 = str;
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        HashMap<String, String> tokenMap = TokenStore.parseTokenMap(str2);
        return getAdFromMap(tokenMap);
    }

    /**
     * Delegates to requestAd unchanged.
     */
    public void forwardAdRequest(String str) {
        requestAd(str);
    }

    /**
     * The listener captures the ad. getActivity resolves the activity at call time, so it follows
     * activity changes after the listener is created.
     */
    public AdActionHandler createAdListener(final AdInfo ad) {
        return new AdSlotListener() {
            @Override
            public Activity getActivity() {
                return AdManager4.this.getCurrentActivity();
            }

            @Override
            public void handleAdAction(View adView, String containerId) {
                // Marks the ad rendered for two formats or one style before attaching its view.
                if (ad != null && (ad.getFormat().equals(Base64DecryptUtils.decrypt(new byte[]{}, 227)) || ad.getFormat().equals(HexDecryptUtils.decrypt(new byte[]{}, 67)) || ad.getStyle().equals(Base64DecryptUtils.decrypt(new byte[]{}, 8)))) {
                    ad.markRendered();
                }
                // Two placements go through bindAdToView, which applies the placement filter,
                // using either the default tag or the caller's container id. One placement uses a
                // fixed tag. All others use the caller's container id directly.
                if (ad.getPlacement().equals(HexDecryptUtils.decrypt(new byte[]{}, 67)) || ad.getPlacement().equals(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
                    if (ad.useDefaultContainer()) {
                        AdManager4.getManager().bindAdToView(adView, Base64DecryptUtils.decrypt(new byte[]{}, 235), ad);
                    } else {
                        AdManager4.getManager().bindAdToView(adView, containerId, ad);
                    }
                } else if (ad.getPlacement().equals(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                    AdManager4.getManager().bindView(adView, Base64DecryptUtils.decrypt(new byte[]{}, 55));
                } else {
                    AdManager4.getManager().bindView(adView, containerId);
                }
            }
        };
    }

    /**
     * Read by showContainer to tell whether containers are shown.
     */
    public int getContainerState() {
        return this.containerState;
    }

    /**
     * Logs on each call but acts only when the state is not already 0. It sets 0 before posting.
     */
    public void hideAdContainers() {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 217),
                Base64DecryptUtils.decrypt(new byte[]{}, 181));
        if (containerState != 0) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 166),
                    Base64DecryptUtils.decrypt(new byte[]{}, 11));
            containerState = 0;
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    FrameLayout frameLayout = AdManager4.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                    if (frameLayout != null) {
                        if (AdManager4.getLayoutMode(AdManager4.this) != 1) {
                            if (AdManager4.getLayoutMode(AdManager4.this) == 2) {
                                ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
                                // The width is saved only if nothing is saved, so a second hide
                                // keeps the real width rather than the 1 pixel set by the first.
                                if (AdManager4.getSavedWidth(AdManager4.this) == -3) {
                                    AdManager4.setSavedWidth(AdManager4.this, lp.width);
                                }
                                lp.height = 1;
                                lp.width = 1;
                                frameLayout.setLayoutParams(lp);
                            }
                            // 8 is GONE. Mode 0 skips the resize branch and only hides the
                            // container.
                            frameLayout.setVisibility(8);
                        } else {
                            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                            ViewGroup.LayoutParams older = layoutParams;
                            if (AdManager4.getSavedWidth(AdManager4.this) == -3) {
                                AdManager4.setSavedWidth(AdManager4.this, layoutParams.width);
                            }
                            // Mode 1 keeps the container visible at 1x1, so views inside keep
                            // their layout state.
                            older.height = 1;
                            older.width = 1;
                            frameLayout.setLayoutParams(older);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a request with AdBridge from the four numbers and a trailing 0, then parses the
     * reply. When the reply has the expected key, it looks up an overlay by the new, unregistered
     * AdInfo's id. Otherwise it logs and returns null.
     */
    public AdOverlay buildAdViewFromConfig(String str, int i, int i2, int i3, int i4) {
        String str2 = str;
        HashMap<String, String> tokenMap = TokenStore.parseTokenMap(AdBridge.buildAdRequest(str2, i, i2, i3, i4, 0));
        HashMap<String, String> map = tokenMap;
        if (tokenMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 155))) {
            return getAdViewFor(new AdInfo(map));
        }

        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 160),
                Base64DecryptUtils.decrypt(new byte[]{}, 159) + str2);
        return null;
    }

    public void onAdError(String str) {
    }

    public boolean isEnabled() {
        boolean z = this.enabled;
        return z;
    }

    /**
     * The first call for an activity adds a fixed set of layers with addContentView. Each later
     * layer is drawn above the earlier ones, and several tags can share one layer. A tag that is
     * not yet cached gets its own full-screen layer on top.
     */
    public final FrameLayout getOrCreateContainer(Activity activity, String tag) {
        String key = "" + activity.hashCode();
        HashMap<String, FrameLayout> map = this.layoutCache.get(key);
        if (map != null) {
            if (map.containsKey(tag)) {
                return map.get(tag);
            }
        } else {
            map = new HashMap<String, FrameLayout>();
            FrameLayout layout = new FrameLayout(activity);
            layout.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            // The first layer fills the content area.
            activity.addContentView(layout, new FrameLayout.LayoutParams(-1, -1));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), layout);
            FrameLayout layout1 = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            // The second layer is full size with bottom-center gravity, and two tags map to it.
            params.gravity = 81;
            layout1.setTag(HexDecryptUtils.decrypt(new byte[]{}, 126));
            activity.addContentView(layout1, params);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 46), layout1);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), layout1);
            FrameLayout layout2 = new FrameLayout(activity);
            layout2.setTag(HexDecryptUtils.decrypt(new byte[]{}, 81));
            WindowManager windowManager = (WindowManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 50));
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Use the shorter side as width regardless of orientation.
            if (widthPixels >= heightPixels) {
                int i = heightPixels;
                heightPixels = widthPixels;
                widthPixels = i;
            }
            // The division is in float. Example: 1080/1920 = 0.5625 passes only when the splash
            // mode is 0, giving 1920*3/5 = 1152. A 1200x1400 screen gives 0.857, so adHeight is
            // 840. Otherwise it is -1.
            if ((float) widthPixels / heightPixels > 0.8
                    || SplashConfig.getConfig().getMode() == 0) {
                this.adHeight = heightPixels * 3 / 5;
            } else {
                this.adHeight = -1;
            }
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 152) + this.adHeight
                    + HexDecryptUtils.decrypt(new byte[]{}, 12) + metrics.heightPixels;
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 118), message);
            // The width is adHeight, so -1 fills the width. The height is WRAP_CONTENT (-2), at
            // bottom center.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(this.adHeight, -2);
            params1.gravity = 81;
            activity.addContentView(layout2, params1);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 155), layout2);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), layout2);
            FrameLayout layout3 = new FrameLayout(activity);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-1, -1);
            layout3.setTag(HexDecryptUtils.decrypt(new byte[]{}, 83));
            activity.addContentView(layout3, params2);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), layout3);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), layout3);
            FrameLayout layout4 = new FrameLayout(activity);
            // A 1x1 layer kept under its own tag.
            activity.addContentView(layout4, new FrameLayout.LayoutParams(1, 1));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 164), layout4);
            FrameLayout layout5 = new FrameLayout(activity);
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(-1, -1);
            layout5.setTag(HexDecryptUtils.decrypt(new byte[]{}, 114));
            activity.addContentView(layout5, params3);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), layout5);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), layout5);
            // The map is cached before the tag check, so the fallthrough below adds to the same
            // stored map.
            this.layoutCache.put(key, map);
            if (map.get(tag) != null) {
                return map.get(tag);
            }
        }
        // Reached when the map exists without the tag, or when a new map lacks it. The new layer
        // is full screen, tagged with the name, and added above the rest.
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        layout.setTag(tag);
        activity.addContentView(layout, params);
        map.put(tag, layout);
        this.layoutCache.put(key, map);
        return layout;
    }

    /**
     * Does nothing for a null container. Two tags keep the children already present, and other
     * tags replace them.
     */
    public final void attachViewToGroup(View view, String str, ViewGroup viewGroup) {
        View adView = view;
        String viewTag = str;
        ViewGroup container = viewGroup;
        if (container != null) {
            if (!HexDecryptUtils.decrypt(new byte[]{}, 142).equals(viewTag) && !HexDecryptUtils.decrypt(new byte[]{}, 242).equals(viewTag)) {
                container.removeAllViews();
            }
            if (Base64DecryptUtils.decrypt(new byte[]{}, 139).equals(viewTag) || HexDecryptUtils.decrypt(new byte[]{}, 125).equals(viewTag)) {
                try {
                    // The cast throws ClassCastException when the view has non-FrameLayout params.
                    // That is caught and logged, and the view is still added.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
                    FrameLayout.LayoutParams lp = layoutParams;
                    if (layoutParams == null) {
                        // Views without params get full width, wrapped height and gravity 17
                        // (CENTER).
                        lp = new FrameLayout.LayoutParams(-1, -2);
                        lp.gravity = 17;
                    }
                    adView.setLayoutParams(lp);
                } catch (Exception e) {
                    String message = e.getMessage();
                    DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 213), message);
                }
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 252).equals(viewTag) ||
                    Base64DecryptUtils.decrypt(new byte[]{}, 213).equals(viewTag)) {
                // For two tags, an empty click listener makes the view clickable, so clicks stop
                // at it.
                adView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Consumes the click so it does not reach views below.
                    }
                });
            }
            ViewParent parent = adView.getParent();
            View addView = adView;
            if (parent != null) {
                // If the view already sits in a parent, that parent is added instead. For example,
                // a view inside a wrapper brings the wrapper into the container.
                addView = (View) adView.getParent();
            }
            container.addView(addView);
        }
    }

    /**
     * Returns whatever NativeAdProxy.closeEmbeddedAd returns for this ad.
     */
    public boolean canShow(AdInfo adInfo) {
        return NativeAdProxy.getInstance().closeEmbeddedAd(adInfo);
    }

    /**
     * Looks up the ad without refreshing its params. A visible state calls onVisible, and a hidden
     * one calls onHidden with the duration. Unknown ids are ignored.
     */
    public void updateAdState(String str, boolean z, int i) {
        String id = str;
        boolean visible = z;
        int duration = i;
        AdInfo adInfo = findAdData(TokenStore.parseTokenMap(id), false);
        if (adInfo != null) {
            if (visible) {
                adInfo.onVisible();
            } else {
                adInfo.onHidden(duration);
            }
        }
    }

    /**
     * The interstitial and banner hooks are notified before the source lookup, even if it then
     * fails. True only means the load was posted to the main thread.
     */
    public boolean loadAd(ConfigMap configMap) {
        final ConfigMap adMap = configMap;

        InterstitialManager interstitialManager = Services.interstitialManager;
        if (interstitialManager != null) {
            interstitialManager.onLoad();
        }
        BannerView bannerView = Services.bannerView;
        if (bannerView != null) {
            bannerView.onLoad();
        }
        final AdSource findAdSource = findAdSource(adMap.getChannel());
        if (findAdSource != null) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    findAdSource.loadAdSource(adMap);
                }
            });
            return true;
        }
        return false;
    }
}
