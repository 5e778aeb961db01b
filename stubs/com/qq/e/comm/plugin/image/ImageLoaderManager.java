/*
 * Stand-in for the ad SDK's image loader (the SDK is not served by any registry): each load runs the plugin's
 * ImageLoadTask for the URL and view on a background thread.
 */
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView) {
        executor.execute(new ImageLoadTask(url, imageView, null, false, false, null));
    }
}
