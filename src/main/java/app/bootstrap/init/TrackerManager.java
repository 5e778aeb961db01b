package app.bootstrap.init;

/**
 * 功能：SdkHost 事件的来源：PRIMARY 为应用的界面（Activity 生命周期）。
 */
public enum TrackerManager {
    PRIMARY
}
