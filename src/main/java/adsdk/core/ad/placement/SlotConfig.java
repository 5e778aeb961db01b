/*
 * Holds one ad slot's id, fixed when the object is built.
 */
package adsdk.core.ad.placement;

/** 功能：一个广告位的配置。 */
public class SlotConfig {
    public final String slotId;

    public SlotConfig(String slotId) {
        this.slotId = slotId;
    }
}
