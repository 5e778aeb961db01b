/*
 * The ordinals serve as codes, so reordering these constants changes each event's code.
 */
package ad.manager;

/** 功能：广告事件；展示与完成回报给广告决策核心，序号即事件码。 */
public enum AdType {
    SHOWN, COMPLETED, CLICKED
}
