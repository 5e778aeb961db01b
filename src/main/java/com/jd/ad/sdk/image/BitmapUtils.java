/*
 * Decodes one of two bundled drawables into a bitmap, using the application context held by
 * AppHolder, and returns null when no context is set. Each call decodes a new bitmap, with no
 * caching.
 */
package com.jd.ad.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.ad.sdk.util.AppHolder;
import com.yh.qhdzz.mig.R;

public class BitmapUtils {
    public static Bitmap loadLogoBitmap() {
        Context context = AppHolder.getContext();
        Bitmap icon = null;
        if (context != null) {
            icon = BitmapFactory.decodeResource(AppHolder.getContext().getResources(), R.drawable.j_z);
        }
        return icon;
    }

    public static Bitmap loadSkipBitmap() {
        Context context = AppHolder.getContext();
        Bitmap icon = null;
        if (context != null) {
            icon = BitmapFactory.decodeResource(AppHolder.getContext().getResources(), R.drawable.hyw);
        }
        return icon;
    }
}
