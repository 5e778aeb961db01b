/*
 * Connects a Unity game to a native SDK facade in both directions. Unity calls the public methods
 * here. Most of them forward straight to the SdkFacade singleton, and some first hop to the UI
 * thread through MainThreadUtils. Results come back another way: facade callbacks and other
 * senders post TaggedArgs, AdConfig or String events on the default EventBus. The @Subscribe
 * handlers run on the main thread, pick a *CallUnity method, build a text payload and hand it to
 * UnityPlayer.UnitySendMessage. Successful payments are also remembered in three in-memory lists
 * that Unity reads back and clears. onCreate must register with EventBus and run init before
 * gameManager or any event is used, and onDestroy unregisters.
 */
package com.game.unitybridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.m.t.AgentManager;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.core.lib.config.remote.TrackerManager;
import app.util2.DebugLog;
import app.util2.MainThreadUtils;
import app.util2.StringBase64;
import app.sdk.config.ConfigManager;
import app.ui.DensityUtils;
import app.activity.bridge.ActivityBridge;
import sdk.bridge.AdConfig;
import sdk.bridge.LifecycleHelper;
import sdk.bridge.SdkFacade;
import sdk.bridge.TaggedArgs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the Unity player and also acts as a LifecycleOwner. The SDK facade, added as
 * an observer in init, therefore receives this activity's lifecycle through gameLifecycle, while
 * the explicit on* overrides forward extra callbacks such as activity results and permission
 * results.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Created with this activity at construction time. getLifecycle returns its Lifecycle, and
     * every activity callback below is also forwarded to it, so the order of those forwards
     * relative to the super calls decides what state the helper sees.
     */
    public LifecycleHelper gameLifecycle = new LifecycleHelper(this);
    /**
     * Log tag used by most DebugLog and Log calls here; it is computed once per instance from the
     * decrypt helper when the field initialiser runs.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 151);
    /**
     * Assigned only in init(), which onCreate calls. Until then it is null, so onKeyDown, onKeyUp,
     * onPause, onResume and isExistModule all rely on onCreate having run first.
     */
    public SdkFacade gameManager;
    /**
     * Pay ids of successful payments that Unity has not cleared yet. PayResultCallUnity appends on
     * every success, so the same id can appear more than once, and ClearPayList removes one
     * occurrence per call.
     */
    public ArrayList<Integer> payList = new ArrayList();
    /**
     * Each entry is an order id, a separator string from the decrypt helper and the pay id,
     * concatenated; ClearTradeIdList finds entries by substring, not by equality.
     */
    public ArrayList<String> tradeList = new ArrayList();
    /**
     * Same shape as tradeList with a further separator and the coin text appended, so an entry
     * carries order id, pay id and coins together.
     */
    public ArrayList<String> tradeInfoList = new ArrayList();
    /**
     * Time in milliseconds of the first tap in the current burst on the hidden view added by
     * test(); 0 means no burst is in progress.
     */
    private long clickStartTime;
    /**
     * Number of taps counted in the current burst; reaching five triggers the reflective call in
     * test() and resets it to 0.
     */
    private int clickTime;

    /**
     * Reports a permission result to Unity as one JSON object holding the request code, the
     * permissionState chosen by onRequestPermissionsResult and an array with one entry per
     * permission. permissions and grantResults are read with the same index, so a shorter
     * grantResults throws inside the try. Any exception is printed and swallowed, and in that case
     * Unity gets no message at all.
     */
    private void requestPermissionsCallUnity(int requestCode, String permissions[], int[] grantResults, int permissionState) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // Each entry is built as text by wrapping the permission name and grant value in
                // fixed strings, then parsed. If a permission name contains a character that
                // breaks the JSON, the JSONObject constructor throws and the whole report is
                // dropped.
                String result = Base64DecryptUtils.decrypt(new byte[]{}, 69) + permissions[i] + HexDecryptUtils.decrypt(new byte[]{}, 242) + grantResults[i] + Base64DecryptUtils.decrypt(new byte[]{}, 129);
                array.put(new JSONObject(result));
            }
            // The three top-level keys come from the decrypt helper; the array is attached last so
            // that it holds every parsed entry.
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), requestCode);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 154), permissionState);
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 162), array);
            DebugLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 167) + object.toString());
            // Sent once, after all entries have parsed, so Unity never sees a partial array.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 53), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the ad name through unchanged; adevent calls it when an AdConfig arrives with size 0.
     */
    public void AdClickedCall(String ad) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 119), ad);
    }

    /**
     * Sends two messages for one ad result: first a formatted summary, then the config's own
     * toString text.
     */
    public void AdResultCall(boolean success, AdConfig config) {
        // String.format receives eight arguments in this fixed order: name, success, id, url,
        // title, subtitle, extra, showFlag. The format string from the decrypt helper must use
        // them positionally in that order, or values land in the wrong fields.
        String jsonStr2 = String.format(HexDecryptUtils.decrypt(new byte[]{}, 223), config.getName(), success, config.getId(), config.getUrl(), config.getTitle(), config.getSubtitle(), config.getExtra(), config.getShowFlag());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 86), jsonStr2);

        // This second message gives the receiver whatever AdConfig.toString produces, in addition
        // to the formatted summary above.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 210), config.toString());
    }

    public boolean CDKeyIsSupport() {
        return SdkFacade.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first entry equal to idx and then stops. Breaking right after remove means
     * the index shift caused by the removal never matters. Duplicates recorded by repeated
     * successes need one call each.
     */
    public void ClearPayList(int idx) {
        for (int i = 0; i < payList.size(); i++) {
            // payList holds boxed Integers and idx is an int, so this compares by value after
            // unboxing rather than by reference.
            if (payList.get(i) == idx) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Matches with contains, so any entry whose text includes orderId is removed. For example,
     * clearing "12" also matches an entry built from order "A123", and the first such entry in
     * insertion order is the one removed.
     */
    public void ClearTradeIdList(String orderId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(orderId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-substring-match removal as ClearTradeIdList, applied to the order-info list,
     * which also carries the coin text.
     */
    public void ClearTradeInfoList(String orderInfo) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(orderInfo)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns a snapshot array sized to the list at call time, in insertion order, and logs every
     * entry; later changes to tradeList do not touch the returned array.
     */
    public String[] GetLostTradeIdList() {
        String json[] = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 135) + tradeList.get(i));
            json[i] = tradeList.get(i);
        }
        return json;
    }

    /**
     * Snapshot copy of tradeInfoList in insertion order; an empty list gives an empty array, never
     * null.
     */
    public String[] GetLostTradeInfoList() {
        String json[] = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            json[i] = tradeInfoList.get(i);
        }
        return json;
    }

    /**
     * Unboxes every stored pay id into a primitive array. Entries are only added from an int
     * parameter, so none is null and intValue cannot fail here.
     */
    public int[] GetPayList() {
        int json[] = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            json[i] = payList.get(i).intValue();
        }
        return json;
    }

    public void OpenWebGLGame(String json) {
        SdkFacade.getInstance().OpenWebGLGame(json);
    }

    /**
     * Turns a payment outcome into a Unity message. result is compared against three fixed
     * strings; only the first records the payment in the three lists. If none matches, jsonStr
     * keeps its initial string, and a null result throws on equals. Worked example for the
     * recording branch with payId 3, coins "100" and orderId "A1": payList gains 3, tradeList
     * gains "A1"+sep+"3", tradeInfoList gains "A1"+sep+"3"+sep+"100", and Unity receives
     * "3"+sep+"100"+sep+"A1", where each sep is that branch's fixed separator.
     */
    public void PayResultCallUnity(String result, int payId, String coins, String orderId) {
        String jsonStr = HexDecryptUtils.decrypt(new byte[]{}, 131);
        if (result.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
            payList.add(payId);
            tradeList.add(orderId + HexDecryptUtils.decrypt(new byte[]{}, 192) + payId);
            tradeInfoList.add(orderId + HexDecryptUtils.decrypt(new byte[]{}, 10) + payId + HexDecryptUtils.decrypt(new byte[]{}, 97) + coins);
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 213) + orderId + Base64DecryptUtils.decrypt(new byte[]{}, 249) + payId + Base64DecryptUtils.decrypt(new byte[]{}, 152) + coins);

            // The other two branches build the same pay id and coins pair but use different
            // separators, and the separator is what lets Unity tell the outcomes apart.
            jsonStr = payId + HexDecryptUtils.decrypt(new byte[]{}, 114) + coins;
        } else if (result.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
            jsonStr = payId + HexDecryptUtils.decrypt(new byte[]{}, 96) + coins;
        } else if (result.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
            jsonStr = payId + HexDecryptUtils.decrypt(new byte[]{}, 200) + coins;
        }

        // Appended in every case, including the unmatched one, so the order id is always the last
        // field of the payload.
        jsonStr += HexDecryptUtils.decrypt(new byte[]{}, 16) + orderId;

        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 41) + jsonStr;
        Log.e(TAG, msg);
        // Runs on whatever thread delivered the event; via event() that is the main thread.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 32), jsonStr);

    }

    /**
     * Tracking call forwarded as is; a String-based overload of TJBonus further down takes an
     * order id and coins as well.
     */
    public void TJBonus(double price, int type) {
        SdkFacade.getInstance().bonus(price, type);
    }


    public void TJBuy(String item, int num, double price) {
        SdkFacade.getInstance().buy(item, num, price);
    }


    public void TJChargeResult(String orderId) {
        SdkFacade.getInstance().TJChargeResult(orderId);
    }

    public void TJCustomEvent(String event) {
        SdkFacade.getInstance().TJCustomEvent(event);
    }

    public void TJEventValue(String event, HashMap<String, String> map, int count) {
        SdkFacade.getInstance().TJEventValue(event, map, count);
    }

    public void TJPay(double price, double remain, int type) {
        SdkFacade.getInstance().TJPay(price, remain, type);
    }

    public void TJPayAndBuy(double price, String item, int num, double unprice, int type) {
        SdkFacade.getInstance().TJPayAndBuy(price, item, num, unprice, type);
    }

    /**
     * Fills the pay-type slot with the facade's current default pay type, so Unity only supplies
     * the order id, price and type.
     */
    public void TJPayCharge(String orderId, int price, int type) {
        SdkFacade.getInstance().reportPayResult(orderId, SdkFacade.getInstance().getDefaultPayType(), price, type);
    }

    public void TJProfileSignIn(String on, String type) {
        SdkFacade.getInstance().profileSignIn(on, type);
    }

    public void TJProfileSignOff() {
        SdkFacade.getInstance().profileSignOff();
    }

    public void TJUse(String item, int num, double price) {
        SdkFacade.getInstance().use(item, num, price);
    }

    /**
     * Forwards the account level to Unity. Concatenating with "" turns a null level into the text
     * "null" instead of passing null to UnitySendMessage.
     */
    public void accountLevelUnity(String level) {
        DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 190) + level);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 79), level + "");
    }

    /**
     * Receives AdConfig events on the main thread. A size of 0 is treated as a click and sizes of
     * 3 as a result. A size of 3 with the type equal to a fixed string, and every other size,
     * sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdConfig config) {
        if (config != null) {
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 149) + config.getSize() + HexDecryptUtils.decrypt(new byte[]{}, 243) + config.getName());
            String name = config.getName();
            String type = config.getType();
            int result = config.getPosition();

            // Only the name travels with a click; the rest of the config is ignored on this path.
            if (config.getSize() == 0) {
                AdClickedCall(name);
            } else if (config.getSize() == 3 && !type.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 213) + result);
                // Position 0 means success and any other value means failure; for example,
                // position 2 sends a failure summary followed by config.toString().
                if (result == 0) {
                    AdResultCall(true, config);
                } else {
                    AdResultCall(false, config);
                }
            }
        }
    }

    /**
     * Posts the facade's exit handling to the UI thread, whatever thread called this method.
     */
    public void applicationExit() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().applicationExit();
            }
        });
    }

    /**
     * Parses an authentication result and reports code, raw text and state to Unity. authCode
     * starts at 1 and authState at 0. The top-level code is read only when its key is present. The
     * state is read only when that code is 0 and a nested field exists; the nested field is
     * decoded with StringBase64.decode and parsed again as JSON. Example: a code of 0 with a
     * nested state of 1 sends 0 + sep + authInfo + sep + 1. A null or empty authInfo goes to a
     * separate message with no code.
     */
    public void authCertifyCallUnity(String authInfo) {
        DebugLog.i(TAG, authInfo);
        if (!TextUtils.isEmpty(authInfo)) {
            int authCode = 1;
            int authState = 0;
            try {
                JSONObject object = new JSONObject(authInfo);
                if (object.has(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
                    authCode = object.getInt(HexDecryptUtils.decrypt(new byte[]{}, 59));
                    if (authCode == 0 && object.has(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
                        String data = StringBase64.decode(object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
                        JSONObject object2 = new JSONObject(data);
                        if (object2.has(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
                            authState = object2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 174));
                        }
                    }
                }
            } catch (JSONException e) {
                // authCode may already have been read before the nested parse failed, so this
                // message can carry 0 as the code while the state is forced to "0".
                DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 239));
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 99), authCode + Base64DecryptUtils.decrypt(new byte[]{}, 102) + authInfo + Base64DecryptUtils.decrypt(new byte[]{}, 9) + "0");
                // Returning here keeps the success message below from being sent a second time.
                return;
            } catch (Throwable e) {
                // report the failure to Unity before rethrowing
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 76), authCode + HexDecryptUtils.decrypt(new byte[]{}, 232) + authInfo + HexDecryptUtils.decrypt(new byte[]{}, 169) + "0");
                throw e;
            }
            // Normal path: the code and state are whatever the parse produced, including the
            // defaults 1 and 0 when the keys were absent.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 149), authCode + HexDecryptUtils.decrypt(new byte[]{}, 19) + authInfo + HexDecryptUtils.decrypt(new byte[]{}, 164) + authState);
        } else {
            // Sent for null or empty input; only fixed text surrounds authInfo, and no code or
            // state is included.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 167) + authInfo + HexDecryptUtils.decrypt(new byte[]{}, 154));
        }
    }

    public int authState() {
        return SdkFacade.getInstance().authState();
    }

    public void cashMoney(int type, String ali, String name, float money, int source) {
        SdkFacade.getInstance().cashMoney(type, ali, name, money, source);
    }

    public void certification(String name, String id) {
        SdkFacade.getInstance().certification(name, id);
    }

    public void checkOrderId(String orderId) {
        SdkFacade.getInstance().checkOrderId(orderId);
    }

    /**
     * Runs the facade call on the UI thread; the runnable reads the singleton when it runs, not
     * when it is posted.
     */
    public void closeAccount() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().closeAccount();
            }
        });
    }

    /**
     * adKey is effectively final, so the anonymous Runnable can capture it; the close happens
     * later, on the UI thread.
     */
    public void closeAd(String adKey) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().closeAd(adKey);
            }
        });
    }

    public void closeAutoPos(String className) {
        SdkFacade.getInstance().closeAutoPos(className);
    }

    public void closeMSGAD(String tag) {
        SdkFacade.getInstance().closeMSGAD(tag);
    }

    /**
     * Returns the facade's string unchanged and synchronously on the caller's thread, unlike the
     * UI-thread wrappers.
     */
    public String consumePayOrder(String orderInfo) {
        return SdkFacade.getInstance().consumePayOrder(orderInfo);
    }

    /**
     * Logs and forwards status and info joined by a fixed separator; it is reached from event()
     * with code 25.
     */
    public void coolSplashCallUnity(String status, String info) {
        DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 35) + status + HexDecryptUtils.decrypt(new byte[]{}, 150) + info);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 91), status + HexDecryptUtils.decrypt(new byte[]{}, 15) + info);

    }

    public void downloadApp(String pkgName) {
        SdkFacade.getInstance().downloadApp(pkgName);
    }

    /**
     * Main dispatcher for TaggedArgs. The code picks a *CallUnity method and msgTemp is unpacked
     * by position with casts. A wrong type throws ClassCastException on the main thread, and a
     * missing element throws ArrayIndexOutOfBoundsException. Codes 10 and 19, and any code not
     * listed, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedArgs args) {
        if (args != null) {
            Object[] msgTemp = args.getArgs();
            switch (args.getCode()) {
                case 0:
                    // Code 0 is posted by login's callback with only the success flag; the Boolean
                    // is unboxed, so a null element throws.
                    loginResultCallUnity((Boolean) msgTemp[0]);
                    break;
                case 1:
                // Codes 1 and 2 share a handler: getUserInfo posts 1 and loginAndGetUserInfo posts
                // 2, both as success flag plus JSON text.
                case 2:
                    getUserInfoResultCallUnity((Boolean) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) msgTemp[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) msgTemp[0], (Integer) msgTemp[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) msgTemp[0], (Integer) msgTemp[1], (String) msgTemp[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) msgTemp[0], (String) msgTemp[1], (String) msgTemp[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) msgTemp[0], (String) msgTemp[1], (String) msgTemp[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Code 11 carries the pay outcome as String, Integer, String, String in the
                    // order PayResultCallUnity expects: result, payId, coins, orderId.
                    PayResultCallUnity((String) msgTemp[0], (Integer) msgTemp[1], (String) msgTemp[2], (String) msgTemp[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) msgTemp[0], (String) msgTemp[1], (String) msgTemp[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) msgTemp[0], (String) msgTemp[1], (String) msgTemp[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) msgTemp[0], (String) msgTemp[1], (String) msgTemp[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) msgTemp[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((Boolean) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 21:
                    msgAdResultCall((String) msgTemp[0]);
                    break;
                case 22:
                    // Code 22 is posted by openWxCustomer's callback with imageKey first and
                    // wxCompanyId second, matching this handler's parameter order.
                    openWxCustomerResultCallUnity((String) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) msgTemp[0], (Integer) msgTemp[1], (String) msgTemp[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) msgTemp[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) msgTemp[0], (String) msgTemp[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) msgTemp[0]);
                    break;
                case 28:
                    accountLevelUnity((String) msgTemp[0]);
                    break;
            }

        }
    }

    public void exposure(String key, String msg) {
        SdkFacade.getInstance().exposure(key, msg);
    }

    /**
     * Posts the level-failed report to the UI thread; level and descpic are captured as
     * effectively final parameters.
     */
    public void failLevel(String level, String descpic) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().failLevel(level, descpic);
            }
        });
    }

    /**
     * Posts the level-finished report to the UI thread.
     */
    public void finishLevel(String level, String descpic) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().finishLevel(level, descpic);
            }
        });
    }

    public void gameHolidays() {
        SdkFacade.getInstance().gameHolidays();
    }

    public void gameSystemBind(String ali_account, String accountName, String phone, String code, String version, int channelNum) {
        SdkFacade.getInstance().gameSystemBind(ali_account, accountName, phone, code, version, channelNum);
    }

    /**
     * Calls the facade's gameSystemLogin with command 1001 first and then every parameter in the
     * same order it arrived.
     */
    public void gameSystemLogin(String imei, String mac, String ip, String wifiName, int agentId, int channelId, int fanId, int appid, HashMap<String, String> info, String androidId, String wx_account, String channel) {
        SdkFacade.getInstance().gameSystemLogin(1001, imei, mac, ip, wifiName, agentId, channelId, fanId, appid, info, androidId, wx_account, channel);

    }

    public void gameSystemQuery(String alipay_account, String huawei_id, String wx_account, String username, int GameScore, int integral, int TotalCount, int Count, HashMap<String, String> map, String advertising_id, String openudid, String vigame1) {
        // Reuses the facade's gameSystemLogin, with 1002 as the command, passing the twelve query
        // values positionally.
        SdkFacade.getInstance().gameSystemLogin(1002, alipay_account, huawei_id, wx_account, username, GameScore, integral, TotalCount, Count, map, advertising_id, openudid, vigame1);
    }

    public void gameSystemRegister(String imei, String mac, String ip, int agentId, int channelId, int fanId, int appid, HashMap<String, String> info, String androidId, String wx_account, String channel) {
        // Also sends command 1001, but inserts an empty string before imei, so every following
        // value sits one slot further than in the gameSystemLogin wrapper above.
        SdkFacade.getInstance().gameSystemLogin(1001, "", imei, mac, ip, agentId, channelId, fanId, appid, info, androidId, wx_account, channel);
    }

    public void gameSystemReport(String gameScore, int maxPass, int totalTime, int type, HashMap<String, String> infoMap, String openUdid, String gameVersion) {
        // Sends command 2001 followed by the report values in order.
        SdkFacade.getInstance().gameSystemReport(2001, gameScore, maxPass, totalTime, type, infoMap, openUdid, gameVersion);
    }

    public void getAccountLevel() {
        SdkFacade.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String type, String position) {
        return SdkFacade.getInstance().getAdPositionParam(type, position);
    }

    public String getAndroidId() {
        return SdkFacade.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return SdkFacade.getInstance().getAppKey();
    }

    public String getAppName() {
        return SdkFacade.getInstance().getAppName();
    }

    public String getAppid() {
        return SdkFacade.getInstance().getAppid();
    }

    public String getAssetsFileData(String strFile) {
        return SdkFacade.getInstance().getAssetsFileData(strFile);
    }

    public boolean getAuditSwitch() {
        return SdkFacade.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return SdkFacade.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String pos) {
        return SdkFacade.getInstance().getBannerHeight(pos);
    }

    public void getBlackConfig(String game) {
        SdkFacade.getInstance().getBlackConfig(game);
    }

    public int getButtonType(int pos) {
        return SdkFacade.getInstance().getButtonType(pos);
    }

    public String getBuyChannel() {
        return SdkFacade.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkFacade.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        SdkFacade.getInstance().getCashConfig();
    }

    public String getChannel() {
        return SdkFacade.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return SdkFacade.getInstance().getChargeStatus();
    }

    public void getChatList() {
        SdkFacade.getInstance().getChatList();
    }

    public String getCity() {
        return SdkFacade.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return SdkFacade.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return SdkFacade.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return SdkFacade.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return SdkFacade.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String key) {
        return SdkFacade.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        return SdkFacade.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int amount) {
        return SdkFacade.getInstance().getDefaultFeeItem(amount);
    }

    public int getDefaultPayType() {
        return SdkFacade.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String key) {
        SdkFacade.getInstance().getDhmInfo(key);
    }

    public String getDnid() {
        return SdkFacade.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return SdkFacade.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return SdkFacade.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return SdkFacade.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getGameNoticeConfig() {
        SdkFacade.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int propCount) {
        return SdkFacade.getInstance().getGiftCtrlFlagUse(propCount);
    }

    public void getHbGroupMsg(int cmd, String extend) {
        SdkFacade.getInstance().getHbGroupMsg(cmd, extend);
    }

    public int getHideAdFlag() {
        return SdkFacade.getInstance().getHideAdFlag();
    }

    public String getImei() {
        return SdkFacade.getInstance().getImei();
    }

    public String getImsi() {
        return SdkFacade.getInstance().getImsi();
    }

    public void getIntegralData() {
        SdkFacade.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int rows, int page) {
        SdkFacade.getInstance().getInviteDevoteList(rows, page);
    }

    public void getInviteDrawList(int rows, int page) {
        SdkFacade.getInstance().getInviteDrawList(rows, page);
    }

    public void getInviteInfo() {
        SdkFacade.getInstance().getInviteInfo();
    }

    public String getIp() {
        return SdkFacade.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return SdkFacade.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return SdkFacade.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return SdkFacade.getInstance().getLaunchOption();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Returns the helper's Lifecycle, which init uses to register the facade as an observer.
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        SdkFacade.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        SdkFacade.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SdkFacade.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return SdkFacade.getInstance().getLsn();
    }

    public void getMailConfig(String key) {
        SdkFacade.getInstance().getMailConfig(key);
    }

    public int getMarketType() {
        return SdkFacade.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return SdkFacade.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return SdkFacade.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return SdkFacade.getInstance().getNetState();
    }

    public String getOaid() {
        return SdkFacade.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return SdkFacade.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String token) {
        SdkFacade.getInstance().getOrderData(token);
    }

    public void getOrderDataV3(String token) {
        SdkFacade.getInstance().getOrderDataV3(token);
    }

    public String getPkgName() {
        return SdkFacade.getInstance().getPkgName();
    }

    public String getPrjid() {
        return SdkFacade.getInstance().getPrjid();
    }

    public void getProdouctData() {
        SdkFacade.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkFacade.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return SdkFacade.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        SdkFacade.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return SdkFacade.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        SdkFacade.getInstance().getReportUserData();
    }

    public String getSignature() {
        return SdkFacade.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return SdkFacade.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        SdkFacade.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        SdkFacade.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return SdkFacade.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return SdkFacade.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkFacade.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return SdkFacade.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int type) {
        // The callback does not talk to Unity directly. It posts code 1 on EventBus, so the result
        // is delivered through event() on the main thread whatever thread the facade calls back
        // on.
        SdkFacade.getInstance().getUserInfo(type, new SdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean ok, String json) {
                EventBus.getDefault().post(new TaggedArgs(1, ok, json));
            }
        });
    }

    /**
     * Appends one of two fixed suffixes to the JSON according to ok, so Unity gets the same JSON
     * in both cases and tells success apart by the tail.
     */
    public void getUserInfoResultCallUnity(boolean ok, String json) {
        String info;
        if (ok) {
            info = json + Base64DecryptUtils.decrypt(new byte[]{}, 74);
        } else {
            info = json + HexDecryptUtils.decrypt(new byte[]{}, 207);
        }

        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 182) + info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 113), info);
    }

    public void getUserSysInfo(String key) {
        SdkFacade.getInstance().getUserSysInfo(key);
    }

    public String getUuid() {
        return SdkFacade.getInstance().getUuid();
    }

    public void getVerForNet() {
        SdkFacade.getInstance().getVerForNet();
    }

    public String getVerName() {
        return SdkFacade.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return SdkFacade.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int type) {
        SdkFacade.getInstance().getWeChatInfo(type);
    }

    public String getWifiSSID() {
        return SdkFacade.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return SdkFacade.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return SdkFacade.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        SdkFacade.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String params) {
        return SdkFacade.getInstance().identityCardVerification(params);
    }

    /**
     * Wiring order matters. The activity is registered with ActivityBridge (showYXDebugDialog
     * relies on it), the facade singleton is stored in gameManager, given this activity as its
     * context, and only then added as a lifecycle observer so it starts observing after it has a
     * context. onCreate calls this after super.onCreate and EventBus registration, and before
     * gameLifecycle.onCreate.
     */
    public void init() {
        ActivityBridge.getInstance().setActivity(this);
        gameManager = SdkFacade.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int type) {
        SdkFacade.getInstance().initGameConfig(type);
    }

    public void inviteADReport(int position) {
        SdkFacade.getInstance().inviteADReport(position);
    }

    public void inviteBindWX(String demand, String city, String city_code, String openId) {
        SdkFacade.getInstance().inviteBindWX(demand, city, city_code, openId);
    }

    public void inviteGetRankInfo() {
        SdkFacade.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        SdkFacade.getInstance().inviteLogin();
    }

    public void invitePassReport(int level) {
        SdkFacade.getInstance().invitePassReport(level);
    }

    public void inviteShare() {
        SdkFacade.getInstance().inviteShare();
    }

    public void inviteVisit() {
        SdkFacade.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float money) {
        SdkFacade.getInstance().inviteWithDraw(type, money);
    }

    public boolean isAdBeOpenInLevel(String adKey, int level) {
        return SdkFacade.getInstance().isAdBeOpenInLevel(adKey, level);
    }

    public boolean isAdReady(String adKey) {
        return SdkFacade.getInstance().isAdReady(adKey);
    }

    public boolean isAdTypeExist(String adKey) {
        return SdkFacade.getInstance().isAdTypeExist(adKey);
    }

    public boolean isBillingPointExist(String billingIndex) {
        return SdkFacade.getInstance().isBillingPointExist(billingIndex);
    }

    public boolean isExistModule(String moduleName) {
        // Uses the gameManager field rather than getInstance, so it throws if called before init
        // has run.
        return gameManager.isExistModule(moduleName);
    }

    public boolean isMoreGameBtn() {
        return SdkFacade.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return SdkFacade.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return SdkFacade.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int pos) {
        return SdkFacade.getInstance().isSupportSocialAgent(pos);
    }

    public void kafkaReport(int cmd, String body) {
        SdkFacade.getInstance().kafkaReport(cmd, body);
    }

    public void login(int openWebView) {
        // The callback ignores json and posts code 0 with the flag only; event() then calls
        // loginResultCallUnity on the main thread.
        SdkFacade.getInstance().login(openWebView, new SdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean ok, String json) {
                EventBus.getDefault().post(new TaggedArgs(0, ok));
            }
        });
    }

    public void loginAndGetUserInfo(int openWebView) {
        // Posts code 2 with flag and JSON; event() sends it through the same handler as
        // getUserInfo.
        SdkFacade.getInstance().loginAndGetUserInfo(openWebView, new SdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean ok, String json) {
                EventBus.getDefault().post(new TaggedArgs(2, ok, json));
            }
        });
    }

    /**
     * Chooses one of two fixed strings by ok and sends only that string; nothing from the login
     * response reaches Unity on this path.
     */
    public void loginResultCallUnity(boolean ok) {
        String result;
        if (ok) {
            result = HexDecryptUtils.decrypt(new byte[]{}, 107);
        } else {
            result = HexDecryptUtils.decrypt(new byte[]{}, 112);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 33), result);
    }

    public void msgAdResultCall(String ad) {
        // Logs and forwards the ad text unchanged; reached from event() with code 21.
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 236) + ad);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 235), ad);
    }

    public String nativeGetConfigString() {
        return SdkFacade.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int type) {
        SdkFacade.getInstance().netCashAwardCoins(type);
    }

    public void netCashBindAL(String account) {
        SdkFacade.getInstance().netCashBindAL(account);
    }

    public void netCashBindWX(String demand, String city, String city_code, String openId) {
        SdkFacade.getInstance().netCashBindWX(demand, city, city_code, openId);
    }

    public void netCashCustomWithDraw(String account, float money) {
        SdkFacade.getInstance().netCashCustomWithDraw(account, money);
    }

    public void netCashEnterWallet() {
        SdkFacade.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        SdkFacade.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String wallet, String dhCode, float cash) {
        SdkFacade.getInstance().netCashGetNewWithDraw(wallet, dhCode, cash);
    }

    public void netCashGetPiggly() {
        SdkFacade.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        SdkFacade.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String key) {
        SdkFacade.getInstance().netCashGetRecordRequire(key);
    }

    public void netCashGetRequireWithDraw(String num, String dunhuan_code, int money) {
        SdkFacade.getInstance().netCashGetRequireWithDraw(num, dunhuan_code, money);
    }

    public void netCashGetUserInfo(String openId, String accessToken) {
        SdkFacade.getInstance().netCashGetUserInfo(openId, accessToken);
    }

    public void netCashGetWithDrawConfig() {
        SdkFacade.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int receive, float money) {
        // Supplies a fixed type string from the decrypt helper; the overload further down lets the
        // caller pass that type explicitly.
        SdkFacade.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 177), receive, money);
    }

    public void netCashLogin() {
        SdkFacade.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int rt, String day_amount, int equal_day) {
        SdkFacade.getInstance().netCashQuickAward(rt, day_amount, equal_day);
    }

    public void netCashWXLogin(String demand, String city, String city_code, String openId) {
        SdkFacade.getInstance().netCashWXLogin(demand, city, city_code, openId);
    }

    public void netCashWithDrawCoins(String account, int ret, float money) {
        SdkFacade.getInstance().netCashWithDrawCoins(account, ret, money);
    }

    public void netCashWithdraw(int receive, float money) {
        // Same pattern as netCashLimitWithdraw: a fixed type string is put in front of the
        // caller's receive and money values.
        SdkFacade.getInstance().netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 185), receive, money);
    }

    /**
     * Posts the notification request to the UI thread with all five values captured unchanged,
     * including the map reference.
     */
    public void notifyNotification(int id, String title, long millis, int curson, HashMap<String, String> infoMap) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().notifyNotification(id, title, millis, curson, infoMap);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base Unity activity handles the result before the lifecycle helper sees it.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Builds "true" or "false", a fixed separator and the message, for example ret true and msg
     * "x" gives "true"+sep+"x", then logs it and sends it to Unity.
     */
    public void onAdStart(boolean ret, String msg) {
        msg = Boolean.toString(ret) + Base64DecryptUtils.decrypt(new byte[]{}, 117) + msg;
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 121) + msg);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 81), msg);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the framework's default back handling does not
        // run; the only effect is gameLifecycle.onDetach.
        gameLifecycle.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the Unity player is created in it; any
        // exception from TrackerManager is swallowed and the default orientation stays.
        try{
            setRequestedOrientation(TrackerManager.getInstance().getOrientation());
        }catch (Exception e){

        }

        // Resets the tap-burst state read by the hidden view that test() adds.
        clickStartTime = 0L;
        clickTime = 0;
        // UnityPlayerActivity creates mUnityPlayer here, which the exit callback below destroys.
        super.onCreate(savedInstanceState);
        // Must come before init and before any SDK work that could post an event, or early
        // TaggedArgs and AdConfig posts would have no subscriber; onDestroy undoes it.
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        // Both remote flags are optional. Exceptions are ignored, and force-update is pushed to
        // the facade only when true, so false leaves the facade's own setting in place.
        try{
            boolean hideUpdate =TrackerManager.getInstance().isHideUpdate();
            if(hideUpdate){
                hideUpdateWin();
            }
            boolean forceUpd =TrackerManager.getInstance().isForceUpdate();
            if(forceUpd){
                SdkFacade.getInstance().setForceUpdate(forceUpd);
            }
        }catch (Exception e){

        }

        // When the facade runs its exit flow, this callback logs and destroys the Unity player
        // instance created by the base activity.
        SdkFacade.getInstance().setExitCallBack(new SdkFacade.ExitCallback() {
            @Override
            public void onExit() {
                DebugLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 15));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; unregistering afterwards stops further events from reaching
        // this instance, then the lifecycle helper is told.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, the event is reported as not handled and the Unity player never
        // sees it.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown so key-up events are blocked under the same flag.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The base activity processes the new intent first; the helper then receives it together
        // with this activity.
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Forwards the restart to AgentManager after the base class has handled it.
        AgentManager.getInstance().activityOnRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to AgentManager after the base class has applied it.
        AgentManager.getInstance().activityOnConfigurationChanged(this, newConfig);
    }

    /**
     * name is final so the Runnable can use it; the page-end report runs on the UI thread.
     */
    public void onPageEnd(final String name) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().onPageEnd(name);
            }
        });
    }

    public void onPageStart(final String name) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().onPageStart(name);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled with 0 as the second argument on pause, and onResume turns them back
        // on according to the facade's isKey.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any request code other than 1 is reported with state 3 and returns at once, so
        // super.onRequestPermissionsResult runs only for code 1.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }

        // Always true once the early return has passed.
        if (requestCode == 1) {
            // Below API 23 nothing is sent to Unity for code 1; only super is called.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean reqSuccess = true;

                // reqSuccess goes false if any permission was denied. With an empty permissions
                // array it stays true and state 0 is sent with an empty array.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        reqSuccess = false;
                    }
                }

                if (reqSuccess == true) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else {
                    // Only permissions[0] is checked for the rationale flag. It is reached only
                    // after a denial, so the array has at least one element. State 1 means the
                    // system would not show a rationale for it, and state 2 means it would.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables keys according to the facade's isKey, passing 600 as the second argument
        // where onPause passes 0.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calls the focus handler directly with true, so the lifecycle helper's hideAdIfNeeded
        // runs on every resume even if the window focus does not change.
        onWindowFocusChanged(true);
        // Adds the hidden tap view again on every resume.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded after super.onStart, so the helper sees an already started activity.
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
       // The helper receives every focus change, including the synthetic true passed from
       // onResume.
       gameLifecycle.hideAdIfNeeded(hasFocus);
        DebugLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121));
    }

    /**
     * Posts the notice screen request to the UI thread.
     */
    public void openActivityNotice() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(String title, String message) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openActivityWeb(title, message);
            }
        });
    }


    /**
     * Single-argument form; the five-argument openAd overload further down forwards extra values
     * to a different facade method.
     */
    public void openAd(String adKey) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openAd(adKey);
            }
        });
    }

    public void openAppraise() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        SdkFacade.getInstance().openAuth();
    }

    public void openAutoPos(String className) {
        SdkFacade.getInstance().openAutoPos(className);
    }

    public void openClientCenter(String userId, String nickName, boolean demand) {
        SdkFacade.getInstance().openClientCenter(userId, nickName, demand);
    }

    public void openDB() {
        SdkFacade.getInstance().openDB();
    }

    /**
     * Returns the facade's int result synchronously; openZfbDp feeds this same facade method from
     * an asset file.
     */
    public int openDeepLink(String zfb) {
        return SdkFacade.getInstance().openDeepLink(zfb);
    }

    public void openDialogWeb(String title, String msg) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openDialogWeb(title, msg);
            }
        });
    }

    public void openExitGame() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(String url) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        SdkFacade.getInstance().openIntegralActivity();
    }

    public void openMarket(String data) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openMarket(data);
            }
        });
    }

    public void openMarketPlus(String title, String message) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openMarketPlus(title, message);
            }
        });
    }

    public void openMiniProgram(String username, String path) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openMiniProgram(username, path);
            }
        });
    }

    public void openMoreGame() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String extend) {
        SdkFacade.getInstance().openNewIntegralActivity(extend);
    }

    public void openNewIntegralActivityV3(String extend) {
        SdkFacade.getInstance().openNewIntegralActivityV3(extend);
    }

    public boolean openNotificationSettings() {
        return SdkFacade.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String msg) {
        SdkFacade.getInstance().openQuestionH5(msg);
    }

    public void openQuestionnaire(String msg) {
        SdkFacade.getInstance().openQuestionnaire(msg);
    }

    public void openRank() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String msg) {
        SdkFacade.getInstance().openSurveyH5(msg);
    }

    /**
     * url is final for capture by the Runnable; the facade receives it unchanged on the UI thread.
     */
    public void openUrl(final String url) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openUrl(url);
            }
        });

    }

    public void openUserAgreement() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String key, String msg) {
        // The ok flag is not used. json is parsed for two fields, and if the JSON is malformed or
        // a key is missing the exception is printed and the values not yet read stay "". The
        // result is always posted as code 22, so event() delivers it on the main thread.
        SdkFacade.getInstance().openWxCustomer(key, msg, new SdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean ok, String json) {
                String wxCompanyId = "";
                String imageKey = "";
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    wxCompanyId = jsonObj.getString(HexDecryptUtils.decrypt(new byte[]{}, 193));
                    imageKey = jsonObj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 77));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // imageKey goes first so that event() passes it as the first argument of
                // openWxCustomerResultCallUnity.
                EventBus.getDefault().post(new TaggedArgs(22, imageKey, wxCompanyId));
            }

        });
    }

    /**
     * Joins imageKey and wxCompanyId with a fixed separator; either part can be "" when the
     * callback failed to read it.
     */
    public void openWxCustomerResultCallUnity(String imageKey, String wxCompanyId) {
        StringBuilder result = new StringBuilder();
        result.append(imageKey);
        result.append(HexDecryptUtils.decrypt(new byte[]{}, 125));
        result.append(wxCompanyId);
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 54) + result.toString());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 86), result.toString());
    }

    /**
     * Runs on the UI thread and passes urlType, position, count and mArg4 to the facade's
     * openYsAd.
     */
    public void openYsAd(String urlType, int position, final int extra, int count, int mArg4) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openYsAd(urlType, position, count, mArg4);
            }
        });

    }

    /**
     * Reads the content of an asset file whose name comes from the decrypt helper and passes that
     * text, not the file name, to openDeepLink.
     */
    public int openZfbDp() {
        String zfb = getAssetsFileData(Base64DecryptUtils.decrypt(new byte[]{}, 158));
        return SdkFacade.getInstance().openDeepLink(zfb);
    }

    public void orderPay(int idx) {
        // Copies idx into a final local so the anonymous Runnable can capture it.
        final int idx2 = idx;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(idx2);
            }
        });

    }

    /**
     * Parameters are effectively final and are captured directly; the order is placed on the UI
     * thread.
     */
    public void orderPayWithType(int pay_channel, int payAgentId, int coins, String productId) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPayWithType(pay_channel, payAgentId, coins, productId);
            }
        });

    }

    public void pullLaunchAppList(String key) {
        SdkFacade.getInstance().pullLaunchAppList(key);
    }

    public void pvpAdReport(int code) {
        SdkFacade.getInstance().pvpAdReport(code);
    }

    public void pvpBindWX(String city, String city_code, String openId) {
        SdkFacade.getInstance().pvpBindWX(city, city_code, openId);
    }

    public void pvpGameStart(String imei) {
        SdkFacade.getInstance().pvpGameStart(imei);
    }

    public void pvpLogin(String demand, String city, String city_code) {
        SdkFacade.getInstance().pvpLogin(demand, city, city_code);
    }

    public void pvpReceiveAward(String ali_account) {
        SdkFacade.getInstance().pvpReceiveAward(ali_account);
    }

    public void pvpTicketReport(int cmd, int score) {
        SdkFacade.getInstance().pvpTicketReport(cmd, score);
    }

    public void pvpWithDraw(String ali_account) {
        SdkFacade.getInstance().pvpWithDraw(ali_account);
    }

    public void pvpWithDrawList(int rows, int page) {
        SdkFacade.getInstance().pvpWithDrawList(rows, page);
    }

    /**
     * Sends the boolean as its text form, "true" or "false", after logging it.
     */
    public void questionnaireUnity(boolean status) {
        DebugLog.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 45) + status);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 220), status + "");
    }

    public boolean redeemEnable() {
        return SdkFacade.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        SdkFacade.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String action) {
        SdkFacade.getInstance().reportAbTestAction(action);
    }

    public void reportBalance(int balance, int marketType) {
        SdkFacade.getInstance().reportBalance(balance, marketType);
    }

    public void reportIntegral(String grid) {
        SdkFacade.getInstance().reportIntegral(grid);
    }

    public void reportUserData(String jsonData) {
        SdkFacade.getInstance().reportUserData(jsonData);
    }

    /**
     * Payload is reportCmd, "#", a fixed result word and "#" followed by the raw JSON. Only
     * resultCode 0 selects the first word and any other code the second, so with reportCmd "r",
     * code 0 and "{}" Unity gets "r#" + word0 + "#{}".
     */
    public void reportUserDataCallUnity(String reportCmd, int resultCode, String jsonCode) {
        DebugLog.i(TAG, jsonCode);
        String result;
        if (resultCode == 0) {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 207);
        } else {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 145), reportCmd + "#" + result + "#" + jsonCode);
    }

    public void reportUserGameInfo(String code, String wx_account, int open_agent_id, String nickname, String openId, String aliPayNo, int gender, int user_data_id, String image) {
        SdkFacade.getInstance().reportUserGameInfo(code, wx_account, open_agent_id, nickname, openId, aliPayNo, gender, user_data_id, image);
    }

    public void requestApkUpdateCallUnity(String strResult) {
        // Passes the update result string to Unity with no changes.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 113), strResult);
    }

    public void requestCDKeyCallUnity(String result, String type, String cdkey) {
        // Joins result, type and cdkey with two fixed separators in that order.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 212), result + HexDecryptUtils.decrypt(new byte[]{}, 41) + type + Base64DecryptUtils.decrypt(new byte[]{}, 170) + cdkey);
    }

    public void requestCashInfoCallUnity(int need, int reward, String dunhuan) {
        // Field order in the payload is dunhuan, need, reward, which differs from the parameter
        // order.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 137), dunhuan + HexDecryptUtils.decrypt(new byte[]{}, 174) + need + Base64DecryptUtils.decrypt(new byte[]{}, 31) + reward);
    }

    public void requestGameParamCallUnity(String params, int type) {
        // Only the type, as text, is sent to Unity.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 22), type + "");
    }

    public void requestGetNodeInfoCallUnity() {
        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        // Sends an empty payload; the message name alone tells Unity what to do.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 195), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Also sends an empty payload, as a prompt for Unity to act.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 177), "");
    }

    public void requestHbGroupInfoCallUnity(int stutas, String msg, String openid) {
        // Joins status, msg and openid with fixed separators; the int status is converted to text
        // by concatenation.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 174), stutas + Base64DecryptUtils.decrypt(new byte[]{}, 31) + msg + Base64DecryptUtils.decrypt(new byte[]{}, 220) + openid);
    }

    public void requestIntegralDataCallUnity(String integral, String unIntegral) {
        // Joins the two integral values with a fixed separator.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 29), integral + Base64DecryptUtils.decrypt(new byte[]{}, 113) + unIntegral);
    }

    public void requestInviteInfoCallUnity(int type,String invitation_code,String invitation_url) {
        // Joins type, invitation code and URL with fixed separators in that order.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 254), type + HexDecryptUtils.decrypt(new byte[]{}, 223)+invitation_code+HexDecryptUtils.decrypt(new byte[]{}, 103)+invitation_url);
    }

    public void requestNetCashInfoCallUnity(int result, String dunhuan_code, String invitation_code) {
        // Joins the int result and the two codes with fixed separators, in the same layout as
        // requestPvpInfoCallUnity but with its own target and method strings.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 202), result + HexDecryptUtils.decrypt(new byte[]{}, 246) + dunhuan_code + HexDecryptUtils.decrypt(new byte[]{}, 91) + invitation_code);
    }

    /**
     * Chooses one of two fixed strings by the flag and sends only that string.
     */
    public void requestPushInfoCallUnity(boolean result) {
        String results;
        if (result) {
            results = HexDecryptUtils.decrypt(new byte[]{}, 47);
        } else {
            results = HexDecryptUtils.decrypt(new byte[]{}, 167);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 178), results);
    }

    public void requestPermissions(String permissions) {
        SdkFacade.getInstance().requestPermissions(permissions);
    }

    public void requestPvpInfoCallUnity(int result, String dunhuan_code, String invitation_code) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 205), result + HexDecryptUtils.decrypt(new byte[]{}, 115) + dunhuan_code + Base64DecryptUtils.decrypt(new byte[]{}, 235) + invitation_code);
    }

    public void requestQuestionCallUnity(String status, String prize) {
        // Joins status and prize with a fixed separator.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 63), status + HexDecryptUtils.decrypt(new byte[]{}, 138) + prize);
    }

    public void requestSurveyCallUnity(String status, String prize) {
        // Same layout as requestQuestionCallUnity, with its own target, method and separator
        // strings.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 81), status + Base64DecryptUtils.decrypt(new byte[]{}, 209) + prize);
    }

    public void requestXyxConfig(String key) {
        SdkFacade.getInstance().requestXyxConfig(key);
    }

    public void setALiYunUpData(String message) {
        SdkFacade.getInstance().setALiYunUpData(message);
    }

    public void setAccountId(String data) {
        SdkFacade.getInstance().setAccountId(data);
    }

    public void setAuthForceClose(boolean status) {
        SdkFacade.getInstance().setAuthForceClose(status);
    }

    public void setConsumeOrderSwitch(boolean status) {
        SdkFacade.getInstance().setConsumeOrderSwitch(status);
    }

    public void setDomainType(int type) {
        SdkFacade.getInstance().setDomainType(type);
    }

    public void setGameName(String appName) {
        SdkFacade.getInstance().setGameName(appName);
    }

    public void setGameSystemUrl(String url) {
        SdkFacade.getInstance().setGameSystemUrl(url);
    }

    public void setHideAdFlag(int channelId) {
        SdkFacade.getInstance().setHideAdFlag(channelId);
    }

    public void setKeyEnable(boolean b) {
        // Always passes 0 as the second argument, as onPause does, unlike the 600 used in
        // onResume.
        SdkFacade.getInstance().setKeyEnable(b, 0);
    }


    public void setLogFlag(boolean has) {
        SdkFacade.getInstance().setLogFlag(has);
    }

    public void setNodeInfo(String extra) {
        SdkFacade.getInstance().setNodeInfo(extra);
    }

    public void setPayWxFirst() {
        SdkFacade.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        SdkFacade.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String mSceneName) {
        SdkFacade.getInstance().setSceneName(mSceneName);
    }

    public void setTjParameter(String param) {
        SdkFacade.getInstance().setTjParameter(param);
    }

    public void setTrackArtifact(String event) {
        SdkFacade.getInstance().setTrackArtifact(event);
    }

    /**
     * The map reference is captured and handed to the facade later on the UI thread, so changes
     * the caller makes before then are visible to the facade.
     */
    public void share(final HashMap<String, String> info) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().share(info);
            }
        });
    }

    public void shockPhone() {
        SdkFacade.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        SdkFacade.getInstance().shockPhoneTime(time);
    }

    public void showMsgAD(String tag, String url) {
        SdkFacade.getInstance().showMsgAD(tag, url);
    }

    public void showPayFailDialog() {
        SdkFacade.getInstance().showPayFailDialog();
    }

    public void showToast(String message) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().showToast(message);
            }
        });
    }

    public void showYXDebugDialog() {
        // Depends on init having registered this activity with ActivityBridge.
        ActivityBridge.getInstance().launchTarget();
    }

    public void startLevel(String levelNo) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().startLevel(levelNo);
            }
        });
    }

    /**
     * All five values are passed unchanged to the facade on the UI thread.
     */
    public void sumbitRankData(final String key, final int pos, final int larg4, int rows, int size) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().sumbitRankData(key, pos, larg4, rows, size);
            }
        });

    }

    // adds an invisible hot zone; five taps within two seconds open the configured debug class
    public void test() {
        // Builds a transparent FrameLayout whose click listener counts taps; it is placed over the
        // content, not in place of it.
        FrameLayout mContentView = new FrameLayout(this);
        mContentView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentSecondTime = System.currentTimeMillis();
                // Time is measured from the first tap of the burst, not from the previous tap. For
                // example, taps at 0, 400, 800, 1200 and 1600 ms count 1 to 5 and trigger, but a
                // fifth tap at 2100 ms starts a new burst at 1. On the very first tap,
                // clickStartTime is 0, so the difference is huge and the else branch starts the
                // burst.
                if (currentSecondTime - clickStartTime < 2e3) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters are reset before the reflective call, so an exception
                        // below still leaves a clean state for the next burst.
                        clickTime = 0;
                        clickStartTime = 0;
                        DebugLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 220));
                        // The class to load comes from ConfigManager; a null or unknown name makes
                        // Class.forName throw, and the catch below only logs it.
                        String className = ConfigManager.sharedInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 165));
                        DebugLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 69) + className);
                        String methodName = "";
                        try {
                            Class<?> claz = Class.forName(className);
                            // newInstance needs an accessible no-argument constructor; otherwise
                            // it throws and the catch logs the exception.
                            Object mClass = claz.newInstance();
                            Class<?>[] avgsClass = new Class<?>[]{Activity.class};
                            Object avgs[] = new Object[]{UnityBridgeActivity.this};
                            // The method name comes from config with a fallback string, and if it
                            // is still empty a second fixed string is used.
                            methodName = ConfigManager.sharedInstance().getValueOr(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 117));
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = Base64DecryptUtils.decrypt(new byte[]{}, 134);
                            }
                            // getMethod finds only public methods whose single parameter type is
                            // exactly Activity, and the method is invoked with this activity as
                            // the argument.
                            Method mShow = claz.getMethod(methodName, avgsClass);
                            mShow.invoke(mClass, avgs);
                        } catch (Exception e) {
                            DebugLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 167) + e.toString());
                        }
                    }
                } else {
                    // A tap arriving 2 s or more after the burst start begins a new burst counted
                    // as 1.
                    clickTime = 1;
                    clickStartTime = currentSecondTime;
                }
                DebugLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 186) + clickTime);
            }
        });

        // The hot zone is 10 dp wide and 60 dp tall, pinned to the top-right corner.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(this, 10.0F), DensityUtils.dpToPx(this, 60.0F));
        params1.gravity = Gravity.RIGHT | Gravity.TOP;
        addContentView(mContentView, params1);
    }

    /**
     * Builds a payload of a fixed prefix, status, a separator and orderId; it is reached from
     * event() with code 26.
     */
    public void unshippedCallUnity(String status, String orderId) {
        DebugLog.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 240) + status + HexDecryptUtils.decrypt(new byte[]{}, 207) + orderId);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 234) + status + Base64DecryptUtils.decrypt(new byte[]{}, 165) + orderId);
    }


    public void updateADCfg() {
        SdkFacade.getInstance().updateADCfg();
    }

    public void updateOrderState(String orderId) {
        SdkFacade.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        SdkFacade.getInstance().updateOrderStateV3(orderId);
    }

    public void useCDKey(String key) {
        SdkFacade.getInstance().useCDKey(key);
    }

    public String wordFilter(String data) {
        return SdkFacade.getInstance().wordFilter(data);
    }

    public void wordFilterUpdate() {
        SdkFacade.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean click, String type) {
        SdkFacade.getInstance().xyxAdClickExposure(click, type);
    }


    /**
     * Overload that adds order and coins and forwards to the facade's four-argument bonus.
     */
    public void TJBonus(String order, int coins, double price, int type) {
        SdkFacade.getInstance().bonus(order, coins, price, type);
    }

    public void TJCustomEvent(String event, String json) {
        SdkFacade.getInstance().TJCustomEvent(event, json);
    }

    /**
     * Converts a JSON object into a String map and reports it. Keys that are empty are skipped,
     * and every value is read with getString, so numbers become text. A value of -1 sends a custom
     * event instead of a counted one. Example: "{\"a\":1}" with value 5 gives map {a="1"} and
     * TJEventValue(event, map, 5). A null or empty JSON sends nothing, and a parse error is
     * printed.
     */
    public void TJEventValue(String event, String jsonObject, int value) {
        try {
            if (!TextUtils.isEmpty(jsonObject)) {
                HashMap<String, String> valueMap = new HashMap<>();
                JSONObject jsonOj = new JSONObject(jsonObject);
                Iterator<?> temp = jsonOj.keys();
                while (temp.hasNext()) {
                    String key = temp.next().toString();
                    String value1 = jsonOj.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        valueMap.put(key, value1);
                    }
                }

                // -1 acts as the "no count" marker that chooses the TJCustomEvent path.
                if (value == -1) {
                    SdkFacade.getInstance().TJCustomEvent(event, valueMap);
                } else {
                    SdkFacade.getInstance().TJEventValue(event, valueMap, value);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void TJPay(String orderId, String coin, int type) {
        // Both strings go through Double.parseDouble outside any try, so a non-numeric or null
        // argument throws to the caller before the facade is called.
        SdkFacade.getInstance().TJPay(Double.parseDouble(orderId), Double.parseDouble(coin), type);
    }

    public void TJPayAndBuy(String orderId, String item, int num, String price, int type) {
        // Same parsing as TJPay(String...): orderId and price must be numeric text or a
        // NumberFormatException reaches the caller.
        SdkFacade.getInstance().TJPayAndBuy(Double.parseDouble(orderId), item, num, Double.parseDouble(price), type);
    }

    public void gameSystemLogin(String host, String imei, String mac, int agentId, int channelId, int userId, int appid, HashMap<String, String> info, String androidId, String wx_account, String channel) {
        // Command 1001 with an empty string in front of host, keeping the same slot layout as
        // gameSystemRegister.
        SdkFacade.getInstance().gameSystemLogin(1001, "", host, imei, mac, agentId, channelId, userId, appid, info, androidId, wx_account, channel);
    }

    public void gameSystemQuery(String imei, String mac, String host, String info, int GameScore, int integral, int TotalCount, int Count, String map, String advertising_id, String openudid, String vigame1) {
        // Command 1002 with the query values in arrival order, here with map passed as a String.
        SdkFacade.getInstance().gameSystemLogin(1002, imei, mac, host, info, GameScore, integral, TotalCount, Count, map, advertising_id, openudid, vigame1);
    }

    public void gameSystemReport(String username, int score, int totaltime, int level, String imei, String mac, String info) {
        // Command 2001 followed by the report values in order.
        SdkFacade.getInstance().gameSystemReport(2001, username, score, totaltime, level, imei, mac, info);
    }

    public void netCashGetRequireWithDraw(String num, String dunhuan_code, float money) {
        SdkFacade.getInstance().netCashGetRequireWithDraw(num, dunhuan_code, money);
    }

    /**
     * Explicit-type overload; the caller chooses the type string that the int overload fixes.
     */
    public void netCashLimitWithdraw(String type, int day_amount, float money) {
        SdkFacade.getInstance().netCashLimitWithdraw(type, day_amount, money);
    }

    public void netCashWithdraw(String type, int day_amount, float money) {
        SdkFacade.getInstance().netCashWithdraw(type, day_amount, money);
    }

    public void openAd(String code, int cmd, int res, final int msgCode, final int flag) {
        // code is copied to a final local; cmd and res are captured as effectively final
        // parameters.
        final String name = code;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openAd(name, cmd, res, msgCode, flag);
            }
        });

    }

    public void openFeedback(String msg) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openFeedback(msg);
            }
        });
    }

    /**
     * Routes to the facade's size-limited variant, openYsAdLimitSize, with all six values in
     * order.
     */
    public void openYsAd(String code, int width, final int size, int flag, int msgCode, final int cmd) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openYsAdLimitSize(code, width, size, flag, msgCode, cmd);
            }
        });

    }

    /**
     * Forwards agent id and index to the two-int facade orderPay on the UI thread.
     */
    public void orderPay(int payListAgentId, int index) {
        final int agentID = payListAgentId;
        final int zIndex = index;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(agentID, zIndex);
            }
        });

    }

    public void share(String data) {
        // Parsing and map building happen on the caller's thread and only the facade call runs on
        // the UI thread. Every value is read as a string, so numbers arrive as text. A
        // JSONException, including null or malformed input, prints and shares nothing.
        try {
            JSONObject json = new JSONObject(data);
            final Iterator<String> keys = json.keys();
            final HashMap<String, String> date = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                date.put(key, json.getString(key));
            }
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkFacade.getInstance().share(date);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Direct map form; TJEventValue(String, String, int) with value -1 ends up in the same facade
     * method.
     */
    public void TJCustomEvent(String code, HashMap<String, String> map) {
        SdkFacade.getInstance().TJCustomEvent(code, map);
    }

    /**
     * Same as the HashMap gameSystemLogin overload but passes map as a String.
     */
    public void gameSystemLogin(String host, String imei, String mac, int agentId, int channelId, int userId, int appid, String map, String androidId, String wx_account, String channel) {
        SdkFacade.getInstance().gameSystemLogin(1001, "", host, imei, mac, agentId, channelId, userId, appid, map, androidId, wx_account, channel);

    }

    /**
     * Both strings are copied to final locals for capture, then forwarded on the UI thread.
     */
    public void openFeedback(String username, String levelNo) {
        final String moduleName = username;
        final String index = levelNo;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().openFeedback(moduleName, index);
            }
        });

    }

    /**
     * Forwards agent id and appName to the facade's int-and-String orderPay on the UI thread.
     */
    public void orderPay(int payListAgentId, String appName) {
        final int agentID = payListAgentId;
        final String zIndex = appName;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(agentID, zIndex);
            }
        });

    }

    /**
     * All three values are final parameters captured directly by the Runnable.
     */
    public void orderPay(final int payListAgentId, final int index, final String appName) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(payListAgentId, index, appName);
            }
        });

    }

    /**
     * Four-value variant; hasCode is copied to a final local and passed last.
     */
    public void orderPay(final int payListAgentId, final int paytype, final int index, String hasCode) {
        final String layout = hasCode;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(payListAgentId, paytype, index, layout);
            }
        });

    }

    /**
     * Eight values, passed to the facade in the same order; os and isFit are copied to final
     * locals first.
     */
    public void orderPay(final int payChannel, final int payTypeMul, final String coin, final String moudleName, final int number, String os, final String url, String isFit) {
        final String supporPlatform = os;
        final String submodely = isFit;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(payChannel, payTypeMul, coin, moudleName, number, supporPlatform, url, submodely);
            }
        });

    }

    /**
     * Nine-value variant; name and msg are copied to final locals and sit in slots seven and
     * eight.
     */
    public void orderPay(final int payChannel, final int payTypeMul, final String coin, final String moudleName, final int number, final String supporPlatform, String name, String msg, final String submodely) {
        final String nickName = name;
        final String msgTitle = msg;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(payChannel, payTypeMul, coin, moudleName, number, supporPlatform, nickName, msgTitle, submodely);
            }
        });

    }

    /**
     * The map reference itself is handed over, so changes made to it before the UI thread runs the
     * Runnable are visible to the facade.
     */
    public void orderPay(HashMap<String, String> pageName) {
        final HashMap<String, String> moduleInfo = pageName;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(moduleInfo);
            }
        });

    }

    /**
     * Forwards the channel and the map reference to the facade on the UI thread.
     */
    public void orderPay(int channel, HashMap<String, String> num) {
        final int msg = channel;
        final HashMap<String, String> payCode = num;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(msg, payCode);
            }
        });

    }

    /**
     * Single-string form, forwarded on the UI thread.
     */
    public void orderPay(String moduleName) {
        final String name = moduleName;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().orderPay(name);
            }
        });

    }

    /**
     * Handles plain String events on the main thread. Three marker substrings are tested in order
     * and the first match wins, so a message containing two markers is handled only by the earlier
     * branch. Null, empty or unmatched messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
            // split treats its separator as a regular expression and the code takes element 1. If
            // the separator does not occur, the array has one element and indexing it throws
            // ArrayIndexOutOfBoundsException on the main thread.
            String loadingName = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 133))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 204), loadingName);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
            String roomName = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 143))[1];
            // Unlike the loading branch, this one puts a fixed prefix in front of the extracted
            // room name before sending.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 202) + roomName);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
            String errorMsg = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 242))[1];
            // Sends the part after the first separator with a fixed prefix; text after a second
            // separator is dropped because only element 1 is used.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 72) + errorMsg);
        }
    }
}
