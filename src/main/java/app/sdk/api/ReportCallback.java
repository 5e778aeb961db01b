/*
 * A single-method callback that receives an SdkInfoProvider.
 */
package app.sdk.api;

/** 功能：登录/分享插件操作结束时的回调。 */
public interface ReportCallback {
    void onReport(SdkInfoProvider provider);
}
