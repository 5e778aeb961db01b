/*
 * Supplies a device id and copies its values into a caller-given map.
 */
package app.sdk.api;

import java.util.HashMap;

/** 功能：登录/分享插件交回的结果，把各项写入调用方给的表。 */
public interface SdkInfoProvider {
    void uploadParams(HashMap<String, String> params);

    String getDeviceId();
}
