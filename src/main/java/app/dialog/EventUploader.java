/*
 * Queues JSON event strings and posts them over HTTP from one background thread. sharedInstance
 * fetches the singleton from SingletonBase and calls initClient, which creates the OkHttp client,
 * starts the sender thread and sets started so later calls return early. Callers add strings with
 * enqueue, and the sender thread takes the oldest entry and passes it to postEvent. postEvent
 * looks up the target address through getUploadUrl on every attempt.
 */
package app.dialog;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.bootstrap.init.SdkHost;
import app.net.http.client.HttpApi;
import app.singleton.SingletonBase;
import app.util2.DebugLog;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class EventUploader extends SingletonBase {

    /**
     * Empty until getUploadUrl finds a non-empty value in the host's extra config and caches it
     * here.
     */
    public String uploadUrl;
    public boolean started = false;
    /**
     * Used first in, first out: enqueue appends at the end and the sender thread removes index 0.
     */
    public CopyOnWriteArrayList<String> pendingEvents = new CopyOnWriteArrayList<>();

    /**
     * Stays null until initClient runs; a postEvent call before that throws inside its try block
     * and the event is dropped.
     */
    public OkHttpClient httpClient = null;

    public EventUploader() {
        new HttpApi();
        uploadUrl = "";
    }

    /**
     * Every call goes through initClient, so getting the instance is what starts the sender
     * thread.
     */
    public static EventUploader sharedInstance() {
        EventUploader uploader = (EventUploader) SingletonBase.getInstance(EventUploader.class);
        uploader.initClient();
        return uploader;
    }

    public final void initClient() {
        if (started)
            return;
        started = true;

        httpClient = new OkHttpClient();
        // The configured builder is never built, so the client keeps its defaults
        OkHttpClient.Builder builder = httpClient.newBuilder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);

        startSenderThread();
    }

    public void enqueue(String eventJson) {
        pendingEvents.add(eventJson);
    }

    /**
     * Checks the cached field first, then the extra config, then a built-in default. The default
     * is returned but not stored, so later calls keep checking the config until it supplies a
     * value.
     */
    public final String getUploadUrl() {
        if (TextUtils.isEmpty(uploadUrl)) {
            if (SdkHost.instance().getExtraConfig() != null &&
                    !TextUtils.isEmpty(SdkHost.instance().getExtraConfig()
                            .getString(HexDecryptUtils.decrypt(new byte[]{}, 252), ""))) {
                uploadUrl = SdkHost.instance().getExtraConfig()
                        .getString(HexDecryptUtils.decrypt(new byte[]{}, 235), "");
            }
        }

        if (TextUtils.isEmpty(uploadUrl)) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 211);
        }
        return uploadUrl;
    }

    /**
     * Any exception is printed and swallowed, so a failed event is dropped and never put back on
     * the queue.
     */
    public final void postEvent(String jsonBody) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 170)), jsonBody.getBytes());
            Request.Builder builder = new Request.Builder();
            // Up to three attempts; stops once the server answers 200
            for (int i = 3; i > 0; i--) {
                // The address is looked up again on each attempt, so a value that appears in the
                // config between attempts is used by the next one.
                builder.url(getUploadUrl());
                builder.post(body);
                Request request = builder.build();
                Response response = httpClient.newCall(request).execute();
                int code = response.code();
                // The body is read before close, because the response body cannot be read after it
                // is closed.
                String result = response.body().string();
                response.close();
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 103) + result);
                // Example: responses 500, 500, 200 make three requests and then stop; three
                // non-200 responses use up the loop and the event is discarded.
                if (code == 200) break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop never exits, so each call leaves one more thread running; initClient's started
     * guard limits this to one call through sharedInstance.
     */
    public void startSenderThread() {
        // Polls the queue every 10 ms and uploads the events one at a time
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        // An interrupt is only printed and the loop carries on, so interrupting
                        // the thread does not stop it.
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // At most one event is sent per pass, and each pass waits for postEvent to
                    // finish, retries included, so events go out strictly in queue order.
                    if (pendingEvents.size() > 0) {
                        String json = pendingEvents.remove(0);
                        postEvent(json);
                    }
                }
            }
        }.start();
    }

}
