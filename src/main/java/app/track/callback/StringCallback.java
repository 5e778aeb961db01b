/*
 * A single-method callback delivering one string; AdInfo.post calls it once per registration.
 */
package app.track.callback;

/** 功能：异步得到一个字符串结果时的回调。 */
public interface StringCallback {
    void onResult(String result);
}
