/*
 * Stand-in for the ad SDK's decoded image (the SDK is not served by any registry): a bitmap, a GIF movie, or
 * nothing when decoding was skipped.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

public final class DecodedImage {
    private final Bitmap bitmap;
    private final Movie movie;

    public DecodedImage() {
        this(null, null);
    }

    public DecodedImage(Bitmap bitmap) {
        this(bitmap, null);
    }

    public DecodedImage(Movie movie) {
        this(null, movie);
    }

    private DecodedImage(Bitmap bitmap, Movie movie) {
        this.bitmap = bitmap;
        this.movie = movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Movie getMovie() {
        return movie;
    }

    public boolean isMovie() {
        return movie != null;
    }
}
