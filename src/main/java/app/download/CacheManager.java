/*
 * Caches remote URLs on disk and tells registered listeners whether each one ended up stored.
 * startDownload marks a url as pending, asks the UrlMapper for a temporary path (which opens a
 * cache editor) and hands both to the downloader. The downloader reports back through
 * downloadListener, which clears the pending mark, commits or aborts the editor through checkUrl
 * and fans the outcome out to every listener. load and getCachedPath first look for an existing
 * entry, optionally pulling it from the shared proxy cache, before falling back to a download.
 */
package app.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import app.util.AppLog;
import app.util.AppState;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class CacheManager {

    public interface CacheListener {
        void onSuccess(String url);

        void onError(String url);
    }

    public UrlMapper diskCache;
    public DownloaderBase downloader;
    /**
     * URLs whose download is in flight; startDownload uses it to drop repeat requests, and both
     * download callbacks remove the url again.
     */
    public List<String> pendingUrls;

    /**
     * A copy-on-write set lets the notify loops iterate while listeners are added or removed, and
     * adding the same listener twice keeps one copy.
     */
    public CopyOnWriteArraySet<CacheListener> listeners;

    public CacheManager(UrlMapper diskCache, DownloaderBase downloader) {
        this.diskCache = diskCache;
        this.downloader = downloader;
        pendingUrls = new ArrayList<>();
        listeners = new CopyOnWriteArraySet<>();
        // Field initializers run before the constructor body, so downloadListener is already set
        // here and every result from this downloader is routed through it.
        downloader.setListener(downloadListener);
    }

    public synchronized void addListener(CacheListener l) {
        listeners.add(l);
    }

    public synchronized void removeListener(CacheListener l) {
        listeners.remove(l);
    }

    public final synchronized void notifySuccess(String url) {
        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[] {}, 137));

        for (CacheListener l : listeners) {
            // Null entries are skipped rather than called.
            if (l != null) {
                l.onSuccess(url);
            }
        }
    }

    public final synchronized void notifyError(String url) {
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[] {}, 126),
                HexDecryptUtils.decrypt(new byte[] {}, 170) + url);
        for (CacheListener l : listeners) {
            if (l != null) {
                l.onError(url);
            }
        }
    }

    public DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onDownloadComplete(String url, boolean isVideoCache) {
            if (isVideoCache) {
                // Only video downloads are also handed to the shared proxy cache; that work runs
                // on the executor, apart from the commit below.
                cacheToDisk(url);
            }

            pendingUrls.remove(url);
            // Passing true commits the editor opened in startDownload, and the boolean result
            // picks success or error; with DiskCacheImpl a url that has no open editor also yields
            // true.
            boolean mappedUrl = diskCache.checkUrl(url, true);

            if (mappedUrl) {
                notifySuccess(url);
            } else {
                notifyError(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int errorCode) {
            pendingUrls.remove(url);
            //error, abort the editor of this url
            diskCache.checkUrl(url, false);

            // Listeners see a failure through the same onError path used when a completed download
            // could not be committed.
            notifyError(url);
        }
    };

    /**
     * Always downloads off the main thread; isVideo becomes the isVideoCache flag that later
     * decides whether cacheToDisk runs.
     */
    public void downloadUrl(String url, boolean isVideo) {
        startDownload(url, isVideo, false);
    }

    // Caches the url: from the shared MSA cache when the ad allows it and holds the entry, else by download.
    public void load(String url, boolean useMsaDiskLruCache) {
        if (useMsaDiskLruCache && getCachedPath(url, true) != null) {
            notifySuccess(url);
            return;
        }
        downloadUrl(url, false);
    }

    public final void cacheToDisk(final String url) {
        // Runs on the shared executor so the caller is not blocked, and every Throwable is caught
        // and logged, so nothing reaches the caller.
        ThreadUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsaDiskLruCacheProxyService svr = new MsaDiskLruCacheProxyService(
                            AppState.getApplication());
                    // The mapped key is the url's hash plus a fixed suffix; a return of 0 takes
                    // the first log branch, any other value is logged with the code appended.
                    int ret = svr.a(diskCache.mapUrl(url));
                    if (ret == 0) {
                        AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 246), Base64DecryptUtils.decrypt(new byte[] {}, 148));
                    } else {
                        AppLog.logInfo(HexDecryptUtils.decrypt(new byte[] {}, 54), HexDecryptUtils.decrypt(new byte[] {}, 209) + ret);
                    }
                } catch (Throwable e) {
                    AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 5), Base64DecryptUtils.decrypt(new byte[] {}, 50) + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns the path of a committed entry for the url, or null. An empty or null url returns
     * null at once; with copyFromAppCache set, a miss first tries to pull the entry from the proxy
     * cache.
     */
    public String getCachedPath(String url, boolean copyFromAppCache) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String cachedPath = diskCache.mapName(url);
        if (cachedPath != null) {
            AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 82), Base64DecryptUtils.decrypt(new byte[] {}, 246));
            return cachedPath;
        } else if (copyFromAppCache) {
            try {
                MsaDiskLruCacheProxyService svr = new MsaDiskLruCacheProxyService(
                        AppState.getApplication());
                // Only a return of 0 leads to opening and committing a local entry; other codes
                // and exceptions are logged and the method falls through to the final lookup.
                int ret = svr.b(diskCache.mapUrl(url));
                if (ret == 0) {
                    AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 118), HexDecryptUtils.decrypt(new byte[] {}, 222));
                    // Open a cache editor for the url
                    diskCache.mapPath(url);
                    // Commit the transferred entry
                    diskCache.checkUrl(url, true);
                } else {
                    AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 168), HexDecryptUtils.decrypt(new byte[] {}, 61) + ret);
                }
            } catch (Throwable e) {
                AppLog.logInfo(HexDecryptUtils.decrypt(new byte[] {}, 84), Base64DecryptUtils.decrypt(new byte[] {}, 175) + e.getMessage());
            }
        }
        // Re-reads the cache so a freshly transferred entry is returned; if nothing was stored
        // this is still null.
        return diskCache.mapName(url);
    }

    public void startDownload(String url, boolean isVideoCache, boolean isDownloadInMainThread) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // At most one download per url is in flight; a repeat request returns without notifying
        // anyone.
        if (pendingUrls.contains(url)) {
            return;
        }
        pendingUrls.add(url);
        AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[] {}, 160));

        // mapPath also opens the editor that the download callbacks later commit or abort through
        // checkUrl.
        String filePath = diskCache.mapPath(url); //get a tmp file path
        downloader.download(url, filePath, isVideoCache, isDownloadInMainThread);
    }
}
