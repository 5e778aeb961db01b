/*
 * Singleton image loader that fetches bitmaps by url, keeps a downsampled, recompressed copy in
 * app-private storage and remembers each file's path in an in-memory LRU map. load takes one of
 * three paths. A url whose cached file still decodes is read back by a LoadFileTask on the
 * executor. A url already being fetched just adds its callback to pendingCallbacks. Any other url
 * starts an OkHttp request, whose handler decodes, shrinks and stores the image. deliverBitmap or
 * deliverFailure then posts one result to every waiting callback on the main thread and drops the
 * url's pending entry.
 */
package image.cache.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.singleton.SingletonBase;
import app.download.task.ExecutorManager;
import app.util2.DebugLog;
import app.util.Md5Utils;
import app.util2.MainThreadPoster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageCache extends SingletonBase {

    /**
     * For network loads both methods run on the main thread; failures of cached-file loads arrive
     * on the worker or calling thread instead.
     */
    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);
        void onFailure(String url, String error);
    }

    public OkHttpClient httpClient = new OkHttpClient();

    // url -> absolute path of the cached file
    public LruCache<String, String> pathCache = new LruCache<>(500);

    // url -> callbacks waiting for a running request
    public ConcurrentHashMap<String, Set<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    @Deprecated
    public ImageCache() {
        new LruCache<String, String>(500);
    }

    // Creates the cache directory, or empties it when nothing is cached in memory.
    public final void ensureDirectory(File file) {
        // Runs before every write, so the first write after pathCache starts empty, as in a new
        // process, deletes old files the map cannot point to.
        if (!file.exists()) {
            file.mkdirs();
        } else if (pathCache.size() == 0) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Does nothing unless url has a pending entry, so served urls get no second result. The set is
     * read inside the posted Runnable, so callbacks added by load before it runs are included.
     */
    public final void deliverFailure(String url, String message) {
        if (pendingCallbacks.containsKey(url)) {
            MainThreadPoster.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback cb : callbacks) {
                            cb.onFailure(url, message);
                        }
                        callbacks.clear();
                    }
                    // Dropping the entry lets the next load of url start a fresh request instead
                    // of waiting on a finished one.
                    removePending(url);
                }
            });
        }
    }

    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }

    // Hands each waiting callback its own copy, then recycles the source bitmap.
    public final void deliverBitmap(String url, Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            MainThreadPoster.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback cb : callbacks) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy, so three
                                // callbacks mean three copies. A null copy or an exception fails
                                // only that callback, and the loop goes on.
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    cb.onSuccess(url, copy);
                                } else {
                                    cb.onFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 133));
                                }
                            } catch (Exception e) {
                                cb.onFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 227));
                            }
                        }
                        callbacks.clear();
                        // Recycled only after every copy exists, so callers must not use the
                        // bitmap they passed in; with no callbacks left it stays unrecycled.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * The file is named by the MD5 of url, so loading the same url again overwrites the same file.
     * pathCache records the path only after the write and close succeed; on IOException the url
     * stays unmapped and hasCachedFile keeps returning false for it.
     */
    public final void writeToDisk(Context context, String url, byte[] data) {
        File dir = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 44), Context.MODE_PRIVATE);
        ensureDirectory(dir);
        try {
            String fileName = Md5Utils.md5(url);
            File file = new File(dir.getAbsolutePath(), fileName);
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 231) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 105) + formatSize(file.length()));
            fos.flush();
            fos.close();
            pathCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 219) + e.getMessage());
        }
    }

    // Compresses the bitmap (JPEG when opaque, PNG otherwise, downsampled if too large) and writes it to disk.
    public final Bitmap compressAndStore(Context context, int quality, String url, Bitmap srcBitmap) {
        // Returns srcBitmap unless the PNG branch had to downsample, in which case it returns the
        // new decoded bitmap.
        Bitmap processed = srcBitmap;
        Bitmap.CompressFormat format;
        ByteArrayOutputStream buffer;
        try {
            buffer = new ByteArrayOutputStream();
            if (!srcBitmap.hasAlpha()) {
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 239));
                format = Bitmap.CompressFormat.JPEG;
                int q = quality;
                // The buffer starts empty, so the loop is entered only through q == 90. With the
                // 90 that load passes, it compresses at 90, 85, 80 and so on, stopping once the
                // output is at most 81920 bytes or after the pass at 10 leaves q at 5.
                while (buffer.toByteArray().length > 81920 && q > 5 || q == 90) {
                    buffer.reset();
                    srcBitmap.compress(format, q, buffer);
                    q -= 5;
                }
            } else {
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 249));
                // PNG keeps alpha but is lossless, so quality does not shrink it; size is cut
                // below by decoding a smaller bitmap.
                format = Bitmap.CompressFormat.PNG;
                srcBitmap.compress(format, quality, buffer);
                if (buffer.toByteArray().length > 81920) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 13) + formatSize(buffer.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(buffer.toByteArray()), null, options);
                    // Caps the second decode near 65536 pixels: a 600x400 PNG gives
                    // ceil(sqrt(240000 / 65536)) = 2, so it decodes at half width and height.
                    options.inSampleSize = computeSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    processed = BitmapFactory.decodeStream(new ByteArrayInputStream(buffer.toByteArray()), null, options);
                    buffer.reset();
                    processed.compress(format, quality, buffer);
                }
            }
            writeToDisk(context, url, buffer.toByteArray());
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return processed;
    }

    /**
     * Needs outWidth and outHeight from an inJustDecodeBounds pass. With maxPixels set, byMax is
     * the smallest ratio bringing the pixel count under it: 2000x1500 against 65536 gives
     * ceil(sqrt(45.78)) = 7. With maxSide set, the larger of byMax and the floored side ratio
     * wins. -1 disables a limit, and with both disabled the result is 1.
     */
    public static int computeSampleRatio(BitmapFactory.Options options, int maxSide, int maxPixels) {
        double w = options.outWidth, h = options.outHeight;
        int byMax = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxPixels));
        int byMin = 128;
        if (maxSide != -1) {
            byMin = (int) Math.min(Math.floor(w / maxSide), Math.floor(h / maxSide));
        }
        if (byMin < byMax) return byMax;
        if (maxPixels == -1 && maxSide == -1) return 1;
        return maxSide == -1 ? byMax : byMin;
    }

    // Rounds the ratio up to a power of two, or to a multiple of 8 above 8.
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int ratio = computeSampleRatio(options, minSideLength, maxNumOfPixels);
        // Ratio 7 doubles through 1, 2, 4 to 8; ratio 13 gives (13 + 7) / 8 * 8 = 16.
        if (ratio <= 8) {
            int result = 1;
            while (result < ratio) {
                result <<= 1;
            }
            return result;
        } else {
            return (ratio + 7) / 8 * 8;
        }
    }

    /**
     * Picks the unit by thresholds of 1024, 1048576 and 1073741824 bytes and divides by that power
     * of 1024, so 1536 becomes 1.5 before formatting. Zero returns the initial string, and
     * negative sizes take the first branch.
     */
    public static String formatSize(long sizeBytes) {
        DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        String result = Base64DecryptUtils.decrypt(new byte[]{}, 161);
        if (sizeBytes == 0) return result;
        if (sizeBytes < 1024) {
            result = df.format((double) sizeBytes) + HexDecryptUtils.decrypt(new byte[]{}, 1);
        } else if (sizeBytes < 1048576) {
            result = df.format(sizeBytes / 1024.0) + Base64DecryptUtils.decrypt(new byte[]{}, 93);
        } else if (sizeBytes < 1073741824) {
            result = df.format(sizeBytes / 1048576.0) + Base64DecryptUtils.decrypt(new byte[]{}, 255);
        } else {
            result = df.format(sizeBytes / 1073741824.0) + HexDecryptUtils.decrypt(new byte[]{}, 132);
        }
        return result;
    }

    /**
     * A recorded path is not enough: the file must still decode, which catches deleted or
     * unreadable files. The whole image is decoded here and discarded, so a cached load decodes
     * the file twice.
     */
    public final boolean hasCachedFile(String url) {
        return pathCache.get(url) != null && BitmapFactory.decodeFile(pathCache.get(url)) != null;
    }

    public static ImageCache obtain() {
        return (ImageCache) SingletonBase.getInstance(ImageCache.class);
    }

    public void load(final Context context, String url, final LoadCallback callback) {
        if (hasCachedFile(url)) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 226) + url);
            loadFromFile(url, callback);
        } else if (pendingCallbacks.containsKey(url)) {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 47) + url);
            // A request for url is already running, so the callback joins its set and gets the
            // same result; no new request starts.
            Set<LoadCallback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            callbacks.add(callback);
        } else {
            Set<LoadCallback> callbacks = new HashSet<>();
            callbacks.add(callback);
            // Registered before the request is built, so failures caught below still find the
            // entry in deliverFailure.
            pendingCallbacks.put(url, callbacks);
            try {
                String requestUrl = url;
                // Encode the last path segment when it needs it
                int slashIdx = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 122)) + 1;
                // If the separator is absent, lastIndexOf gives -1 and slashIdx is 0, so the url
                // is requested unchanged.
                if (slashIdx > 0) {
                    String filePart = url.substring(slashIdx);
                    // Only the last segment is encoded, and only when isUrl finds its pattern
                    // there. pendingCallbacks and pathCache stay keyed by the original url.
                    if (isUrl(filePart)) {
                        filePart = URLEncoder.encode(filePart, Base64DecryptUtils.decrypt(new byte[]{}, 200));
                    }
                    requestUrl = url.substring(0, slashIdx) + filePart;
                }
                Request.Builder reqBuilder = new Request.Builder();
                reqBuilder.get();
                reqBuilder.url(requestUrl);
                final Request request = reqBuilder.build();
                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 189) + url);
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 66) + requestUrl);
                // enqueue returns at once; the methods below run later on an OkHttp thread, where
                // decoding and blocking on Glide are allowed.
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 226) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            byte[] data = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            InputStream is = new ByteArrayInputStream(data);
                            BitmapFactory.decodeStream(is, null, options);
                            is.close();
                            // Number of 80 KB blocks beyond the first one
                            int ratio = data.length / 81920 - 1;
                            // Caps the decode near 262144 pixels: a 2000x1500 image gives
                            // ceil(sqrt(11.44)) = 4, so it decodes at 500x375.
                            options.inSampleSize = computeSampleSize(options, -1, 262144);
                            if (options.inSampleSize > 1) {
                                // The byte count is scaled by the area shrink first: 200000 bytes
                                // at inSampleSize 4 gives 200000 / 16 / 81920 - 1 = -1.
                                ratio = data.length / (options.inSampleSize * options.inSampleSize) / 81920 - 1;
                            }
                            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 209) + formatSize(data.length));
                            if (ratio > 1) {
                                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 211) + options.inSampleSize);
                            }

                            options.inJustDecodeBounds = false;
                            // Bodies of at least 81920 bytes, or images needing downsampling, are
                            // decoded and recompressed; small full-size images are stored as
                            // received.
                            if (ratio >= 0 || options.inSampleSize >= 2) {
                                InputStream is2 = new ByteArrayInputStream(data);
                                Bitmap bmp = BitmapFactory.decodeStream(is2, null, options);
                                is2.close();
                                if (bmp != null) {
                                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 210));
                                    // Storing must come first: compressAndStore reads bmp and
                                    // fills pathCache, and deliverBitmap later recycles bmp after
                                    // copying it.
                                    compressAndStore(context, 90, url, bmp);
                                    if (bmp != null) {
                                        deliverBitmap(url, bmp);
                                    }
                                } else {
                                    deliverFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 116));
                                }
                            } else {
                                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 247));
                                writeToDisk(context, url, data);
                                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 51) + pathCache.get(url));
                                File diskFile = new File(pathCache.get(url));
                                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 18), diskFile.exists() + HexDecryptUtils.decrypt(new byte[]{}, 136) + pathCache.get(url) + HexDecryptUtils.decrypt(new byte[]{}, 117) + diskFile.getTotalSpace());
                                if (BitmapFactory.decodeFile(pathCache.get(url)) == null) {
                                    DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 70));
                                    decodeStatic(data);
                                }
                                InputStream is3 = new ByteArrayInputStream(data);
                                Bitmap bmp = BitmapFactory.decodeStream(is3);
                                is3.close();
                                if (bmp != null) {
                                    deliverBitmap(url, bmp);
                                } else {
                                    // Last resort: let Glide decode the url
                                    Future<Bitmap> target = Glide.with(context).asBitmap().load(url).submit();
                                    Bitmap glideBmp = null;
                                    try {
                                        // Blocks this OkHttp thread until Glide loads the original
                                        // url; any error leaves glideBmp null and ends in
                                        // deliverFailure.
                                        glideBmp = target.get();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                    if (glideBmp != null) {
                                        deliverBitmap(url, glideBmp);
                                    } else {
                                        deliverFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 116));
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            // Any throwable here, from reading the body to decoding or storing,
                            // becomes one failure posted to every waiting callback.
                            t.printStackTrace();
                            deliverFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 212) + t.getMessage());
                        }
                    }
                });
            } catch (Throwable t) {
                // Reached when building or enqueueing throws, for example when Request.Builder.url
                // rejects requestUrl.
                deliverFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 106) + t.getMessage());
            }
        }
    }

    /**
     * The decode runs off the calling thread through ExecutorManager; with no recorded path,
     * onFailure is called at once on the calling thread.
     */
    public final void loadFromFile(final String url, final LoadCallback callback) {
        if (pathCache != null && pathCache.get(url) != null) {
            ExecutorManager.getInstance().submit(new ImageCache$LoadFileTask(this, url, callback));
        } else {
            callback.onFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 244));
        }
    }

    /**
     * Decodes at full size with no bounds check; the SoftReference is read back at once, so the
     * caller gets an ordinary reference or null.
     */
    public static Bitmap decodeStatic(byte[] imageBytes) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        InputStream is = new ByteArrayInputStream(imageBytes);
        SoftReference<Bitmap> ref = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, opt));
        Bitmap bitmap = ref.get();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * find accepts a match anywhere in str, not only the whole string; the pattern is compiled
     * again on each call.
     */
    public boolean isUrl(String str) {
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 230));
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

}
