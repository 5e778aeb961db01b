/*
 * Defines a Binder interface and a client proxy for a remote service: a(IBinder) picks an
 * implementation for a binder, and a_3 sends three strings in one call and returns the reply
 * string.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface e extends IInterface {

    abstract class a_2 extends Binder implements e {

        /**
         * A null binder gives null; a binder in this process that already implements e is returned
         * directly, otherwise it is wrapped in an a_3 proxy that marshals calls.
         */
        public static e a(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 70));
            if (iInterface != null && iInterface instanceof e) {
                return (e) iInterface;
            }
            return new a_3(binder);
        }

        public static class a_3 implements e {
            public IBinder a;

            public a_3(IBinder binder) {
                a = binder;
            }

            /**
             * The strings follow the interface token in the order first, second, third, which the
             * service must read in the same order; any exception, including one rethrown by
             * readException, yields null.
             */
            public String a(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 58));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);

                    a.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    // The finally block returns both parcels to the pool on both the success and
                    // the failure path.
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return a;
            }
        }
    }
}
