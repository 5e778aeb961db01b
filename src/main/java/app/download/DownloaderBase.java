/*
 * Base for downloaders: subclasses implement download and report each result through notifyFailed
 * or notifySuccess, which forward it to the one registered listener and do nothing when no
 * listener is set.
 */
package app.download;

public abstract class DownloaderBase {
    public DownloadListener2 listener;

    public void notifyFailed(String url, int statusCode) {
        // The field is read once into a local, so a setListener call on another thread between the
        // check and the call cannot make it null.
        DownloadListener2 downloadListener = this.listener;
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(url, statusCode);
        }
    }

    public void notifySuccess(String url, boolean notifyListener) {
        DownloadListener2 downloadListener = this.listener;
        if (downloadListener != null) {
            downloadListener.onDownloadComplete(url, notifyListener);
        }
    }

    public abstract void download(String url, String filePath, boolean notifyListener, boolean wifiOnly);

    public void setListener(DownloadListener2 downloadListener) {
        this.listener = downloadListener;
    }
}
