/*
 * Routes ad lifecycle events for an AdInfo to listeners kept in three maps. Callbacks are looked
 * up by numeric ad id first and then by slot id string, while SlotListeners are looked up only by
 * slot id. Each notify method finds its target and does nothing when there is none, so events for
 * unregistered ads are dropped. No method here adds entries; the public maps are filled by
 * callers, and only notifyShown removes one.
 */
package ad.manager;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.ad.placement.SlotConfig;
import app.singleton.SingletonBase;
import app.util2.DebugLog;

import java.util.HashMap;

public class AdRegistry extends SingletonBase {
    /**
     * Slot-level listeners keyed by slot id, read by findSlotListener and releaseSlot.
     */
    public final HashMap<String, SlotListener> slotListeners = new HashMap<>();
    /**
     * Fallback callbacks keyed by slot id, used when no id-keyed callback matches.
     */
    public final HashMap<String, Callback> callbacksByName = new HashMap<>();
    /**
     * Callbacks keyed by ad id. They are checked first, so an id entry wins over a name entry for
     * the same slot.
     */
    public final HashMap<Integer, Callback> callbacksById = new HashMap<>();

    public interface Callback {
        void onClick(AdInfo adInfo);

        void onClose(AdInfo adInfo);

        void onError(AdInfo adInfo, NativeAdInfo resultCallback);

        void onReward(AdInfo adInfo);

        void onShow(AdInfo adInfo);
    }

    public interface SlotListener {
        void onRelease();

        void onSlotClose(AdInfo adInfo);

        void onSlotEvent(AdInfo adInfo, NativeAdInfo resultCallback);
    }

    public static AdRegistry getInstance() {
        return (AdRegistry) getInstance(AdRegistry.class);
    }

    public void notifySlotEvent(AdInfo ad, NativeAdInfo callback) {
        SlotListener listener = findSlotListener(ad);
        if (listener != null) {
            listener.onSlotEvent(ad, callback);
        }
    }

    // Looks up by ad id first, then by slot id.
    public final Callback findCallback(AdInfo ad) {
        if (ad == null) {
            return null;
        }
        if (this.callbacksById.size() > 0 && this.callbacksById.containsKey(Integer.valueOf(ad.getAdId()))) {
            return this.callbacksById.get(Integer.valueOf(ad.getAdId()));
        }
        // Returns null when there are no name entries or the slot id is empty. For example, an
        // unregistered ad id 7 with slot "" gives null.
        if (this.callbacksByName.size() <= 0 || TextUtils.isEmpty(ad.getSlotId())) {
            return null;
        }
        return this.callbacksByName.get(ad.getSlotId());
    }

    /**
     * Takes a slot id directly rather than an AdInfo, and an unknown id does nothing.
     */
    public void releaseSlot(String slotId) {
        SlotListener listener = this.slotListeners.get(slotId);
        if (listener != null) {
            listener.onRelease();
        }
    }

    public void closeSlot(AdInfo ad) {
        SlotListener listener = findSlotListener(ad);
        if (listener != null) {
            listener.onSlotClose(ad);
        }
    }

    public void notifyClick(AdInfo ad) {
        Callback callback = findCallback(ad);
        if (callback != null) {
            callback.onClick(ad);
        }
    }

    /**
     * Delegates straight to SlotConfigManager without using this registry's maps.
     */
    public SlotConfig getSlotConfig(String slotId) {
        return SlotConfigManager.getInstance().getSlotConfig(slotId);
    }

    public void notifyError(AdInfo ad, NativeAdInfo callback) {
        Callback cb = findCallback(ad);
        if (cb != null) {
            cb.onError(ad, callback);
        }
    }

    public void notifyShown(AdInfo ad) {
        // Logs the size of the name map, not the id map.
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 175) + this.callbacksByName.size());
        Callback callback = findCallback(ad);
        if (callback != null) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 84));
            callback.onShow(ad);
            // Removes only the id entry. A callback found through the slot id stays registered and
            // will get onShow again for the next ad shown in that slot.
            removeById(ad);
        }
    }

    public void notifyReward(AdInfo ad) {
        Callback callback = findCallback(ad);
        if (callback != null) {
            callback.onReward(ad);
        }
    }

    public void notifyClose(AdInfo ad) {
        // Closing removes no callback, unlike notifyShown.
        Callback callback = findCallback(ad);
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 244));
        if (callback != null) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 109));
            callback.onClose(ad);
        }
    }

    public final void removeById(AdInfo ad) {
        if (ad != null && this.callbacksById.size() > 0) {
            this.callbacksById.remove(Integer.valueOf(ad.getAdId()));
        }
    }

    /**
     * A null AdInfo or an empty slot id gives null, so every slot notification silently skips such
     * ads.
     */
    public final SlotListener findSlotListener(AdInfo info) {
        if (info == null || TextUtils.isEmpty(info.getSlotId())) {
            return null;
        }
        return this.slotListeners.get(info.getSlotId());
    }
}
