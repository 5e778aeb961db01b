/*
 * Stand-in for the ad SDK's file download (the SDK is not served by any registry): a GET of the URL into the
 * file with the given timeouts, tried up to the given number of times. An HTTP error gives its status code,
 * a failed connection or write code 1.
 */
package com.qq.e.comm.plugin.net.task;

import com.qq.e.comm.plugin.net.LoadConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask {
    private final String url;
    private final File file;
    private final int attempts;
    private final LoadConfig config;
    private int errorCode;
    private String errorMessage;

    public DownloadTask(String url, File file, int attempts, LoadConfig config) {
        this.url = url;
        this.file = file;
        this.attempts = Math.max(1, attempts);
        this.config = config;
    }

    public boolean execute() {
        for (int i = 0; i < attempts; i++) {
            if (downloadOnce()) {
                return true;
            }
        }
        return false;
    }

    private boolean downloadOnce() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                errorCode = status;
                errorMessage = "HTTP " + status;
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            file.delete();
            errorCode = 1;
            errorMessage = String.valueOf(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
