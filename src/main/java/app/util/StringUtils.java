package app.util;

import android.text.TextUtils;

/**
 * True for any non-null, non-empty text; a string of spaces counts as not empty.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
