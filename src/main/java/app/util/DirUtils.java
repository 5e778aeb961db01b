/*
 * Builds directory paths under the app's internal and external files directories, creating them
 * when absent and returning their absolute paths.
 */
package app.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;

public final class DirUtils {


    public static String getFilesSubDir(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the path is returned even if creation failed.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalDir(Context context) {
        // The subdirectory name comes from Base64DecryptUtils.
        File dir = new File(context.getExternalFilesDir(null).getAbsolutePath(), Base64DecryptUtils.decrypt(new byte[]{}, 18));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
