/*
 * Keeps a per-day file cache of records under the app's files directory and replays it. Each write
 * appends one compressed, encoded JSON line. readCachedEvents reverses that encoding,
 * CachedEventDispatcher feeds the result to a callback, and clearCache then removes the files. The
 * available and dispatching flags, together with the absence of a marker file, decide when
 * dispatchCached starts a replay. Every method that uses the shared date formatter is static
 * synchronized, so these methods run one at a time.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.thread.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventFileStore {
    public static final long STATUS_NONE = 0;
    public static final long STATUS_PENDING = 1;
    public static final long STATUS_DONE = 2;
    /**
     * Formatted with today's date string to name the cache file, which gives one file per day.
     * Writes, reads and partial clears all derive the same name.
     */
    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 246);
    /**
     * SimpleDateFormat keeps mutable state, and each use of it here is inside a static
     * synchronized method, so calls never overlap.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 46));
    private static boolean enabled = false;
    /**
     * Set true after a successful write or a non-empty read, and false when the cache directory is
     * missing or left empty. It is volatile so that isAvailable sees updates made on other
     * threads.
     */
    private static volatile boolean available = true;
    /**
     * True while a CachedEventDispatcher replay is queued or running. dispatchCached sets it, and
     * setDispatching clears it.
     */
    private static volatile boolean dispatching = false;
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 201);
    private static final String cacheDirName = HexDecryptUtils.decrypt(new byte[]{}, 36);
    public static final String CACHE_FILE_PREFIX = HexDecryptUtils.decrypt(new byte[]{}, 142);
    public static final String CACHE_FILE_SUFFIX = HexDecryptUtils.decrypt(new byte[]{}, 167);

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Writes synchronously on the caller's thread, whereas recordAsync posts the work to
     * TaskExecutor.
     */
    public static void writeRecord(String record, String uploadUrl) {
        appendToFile(record, uploadUrl);
    }

    // Appends one encoded record to today's cache file
    private static synchronized void appendToFile(String record, String uploadUrl) {
        String todayStr = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, todayStr);
        File cacheFile = new File(getCacheDir(), fileName);
        BufferedWriter bw = null;
        FileWriter fw = null;
        try {
            // Creates the missing directory tree first, because createNewFile fails when the
            // parent directory does not exist.
            if (!cacheFile.exists()) {
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                } else {
                    new File(cacheFile.getParentFile().getAbsolutePath()).mkdirs();
                    cacheFile.createNewFile();
                }
            }
            // Each record becomes a two-key JSON object, which EventCache compresses and Codec
            // encodes into one text line. readCachedEvents applies Codec.decode and then
            // EventCache.decompress to reverse this.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), record);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 40), uploadUrl);
            byte[] sourceByte = EventCache.compress(jsonObject.toString());
            fw = new FileWriter(cacheFile, true);
            bw = new BufferedWriter(fw);
            bw.write(Codec.encode(sourceByte));
            // The newline separates records, and readCachedEvents reads back one record per line.
            bw.newLine();
            // Reached only after the write succeeds, so a failed write leaves the flag as it was.
            available = true;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 103) + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the line to the file, and both writers are closed
            // on every path.
            HexUtils.closeQuietly(bw);
            HexUtils.closeQuietly(fw);
        }
    }

    /**
     * Returns the value it was given, not the previous one. CachedEventDispatcher calls it with
     * false when a replay ends.
     */
    public static boolean setDispatching(boolean dispatching) {
        EventFileStore.dispatching = dispatching;
        return dispatching;
    }

    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 241);
    }

    public static void setEnabled(boolean enabled2) {
        enabled = enabled2;
    }

    /**
     * Checks a single file in the files directory, and dispatchCached replays only when that file
     * does not exist.
     */
    public static boolean isMarkerAbsent() {
        return !new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 160)).exists();
    }

    /**
     * Both conditions must hold: no replay is in progress, and the cache was last seen holding
     * data.
     */
    public static boolean isAvailable() {
        return !dispatching && available;
    }

    public static void recordAsync(String record, String value) {
        TaskExecutor.post(new RecordWriteTask(record, value));
    }

    /**
     * Synchronized so that two callers cannot both pass the check and post two dispatchers. The
     * flag is set before posting and cleared by the dispatcher. A null callback or a present
     * marker file leaves everything unchanged.
     */
    public static synchronized void dispatchCached(EventCallback eventCallback) {
        if (!isAvailable()) {
            return;
        }
        if (eventCallback != null && isMarkerAbsent()) {
            dispatching = true;
            TaskExecutor.post(new CachedEventDispatcher(eventCallback));
        }
    }

    // Creates one of the two marker files and removes the other
    public static void setMarkerFile(boolean set) {
        File setMarker = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 102));
        File unsetMarker = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 241));
        try {
            if (set) {
                setMarker.createNewFile();
                if (unsetMarker.exists()) {
                    unsetMarker.delete();
                }
            } else {
                unsetMarker.createNewFile();
                if (setMarker.exists()) {
                    setMarker.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 154) + set + Base64DecryptUtils.decrypt(new byte[]{}, 209), e);
        }
    }

    /**
     * With deleteAll true, every regular file in the cache directory is deleted. With false, only
     * files whose name differs from today's file name (ignoring case) are deleted. Subdirectories
     * are kept. For example, with today's and yesterday's files and deleteAll false, yesterday's
     * file is removed and available stays true.
     */
    public static synchronized void clearCache(boolean deleteAll) {
        try {
            File cacheDir = new File(getCacheDir());
            // No directory means nothing is cached, so the store is marked unavailable.
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                available = false;
                return;
            }
            String todayStr = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, todayStr);
            File[] listFiles = cacheDir.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile() && (deleteAll || !listFiles[i].getName().equalsIgnoreCase(fileName))) {
                    listFiles[i].delete();
                }
            }
            // Checked after the deletions. Any remaining entry, even a subdirectory, leaves
            // available unchanged.
            if (cacheDir.listFiles().length == 0) {
                available = false;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 4) + e.toString());
            e.printStackTrace();
        }
    }

    // Reads today's cache file; only the last 100 records are returned
    public static synchronized List<JSONObject> readCachedEvents() {
        String todayStr = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, todayStr);
        File cacheFile = new File(getCacheDir(), fileName);
        BufferedReader reader = null;
        FileReader fileReader = null;
        // Returns null when today's file is missing, but an empty list when the file exists and
        // yields nothing.
        if (!cacheFile.exists()) {
            return null;
        }
        List<JSONObject> result = new ArrayList<>();
        try {
            fileReader = new FileReader(cacheFile);
            reader = new BufferedReader(fileReader);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // A line that fails to decode or parse ends the loop, and the records read before
                // it are still returned.
                String eventJson = EventCache.decompress(Codec.decode(line));
                result.add(new JSONObject(eventJson));
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 88) + e.toString());
            e.printStackTrace();
        } finally {
            HexUtils.closeQuietly(reader);
            HexUtils.closeQuietly(fileReader);
        }
        // Records are appended in time order, so the tail holds the newest. With 250 records,
        // subList(150, 250) keeps the last 100.
        if (result.size() > 100) {
            result = result.subList(result.size() - 100, result.size());
        }
        if (result.size() > 0) {
            available = true;
        }
        return result;
    }
}
