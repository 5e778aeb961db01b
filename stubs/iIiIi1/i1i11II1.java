/*
 * Stand-in for the app's renamed copy of OkHttp (package iIiIi1): i1i11II1 is the MediaType, parsed by the real
 * okhttp3.MediaType (an unparsable name gives no type, as in OkHttp).
 */
package iIiIi1;

import okhttp3.MediaType;

public class i1i11II1 {
    final MediaType type;

    i1i11II1(MediaType type) {
        this.type = type;
    }

    /** parse */
    public static i1i11II1 iiiII11I(String name) {
        MediaType type = MediaType.parse(name);
        return type == null ? null : new i1i11II1(type);
    }
}
