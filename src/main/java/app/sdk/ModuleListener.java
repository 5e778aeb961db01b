/*
 * Maps the AnalyticsSdk entry points that the dispatcher calls onto a smaller set of abstract
 * callbacks that a concrete plugin implements. Each override forwards to one or two abstract
 * methods and reshapes arguments on the way. Entry points without a matching callback are empty,
 * so those calls are dropped: pause, the application hooks, debug and OpenGL settings, and level,
 * item and bonus tracking.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.bridge.AnalyticsSdk;

/**
 * 功能：按模块生命周期写的统计插件的基类；作为 AnalyticsSdk 由 AnalyticsDispatcher 按配置中的类名加载，
 * 把分发来的调用换成模块回调（init→initialize，页面生命周期，支付，登录，事件）。
 */
public abstract class ModuleListener extends AnalyticsSdk {

    public abstract boolean initialize(Context context);

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onPurchase(double priceInUsd, String transactionId, int quantity, double unitPriceInUsd, int subscriptionStatus);

    public abstract void onLogout(Context context, String userId);

    public abstract void onLogin(Context context, String userId, String extra);

    public abstract void onLocation(double lat, double lon, int accuracy);

    public abstract void onRegister(Context context, String username, HashMap<String, String> params);

    public abstract void onCustomEvent(Context context, String eventName, HashMap<String, String> params);

    @Override
    public boolean init(Context context) {
        return initialize(context);
    }

    @Override
    public void onCreate(Activity activity) {
        // One create call fires both onActivityCreated and onActivityStarted, in that order; no
        // separate start hook exists.
        onActivityCreated(activity);
        onActivityStarted(activity);
    }

    @Override
    public void onResume(Activity activity) {
        onActivityResumed(activity);
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        onActivityDestroyed(activity);
    }

    @Override
    public void event(Context context, String eventId) {
        // An empty map is passed rather than null, so implementations can read params without a
        // null check.
        onCustomEvent(context, eventId, new HashMap<String, String>());
    }

    @Override
    public void event(Context context, String eventId, String label) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The label is stored under the event id itself, e.g. event(ctx, "lvl", "5") sends {"lvl":
        // "5"}.
        params.put(eventId, label);
        onCustomEvent(context, eventId, params);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> parameters) {
        onCustomEvent(context, eventId, parameters);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> parameters, int count) {
        // count is dropped; the call behaves exactly like event with parameters.
        onCustomEvent(context, eventId, parameters);
    }

    @Override
    public void profileSignIn(String userId) {
        // No context is available here, so onLogin receives null context and null extra.
        onLogin(null, userId, null);
    }

    @Override
    public void profileSignIn(String loginType, String userId) {
        // loginType arrives in onLogin's extra argument.
        onLogin(null, userId, loginType);
    }

    @Override
    public void profileSignOff() {
        onLogout(null, null);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // Quantity is 1, so cash serves as both total and unit price; the transaction id is null
        // and coin is ignored.
        onPurchase(cash, null, 1, cash, source);
    }

    @Override
    public void pay(double cash, String currencyType, int amount, double coin, int source) {
        // currencyType is passed in the transactionId slot. Unit price is cash divided by amount,
        // e.g. 10 and 4 give 2.5. An amount of 0 uses cash instead of dividing by zero.
        onPurchase(cash, currencyType, amount, amount == 0 ? cash : cash / amount, source);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String levelId) {
    }

    @Override
    public void finishLevel(String levelId, String result) {
    }

    @Override
    public void failLevel(String levelId, String cause) {
    }

    @Override
    public void buy(String item, int amount, double cash) {
    }

    @Override
    public void use(String item, int amount, double cash) {
    }

    @Override
    public void bonus(double coin, int source) {
    }

    @Override
    public void bonus(String item, int amount, double cash, int source) {
    }
}
