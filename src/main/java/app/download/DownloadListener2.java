/*
 * Callback through which the downloader reports each url's outcome.
 */
package app.download;

public interface DownloadListener2 {
	void onDownloadComplete(String videoUrl, boolean notifyListener);
	void onDownloadFailed(String videoUrl, int errorCode);
}
