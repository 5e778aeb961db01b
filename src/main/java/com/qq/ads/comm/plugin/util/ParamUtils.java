package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL query helpers: set or add a query parameter, look for one, and join two strings.
 */
public class ParamUtils {
    /** The URL with the parameter set to the value, replacing the values it had. */
    public static String putParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }

    /** The URL with the parameter added after the ones it has. */
    public static String addParameter(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String addParam(String url, String key, String value) {
        return addParameter(url, key, value);
    }

    /** True when the URL carries the parameter with the value. */
    public static boolean contains(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || key == null) {
            return false;
        }
        return Uri.parse(url).getQueryParameters(key).contains(value);
    }

    public static String append(String left, String separator, String right) {
        return left + separator + right;
    }
}
