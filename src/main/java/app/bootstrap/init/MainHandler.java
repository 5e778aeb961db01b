package app.bootstrap.init;

/**
 * 功能：SdkHost 事件的阶段：PRIMARY 为界面回到前台（onResume）。
 */
public enum MainHandler {
    PRIMARY
}
