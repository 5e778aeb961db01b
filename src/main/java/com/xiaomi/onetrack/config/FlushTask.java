/*
 * Defers a flush: it holds a ConfigManager and a list of entries and, when run, logs the list if
 * debugging is on and passes both to ConfigManager.flushEntries.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class FlushTask implements Runnable {

    public final ConfigManager host;
    /**
     * The list is kept by reference and not copied here, so whatever it holds when run() executes
     * is what gets logged and flushed.
     */
    public final ArrayList items;

    public FlushTask(ConfigManager configManager, ArrayList list) {
        this.host = configManager;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Logger.debugEnabled) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 185) + this.items);
        }
        ConfigManager.flushEntries(this.host, this.items);
    }
}
