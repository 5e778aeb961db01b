package misadex.sdk.internal.common.core.cache;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads handed on to another screen (landing page, reward or interstitial activity), by ad id.
 */
public class AdInfoStore {
    public static final Map<Long, BaseAdInfo> ads = new ConcurrentHashMap<>();

    public static void put(long id, BaseAdInfo adInfo) {
        if (adInfo != null) {
            ads.put(id, adInfo);
        }
    }

    public static BaseAdInfo get(long id) {
        return ads.get(id);
    }
}
