/*
 * Client-side Binder proxy for a service that returns an OAID string under transaction code 1 and
 * a limit-tracking flag under code 2. Both calls catch every Throwable, so callers get null or
 * false instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidQuery extends IInterface {

    String getOaidString();

    boolean isLimitTrackingEnabled();

    final class Proxy2 implements IOaidQuery {

        private IBinder remote;

        public Proxy2(IBinder binder) {
            this.remote = binder;
        }

        /**
         * Recycling sits after the try rather than in a finally block. It still runs on every path
         * because the catch swallows all Throwables.
         */
        @Override
        public String getOaidString() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 186));
                this.remote.transact(1, data, reply, 0);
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

        /**
         * Any failure, including a null remote, leaves the result false. A non-zero int in the
         * reply means true.
         */
        @Override
        public boolean isLimitTrackingEnabled() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 159));
                this.remote.transact(2, _data, _reply, 0);
                _reply.readException();
                if (_reply.readInt() != 0) {
                    _result = true;
                }
            } catch (Throwable th) {
            }
            _data.recycle();
            _reply.recycle();
            return _result;
        }
    }
}
