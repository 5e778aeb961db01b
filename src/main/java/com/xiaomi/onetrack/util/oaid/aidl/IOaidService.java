/*
 * Client-side Binder proxy exposing a single identifier call.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidService extends IInterface {

    String getIdentifier();

    final class Proxy2 implements IOaidService {
        private IBinder remote;

        public Proxy2(IBinder binder) {
            this.remote = binder;
        }

        /**
         * Sends only the interface token under transaction code 3 and reads one string back. Any
         * Throwable is printed and null is returned, and both parcels are recycled afterwards.
         */
        @Override
        public String getIdentifier() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                this.remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

    }

}
