package app.ads.sdk.core.internal.util.file;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * File checks of the ad code: whether a path names an existing file; writeLog leaves an empty marker file at a path.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static void writeLog(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException ignored) {
        }
    }
}
