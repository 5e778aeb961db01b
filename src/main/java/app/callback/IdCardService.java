/*
 * The status is an int read with getStatus and replaced with updateStatus; init can block and
 * throws InterruptedException if it is interrupted.
 */
package app.callback;

import android.content.Context;

import app.sdk.core.event.listener.StringCallback;

/**
 * 功能：实名认证 / 适龄检查模块的接口（实现：app.idcard.IdCardServiceImpl）。
 */
public interface IdCardService {
    int getStatus();

    void updateStatus(int status);

    void init(Context context) throws InterruptedException;

    void setCallback(StringCallback callback);
}
