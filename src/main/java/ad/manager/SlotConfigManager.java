/*
 * Maps slot ids to their configs in one shared instance.
 */
package ad.manager;

import adsdk.core.ad.placement.SlotConfig;
import app.singleton.SingletonBase;

import java.util.HashMap;

/** 功能：按广告位 id 保存广告位配置。 */
public class SlotConfigManager extends SingletonBase {
    public final HashMap<String, SlotConfig> configs = new HashMap<>();

    public static SlotConfigManager getInstance() {
        return (SlotConfigManager) getInstance(SlotConfigManager.class);
    }

    /**
     * Gives null for an unknown slot id.
     */
    public SlotConfig getSlotConfig(String slotId) {
        return configs.get(slotId);
    }
}
