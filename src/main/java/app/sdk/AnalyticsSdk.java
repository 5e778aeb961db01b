/*
 * Wraps AnalyticsDispatcher for callers that have no Context, as a single eagerly built instance.
 * Event calls add the context that SdkHost reports as active. Pay calls pass straight through
 * without one.
 */
package app.sdk;

import android.content.Context;

import com.talmetec.dispatch.AnalyticsDispatcher;

import app.bootstrap.init.SdkHost;

import java.util.HashMap;

/**
 * 功能：不带 Context 的统计入口（原生层、支付与会话规则调用），交给 AnalyticsDispatcher，上下文取当前 Activity 或应用。
 */
public final class AnalyticsSdk {
    private static final AnalyticsSdk INSTANCE = new AnalyticsSdk();

    /** 统计入口的错误码：0 表示可用。 */
    public int activeFlag;

    private AnalyticsSdk() {
    }

    public static AnalyticsSdk getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        // Looked up on every call, so each event uses whichever context SdkHost reports at that
        // moment.
        return SdkHost.instance().getActiveContext();
    }

    public void event(String eventId, String label) {
        AnalyticsDispatcher.getInstance().event(context(), eventId, label);
    }

    public void event(String eventId, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().event(context(), eventId, params);
    }

    public void pay(double cash, String currencyType, int amount, double coin, int source) {
        AnalyticsDispatcher.getInstance().pay(cash, currencyType, amount, coin, source);
    }

    public void pay(double cash, double coin, int source) {
        AnalyticsDispatcher.getInstance().pay(cash, coin, source);
    }

    /**
     * Nothing here assigns activeFlag, so it reads 0 unless another class sets the public field.
     */
    public int getActiveFlag() {
        return activeFlag;
    }
}
