/*
 * Forwards every ReportSink callback to the shared AnalyticsDispatcher, passing arguments on
 * unchanged, so the class keeps no state and calls happen in whatever order the caller uses.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.ReportSink;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsAdapter implements ReportSink {

    @Override
    public void event3(Context context, String s, HashMap<String, String> hashMap) {
        // The map goes through as given, with no copy or null check at this layer.
        AnalyticsDispatcher.getInstance().event(context,s,hashMap);
    }

    @Override
    public void applicationAttachBaseContext2(Application application, Context context) {
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(application,context);
    }

    @Override
    public void activityOnPause2(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume2(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void prepare() {
        // Fetches the dispatcher and drops the reference, so whatever setup getInstance() does
        // runs now instead of on the first forwarded report.
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void applicationOnCreate2(Application application) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init2(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void activityOnCreate2(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

}
