package app.download;

public interface DownloadListener2 {
	void onDownloadComplete(String videoUrl, boolean success);
	void onDownloadFailed(String videoUrl, int errorCode);
}
