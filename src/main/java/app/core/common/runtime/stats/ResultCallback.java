/*
 * Singleton that gives stats reporting a context by passing the request straight to SdkHost's
 * active-context lookup.
 */
package app.core.common.runtime.stats;

import android.content.Context;

import app.bootstrap.init.SdkHost;

/** 功能：统计上报取当前上下文（前台 Activity，否则应用上下文）。 */
public final class ResultCallback {
    private static final ResultCallback INSTANCE = new ResultCallback();

    private ResultCallback() {
    }

    public static ResultCallback instance() {
        return INSTANCE;
    }

    public Context getActiveContext() {
        return SdkHost.instance().getActiveContext();
    }
}
