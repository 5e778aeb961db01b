/*
 * A single-method callback receiving a status code, an action, an event name and a parameter map.
 */
package app.track.callback;

import java.util.HashMap;

/** 功能：规则上报请求的结果：服务器返回的代码、请求的动作与事件名、上报参数。 */
public interface EventCallback {
    void onEvent(int status, String action, String eventName, HashMap<String, Object> params);
}
