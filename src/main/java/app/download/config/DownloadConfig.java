/*
 * Mutable settings for one update download: the package address in fileName, an int mode in
 * timeout, whether the download may resume, and a cancelled flag that the update dialog clears
 * before each start.
 */
package app.download.config;

/**
 * 功能：一次更新下载的设置：安装包地址（fileName）、更新方式（timeout：0 下载，1 应用商店，2 外部打开）、
 * 是否可续传，以及是否已取消下载。
 */
public class DownloadConfig {
    public String fileName;
    public int timeout;
    public boolean resumable;
    public boolean cancelled;

    public DownloadConfig(String fileName, int timeout, boolean resumable) {
        this.fileName = fileName;
        this.timeout = timeout;
        this.resumable = resumable;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
