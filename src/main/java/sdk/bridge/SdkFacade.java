/*
 * Answers each call the game makes through one process-wide instance, forwarding it to the
 * sign-in, analytics, ad, pay, config or device helper that does the work. Asynchronous results go
 * back as events on the default EventBus. initContext should run first with the game's activity.
 * It stores the activity that dialogs, permission requests and web pages need, and it registers
 * adResults with the ad manager once. The first pay() call attaches order callbacks that fill
 * unshippedOrders, which the order queries read and consumePayOrder drains.
 */
package sdk.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gw.pft.AdPlugin;
import com.iivmzt.csvslr;
import com.m.t.AgentManager;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import ad.manager.AdInfo;
import ad.manager.AdManager3;
import ad.manager.AdManager4;
import ad.manager.AdType;
import ad.manager.NativeAdInfo;
import app.collect.info.DeviceInfo;
import app.log.Logger;
import app.config.remote.SplashConfig;
import app.config.xml.MessageDialog;
import app.config.xml.PaySdkManager;
import app.config.xml.StyleConfig;
import app.device.id.DeviceIdStore;
import app.dialog.RemoteConfig;
import app.idcard.AgeGateManager;
import app.idcard.IdCardValidator;
import app.notification.util.NotificationHelper;
import app.push.model.PushLauncher;
import app.net.NetworkUtils;
import app.sdk.api.ReportCallback;
import app.sdk.api.SdkInfoProvider;
import app.sdk.config.ConfigManager;
import app.sdk.core.Services;
import app.util.AppState;
import app.util2.AssetTextReader;
import app.util2.DebugLog;
import app.util2.DeviceInfoUtils;
import app.util2.MainThreadPoster;
import app.util2.MmkvStore;
import app.util2.StringBase64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：游戏 SDK 门面。游戏（UnityBridgeActivity）的每个调用都交给树中做这件事的部分；结果以
 * TaggedArgs / AdConfig / String 经 EventBus 发回，由 UnityBridgeActivity 转成 UnitySendMessage。
 * 只在发行方服务器上存在的功能（提现、邀请、红包、问卷、兑换码、邮件、聊天……）按其服务器不可用时的结果回答。
 */
public class SdkFacade implements DefaultLifecycleObserver {
    private static final String TAG = "SdkFacade";
    /** 结果码：服务器功能不可用。 */
    public static final int NOT_AVAILABLE = -1;
    /** 游戏请求权限时用的请求码（UnityBridgeActivity.onRequestPermissionsResult 按它给出状态）。 */
    public static final int PERMISSION_REQUEST = 1;

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static SdkFacade instance;

    /**
     * ok tells success, and json carries the provider's values as a JSON object string built by
     * toReport.
     */
    public interface ResultCallback {
        void onResult(boolean ok, String json);
    }

    public interface ExitCallback {
        void onExit();
    }

    /**
     * Null before initContext and after that activity's onDestroy. Then context() falls back to
     * the application context, and the calls guarded by a null check skip their work.
     */
    public Activity activity;
    public ExitCallback exitCallback;
    /**
     * Set at once or after a delay by setKeyEnable, and read back by getKeyEnable.
     */
    public boolean keyEnable = true;
    public int hideAdFlag;
    public String sceneName = "";
    public String nodeInfo = "";
    public String gameName = "";
    public String gameSystemUrl = "";
    public int domainType;
    /**
     * Accumulates across setDeeplinkParams calls, and getLaunchOption serializes it.
     */
    public HashMap<String, String> deeplinkParams = new HashMap<>();

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized SdkFacade getInstance() {
        if (instance == null) {
            instance = new SdkFacade();
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        // The contains check keeps adResults from being registered twice when initContext runs
        // again, which would post every ad result twice.
        if (!ads().listeners.contains(adResults)) {
            ads().addListener(adResults);
        }
    }

    public Context context() {
        // Prefers the activity so UI calls get an activity context. AppState.getContext() covers
        // the time before initContext and after onDestroy.
        return activity != null ? activity : AppState.getContext();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clears the activity only when the destroyed owner is the stored one. A late destroy of
        // an older activity therefore cannot drop a newer one already passed to initContext.
        if (owner == activity) {
            activity = null;
        }
    }

    /**
     * Every asynchronous result to the game goes through here. code selects the game's handler and
     * args are its values in order, for example code 11 followed by "success" for a paid order.
     */
    public static void post(int code, Object... args) {
        EventBus.getDefault().post(new TaggedArgs(code, args));
    }

    public static void notAvailable(String member) {
        // Only logs. Nothing is posted, so the game gets no reply for these calls.
        DebugLog.i(TAG, member + ": not available (publisher server)");
    }

    // ---- keys, exit, flags ----

    public void setKeyEnable(final boolean enable, int delayMillis) {
        // A delay of 0 or below sets the flag at once on the calling thread. Otherwise the value
        // is applied on the main thread after delayMillis, so a pending delayed set still lands
        // after any later immediate one and its value wins.
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        MainThreadPoster.postDelayed(new Runnable() {
            public void run() {
                keyEnable = enable;
            }
        }, delayMillis);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** 回到前台时按键是否交还游戏：游戏界面在前台（未结束）时是。 */
    public boolean isKey() {
        return activity != null && !activity.isFinishing();
    }

    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public void applicationExit() {
        // Does nothing until setExitCallBack has given a callback.
        if (exitCallback != null) {
            exitCallback.onExit();
        }
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setLogFlag(boolean has) {
        Logger.getInstance().setEnabled(has);
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Merges rather than replaces: {a=1} followed by {a=2, b=3} leaves {a=2, b=3}. params must
        // not be null, since putAll reads it.
        deeplinkParams.putAll(params);
    }

    public String getLaunchOption() {
        // Gives "{}" when no params were set.
        return new JSONObject(deeplinkParams).toString();
    }

    public void setSceneName(String name) {
        sceneName = name;
    }

    public void setNodeInfo(String extra) {
        nodeInfo = extra;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void setGameName(String name) {
        gameName = name;
    }

    public void setGameSystemUrl(String url) {
        gameSystemUrl = url;
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    // ---- sign-in and user info: com.m.t.AgentManager ----

    /** 登录结果：provider 为 null 或 code 非 0 时失败；json 为其全部值。 */
    public static ReportCallback toReport(final ResultCallback callback) {
        // callback must not be null, since onReport calls it once for every report. When provider
        // is null, json is "{}" and ok is false.
        return new ReportCallback() {
            public void onReport(SdkInfoProvider provider) {
                HashMap<String, String> values = new HashMap<>();
                if (provider != null) {
                    provider.uploadParams(values);
                }
                // Only the text "0" in the code entry counts as success. Any other code, including
                // a missing key, is a failure.
                boolean ok = provider != null && "0".equals(values.get("code"));
                callback.onResult(ok, new JSONObject(values).toString());
            }
        };
    }

    public int defaultAgent() {
        AgentManager manager = AgentManager.getInstance();
        // Falls back to agent type 1 when AgentManager has no default agent. Login, mini program
        // launch and logout all use this type.
        return manager.getDefaultAgent() != null ? manager.getDefaultAgent().getAgentType() : 1;
    }

    public void login(int openWebView, ResultCallback callback) {
        AgentManager.getInstance().login(defaultAgent(), toReport(callback));
    }

    public void loginAndGetUserInfo(final int openWebView, final ResultCallback callback) {
        // Chains two requests: user info is fetched with the default agent type only after a
        // successful login. A failed login goes straight to callback with the login's json, so
        // callback runs once either way.
        login(openWebView, new ResultCallback() {
            public void onResult(boolean ok, String json) {
                if (ok) {
                    getUserInfo(defaultAgent(), callback);
                } else {
                    callback.onResult(false, json);
                }
            }
        });
    }

    public void getUserInfo(int type, ResultCallback callback) {
        AgentManager.getInstance().updateUserInfo(type, toReport(callback));
    }

    public void getWeChatInfo(int type) {
        getUserInfo(type, new ResultCallback() {
            public void onResult(boolean ok, String json) {
                // The result goes to the game as code 1 with ok and the json.
                post(1, ok, json);
            }
        });
    }

    public boolean isSupportSocialAgent(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }

    public void share(HashMap<String, String> info) {
        AgentManager.getInstance().share(info);
    }

    public void openWxCustomer(String key, String msg, ResultCallback callback) {
        AgentManager.getInstance().openWxCustomer(key, msg, toReport(callback));
    }

    public void openMiniProgram(String username, String path) {
        AgentManager.getInstance().launchMiniProgram(defaultAgent(), username, path);
    }

    public void closeAccount() {
        AgentManager.getInstance().logout(defaultAgent());
    }

    // ---- analytics: com.talmetec.dispatch.AnalyticsDispatcher ----

    public AnalyticsDispatcher tracker() {
        // Every analytics call below goes to this one shared dispatcher. Those that need a Context
        // use context(), so they still work without an activity.
        return AnalyticsDispatcher.getInstance();
    }

    public void TJCustomEvent(String event) {
        tracker().event(context(), event);
    }

    public void TJCustomEvent(String event, HashMap<String, String> map) {
        tracker().event(context(), event, map);
    }

    public void TJCustomEvent(String event, String value) {
        tracker().event(context(), event, value);
    }

    public void TJEventValue(String event, HashMap<String, String> map, int value) {
        tracker().eventValue(context(), event, map, value);
    }

    public void TJPay(double price, double remain, int type) {
        tracker().pay(price, remain, type);
    }

    public void TJPayAndBuy(double price, String item, int num, double unitPrice, int type) {
        tracker().pay(price, item, num, unitPrice, type);
    }

    public void bonus(double price, int type) {
        tracker().bonus(price, type);
    }

    public void bonus(String item, int num, double price, int type) {
        tracker().bonus(item, num, price, type);
    }

    public void buy(String item, int num, double price) {
        tracker().buy(item, num, price);
    }

    public void use(String item, int num, double price) {
        tracker().use(item, num, price);
    }

    public void startLevel(String level) {
        tracker().startLevel(level);
    }

    public void finishLevel(String level, String desc) {
        tracker().finishLevel(level, desc);
    }

    public void failLevel(String level, String desc) {
        tracker().failLevel(level, desc);
    }

    public void onPageStart(String name) {
        tracker().onPageStart(name);
    }

    public void onPageEnd(String name) {
        tracker().onPageEnd(name);
    }

    public void profileSignIn(String id, String type) {
        tracker().profileSignIn(id, type);
    }

    public void profileSignOff() {
        tracker().profileSignOff();
    }

    public void setAccountId(String id) {
        tracker().setAccountId(id);
    }

    public void setTjParameter(String param) {
        tracker().trackCustomParameter(param);
    }

    public void setTrackArtifact(String event) {
        // Recorded as a plain custom event named by the argument, the same as
        // TJCustomEvent(String).
        tracker().event(context(), event);
    }

    public void reportAbTestAction(String action) {
        tracker().event(context(), action);
    }

    public void exposure(String key, String msg) {
        // key is the event name and msg is its value.
        tracker().event(context(), key, msg);
    }

    // ---- ads: ad.manager.AdManager3 / AdManager4 ----

    /** 广告结果回到游戏：开始展示 -> TaggedArgs 20；点击 -> AdConfig（size 0）；完成 / 失败 -> AdConfig（size 3，position 0 成功、1 失败）。 */
    public final AdManager3.AdEventListener adResults = new AdManager3.AdEventListener() {
        // Loading and closing are not reported to the game. Only shows, completions, clicks and
        // failures are.
        public void onAdLoaded(AdInfo ad) {
        }

        public void onAdStatusChanged(AdInfo info, int state) {
            // Only the failed status reaches the game, and any other status change is ignored.
            if (state == AdInfo.STATUS_FAILED) {
                EventBus.getDefault().post(toAdConfig(info, 1, 3));
            }
        }

        public void onAdEvent(AdInfo info, AdType type, NativeAdInfo nativeInfo) {
            if (type == AdType.SHOWN) {
                // A show is sent as code 20 with true and the ad's keyword, not as an AdConfig.
                post(20, true, info.getKeyword());
            } else if (type == AdType.COMPLETED) {
                EventBus.getDefault().post(toAdConfig(info, 0, 3));
            } else if (type == AdType.CLICKED) {
                EventBus.getDefault().post(toAdConfig(info, 0, 0));
            }
        }

        public void onAdClosed(AdInfo ad) {
        }
    };

    /**
     * Copies the ad's fields into the event the game reads. result and size come from the caller,
     * for example (info, 1, 3) for a failure. sourceId is read as an int param of the ad.
     */
    public static AdConfig toAdConfig(AdInfo info, int result, int size) {
        return new AdConfig(info.getKeyword(), info.getId(), info.getUrl(), info.getName(), info.getSummary(),
                info.getAdType(), result, size, info.getIntParam("sourceId"), info.getAdParam(), false);
    }

    public AdManager3 ads() {
        // Every ad call uses the instance getInstance4 returns, which is the same one initContext
        // registers adResults on.
        return AdManager3.getInstance4();
    }

    public void openAd(String key) {
        ads().showAdDefault(key);
    }

    public void openAd(String key, int a, int b, int c, int d) {
        ads().showAd(key, a, b, c, d);
    }

    public void openYsAd(String key, int position, int count, int arg) {
        ads().showAdSimple(key, position, count, arg);
    }

    public void openYsAdLimitSize(String key, int width, int size, int flag, int msgCode, int cmd) {
        ads().showAd(key, width, size, flag, msgCode);
    }

    public void openAutoPos(String key) {
        ads().showAdDefault(key);
    }

    public void closeAd(String key) {
        // Closing goes through AdManager4 by key, while showing goes through AdManager3.
        AdManager4.getManager().closeAdById(key);
    }

    public void closeAutoPos(String key) {
        closeAd(key);
    }

    public void showMsgAD(String tag, String url) {
        // Posts code 21 with the text form of showAdDefault's return value for tag.
        post(21, String.valueOf(ads().showAdDefault(tag)));
    }

    public void closeMSGAD(String tag) {
        closeAd(tag);
    }

    public boolean isAdReady(String key) {
        return ads().isAdAvailable(key);
    }

    public boolean isAdTypeExist(String key) {
        // False until Services.configReader is set. After that it is true only for keywords the
        // config enables.
        return Services.configReader != null && Services.configReader.isKeywordEnabled(key);
    }

    public boolean isAdBeOpenInLevel(String key, int level) {
        // Needs both the keyword to be enabled in config and an ad ready to show.
        return isAdTypeExist(key) && isAdReady(key);
    }

    public String getAdPositionParam(String type, String position) {
        return csvslr.ehuJho(position);
    }

    public int getBannerHeight(String position) {
        return AdManager4.getAdHeight(AdManager4.getManager());
    }

    public void updateADCfg() {
        // Reloads the ad config with context(), so it also works with no activity.
        ads().loadConfig(context());
    }

    public void xyxAdClickExposure(boolean click, String type) {
        // Logs an event named by type whose value is "true" or "false".
        tracker().event(context(), type, String.valueOf(click));
    }

    public int getVideoLimitOpenNum() {
        return NOT_AVAILABLE;
    }

    public int getGiftCtrlFlagUse(int propCount) {
        return NOT_AVAILABLE;
    }

    public int getButtonType(int position) {
        try {
            // Reads the config key button_type_<position>, for example button_type_2. A missing or
            // non-numeric value makes parseInt throw NumberFormatException, and the type falls
            // back to 0.
            return Integer.parseInt(getConfigValue("button_type_" + position));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- pay: app.config.xml.PaySdkManager ----

    public final ArrayList<StyleConfig> unshippedOrders = new ArrayList<>();
    /**
     * Stored for the game to read back; nothing in this class acts on it.
     */
    public boolean consumeOrderSwitch;
    /**
     * Set by the first pay() call so that the listener and the order handler are attached only
     * once.
     */
    private boolean payJoined;

    public PaySdkManager pay() {
        PaySdkManager manager = PaySdkManager.getSdkManager();
        if (!payJoined) {
            payJoined = true;
            manager.setPluginEventListener(new PaySdkManager.PluginEventListener() {
                // The final result of an order goes to the game through payResult. onPluginReady
                // needs no action here.
                public void onOrderReady(StyleConfig order) {
                    payResult(order);
                }

                public void onPluginReady(AdPlugin plugin) {
                }
            });
            manager.setOrderHandler(new PaySdkManager.OrderHandler() {
                public void handleOrder(StyleConfig order) {
                    // Each order handed here stays in unshippedOrders until the game consumes it.
                    // Its status and id (the title) are posted at once as code 26.
                    unshippedOrders.add(order);
                    post(26, String.valueOf(order.getStatusCode()), order.getTitle());
                }
            });
        }
        return manager;
    }

    /** 支付结果回到游戏（TaggedArgs 11）：状态 0 成功、2 取消，其余失败；计费点、金币、订单号。 */
    public static void payResult(StyleConfig order) {
        int status = order.getStatusCode();
        // Status 0 gives "success" and 2 gives "cancel"; 1 or -1 give "fail".
        String result = status == 0 ? "success" : status == 2 ? "cancel" : "fail";
        // After the result come the pay id (stored as minLines by newOrder), the count as text,
        // and the order id (the title).
        post(11, result, order.getMinLines(), String.valueOf(order.getCount()), order.getTitle());
    }

    /** 一笔订单：计费点 payId、价格（分）、支付方式；订单号按时间生成。 */
    public StyleConfig newOrder(int payId, int price, int payType) {
        // StyleConfig fields carry the order: minLines holds payId, indent the price, alignment
        // the pay type, and title the order id.
        StyleConfig order = new StyleConfig();
        order.setMinLines(payId);
        order.setIndent(price);
        // A payType of 0 or below means the pay manager's default type.
        order.setAlignment(payType > 0 ? payType : pay().getDefaultPayType());
        // The order id is payId, a dash and the current time in milliseconds, so payId 3 gives
        // "3-" followed by the millis. consumePayOrder and checkOrderId match on this id.
        order.setTitle(payId + "-" + System.currentTimeMillis());
        order.setVersion(1);
        return order;
    }

    public void orderPay(StyleConfig order) {
        // Going through pay() makes sure the order hooks exist before the first order is
        // dispatched.
        pay().dispatchOrder(order);
    }

    public static int toInt(String value) {
        try {
            // Trims before parsing, so " 600 " gives 600. Null, blank or non-integer text such as
            // "6.00" all give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void orderPay(int payId) {
        // Uses price 0 and the default pay type.
        orderPay(newOrder(payId, 0, 0));
    }

    public void orderPay(int payId, int payType) {
        orderPay(newOrder(payId, 0, payType));
    }

    public void orderPay(int payId, String extra) {
        StyleConfig order = newOrder(payId, 0, 0);
        order.setCaption(extra);
        orderPay(order);
    }

    public void orderPay(String payId) {
        // A non-numeric id becomes payId 0 through toInt.
        orderPay(toInt(payId));
    }

    public void orderPay(int payId, int payType, String extra) {
        StyleConfig order = newOrder(payId, 0, payType);
        order.setCaption(extra);
        orderPay(order);
    }

    public void orderPay(int payId, int payType, int price, String extra) {
        StyleConfig order = newOrder(payId, price, payType);
        order.setCaption(extra);
        orderPay(order);
    }

    public void orderPayWithType(int payId, int payType, int price, String extra) {
        orderPay(payId, payType, price, extra);
    }

    public void orderPay(int payType, int payId, String price, String name, int count, String platform, String url, String extra) {
        // The price text goes through toInt, so "600" gives 600 but "6.00" gives 0.
        StyleConfig order = newOrder(payId, toInt(price), payType);
        order.setLabel(name);
        order.setCount(count);
        order.setCaption(extra);
        orderPay(order);
    }

    public void orderPay(int payType, int payId, String price, String name, int count, String platform, String nick, String title, String extra) {
        orderPay(payType, payId, price, name, count, platform, title, extra);
    }

    /** 订单的全部值（键为 StyleConfig 的字段名）。 */
    public void orderPay(HashMap<String, String> info) {
        orderPay(new StyleConfig(info));
    }

    public void orderPay(int payType, HashMap<String, String> info) {
        StyleConfig order = new StyleConfig(info);
        // Unlike newOrder, this sets the pay type as given, so a 0 is kept rather than replaced by
        // the default.
        order.setAlignment(payType);
        orderPay(order);
    }

    public int getDefaultPayType() {
        return pay().getDefaultPayType();
    }

    public int getMarketType() {
        return pay().getMarketType();
    }

    public int getChargeStatus() {
        return pay().payStatus;
    }

    public boolean isPayReady() {
        // Ready only when a plugin exists for the default pay type and reports itself ready. A
        // missing plugin gives false.
        AdPlugin plugin = pay().findPlugin(getDefaultPayType());
        return plugin != null && plugin.isReady();
    }

    public void setPayWxFirst() {
        // Asks the pay manager to prefer the pay type it parses from this tag. setPayZfbFirst does
        // the same with its own tag.
        pay().setRequestedPayType(pay().parsePayType("wx"));
    }

    public void setPayZfbFirst() {
        pay().setRequestedPayType(pay().parsePayType("zfb"));
    }

    public void reportPayResult(String orderId, int payType, int price, int type) {
        // price is in cents and is converted to units, so 199 becomes 1.99.
        tracker().pay(price / 100.0, type, payType);
    }

    public void TJChargeResult(String orderId) {
        // Logs the event "charge_result" with the order id as its value.
        tracker().event(context(), "charge_result", orderId);
    }

    public void showPayFailDialog() {
        // The dialog needs a live activity; without one nothing is shown.
        if (activity != null) {
            new MessageDialog(activity, 0, "pay failed").show();
        }
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean on) {
        consumeOrderSwitch = on;
    }

    public String getUnshippedOrderList() {
        // Serializes each unshipped order as the JSON of its field map. An empty list gives "[]".
        JSONArray orders = new JSONArray();
        for (StyleConfig order : unshippedOrders) {
            orders.put(new JSONObject(StyleConfig.toMap(order)));
        }
        return orders.toString();
    }

    public void getUnshippedOrderListInThread() {
        // Posts one code 26 per unshipped order on the calling thread. With no unshipped orders
        // the game gets no event at all.
        for (StyleConfig order : unshippedOrders) {
            post(26, String.valueOf(order.getStatusCode()), order.getTitle());
        }
    }

    public void replenishmentPayOrder() {
        // The same replay as getUnshippedOrderListInThread, as are the two lost-order calls below.
        getUnshippedOrderListInThread();
    }

    public void getLostOrderData() {
        getUnshippedOrderListInThread();
    }

    public void getLostOrderDataV3() {
        getUnshippedOrderListInThread();
    }

    /** 游戏发货后消耗订单：从未发货列表中去掉它，返回它的值，没有这笔订单时为 ""。 */
    public String consumePayOrder(String orderId) {
        // Matches on the title, which is the order id newOrder builds, and removes only the first
        // match.
        for (StyleConfig order : unshippedOrders) {
            if (order.getTitle().equals(orderId)) {
                // Returning right after remove matters, because continuing the for-each over the
                // changed ArrayList would throw ConcurrentModificationException.
                unshippedOrders.remove(order);
                return new JSONObject(StyleConfig.toMap(order)).toString();
            }
        }
        return "";
    }

    public void updateOrderState(String orderId) {
        // Treated as consuming the order, and the returned JSON is dropped.
        consumePayOrder(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        consumePayOrder(orderId);
    }

    /**
     * Replies with code 26: the order's status when it is still unshipped, otherwise -1 with the
     * id that was asked for.
     */
    public void checkOrderId(String orderId) {
        for (StyleConfig order : unshippedOrders) {
            if (order.getTitle().equals(orderId)) {
                post(26, String.valueOf(order.getStatusCode()), orderId);
                return;
            }
        }
        post(26, String.valueOf(NOT_AVAILABLE), orderId);
    }

    public void getOrderData(String token) {
        notAvailable("getOrderData");
    }

    public void getOrderDataV3(String token) {
        notAvailable("getOrderDataV3");
    }

    public void getProdouctData() {
        notAvailable("getProdouctData");
    }

    public void getProdouctDataV3() {
        notAvailable("getProdouctDataV3");
    }

    /** 计费点表在发行方服务器上：这里没有。 */
    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int amount) {
        return "";
    }

    public String getFeeInfoByType(int type) {
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return "";
    }

    public boolean isBillingPointExist(String index) {
        return false;
    }

    // ---- screens: exit, more games, consent pages, web pages, update, id card, notices ----

    public boolean isSupportExit() {
        // Exit and more-games support are decided by the pay manager.
        return pay().isExitGame();
    }

    public void openExitGame() {
        pay().openExitGame();
    }

    public boolean isMoreGameBtn() {
        return pay().isMoreGame();
    }

    public void openMoreGame() {
        pay().openMoreGame();
    }

    /** 隐私政策、用户协议页（AgreementActivity 的链接所开的同一页）。 */
    public void openPrivacyPolicy() {
        if (activity != null) {
            RemoteConfig.sharedInstance().reportEvent(activity, 0);
        }
    }

    public void openUserAgreement() {
        if (activity != null) {
            RemoteConfig.sharedInstance().reportTaggedEvent(activity, 0);
        }
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    public void openUserAgreementByWeb() {
        if (activity != null) {
            RemoteConfig.sharedInstance().reportBackupEvent(activity, 0);
        }
    }

    public void openUrl(String url) {
        // Opens the url through PushLauncher with an empty title and extra. openDialogWeb passes
        // its title.
        PushLauncher.sharedInstance().startDetail(activity, url, "", "");
    }

    public void openInnerUrl(String url) {
        openUrl(url);
    }

    public void OpenWebGLGame(String url) {
        openUrl(url);
    }

    public void openDialogWeb(String title, String url) {
        PushLauncher.sharedInstance().startDetail(activity, url, title, "");
    }

    public void openActivityWeb(String title, String url) {
        openDialogWeb(title, url);
    }

    public void openActivityPage() {
        notAvailable("openActivityPage");
    }

    public void openActivityNotice() {
        notAvailable("openActivityNotice");
    }

    public void getGameNoticeConfig() {
        notAvailable("getGameNoticeConfig");
    }

    public void getLoginNoticeConfig() {
        notAvailable("getLoginNoticeConfig");
    }

    public void openFeedback() {
        notAvailable("openFeedback");
    }

    public void openFeedback(String msg) {
        notAvailable("openFeedback");
    }

    public void openFeedback(String user, String level) {
        notAvailable("openFeedback");
    }

    public void openClientCenter(String userId, String nickName, boolean demand) {
        notAvailable("openClientCenter");
    }

    /** 通知：游戏的 id 作为通知的键，info 的值作为内容，layout 作为布局类型（2 自定义，3 沿用上一个）。 */
    public void notifyNotification(final int id, final String title, long delayMillis, final int layout, HashMap<String, String> info) {
        // Captures the context now, so the delayed run uses the context that was current at call
        // time.
        final Context context = context();
        // Joins the map's values with spaces in HashMap iteration order, which is not defined, so
        // {a=Hi, b=there} may give "Hi there" or "there Hi". A null info gives an empty body.
        final String content = info == null ? "" : TextUtils.join(" ", info.values());
        MainThreadPoster.postDelayed(new Runnable() {
            public void run() {
                // The app's own icon is used as the notification icon.
                NotificationHelper.getInstance(context).showNotification(title, content, String.valueOf(id), context.getApplicationInfo().icon, layout);
            }
        }, delayMillis);
    }

    /** 更新：隐藏更新窗口即把它记为已显示（UpdateDialog 不再显示）；新版本信息在发行方服务器上。 */
    public void hideUpdateWin() {
        SplashConfig.getInstance().setShown(true);
    }

    /**
     * Stored only; nothing in this class reads it.
     */
    public boolean forceUpdate;

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public String getUpdateInfo() {
        return "";
    }

    public void getVerForNet() {
        // Replies with code 17 and an empty version text.
        post(17, "");
    }

    public String getConfigVigameValue(String key) {
        // Read from SplashConfig rather than from ConfigManager, unlike getConfigValue.
        return SplashConfig.getInstance().getConfigValue(key);
    }

    public String nativeGetConfigString() {
        return SplashConfig.getInstance().getConfigInfo();
    }

    public boolean getAuditSwitch() {
        // True only when audit_switch is exactly "1". A missing value gives false.
        return "1".equals(getConfigValue("audit_switch"));
    }

    // ---- real-name check: app.idcard ----

    public int authState;
    /**
     * Stored only; nothing in this class reads it.
     */
    public boolean authForceClose;

    public int authState() {
        // 0 until certification runs, then 1 for a valid id number and 0 otherwise.
        return authState;
    }

    public void setAuthForceClose(boolean close) {
        authForceClose = close;
    }

    public boolean identityCardVerification(String idNumber) {
        // IdCardValidator returns an error text, and an empty or null text means the number
        // passed.
        return TextUtils.isEmpty(IdCardValidator.validate(idNumber));
    }

    /** 实名认证：身份证号有效时认证通过（状态 1）；结果以 {code, data: base64({authState})} 回到游戏（TaggedArgs 24）。 */
    public void certification(String name, String idNumber) {
        // Each call overwrites authState, so a later invalid number turns a passed check back to
        // 0.
        authState = identityCardVerification(idNumber) ? 1 : 0;
        HashMap<String, Object> data = new HashMap<>();
        data.put("authState", authState);
        HashMap<String, Object> result = new HashMap<>();
        // code is always 0, and pass or fail lives only in authState. For example, a valid number
        // sends data as the base64 of {"authState":1}.
        result.put("code", 0);
        result.put("data", StringBase64.encode(new JSONObject(data).toString()));
        post(24, new JSONObject(result).toString());
    }

    public void openAuth() {
        try {
            AgeGateManager.getInstance().checkAgeGate(context());
        } catch (InterruptedException e) {
            // checkAgeGate can throw InterruptedException. Restoring the flag lets the calling
            // thread still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    // ---- config ----

    public String getConfigValue(String key) {
        // Each config getter below reads ConfigManager by key; for example, getAppid reads "appid"
        // and getChannel reads "channel".
        return ConfigManager.sharedInstance().getValue(key);
    }

    public String getCustomSwitch(String key) {
        return ConfigManager.sharedInstance().getValue(key);
    }

    public String getAssetsFileData(String name) {
        return AssetTextReader.readAssetText(name, context());
    }

    public String getNativeData(String key) {
        // A missing key gives "".
        return MmkvStore.getString(key, "");
    }

    public boolean isExistModule(String className) {
        try {
            // Class.forName also initializes the class. Any Throwable, including a linkage error,
            // counts as absent.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public String getAppid() {
        return getConfigValue("appid");
    }

    public String getAppKey() {
        return getConfigValue("appkey");
    }

    public String getPrjid() {
        return getConfigValue("prjid");
    }

    public String getChannel() {
        return getConfigValue("channel");
    }

    public String getBuyChannel() {
        return getConfigValue("buy_channel");
    }

    public String getBuyUserId() {
        return getConfigValue("buy_userid");
    }

    public String getLsn() {
        return getConfigValue("lsn");
    }

    // ---- device facts ----

    public String getAndroidId() {
        return DeviceInfoUtils.getAndroidId(context());
    }

    public String getImei() {
        return DeviceInfoUtils.getImei(context());
    }

    public String getImsi() {
        return DeviceInfoUtils.getSubscriberId(context());
    }

    public String getUuid() {
        return AppState.getUuid();
    }

    public String getDnid() {
        return DeviceIdStore.getInstance().getDeviceId();
    }

    /** 系统标识服务给出的 OAID（在主线程上 OaidManager 答 ""）。 */
    public String getOaid() {
        return OaidManager.getInstance().getOaid(context());
    }

    public String getIp() {
        return NetworkUtils.getLocalIpAddress();
    }

    public int getNetState() {
        return NetworkUtils.getNetworkType3(context());
    }

    public String getWifiSSID() {
        try {
            // A null service or null connection info throws, and the answer is then "".
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getSSID();
        } catch (Throwable e) {
            return "";
        }
    }

    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // The battery capacity as a percentage from 0 to 100.
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // The current music-stream volume as an index, not a percentage; its maximum depends on
        // the device.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public int getIsHarmonyOs() {
        try {
            // Looks up a vendor build class by reflection. Where it is absent, forName throws and
            // the answer is 0. The method is static, so the receiver passed to invoke is ignored.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            // Gives 1 only when the reported brand equals "harmony", with case ignored.
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    public long getElapsedRealtime() {
        // Milliseconds since boot, including deep sleep, and unaffected by changes to the wall
        // clock.
        return SystemClock.elapsedRealtime();
    }

    public String getPkgName() {
        return context().getPackageName();
    }

    public String getAppName() {
        Context context = context();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getVerName() {
        return DeviceInfo.getSelfVersionName(context());
    }

    public String getSignature() {
        try {
            Context context = context();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // MD5 of the first signing certificate only. Any failure yields "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Writes two lowercase hex digits per byte. Byte 0x0A masked and ORed with 0x100
                // is 0x10A, or "10a", and substring(1, 3) keeps "0a"; byte -1 gives 0x1FF and
                // "ff". The mask makes negative bytes positive, and the 0x100 keeps the leading
                // zero.
                builder.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean grantedPermission(String permission) {
        // A permission that was never requested or was denied gives false.
        return context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** permissions：以逗号分隔的权限名；结果经 onRequestPermissionsResult 回到游戏。 */
    public void requestPermissions(String permissions) {
        if (activity != null && !TextUtils.isEmpty(permissions)) {
            // The names are split on commas without trimming, so "a, b" yields " b" with a leading
            // space.
            activity.requestPermissions(permissions.split(","), PERMISSION_REQUEST);
        }
    }

    // ---- phone: vibrate, toast, links ----

    public void shockPhone() {
        // Vibrates for 100 ms.
        shockPhoneTime(100);
    }

    public void shockPhoneTime(long millis) {
        // Silent when VIBRATE is not granted.
        if (grantedPermission(Manifest.permission.VIBRATE)) {
            ((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
        }
    }

    public void showToast(String message) {
        // Uses context(), so it works without an activity, but it must run on a thread with a
        // Looper.
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }

    /** 打开一个链接（深链接、应用商店）；0 成功，-1 没有能打开它的应用。 */
    public int openDeepLink(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK lets the start work from the application context when no activity is
            // stored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
            return 0;
        } catch (Exception e) {
            // No app to handle the link (ActivityNotFoundException) or a null link ends here and
            // returns -1.
            DebugLog.w(TAG, "openDeepLink: " + e);
            return NOT_AVAILABLE;
        }
    }

    public void openMarket(String packageName) {
        // An empty package opens this app's own store page.
        openDeepLink("market://details?id=" + (TextUtils.isEmpty(packageName) ? getPkgName() : packageName));
    }

    public void openMarketPlus(String packageName, String marketPackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // Pins the intent to one store app. If that app is missing, startActivity throws and
            // openMarket retries with any app that handles the link.
            intent.setPackage(marketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        } catch (Exception e) {
            openMarket(packageName);
        }
    }

    public void openAppraise() {
        openMarket(getPkgName());
    }

    public void downloadApp(String packageName) {
        openMarket(packageName);
    }

    public boolean openNotificationSettings() {
        try {
            // Opens this app's notification settings and returns true only when the start did not
            // throw.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- features that live only on the publisher's server: "not available" on their result paths ----

    public void cashMoney(int type, String account, String name, float money, int source) {
        // Cash replies are code 5 with the int -1, then 0 and an empty text.
        post(5, NOT_AVAILABLE, 0, "");
    }

    public void getCashConfig() {
        post(5, NOT_AVAILABLE, 0, "");
    }

    public void getIntegralData() {
        // Integral replies are code 6 with "-1" as text and an empty message.
        post(6, String.valueOf(NOT_AVAILABLE), "");
    }

    public void reportIntegral(String grid) {
        post(6, String.valueOf(NOT_AVAILABLE), "");
    }

    public void openIntegralActivity() {
        post(6, String.valueOf(NOT_AVAILABLE), "");
    }

    public void openNewIntegralActivity(String extend) {
        post(6, String.valueOf(NOT_AVAILABLE), "");
    }

    public void openNewIntegralActivityV3(String extend) {
        post(6, String.valueOf(NOT_AVAILABLE), "");
    }

    public void netCash() {
        // Every netCash call below funnels here: code 7 with -1 and two empty texts.
        post(7, NOT_AVAILABLE, "", "");
    }

    public void netCashAwardCoins(int type) {
        netCash();
    }

    public void netCashBindAL(String account) {
        netCash();
    }

    public void netCashBindWX(String demand, String city, String cityCode, String openId) {
        netCash();
    }

    public void netCashCustomWithDraw(String account, float money) {
        netCash();
    }

    public void netCashEnterWallet() {
        netCash();
    }

    public void netCashGetCoins() {
        netCash();
    }

    public void netCashGetNewWithDraw(String wallet, String code, float cash) {
        netCash();
    }

    public void netCashGetPiggly() {
        netCash();
    }

    public void netCashGetPigglyInfo() {
        netCash();
    }

    public void netCashGetRecordRequire(String key) {
        netCash();
    }

    public void netCashGetRequireWithDraw(String num, String code, float money) {
        netCash();
    }

    public void netCashGetRequireWithDraw(String num, String code, int money) {
        netCash();
    }

    public void netCashGetUserInfo(String openId, String accessToken) {
        netCash();
    }

    public void netCashGetWithDrawConfig() {
        netCash();
    }

    public void netCashLimitWithdraw(String type, int amount, float money) {
        netCash();
    }

    public void netCashLogin() {
        netCash();
    }

    public void netCashQuickAward(int rt, String amount, int days) {
        netCash();
    }

    public void netCashWithdraw(String type, int amount, float money) {
        netCash();
    }

    public void netCashWithDrawCoins(String account, int ret, float money) {
        netCash();
    }

    public void netCashWXLogin(String demand, String city, String cityCode, String openId) {
        netCash();
    }

    public void invite() {
        // Every invite call replies with code 8, -1 and two empty texts.
        post(8, NOT_AVAILABLE, "", "");
    }

    public void getInviteInfo() {
        invite();
    }

    public void inviteLogin() {
        invite();
    }

    public void inviteBindWX(String demand, String city, String cityCode, String openId) {
        invite();
    }

    public void inviteShare() {
        invite();
    }

    public void inviteVisit() {
        invite();
    }

    public void inviteWithDraw(int type, float money) {
        invite();
    }

    public void inviteADReport(int position) {
        invite();
    }

    public void invitePassReport(int level) {
        invite();
    }

    public void inviteGetRankInfo() {
        invite();
    }

    public void getInviteDevoteList(int rows, int page) {
        invite();
    }

    public void getInviteDrawList(int rows, int page) {
        invite();
    }

    public void getHbGroupMsg(int cmd, String extend) {
        // Code 12 with -1 and two empty texts.
        post(12, NOT_AVAILABLE, "", "");
    }

    public String getRedPacketSwitch() {
        // Returns the text "-1" rather than a switch value.
        return String.valueOf(NOT_AVAILABLE);
    }

    public void getQuestionWinConfig() {
        // Question replies are code 13 with "-1" and an empty message.
        post(13, String.valueOf(NOT_AVAILABLE), "");
    }

    public void openQuestionH5(String msg) {
        post(13, String.valueOf(NOT_AVAILABLE), "");
    }

    public void openQuestionnaire(String msg) {
        // Code 27 with false: no questionnaire was opened.
        post(27, false);
    }

    public int getQuestionResState() {
        return NOT_AVAILABLE;
    }

    public void useCDKey(String key) {
        // Code 14 with "-1", an empty message and the key echoed back, so the game can match the
        // reply to its request.
        post(14, String.valueOf(NOT_AVAILABLE), "", key);
    }

    public void getDhmInfo(String key) {
        post(14, String.valueOf(NOT_AVAILABLE), "", key);
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public boolean redeemEnable() {
        return false;
    }

    public void pvp() {
        // Every pvp call replies with code 15, -1 and two empty texts.
        post(15, NOT_AVAILABLE, "", "");
    }

    public void pvpAdReport(int code) {
        pvp();
    }

    public void pvpBindWX(String city, String cityCode, String openId) {
        pvp();
    }

    public void pvpGameStart(String imei) {
        pvp();
    }

    public void pvpLogin(String demand, String city, String cityCode) {
        pvp();
    }

    public void pvpReceiveAward(String account) {
        pvp();
    }

    public void pvpTicketReport(int cmd, int score) {
        pvp();
    }

    public void pvpWithDraw(String account) {
        pvp();
    }

    public void pvpWithDrawList(int rows, int page) {
        pvp();
    }

    public void getSurveyWinConfig() {
        // Survey replies are code 16 with "-1" and an empty message.
        post(16, String.valueOf(NOT_AVAILABLE), "");
    }

    public void openSurveyH5(String msg) {
        post(16, String.valueOf(NOT_AVAILABLE), "");
    }

    public void getSurveyVerForNet() {
        post(16, String.valueOf(NOT_AVAILABLE), "");
    }

    public int getSurveyResState() {
        return NOT_AVAILABLE;
    }

    public void initGameConfig(int type) {
        // Code 4 with an empty config text and the requested type echoed back.
        post(4, "", type);
    }

    public void reportUserData(String json) {
        // Code 23 names the call in its first arg, so one handler can tell reportUserData and
        // getReportUserData apart.
        post(23, "reportUserData", NOT_AVAILABLE, json);
    }

    public void getReportUserData() {
        post(23, "getReportUserData", NOT_AVAILABLE, "");
    }

    public void getAccountLevel() {
        // Code 28 with "-1".
        post(28, String.valueOf(NOT_AVAILABLE));
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getXyxConfigString() {
        return "";
    }

    public void requestXyxConfig(String key) {
        notAvailable("requestXyxConfig");
    }

    public void openDB() {
        notAvailable("openDB");
    }

    public String getCity() {
        return "";
    }

    public String wordFilter(String data) {
        // Returns data unchanged, since no filter list is held.
        return data;
    }

    public void wordFilterUpdate() {
        notAvailable("wordFilterUpdate");
    }

    public void getMailConfig(String key) {
        notAvailable("getMailConfig");
    }

    public void getChatList() {
        notAvailable("getChatList");
    }

    public void gameHolidays() {
        notAvailable("gameHolidays");
    }

    public void getBlackConfig(String game) {
        notAvailable("getBlackConfig");
    }

    public void getUserSysInfo(String key) {
        notAvailable("getUserSysInfo");
    }

    public void kafkaReport(int cmd, String body) {
        notAvailable("kafkaReport");
    }

    public void reportBalance(int balance, int marketType) {
        notAvailable("reportBalance");
    }

    public void reportUserGameInfo(String code, String account, int agentId, String nickname, String openId, String payNo, int gender, int userDataId, String image) {
        notAvailable("reportUserGameInfo");
    }

    public void sumbitRankData(String key, int pos, int score, int rows, int size) {
        notAvailable("sumbitRankData");
    }

    public void openRank() {
        notAvailable("openRank");
    }

    public void setALiYunUpData(String message) {
        notAvailable("setALiYunUpData");
    }

    public void pullLaunchAppList(String key) {
        notAvailable("pullLaunchAppList");
    }

    public void gameSystemBind(String account, String accountName, String phone, String code, String version, int channel) {
        notAvailable("gameSystemBind");
    }

    public void gameSystemLogin(int cmd, String a, String b, String c, String d, int agentId, int channelId, int userId, int appid, HashMap<String, String> info, String androidId, String account, String channel) {
        // cmd is added to the log text, so each login command is logged separately.
        notAvailable("gameSystemLogin " + cmd);
    }

    public void gameSystemLogin(int cmd, String a, String b, String c, String d, int agentId, int channelId, int userId, int appid, String info, String androidId, String account, String channel) {
        notAvailable("gameSystemLogin " + cmd);
    }

    public void gameSystemReport(int cmd, String score, int maxPass, int totalTime, int type, HashMap<String, String> info, String openUdid, String version) {
        notAvailable("gameSystemReport " + cmd);
    }

    public void gameSystemReport(int cmd, String name, int score, int totalTime, int level, String imei, String mac, String info) {
        notAvailable("gameSystemReport " + cmd);
    }
}
