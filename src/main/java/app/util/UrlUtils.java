/*
 * Extracts a URL's host and checks it against three suffixes obtained from the string utilities;
 * an unparseable URL yields an empty host and is not allowed.
 */
package app.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URL;

public class UrlUtils {
    
    public static boolean isAllowedHost(String url) {
        String host = getHost2(url);
        // endsWith is a plain suffix match on the host string, so any host ending with one of the
        // strings passes.
        return !TextUtils.isEmpty(host) && (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 255))
                || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 231))
                || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 28)));
    }


    public static String getHost2(String url) {
        String host = "";
        try {
            // A malformed or null URL makes the URL constructor throw MalformedURLException, which
            // is logged, and host stays empty.
            URL u = new URL(url);
            host = u.getHost();
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 6),
                    HexDecryptUtils.decrypt(new byte[]{}, 240), e);
        }
        // The host is logged at debug level even when it is empty.
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 153),
                Base64DecryptUtils.decrypt(new byte[]{}, 219) + host);
        return host;
    }
}
