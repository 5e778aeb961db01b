/*
 * Stand-in for the ad SDK's download error (the SDK is not served by any registry): a code and a message.
 */
package com.qq.e.comm.plugin.net;

public class DownloadException extends Exception {
    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
