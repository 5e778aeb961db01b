/*
 * Decodes Base64 text into a Bitmap, optionally rescaling it and recycling the unscaled copy, and
 * resolves a drawable in the app's own package by resource name. Empty or unresolvable input gives
 * null rather than an image.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BitmapLoader {

    public static Bitmap decodeBase64Bitmap(String encodedBitmap) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(encodedBitmap)) {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here. Bytes that BitmapFactory cannot decode give null.
            byte[] bitmapBytes = Base64.decode(encodedBitmap, Base64.DEFAULT);
            if (bitmapBytes != null && bitmapBytes.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
            }
        }
        return bitmap;
    }

    public static Bitmap scaleBase64Bitmap(String encodedBitmap, int desiredWidth, int desiredHeight) {
        Bitmap bitmap = decodeBase64Bitmap(encodedBitmap);
        // With a non-positive target dimension, the decoded bitmap is returned at its own size.
        // Example: a 200x100 image asked for at 100x50 is filtered into a new bitmap, and the
        // original is recycled.
        if (bitmap != null && desiredWidth > 0 && desiredHeight > 0) {
            if (bitmap.getWidth() != desiredWidth || bitmap.getHeight() != desiredHeight) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
                // createScaledBitmap can hand back the same instance, so recycling is skipped in
                // that case to avoid returning a recycled bitmap.
                if (scaledBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                }
            }
        }
        return bitmap;
    }

    public static Drawable getDrawableByName(Context context, String imageName) {
        Drawable drawable = null;
        if (context != null && !TextUtils.isEmpty(imageName)) {
            Resources resources = context.getResources();
            if (resources != null) {
                String resourceType = HexDecryptUtils.decrypt(new byte[]{}, 28);
                try {
                    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws.
                    // So an unknown name ends in the catch, is reported, and yields null.
                    drawable = resources.getDrawable(
                               resources.getIdentifier(imageName, resourceType, context.getPackageName()));
                } catch (Exception e) {
                    ErrorReporter.report(HexDecryptUtils.decrypt(new byte[]{}, 0));
                }
            }
        }
        return drawable;
    }

}
