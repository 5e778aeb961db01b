package ad.manager;

/** 功能：回报给广告决策核心的广告事件，序号即事件码。 */
public enum AdType {
    SHOWN, COMPLETED
}
