/*
 * Base for the ad trackers: holds the application Context, the Analytics instance and a tracker
 * name, and builds and sends AdActions. createAction names the action after the event, scoped to
 * an ad id when one is given. It then adds common app and network parameters, the optional report
 * codes, the event name and an optional passback. sendAction hands the action to the tracker named
 * by trackerName. adSlotId is never assigned here, and a null or empty value yields an action
 * without an ad id.
 */
package ads.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.collect.info.DeviceInfo;
import app.net.NetworkUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

public class AnalyticsTracker {

    public Analytics analytics;
    public String trackerName;
    public String adSlotId;
    public Context context;

    public AnalyticsTracker(Context context, String trackerName) {
        // context is dereferenced at once, so a null context throws NullPointerException.
        this.context = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        this.trackerName = trackerName;
    }

    /**
     * 添加公共统计参数
     */
    public void addCommonParams(Action action) {
        // Adds the network state name, package name, version code, version name and the current
        // time in milliseconds. Each addParam returns an Action, which lets the calls chain.
        String appPkg = context.getPackageName();
        String netName = NetworkUtils.getNetStateName(context);
        Action withPkg = action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 56), netName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 181), appPkg);
        int appCode = DeviceInfo.getSelfVersionCode(context);
        Action withCode = withPkg.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 9), appCode);
        String appVersion = DeviceInfo.getSelfVersionName(context);
        Action withVersion = withCode.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 248), appVersion);
        long now = System.currentTimeMillis();
        withVersion.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 255), now);
    }


    public AdAction createAction(String adId, AdEvent adEvent, AdReportCodes codes, String passback) {
        AdAction action = null;
        if (TextUtils.isEmpty(adId))
            action = Actions.newAdAction(adEvent.name());
        else
            action = Actions.newAdAction(adId, adEvent.name());
        //添加公共的参数
        addCommonParams(action);
        // With null codes no code parameters are added. Even with codes, styleCode and viewCode
        // are never sent.
        if (null != codes) {
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 43), codes.sizeCode);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 248), codes.typeCode);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 86), codes.widthCode);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 210), codes.clickCode);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 144), codes.videoCode);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 222), codes.heightCode);
        }
        //添加事件类型
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 181), adEvent.name());
        // A null or empty passback adds no parameter.
        if (!TextUtils.isEmpty(passback))
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 119), passback);
        return action;
    }

    public void sendAction(AdAction action) {
        // The tracker is looked up by name on every send.
        analytics.getTracker(this.trackerName).track(HexDecryptUtils.decrypt(new byte[]{}, 156), action);
    }

}
