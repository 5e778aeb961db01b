package ad.mediation.agent;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;

/**
 * Abstract callbacks that receive an {@link AdInfo}; one of them also gets an {@link AdActionHandler}.
 */
public abstract class ActivityHook extends SdkBase {

    public abstract void onAttach(AdInfo adInfo, AdActionHandler handler);
    public abstract void onStart(AdInfo adInfo);
    public abstract void onStop(AdInfo adInfo);
}
