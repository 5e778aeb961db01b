/*
 * Defines a Binder interface for reading device identifiers, a limit-tracking flag and named
 * properties from another process. Stub is the service side: onTransact maps transaction codes 1
 * to 5 to the five interface methods and writes each result into the reply. Proxy2 is the client
 * side: each method writes the interface token and any argument, makes a blocking transact with
 * the matching code and reads the reply. The codes and the order of writes and reads must stay
 * identical on both sides for a call to decode correctly.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdService extends IInterface {

    abstract class Stub extends Binder implements IDeviceIdService {

        /**
         * Returns the local implementation when the binder lives in the same process and
         * implements this interface; otherwise it wraps the binder in Proxy2. A null binder gives
         * null.
         */
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 121));
            if (localInterface == null || !(localInterface instanceof IDeviceIdService)) {
                return new Proxy2(binder);
            }
            return (IDeviceIdService) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel paramParcel1, Parcel paramParcel2, int paramInt) throws RemoteException {
            // Every case first checks the interface token the caller wrote. On a mismatch,
            // enforceInterface throws instead of running the method.
            String DESCRIPTOR = Base64DecryptUtils.decrypt(new byte[]{}, 184);
            switch (code) {
                case 1:
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    String _result = getIdentifier();
                    // The no-exception header must come before the result because the proxy calls
                    // readException before reading the string.
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(_result);
                    return true;
                case 2:
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    String _result2 = getSecondaryIdentifier();
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(_result2);
                    return true;
                case 3:
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    boolean _result3 = isLimitTrackingEnabled();
                    paramParcel2.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, and the proxy treats
                    // any non-zero value as true.
                    paramParcel2.writeInt(_result3 ? 1 : 0);
                    return true;
                case 4:
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    // Codes 4 and 5 read one string argument from the request before calling the
                    // method, matching the single writeString in the proxy.
                    String result = getProperty(paramParcel1.readString());
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(result);
                    return true;
                case 5:
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    String result2 = getPropertyWithFallback(paramParcel1.readString());
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(result2);
                    return true;
                case 1598968902:
                    // Binder interface transaction: reply with the descriptor
                    paramParcel2.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to the default handling in Binder.
                    return super.onTransact(code, paramParcel1, paramParcel2, paramInt);
            }
        }

        public static class Proxy2 implements IDeviceIdService {

            private IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            /**
             * Flags 0 make the call synchronous. A remote exception rethrown by readException, or
             * any other failure, is printed and turned into a null return. The finally block
             * recycles both parcels on every path.
             */
            @Override
            public String getIdentifier() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 222));
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSecondaryIdentifier() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 56));
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns false whenever the call fails, because the catch only recycles the parcels
             * and leaves the result at its default.
             */
            @Override
            public boolean isLimitTrackingEnabled() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    _reply.recycle();
                    _data.recycle();
                } catch (Throwable th) {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            /**
             * Same pattern as getIdentifier but with code 4, sending the key string after the
             * token.
             */
            @Override
            public String getProperty(String paramString) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 13));
                    _data.writeString(paramString);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPropertyWithFallback(String paramString) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                    _data.writeString(paramString);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }

    /**
     * These methods map to transaction codes 1, 2, 4, 5 and 3 respectively in Stub and Proxy2.
     */
    String getIdentifier();

    String getSecondaryIdentifier();

    String getProperty(String paramString1);

    String getPropertyWithFallback(String paramString1);

    boolean isLimitTrackingEnabled();

}
