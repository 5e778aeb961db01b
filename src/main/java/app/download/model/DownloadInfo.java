package app.download.model;

/**
 * State and progress of one package's download, as the download status broadcasts report it.
 */
public class DownloadInfo {
    public int state;
    public int progress;

    public DownloadInfo(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
