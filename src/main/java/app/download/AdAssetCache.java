/*
 * Keeps one process-wide asset cache built from a disk cache in a subdirectory of the app's files
 * directory plus a FileDownloader. init builds it once, using double-checked locking on the
 * volatile field, and getInstance returns null until init has run.
 */
package app.download;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.util.DirUtils;

public class AdAssetCache extends CacheManager {
    public static volatile AdAssetCache instance = null;

    public AdAssetCache(UrlMapper urlMapper, DownloaderBase downloaderBase) {
        super(urlMapper, downloaderBase);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AdAssetCache.class) {
                if (instance == null) {
                    DiskCacheImpl diskCacheImpl = DiskCacheImpl.create(DirUtils.getFilesSubDir(context, Base64DecryptUtils.decrypt(new byte[0], 66)), 209715200L);
                    FileDownloader fileDownloader = new FileDownloader(context);
                    instance = new AdAssetCache(diskCacheImpl, fileDownloader);
                }
            }
        }
    }

    public static AdAssetCache getInstance() {
        return instance;
    }
}
