package app.download;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.util.DirUtils;

public class DownloadManager2 extends CacheManager {
    public static volatile DownloadManager2 instance = null;

    public DownloadManager2(UrlMapper urlMapper, DownloaderBase downloaderBase) {
        super(urlMapper, downloaderBase);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    DiskCacheImpl diskCacheImpl = DiskCacheImpl.create(DirUtils.getFilesSubDir(context, Base64DecryptUtils.decrypt(new byte[0], 66)), 209715200L);
                    FileDownloader fileDownloader = new FileDownloader(context);
                    instance = new DownloadManager2(diskCacheImpl, fileDownloader);
                }
            }
        }
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }
}
