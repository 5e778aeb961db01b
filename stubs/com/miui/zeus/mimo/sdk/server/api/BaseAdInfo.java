// Stand-in for the MiMo ad SDK's ad data (the SDK is not served by any registry): one ad as the ad server gave it
// (Gson fills it from the server's JSON, the field names are the keys): its ids, the app it promotes, its texts,
// assets and template, the monitor URLs of each ad event and the pass-back value; the app sets the local paths of
// the cached assets. adInfoMap holds the fields of the ad last reported.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.SpannableString;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseAdInfo {
    public static HashMap adInfoMap = new HashMap();

    public List<String> clickMonitorUrls = new ArrayList<>();
    public List<String> viewMonitorUrls = new ArrayList<>();
    public List<String> playMonitorUrls = new ArrayList<>();
    public List<String> stopMonitorUrls = new ArrayList<>();
    public List<String> finishMonitorUrls = new ArrayList<>();
    public String adPassBack;
    public long id;
    public String upId;
    public String tagId;
    public String packageName;
    public String brand;
    public String iconUrl;
    public String iconLocalPath;
    public String deeplink;
    public String landingPageUrl;
    public String actionUrl;
    public String validationInfo;
    public String downloadStartActivityClassName;
    public String imgUrl;
    public String imgLocalPath;
    public String videoUrl;
    public String videoLocalPath;
    public boolean useMsaDiskLruCache;
    public String adMark;
    public String appName;
    public String summary;
    public String buttonName;
    public String bannerText;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public boolean useAppElements;
    public String templateType;
    public String h5Template;
    public String dspWeight;
    public int circulationMaxTime;
    public long refreshInterval;
    public boolean popupActivate;
    public boolean aa;
    public boolean rewardAutoSkip;
    public long downloadStartTime;
    public int targetType;
    public String jumpTargetType;
    public int skipAfterSeconds = -1;
    public int skipMode = -1;
    public String floatCardData;
    public List<String> appScreenshotUrls = new ArrayList<>();
    public transient java.util.Map<String, String> appScreenshotsLocalPath;
    public transient com.miui.zeus.mimo.sdk.click.ClickEventType clickEventType;
    public Parameters parameters;
    public transient Activity launchActivity;

    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getTagId() { return tagId; }
    public String getPackageName() { return packageName; }
    public String getBrand() { return brand; }
    public String getIconUrl() { return iconUrl; }
    public String getIconLocalPath() { return iconLocalPath; }
    public void setIconLocalPath(String path) { iconLocalPath = path; }
    public String getDeeplink() { return deeplink; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public String getActionUrl() { return actionUrl; }
    public String getValidationInfo() { return validationInfo; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public String getAssetImageUrl() { return imgUrl; }
    public String getFirstAssetUrl() { return imgUrl; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String path) { imgLocalPath = path; }
    public String getVideoUrl() { return videoUrl; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String path) { videoLocalPath = path; }
    public boolean isVideoAd() { return videoUrl != null && !videoUrl.isEmpty(); }
    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }
    public String getAdMark() { return adMark; }
    public SpannableString getAdMarkSpannable() { return new SpannableString(adMark == null ? "" : adMark); }
    public String getAppName() { return appName; }
    public String getTemplateAppName() { return appName; }
    public String getSummary() { return summary; }
    public String getButtonName() { return buttonName; }
    public String getBannerText() { return bannerText; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public boolean isUseAppElements() { return useAppElements; }
    public String getTemplateType() { return templateType; }
    public String getH5Template() { return h5Template; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public long getRefreshInterval() { return refreshInterval; }
    public boolean isPopupActivate() { return popupActivate; }
    public boolean isAA() { return aa; }
    public boolean rewardAutoSkip() { return rewardAutoSkip; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public void setDownloadStartTime(long time) { downloadStartTime = time; }
    public boolean isAppDownloadAd() { return targetType == 2; }
    public String getJumpTargetType() { return jumpTargetType; }
    public String getFloatCardData() { return floatCardData; }
    public List<String> getAppScreenshotUrls() { return appScreenshotUrls; }
    public void setAppScreenshotsLocalPath(java.util.Map<String, String> paths) { appScreenshotsLocalPath = paths; }
    public void setClickEventType(com.miui.zeus.mimo.sdk.click.ClickEventType type) { clickEventType = type; }
    public Parameters getParameters() { return parameters; }
    public Activity getLaunchActivity() { return launchActivity; }
    public void setLaunchActivity(Activity activity) { launchActivity = activity; }

    public JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new JSONArray(dspWeight);
        } catch (JSONException e) {
            return null;
        }
    }

    // The skip button shows once the video has played the ad's skip time (else the caller's, at most maxSeconds),
    // or when forced.
    public boolean isShowSkipButton(long position, long duration, long skipSeconds, long maxSeconds, boolean force) {
        long skip = skipAfterSeconds >= 0 ? skipAfterSeconds : Math.min(skipSeconds, maxSeconds);
        return force || position >= skip * 1000;
    }

    public boolean isShowSkipButton(long position, long duration, long skipSeconds, boolean force) {
        return isShowSkipButton(position, duration, skipSeconds, skipSeconds, force);
    }

    // The ad's skip mode (0: skipping closes the video), else the caller's default.
    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo == null || adInfo.skipMode < 0 ? defaultMode : adInfo.skipMode;
    }

    public BaseAdInfo cloneByJson() {
        Gson gson = GsonHolder.b();
        return gson.fromJson(gson.toJson(this), getClass());
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public String getAdPassBack() {
        return adPassBack;
    }
}
