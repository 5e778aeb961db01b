/*
 * Maps URLs onto entries of a TrackerManager LRU cache keyed by the MD5 of the url, each entry
 * holding one value at index 0. mapPath opens an editor and parks it per url, and checkUrl later
 * removes that editor and commits or aborts it. mapName reads a committed entry through a
 * snapshot. If the cache failed to open, lookups return null.
 */
package app.download;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AppLog;
import app.util.Md5Utils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCacheImpl implements app.download.UrlMapper {

    public TrackerManager lruCache;
    /**
     * Open editors by url; putIfAbsent in mapPath keeps at most one per url.
     */
    public ConcurrentHashMap<String, TrackerManager.Editor> editors = new ConcurrentHashMap<String, TrackerManager.Editor>();

    /**
     * A failure to open the cache is logged and the mapper is still returned with lruCache left
     * null, so mapPath and mapName return null and checkUrl returns true when no editor is open.
     */
    public static DiskCacheImpl create(String cacheDir, long maxSize) {
        DiskCacheImpl mapper = null;
        try {
            mapper = new DiskCacheImpl();
            mapper.lruCache = TrackerManager.open(new File(cacheDir), 1, 1, maxSize);
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[] {}, 110), HexDecryptUtils.decrypt(new byte[] {}, 36), e);
        }
        return mapper;
    }

    @Override
    public String mapUrl(String url) {
        // The same url always gives the same name, its hash plus a fixed suffix.
        return hashKey(url) + HexDecryptUtils.decrypt(new byte[] {}, 40);
    }

    @Override
    public boolean checkUrl(String url, boolean mappedUrl) {
        TrackerManager.Editor ed = editors.get(url);
        // The editor is taken out of the map before it is finished, so a later call for the same
        // url finds none and returns true.
        editors.remove(url);
        if (ed != null) {
            try {
                if (mappedUrl) {
                    ed.commit();
                } else {
                    ed.abort();
                }
                // Here the editor has already been committed or aborted; a null cache only turns
                // the result into false.
                if (lruCache == null) {
                    return false;
                } else {
                    lruCache.flush();
                }
            } catch (Exception e) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[] {}, 42), HexDecryptUtils.decrypt(new byte[] {}, 188), e);
                return false;
            }
        }
        return true;
    }

    @Override
    public String mapPath(String url) {
        try {
            if (null == lruCache) {
                return null;
            }
            String key = hashKey(url);
            TrackerManager.Editor newEditor = lruCache.edit(key);
            if (newEditor != null) {
                TrackerManager.Editor previous = editors.putIfAbsent(url, newEditor);
                // If an editor for this url is already registered, the new editor is not stored
                // and the method returns null.
                if (previous == null) {
                    return newEditor.getString(0);
                }
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[] {}, 228), Base64DecryptUtils.decrypt(new byte[] {}, 172), e);
        }
        return null;
    }

    @Override
    public String mapName(String url) {
        String value = null;
        try {
            if (null == lruCache) {
                return null;
            }
            String key = hashKey(url);
            TrackerManager.Snapshot snapShot = lruCache.get(key);
            if (snapShot != null) {
                // The snapshot is closed once its path is read, then the cache journal is flushed.
                value = snapShot.getString(0);
                snapShot.close();
                lruCache.flush();
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[] {}, 238), Base64DecryptUtils.decrypt(new byte[] {}, 254), e);
        }
        return value;
    }

    public final String hashKey(String key) {
        // MD5 of the url.
        return Md5Utils.md5(key);
    }
}
