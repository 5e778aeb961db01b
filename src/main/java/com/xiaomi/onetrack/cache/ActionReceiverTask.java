/*
 * Runnable that reacts to a received broadcast Intent. If the Intent's action equals either of two
 * fixed strings, it logs, sends EventUploader a message code and asks UploadScheduler to run a
 * check. Any other action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

public class ActionReceiverTask implements Runnable {
    public final AppEventHub owner;
    public final Intent intent;

    public ActionReceiverTask(AppEventHub owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 172)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 98));
            // Code 0 is sent only when the action equals the string compared here, and 2 is sent
            // for the other matching action.
            EventUploader.getInstance().sendMessage(action.equals(HexDecryptUtils.decrypt(new byte[]{}, 169)) ? 0 : 2, false);
            UploadScheduler.getInstance().requestCheck();
        }
    }
}
