/*
 * Joins a service host and a path into an API URL.
 */
package app.util2;

import android.content.Context;

/** 功能：由服务地址与路径拼出接口 URL。 */
public final class CityApiUrlBuilder {
    private CityApiUrlBuilder() {
    }

    public static String buildUrlWithEnv(Context context, boolean testEnv, String host, String path) {
        // Plain concatenation that ignores context and testEnv, so the slash between host and path
        // must come from one of them.
        return host + path;
    }
}
