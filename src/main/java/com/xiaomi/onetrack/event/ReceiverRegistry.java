/*
 * Holds one ActionReceiver, created when the class loads, and registers it with a context for two
 * intent actions. init creates a single ReceiverRegistry on its first call, and that constructor
 * posts a ReceiverHandler on TaskExecutor. register can also be called directly to add the filter.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.thread.TaskExecutor;

public class ReceiverRegistry {

    private static ReceiverRegistry instance;
    private static BroadcastReceiver receiver;

    static {
        receiver = new ActionReceiver();
    }

    /**
     * Once instance is set, later calls do nothing, so only the first caller's context reaches
     * ReceiverHandler.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry(context);
        }
    }

    private ReceiverRegistry(Context context) {
        // The application context is taken before posting, so the task holds it instead of the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.post(new ReceiverHandler(this, appContext));
    }



    private static void registerActions(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 17));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 199));
        // Every call registers the same receiver object with the given context, using a fresh
        // filter for the two actions.
        context.registerReceiver(receiver, intentFilter);
    }

    public static void register(Context context) {
        registerActions(context);
    }


    private static final String TAG =
            HexDecryptUtils.decrypt(new byte[]{}, 251);

}
