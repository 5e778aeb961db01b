/*
 * Keeps a set of token strings in a static map, filled from a cached string in MmkvStore and from
 * an asynchronous POST. refreshToken drives the flow: it merges the cache first, so tokens is
 * populated before the network reply arrives, then calls fetchToken. The reply's field is
 * AES-decrypted with the current token, cached and merged the same way. parseTokenMap separately
 * turns a flat JSON object into a string map.
 */
package app.image;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.bootstrap.init.SdkHost;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResult;
import app.util2.AesUtils;
import app.util2.CityApiUrlBuilder;
import app.util2.DebugLog;
import app.util2.MmkvStore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenStore {

    /**
     * Key handed to AesUtils.decryptBase64 when a fetched reply is decoded; it starts empty.
     */
    public static String token = "";


    /**
     * Used as a set: only the keys matter, each mapped to an empty string, so a duplicate token
     * collapses into one entry.
     */
    public static HashMap<String, String> tokens = new HashMap<>();

    public static String getToken(){
        return token;
    }

    public static void addTokens(String tokens){
        storeTokens(tokens);
    }


    public static void storeTokens(String tokenStr) {
        if(!TextUtils.isEmpty(tokenStr)){
            // Each piece of the split becomes a key; String.split drops trailing empty pieces but
            // keeps a leading one, so input starting with the separator adds an empty key.
            String[] strings = tokenStr.split(Base64DecryptUtils.decrypt(new byte[]{}, 64));
            if(strings == null || strings.length <= 0) return;
            for (String s : strings) {
                tokens.put(s, "");
            }
        }
    }

    public static void refreshToken(){
        String tokenCache = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 18), "");
        if(!TextUtils.isEmpty(tokenCache)){
            try{
                // A parse failure on the cached value is swallowed so that the fetch below still
                // runs.
                storeTokens(tokenCache);
            }catch (java.lang.Exception ignore){

            }
        }
        fetchToken(az.ohHwMdlteYr() + HexDecryptUtils.decrypt(new byte[]{}, 154));
    }


    // url参数未被使用，请求地址在方法内拼接；返回的数据解密后保存并加入tokens
    public static void fetchToken(String url) {
        String base = CityApiUrlBuilder.buildUrlWithEnv(SdkHost.instance().getActiveContext(), false,
                HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 156));
        // The query value is built from fixed pieces and three values from az, then appended to
        // base.
        String sid = HexDecryptUtils.decrypt(new byte[]{}, 174)
                + az.UJTtshMXXKI() + Base64DecryptUtils.decrypt(new byte[]{}, 93)
                + az.ohHwMdlteYr() + Base64DecryptUtils.decrypt(new byte[]{}, 27) + az.nfPHwOyFe()
                + HexDecryptUtils.decrypt(new byte[]{}, 56);
        String fullUrl = base + Base64DecryptUtils.decrypt(new byte[]{}, 222) + sid;
        HttpClientManager.getInstance().postAsync(fullUrl, null, new HttpApi.ResultCallback() {
            @Override
            public void onResult(HttpResult result) {
                // This runs in the HTTP callback; a null body is ignored, and any JSON or
                // decryption error is printed, leaving both the cache and tokens unchanged.
                if (result.getBody() != null) {
                    try {
                        String body = result.getBody();
                        JSONObject jsonBody = new JSONObject(body);
                        String data = jsonBody.optString(Base64DecryptUtils.decrypt(new byte[]{}, 39));

                        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 208) + data);

                        // Decryption happens before the cache write, so a failed decrypt skips
                        // both the write and the merge into tokens.
                        data = AesUtils.decryptBase64(data, getToken());

                        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 10), data);
                        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 135) + data);

                        addTokens(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "");
    }


    /**
     * Returns an empty map for empty input; otherwise it copies each top-level name with its value
     * via getString, which coerces numbers and booleans to text. On a JSONException it stops and
     * returns whatever was already copied.
     */
    public static HashMap<String, String> parseTokenMap(String raw) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(raw)) {
                JSONObject jRaw = new JSONObject(raw);
                JSONArray names = jRaw.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    map.put(names.getString(i), jRaw.getString(names.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

}
