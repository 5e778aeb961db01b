package app.network.client;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import iIiIi1.i11i1IIi;
import iIiIi1.i1i11II1;
import iIiIi1.i1iIiI;
import iIiIi1.ii1II1I1;
import iIiIi1.ii1iiiiI;

import app.util2.DebugLog;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    public static HttpClientHolder instance;

    public ii1iiiiI client;

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    public HttpClientHolder() {
        try {
            // Client with three 15-second limits and a direct connection without proxy
            ii1iiiiI.i1III1I_2 builder = new ii1iiiiI().i1iIIiII();
            builder.iiiII11I(15L, TimeUnit.SECONDS);
            builder.Iiii1Ii(15L, TimeUnit.SECONDS);
            builder.iIiIi1(15L, TimeUnit.SECONDS);
            builder.i1IIiIi1(Proxy.NO_PROXY);
            client = builder.i1III1I();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public i11i1IIi executeRequest(String url, byte[] secPostData) {
        i11i1IIi resp = null;
        try {
            // Send the raw bytes to the given URL and wait for the response
            i1iIiI formBody = i1iIiI.iI1I1iII(i1i11II1.iiiII11I(HexDecryptUtils.decrypt(new byte[]{}, 206)), secPostData);
            ii1II1I1.i1III1I_2 builder = new ii1II1I1.i1III1I_2();
            builder.i1111IIi(url);
            builder.ii11Ii11(formBody);
            ii1II1I1 request = builder.iIIi1111();
            resp = client.iiii1I(request).iI1I1iII();
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 186) + e);
        }
        return resp;
    }
}
