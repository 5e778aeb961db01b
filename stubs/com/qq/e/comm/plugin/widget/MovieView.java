/*
 * Stand-in for the ad SDK's GIF view (the SDK is not served by any registry): an ImageView that draws the
 * current frame of a Movie.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

public class MovieView extends ImageView {
    private Movie movie;
    private long start;

    public MovieView(Context context) {
        super(context);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        this.start = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
