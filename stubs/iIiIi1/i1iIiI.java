/*
 * Stand-in for the app's renamed copy of OkHttp (package iIiIi1): i1iIiI is the RequestBody, made by the real
 * okhttp3.RequestBody.create.
 */
package iIiIi1;

import okhttp3.RequestBody;

public class i1iIiI {
    final RequestBody body;

    i1iIiI(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, byte[]) */
    public static i1iIiI iI1I1iII(i1i11II1 type, byte[] content) {
        return new i1iIiI(RequestBody.create(type == null ? null : type.type, content));
    }
}
