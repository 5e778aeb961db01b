/*
 * Deletes files and directory trees, and clears the app's cache, files, database and data
 * directories plus any paths the caller gives. Each clear method resolves a directory and hands it
 * to deleteRecursive. That method removes children depth-first before the directory itself and
 * logs each step.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class FileUtils {
    /**
     * 递归删除目录中的内容，然后删除目录本身；普通文件直接删除
     */
    public static void deleteRecursive(File fileOrDirectory) {
        // Null or nonexistent targets are ignored.
        if ( fileOrDirectory == null || !fileOrDirectory.exists() ) {
            return;
        }

        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                String msg = HexDecryptUtils.decrypt(new byte[]{},83) + child.getPath();
                Log.i(HexDecryptUtils.decrypt(new byte[]{},48), msg);
                // A failure on one child is logged and does not stop the loop, so the remaining
                // siblings are still attempted.
                try {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        boolean result = child.delete();
                        Log.i(HexDecryptUtils.decrypt(new byte[]{},232),HexDecryptUtils.decrypt(new byte[]{},66) + result);
                    }
                } catch ( Exception e ) {
                    String msg1 = HexDecryptUtils.decrypt(new byte[]{},194) + e.toString();
                    Log.i(Base64DecryptUtils.decrypt(new byte[]{},207), msg1);
                }

            }
        }
        // File.delete returns false on a directory that still has entries, so the directory stays
        // if any child could not be removed.
        fileOrDirectory.delete();
    }

    public static void clearAppData( Context context ) {
        File file = new File(Base64DecryptUtils.decrypt(new byte[]{},247) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{},181));
        deleteRecursive( file );
    }

    public static void clearExternalCache( Context context ) {
        // External cache is cleared only when the storage state equals the string from the decrypt
        // call.
        if ( Environment.getExternalStorageState().equals( Base64DecryptUtils.decrypt(new byte[]{},192) ) ) {
            deleteRecursive( context.getExternalCacheDir() );
        }
    }

    public static void clearCache( Context context ) {
        deleteRecursive( context.getCacheDir() );
    }

    public static void clearFiles( Context context ) {
        deleteRecursive( context.getFilesDir());
    }

    public static void clearDatabases( Context context ) {
        deleteRecursive( new File(HexDecryptUtils.decrypt(new byte[]{},21) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{},127)) );
    }

    public static void deleteFile( String path ) {
        deleteRecursive( new File(path) );
    }

    /**
     * Clears cache, external cache, databases, app data and files in that order, then each extra
     * path; an empty varargs list adds nothing.
     */
    public static void clearAll( Context context, String... paths ) {
        clearCache( context );
        clearExternalCache( context );
        clearDatabases( context );
        clearAppData( context );
        clearFiles(context);

        for ( String path : paths ) {
            deleteFile(path);
        }
    }
}
