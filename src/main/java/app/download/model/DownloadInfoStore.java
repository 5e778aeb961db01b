package app.download.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download state of each package (package name -> DownloadInfo), kept by app.download.receiver.DownloadReceiver.
 */
public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    public final Map<String, DownloadInfo> downloadInfos = new ConcurrentHashMap<>();
    public final Map<String, DownloadInfo> installs = new ConcurrentHashMap<>();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }
}
