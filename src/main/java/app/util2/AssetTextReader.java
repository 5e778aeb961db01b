/*
 * Checks whether a file exists in the app's asset tree and reads a whole asset into a string.
 * readAssetText first calls assetExists, which lists the asset's parent directory and looks for an
 * exact name match. A missing or unreadable asset therefore yields an empty string rather than an
 * exception. Both methods take the Context on each call and keep no state.
 */
package app.util2;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.singleton.SingletonBase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetTextReader extends SingletonBase {

    /**
     * 检查asset文件是否存在
     * @param assetFilePath 文件名
     * @return 是否存在
     */
    public static boolean assetExists(String assetFilePath, Context context) {
        if (TextUtils.isEmpty(assetFilePath)) {
            return false;
        }

        AssetManager assetMgr = context.getAssets();

        boolean iHasFound = false;
        try {
            String parentDir = "";
            String localAssetFilePath = assetFilePath;
            // The path is split only when the decrypted separator occurs after index 0. Otherwise
            // the whole path is treated as a name in the asset root, which is listed with an empty
            // parent.
            if (assetFilePath.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{31}, 48)) > 0) {
                parentDir = assetFilePath.substring(0, assetFilePath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 208)));
                localAssetFilePath = assetFilePath.substring(assetFilePath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 68)) + 1, assetFilePath.length());
            }

            String[] assetList = assetMgr.list(parentDir);
            if (assetList != null) {
                // The loop keeps scanning after a match; the result is true only if some listed
                // entry equals the name exactly.
                for (String file : assetList) {
                    if (file.equals(localAssetFilePath)) {
                        iHasFound = true;
                    }
                }
            }
        } catch (IOException ex) {
            // A listing failure is logged and reported as not found.
            ex.printStackTrace();
        }

        return iHasFound;
    }


    /**
     * 通過文件名讀取asset目錄下的文件內容。
     * @param assetFN 文件名
     * @param context        context
     */
    public static String readAssetText(String assetFN, Context context) {
        String assetText = "";

        if (assetExists(assetFN, context)) {
            InputStream inputStream = null;

            try {
                inputStream = context.getAssets().open(assetFN);
                // available() is taken as the full asset size and a single read fills the buffer,
                // so the text is complete only if that read returns every byte.
                int fileSize = inputStream.available();
                byte[] buffer = new byte[fileSize];
                inputStream.read(buffer);
                inputStream.close();


                // API level 19 and later use the UTF-8 constant; older levels look the charset up
                // by its decrypted name.
                if (Build.VERSION.SDK_INT >= 19) {
                    assetText = new String(buffer, StandardCharsets.UTF_8);
                }else{
                    assetText = new String(buffer, Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 184)));
                }

            } catch (IOException ex) {
                // The read or open failed before assetText was assigned, so the method returns the
                // empty string.
                ex.printStackTrace();
            }
        }

        return assetText;
    }


}
