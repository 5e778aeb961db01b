/*
 * Declares abstract per-stage callbacks, each taking an AdInfo, for a concrete SdkBase subclass to
 * implement; nothing in this class fixes the order in which they run.
 */
package ad.mediation.agent;

import ad.manager.AdInfo;

/**
 * Abstract callbacks that each receive an {@link AdInfo}.
 */
public abstract class ResumeHook extends SdkBase {
    public abstract void onCreateHook(AdInfo adInfo);

    public abstract void onCreate(AdInfo adInfo);
    public abstract void onStart(AdInfo adInfo);
    public abstract void onStop(AdInfo adInfo);
    public abstract void onPause(AdInfo adInfo);
    public abstract void onResume(AdInfo adInfo);
    public abstract void onDestroy(AdInfo adInfo);
}
