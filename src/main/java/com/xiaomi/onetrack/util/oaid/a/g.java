/*
 * Declares a four-method Binder interface and a client proxy a_3 over a raw IBinder. Three methods
 * become synchronous transactions with codes 2, 3 and 6, each starting with an interface token,
 * while c is answered locally. Remote failures are caught, so callers see false, null or nothing
 * instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface g extends IInterface {
    boolean a();

    String b();

    boolean c();

    void d();

    abstract class a_2 extends Binder implements g {
        public static class a_3 implements g {
            private IBinder a;

            public a_3(IBinder binder) {
                a = binder;
            }

            /**
             * Returns true only when the call succeeds and the reply's first int is nonzero; a
             * zero reply or any throwable gives false.
             */
            @Override
            public boolean a() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 189));
                    a.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        reply.recycle();
                        data.recycle();
                        result = true;
                    }
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }

            /**
             * Transaction 3 returns the service's string; any throwable yields null without being
             * printed.
             */
            @Override
            public String b() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 169));
                    a.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    result = null;
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            /**
             * Transaction 6 carries only the token and returns nothing; readException still runs,
             * so an error the service reports is caught here.
             */
            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 77));
                    a.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable ignored) {
                    // Failures of the remote call are ignored.
                }
                reply.recycle();
                data.recycle();
            }

            /**
             * Answered without a transaction, so it is false whatever the service state.
             */
            @Override
            public boolean c() {
                return false;
            }
        }
    }
}
