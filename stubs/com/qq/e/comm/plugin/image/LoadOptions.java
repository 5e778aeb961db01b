/*
 * Stand-in for the ad SDK's image-load result (the SDK is not served by any registry): the movie or bitmap,
 * whether it came from the cache, and the cache file.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

public final class LoadOptions {
    public final Movie movie;
    public final Bitmap bitmap;
    public final boolean fromCache;
    public final File file;

    private LoadOptions(Builder builder) {
        movie = builder.movie;
        bitmap = builder.bitmap;
        fromCache = builder.fromCache;
        file = builder.file;
    }

    public static final class Builder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean fromCache;
        private File file;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public LoadOptions build() {
            return new LoadOptions(this);
        }
    }
}
