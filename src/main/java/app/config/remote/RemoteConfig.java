/*
 * Immutable holder for the config JSON string. load reads it from SpHelper under the remote/config
 * key and gives an empty string when nothing is stored.
 */
package app.config.remote;

import android.content.Context;

import app.util2.SpHelper;

/** 功能：本地保存的远程广告配置（JSON）。 */
public class RemoteConfig {
    public static final String PREFIX = "remote";
    public static final String KEY = "config";

    public final String configJson;

    public RemoteConfig(String configJson) {
        this.configJson = configJson;
    }

    public static RemoteConfig load(Context context) {
        return new RemoteConfig(SpHelper.getString(PREFIX, KEY, ""));
    }

    public String getConfigJson() {
        return configJson;
    }
}
