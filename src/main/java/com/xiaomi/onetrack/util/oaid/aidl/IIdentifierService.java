/*
 * Client-side Binder plumbing for an identifier service. asInterface either picks a same-process
 * implementation or wraps the binder in Proxy2. Proxy2.queryIdentifiers sends three strings under
 * transaction code 1 and returns the single string reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierService extends IInterface {
    abstract class Stub extends Binder implements IIdentifierService {

        /**
         * A null binder gives null. A local object that is not an IIdentifierService is wrapped in
         * a proxy rather than cast.
         */
        public static IIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 106));
                return (localInterface == null || !(localInterface instanceof IIdentifierService)) ? new Proxy2(binder) : (IIdentifierService) localInterface;
            }
        }

        public static class Proxy2 implements IIdentifierService {
            public IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            /**
             * The three arguments are written in order after the interface token, so the service
             * must read them in the same order. Any failure, including an exception the service
             * reports through readException, yields null, and both parcels are recycled in
             * finally.
             */
            public String queryIdentifiers(String first, String second, String third) {
                Parcel parcel_in = Parcel.obtain();
                Parcel parcel_out = Parcel.obtain();
                try {
                    parcel_in.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 99));
                    parcel_in.writeString(first);
                    parcel_in.writeString(second);
                    parcel_in.writeString(third);
                    this.remote.transact(1, parcel_in, parcel_out, 0);
                    parcel_out.readException();
                    String s = parcel_out.readString();
                    return s;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    parcel_in.recycle();
                    parcel_out.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
