/*
 * Declares a Binder interface whose one method returns a string, with a service-side base class b
 * and a client proxy a_2 that fetches the string through transaction code 1.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {
    String a();

    abstract class b extends Binder implements f {
        /**
         * Registering the descriptor lets queryLocalInterface with the same descriptor return this
         * object directly inside the process.
         */
        public b() {
            attachInterface(this, HexDecryptUtils.decrypt(new byte[]{}, 233));
        }

        /**
         * A b object is needed to call this; a null binder yields null, and a binder without a
         * local f is wrapped in a_2.
         */
        public f a(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 28));
            if (iInterface instanceof f)
                return (f) iInterface;
            return new f.a_2(binder);
        }
    }

    class a_2 implements f {
        private IBinder a;

        public a_2(IBinder binder) {
            a = binder;
        }

        @Override
        public String a() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 110));
                a.transact(1, data, reply, 0);
                reply.readException();
                // A remote failure, including an exception reported through readException, leaves
                // result null; the parcels are recycled after the try, so both outcomes release
                // them.
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
                result = null;
            }
            reply.recycle();
            data.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return a;
        }
    }
}
