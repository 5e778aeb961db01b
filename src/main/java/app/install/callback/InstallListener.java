package app.install.callback;

/**
 * Progress of an ad's APK download and install, as ApkDownloader and InstallReceiver report it.
 */
public interface InstallListener {
    void onCancelled();

    void onProgress(int progress);

    void onError(ApkDownloader handler, int errorCode);

    void onStatusChanged(ApkDownloader handler, int newStatus);

    void onFileReady(ApkDownloader handler, String filePath);

    void onComplete(ApkDownloader handler);

    void onPaused(ApkDownloader handler);

    void onInstallStart();

    void onInstallSuccess();
}
