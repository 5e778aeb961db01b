/*
 * Event sink with one named-event method that takes string parameters, plus copies of the
 * application and activity lifecycle hooks, each with the suffix 2, and a prepare step.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** 功能：统计事件出口，存放在 Services.reportSink。 */
public interface ReportSink {
    void event3(Context context, String eventName, HashMap<String, String> params);

    void applicationAttachBaseContext2(Application application, Context context);

    void applicationOnCreate2(Application application);

    void activityOnCreate2(Activity activity);

    void activityOnPause2(Activity activity);

    void activityOnResume2(Activity activity);

    void init2(Context context);

    void prepare();
}
