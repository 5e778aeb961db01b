/*
 * Holds client settings: three timeouts in seconds, each 60 by default, and a header map.
 * HttpClientManager's constructor reads the three timeouts when it builds its OkHttpClient.
 * toString joins decoded labels with each value and ends with a closing brace, and the
 * LinkedHashMap keeps the headers in insertion order there.
 */
package app.net.http.client;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    // 以下超时参数均以秒为单位
    public int           connectTimeout   = 60;
    public Map<String, String> headers          = new LinkedHashMap<String, String>();
    public int           writeTimeout     = 60;
    public int          readTimeout      = 60;

    @Override
    public String toString() {
        String pControl = HexDecryptUtils.decrypt(new byte[]{}, 126);
        String pControl2 = Base64DecryptUtils.decrypt(new byte[]{}, 66);
        String pControl3 = Base64DecryptUtils.decrypt(new byte[]{}, 54);
        String pControl4 = HexDecryptUtils.decrypt(new byte[]{}, 149);
        return pControl +
                connectTimeout + pControl2 + headers +
                pControl3 + writeTimeout +
                pControl4 + readTimeout + '}';
    }
}
