/*
 * Tells whether a path points to an image whose decoded MIME type is listed in mimeTypes, reading
 * only the file header.
 */
package app.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtils {
    public static final String[] mimeTypes = new String[]{};

    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills the size and outMimeType fields
            // and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Returns true on the first exact, case-sensitive match; an undecodable file leaves
            // outMimeType null, which fails every non-null entry.
            for (String mimeType : mimeTypes) {
                if (TextUtils.equals(options.outMimeType, mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
