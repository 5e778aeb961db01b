package ad.mediation.agent;

import ad.manager.AdInfo;

/**
 * Abstract callbacks that each receive an {@link AdInfo}.
 */
public abstract class ActivityStartHook extends SdkBase {

    public abstract void onStart(AdInfo adInfo);
    public abstract void onPause(AdInfo adInfo);
    public abstract void onStop(AdInfo adInfo);
}
