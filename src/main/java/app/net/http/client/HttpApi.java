/*
 * Wraps the shared HttpClientManager with blocking GET and POST helpers and one asynchronous POST.
 * get delegates to getWithParams. postJson and postText build a RequestBody and pass it through
 * executeLogged, which logs and then calls executeForText. postTextAsync runs postText on an
 * ExecutorManager thread and delivers the result on the main thread. Every call uses the one
 * lazily created client.
 */
package app.net.http.client;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.download.task.ExecutorManager;
import app.util2.MainThreadUtils;

import java.util.Map;

public class HttpApi {

    public interface ResultCallback {
        void onResult(HttpResult result);
    }

    public HttpApi() {
        HttpConfig config = new HttpConfig();
        init();
    }

    /**
     * Calling getInstance here makes the singleton and its OkHttpClient exist before the first
     * request. The method is final because the constructor calls it.
     */
    public final void init() {
        HttpClientManager.getInstance();
    }

    public HttpResult get(String url) {
        return this.get(url, null);
    }

    /**
     * Any exception from the manager is replaced by a fresh HttpResult. Callers then see status
     * 500 with an empty message and body instead of a throw.
     */
    public HttpResult get(String url, Map<String, String> params) {
        HttpResult result = null;
        try {
            result = HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            result = new HttpResult();
        }
        return result;
    }

    public HttpResult postJson(String url, String json) {
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 242);
        MediaType type = MediaType.parse(pControl);
        RequestBody reqBody = RequestBody.create(type, json);
        return executeLogged(url, reqBody);
    }

    public HttpResult postText(String url, String text) {
        String pControl = HexDecryptUtils.decrypt(new byte[]{}, 170);
        MediaType type = MediaType.parse(pControl);
        RequestBody reqBody = RequestBody.create(type, text);
        return executeLogged(url, reqBody);
    }

    /**
     * Logs the URL and the body's toString through android Log, then hands off to executeForText,
     * which logs the request again through DebugLog. The call blocks the current thread.
     */
    public final HttpResult executeLogged(String url, RequestBody reqBody) {
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        String pControl2 = HexDecryptUtils.decrypt(new byte[]{}, 176);
        String logPrefix = pControl + url + pControl2 + reqBody.toString();
        String pControl3 = Base64DecryptUtils.decrypt(new byte[]{}, 201);
        Log.i(pControl3, logPrefix);
        return HttpClientManager.getInstance().executeForText(url, reqBody);
    }

    /**
     * postText blocks, so it runs on the executor. The null check on callback happens on the main
     * thread, so the request is still sent when no callback is given.
     */
    public void postTextAsync(final String url, final String text, final ResultCallback callback) {
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final HttpResult result = postText(url, text);
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }
}
