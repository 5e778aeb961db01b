package ad.mediation.agent;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;

/**
 * Abstract contract for an ad session that holds an {@link AdLoader}.
 */
public abstract class AdSession extends SdkBase {

    public AdLoader loader;

    public abstract void onLoad();
    public abstract void onShow(AdInfo adInfo);
    public abstract void onResult(AdInfo adInfo, AdActionHandler callback);
    public abstract void onReport(String name, String price, String currency, String channel);
}
