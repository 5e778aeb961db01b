/*
 * A single-method callback delivering one result as text; ReportClient sends counts through it.
 */
package app.sdk.core.event.listener;

/**
 * 功能：以一段文本回传结果。
 */
public interface StringCallback {
    void onResult(String result);
}
