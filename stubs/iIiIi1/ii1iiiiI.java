/*
 * Stand-in for the app's renamed copy of OkHttp (package iIiIi1, not served by any registry): ii1iiiiI is the
 * OkHttpClient. It hands every call on to the real okhttp3 client. Also holds the copy's Call (execute = iI1I1iII).
 */
package iIiIi1;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ii1iiiiI {
    final OkHttpClient client;

    public ii1iiiiI() {
        this(new OkHttpClient());
    }

    ii1iiiiI(OkHttpClient client) {
        this.client = client;
    }

    /** newBuilder */
    public i1III1I_2 i1iIIiII() {
        return new i1III1I_2(client.newBuilder());
    }

    /** newCall */
    public Call iiii1I(ii1II1I1 request) {
        return new Call(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static final class i1III1I_2 {
        final OkHttpClient.Builder builder;

        i1III1I_2(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        /** connectTimeout */
        public i1III1I_2 iiiII11I(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public i1III1I_2 Iiii1Ii(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public i1III1I_2 iIiIi1(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** proxy */
        public i1III1I_2 i1IIiIi1(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        /** build */
        public ii1iiiiI i1III1I() {
            return new ii1iiiiI(builder.build());
        }
    }

    /** Call */
    public static final class Call {
        final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        /** execute */
        public i11i1IIi iI1I1iII() throws IOException {
            return new i11i1IIi(call.execute());
        }
    }
}
