/*
 * A single-method callback that receives one string result.
 */
package app.sdk.api;

/** 功能：收到一个字符串结果（如 appid）时的回调。 */
public interface ReportResultCallback {
    void onReportResult(String result);
}
