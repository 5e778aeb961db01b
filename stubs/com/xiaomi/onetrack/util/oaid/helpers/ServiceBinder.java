/*
 * Part of the stand-ins for the OneTrack SDK's OAID helpers (not served by any registry): binds a vendor id
 * service, waits up to 3 s for its binder (off the main thread), hands it to the caller and unbinds.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class ServiceBinder {
    interface Query {
        String query(IBinder binder);
    }

    private ServiceBinder() {
    }

    static String bindAndQuery(Context context, Intent intent, Query query) {
        if (context == null || intent == null) {
            return "";
        }
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        try {
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            String result = binder == null ? null : query.query(binder);
            return result == null ? "" : result;
        } catch (InterruptedException e) {
            return "";
        } finally {
            context.unbindService(connection);
        }
    }
}
