/*
 * Stand-in for the app's renamed copy of OkHttp (package iIiIi1): i11i1IIi is the Response; it holds the real
 * okhttp3.Response (its caller reads no member of it).
 */
package iIiIi1;

import okhttp3.Response;

public class i11i1IIi {
    public final Response response;

    i11i1IIi(Response response) {
        this.response = response;
    }
}
