/*
 * Stand-in for the ad SDK's image-load callback (the SDK is not served by any registry).
 */
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

public interface LoadCallback {
    void onLoaded(String url, ImageView imageView, LoadOptions options);

    void onFailed(String url, int errorCode, Exception exception);
}
