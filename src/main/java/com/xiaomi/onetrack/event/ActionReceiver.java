/*
 * A broadcast receiver that writes a log message when the incoming intent carries either of two
 * actions and ignores every other action.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public final class ActionReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))
                || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
            // The logged text depends on one further comparison of the action: a match picks the
            // first message and anything else picks the second.
            String msg = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))
                    ? HexDecryptUtils.decrypt(new byte[]{}, 30)
                    : HexDecryptUtils.decrypt(new byte[]{}, 226);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 183), msg);
        }
    }

}
