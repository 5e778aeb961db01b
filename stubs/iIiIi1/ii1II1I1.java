/*
 * Stand-in for the app's renamed copy of OkHttp (package iIiIi1): ii1II1I1 is the Request; its builder hands on
 * to the real okhttp3.Request.Builder.
 */
package iIiIi1;

import okhttp3.Request;

public class ii1II1I1 {
    final Request request;

    ii1II1I1(Request request) {
        this.request = request;
    }

    /** Request.Builder */
    public static final class i1III1I_2 {
        final Request.Builder builder = new Request.Builder();

        /** url */
        public i1III1I_2 i1111IIi(String url) {
            builder.url(url);
            return this;
        }

        /** post */
        public i1III1I_2 ii11Ii11(i1iIiI body) {
            builder.post(body.body);
            return this;
        }

        /** build */
        public ii1II1I1 iIIi1111() {
            return new ii1II1I1(builder.build());
        }
    }
}
