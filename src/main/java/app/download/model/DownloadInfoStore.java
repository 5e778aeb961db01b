package app.download.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download state of each package (package name -> DownloadInfo), kept by app.download.receiver.DownloadReceiver.
 */
public class DownloadInfoStore {
    private static final DownloadInfoStore INSTANCE = new DownloadInfoStore();

    public final Map<String, DownloadInfo> downloadInfos = new ConcurrentHashMap<>();
    public final Map<String, DownloadInfo> installs = new ConcurrentHashMap<>();

    public static DownloadInfoStore getInstance() {
        return INSTANCE;
    }
}
