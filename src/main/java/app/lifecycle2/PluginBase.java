/*
 * Base for plugins created by LifecycleManager; the two flags record which phases have already
 * run.
 */
package app.lifecycle2;

import android.content.Context;

public abstract class PluginBase {
    public boolean started=false;
    public boolean attached=false;
    public abstract void initPlugin(Context context);
    public abstract void attachContext(Context context);
}
