/*
 * Uploads cached analytics events in batches on a background HandlerThread, through a process-wide
 * instance. sendMessage passes a mode and a delay flag to UploadHandler, which runs on that
 * thread's looper. uploadRecords takes batches for a channel from EventCache and sends each one
 * through uploadJson. uploadJson serializes the batch, gzips it, encrypts it with a key taken from
 * ConfigManager and posts it with the app secret. handleResponse then reads the reply's code. A
 * batch's rows are deleted from the cache only after its upload reports success.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.CipherUtils;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.response.ResponseHandler;
import com.xiaomi.onetrack.util.AppInfoManager;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    private static final String CHANNEL_NAME = null;
    private static final String ENCODING_KEY = null;
    public static final String EVENT_KEY = null;
    public static final String LOG_TAG = null;
    public static final String SERVER_URL = null;
    private static final String SIGN_KEY = null;
    /**
     * Assigned once by initHandlerThread during construction and read by sendMessage.
     */
    private UploadHandler handler;

    /**
     * The nested holder creates INSTANCE when the class first loads, which is the first
     * getInstance call. The class loader's locking keeps this to one instance without explicit
     * synchronization.
     */
    public static class Holder {
        private static final EventUploader INSTANCE = new EventUploader((AccessToken) null);

        private Holder() {
        }

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    /* synthetic */ public EventUploader(AccessToken accessToken) {
        this();
    }

    public static EventUploader getInstance() {
        return Holder.getInstance();
    }

    /**
     * Starts the thread before asking for its looper, so the looper exists when UploadHandler
     * binds to it. Every message the handler schedules then runs on this one background thread.
     */
    private void initHandlerThread() {
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 213));
        thread.start();
        this.handler = new UploadHandler(thread.getLooper());
    }

    private EventUploader() {
        initHandlerThread();
    }

    /**
     * Synchronized so concurrent callers read handler consistently. The mode and delay flag are
     * passed through unchanged, and UploadHandler decides the timing.
     */
    public synchronized void sendMessage(int mode, boolean delay) {
        UploadHandler uploadHandler = this.handler;
        if (uploadHandler != null) {
            uploadHandler.scheduleMessage(mode, delay);
        } else {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 14));
        }
    }

    /**
     * Returns true only when the parsed code is 0, after the whole JSON body is given to
     * ResponseHandler. Code -3 asks ConfigManager to fetch config again and returns false. Any
     * other code, or a body that fails to parse, logs and returns false.
     */
    private boolean handleResponse(String responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            // optInt yields 0 when the key is absent or not numeric, so such a reply takes the
            // success branch.
            int code = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 18));
            if (code == 0) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 147));
                ResponseHandler.handle(jsonObject);
                return true;
            } else if (code == -3) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 75));
                ConfigManager.getInstance().fetchConfig();
                return false;
            } else {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 38) + code);
                return false;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 19), e);
            return false;
        }
    }

    /**
     * Each pass queries one batch for the channel. A null batch means the cache has nothing left,
     * and the method returns true. A failed upload returns false and leaves that batch in the
     * cache for a later attempt.
     */
    public boolean uploadRecords(int channel) {
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 102));
        while (true) {
            UploadRecord uploadRecord = EventCache.getInstance().queryEvents(channel);
            if (uploadRecord == null) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 244) + channel);
                return true;
            }
            ArrayList<Long> ids = uploadRecord.ids;
            boolean success = uploadJson(uploadRecord.events);
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 244) + success);
            if (!success) {
                return false;
            }
            // Runs only after a confirmed upload, so rows are never removed before the server
            // accepts them.
            int deleteNum = EventCache.getInstance().deleteEvents(ids);
            if (deleteNum == 0) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 60), new Throwable());
                return true;
            } else if (uploadRecord.hasMore) {
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 111) + channel);
                return true;
            }
        }
    }

    /**
     * The steps go in order: JSON text, then gzip, then encrypt, then POST. An exception at any
     * step is caught and yields false, and so does an empty reply.
     */
    private boolean uploadJson(JSONArray events) {
        boolean isHandled = false;
        try {
            String secret = AppInfoManager.getInstance().getSecret();
            String jsonData = events.toString();
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 196) + jsonData);
            byte[] zipData = compressGzip(jsonData);
            byte[] encryptedData = encrypt(zipData);
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 13) + jsonData.length() + HexDecryptUtils.decrypt(new byte[]{}, 20) + encryptedData.length);
            String responseInfo = HttpUtils.postBytes(secret, encryptedData);
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 73) + responseInfo);
            if (!TextUtils.isEmpty(responseInfo)) {
                isHandled = handleResponse(responseInfo);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 88), e);
        }
        return isHandled;
    }

    /**
     * Sizes the buffer from the input's encoded length as a starting capacity. finish() writes the
     * gzip trailer before the bytes are copied out. Returns null on an Exception. Anything else is
     * rethrown after both streams are closed.
     */
    static byte[] compressGzip(String input) {
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream out = null;
        try {
            try {
                out = new ByteArrayOutputStream(input.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 58)).length);
                gzip = new GZIPOutputStream(out);
                gzip.write(input.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 170)));
                gzip.finish();
                byte[] byteArray = out.toByteArray();
                HexUtils.closeQuietly(out);
                HexUtils.closeQuietly(gzip);
                return byteArray;
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 6) + e.toString());
                HexUtils.closeQuietly(out);
                HexUtils.closeQuietly(gzip);
                return null;
            }
        } catch (Throwable th) {
            HexUtils.closeQuietly(out);
            HexUtils.closeQuietly(gzip);
            throw th;
        }
    }

    /**
     * Passes a null input through as null. The key is Codec.encode of the first element of
     * ConfigManager's ids, so that array must not be empty.
     */
    private byte[] encrypt(byte[] byteArray) {
        if (byteArray == null) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 12));
            return null;
        }
        return CipherUtils.encrypt(byteArray, Codec.encode(ConfigManager.getInstance().getIds()[0]));
    }
}
