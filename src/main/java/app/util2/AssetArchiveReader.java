/*
 * Lists an asset directory, reads each entry as text through AssetTextReader, and returns the
 * non-empty texts in listing order. If the listing throws, the error is logged and whatever was
 * gathered so far is returned, which may be an empty list.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：读取 assets 中一个配置目录下每个配置文件的内容。
 */
public final class AssetArchiveReader {
    private AssetArchiveReader() {
    }

    public static List<String> readConfigEntries(Context context, String directory) {
        List<String> entries = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(directory);
            if (names != null) {
                for (String name : names) {
                    // An empty directory name means the asset root, where entry paths take no
                    // prefix.
                    String text = AssetTextReader.readAssetText(TextUtils.isEmpty(directory) ? name : directory + "/" + name, context);
                    // Entries whose text comes back empty or null are skipped rather than added as
                    // blanks.
                    if (!TextUtils.isEmpty(text)) {
                        entries.add(text);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }
}
