/*
 * Defines a Binder interface for asking a device-ID service for identifiers, with a Stub for the
 * serving side and a Proxy for the calling side. asInterface turns an IBinder into an
 * IDeviceIdService: the local object when the binder lives in the same process, a Proxy otherwise.
 * Each Proxy method writes the interface token and any argument into a Parcel, sends it under a
 * fixed transaction code from 1 to 5, and reads the reply. The Stub's onTransact decodes the same
 * codes in the same order and calls the matching abstract method. Failures on the calling side
 * become null or false rather than exceptions.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.decoder.runtime.internal.u6b1au6b1au77d8u77d8;
import app.strings.decoder.runtime.internal.u6b1au77d8u6b1au77d8_2;

public interface IDeviceIdService extends IInterface {
    String getOaid();

    String getAaid();

    boolean isSupported();

    String getVaidForPackage(String packageName);

    String getAaidForPackage(String packageName);

    /**
     * Subclasses supply the five service methods, and onTransact dispatches incoming calls to
     * them.
     */
    abstract class Stub extends Binder implements IDeviceIdService {

        public static IDeviceIdService asInterface(IBinder binder) {
            // A null binder gives null, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the service object is in this process and can be
            // called directly, without marshalling.
            IInterface iin = binder.queryLocalInterface(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 182));
            if (iin != null && iin instanceof IDeviceIdService) {
                return (IDeviceIdService) iin;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IDeviceIdService {
            /**
             * The remote binder that every call goes through; asBinder returns it unchanged.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOaid() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 77));
                    // Code 1 must match the case in onTransact that calls getOaid. A mismatch
                    // would run a different method or fall to the default handler.
                    mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception that the serving side wrote into the reply, before
                    // the string is read.
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    // Both parcels come from the shared pool and are given back here on every
                    // path, including after an exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAaid() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 12));
                    mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 219));
                    mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The serving side writes 1 for true and 0 for false, so any nonzero int reads
                    // as supported.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                } catch (Throwable t) {
                    // a failed call is reported as unsupported
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getVaidForPackage(String packageName) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(u6b1au6b1au77d8u77d8.欚欚矘矘(new byte[]{}, 245));
                    // The package name goes after the interface token, the same order in which
                    // onTransact reads it back with enforceInterface and then readString.
                    _data.writeString(packageName);
                    mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAaidForPackage(String packageName) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(u6b1au6b1au77d8u77d8.欚欚矘矘(new byte[]{}, 252));
                    _data.writeString(packageName);
                    mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Descriptor that incoming tokens must match, and that INTERFACE_TRANSACTION reports
            // back.
            String descriptor = u6b1au6b1au77d8u77d8.欚欚矘矘(new byte[]{}, 153);
            switch (code) {
                case 1:
                    // Rejects a call whose interface token differs from the descriptor by throwing
                    // before the service method runs.
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    // The no-exception marker must come before the value, since the proxy calls
                    // readException before reading it.
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;

                case 2:
                    data.enforceInterface(descriptor);
                    String aaid = getAaid();
                    reply.writeNoException();
                    reply.writeString(aaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean ret = isSupported();
                    reply.writeNoException();
                    reply.writeInt(ret ? 1 : 0);
                    return true;

                case 4:
                    data.enforceInterface(descriptor);
                    String packageName = data.readString();
                    String vaidForPackage = getVaidForPackage(packageName);
                    reply.writeNoException();
                    reply.writeString(vaidForPackage);
                    return true;

                case 5:

                    data.enforceInterface(descriptor);
                    packageName = data.readString();
                    String aaidForPackage = getAaidForPackage(packageName);
                    reply.writeNoException();
                    reply.writeString(aaidForPackage);
                    return true;

                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
            }
            // Codes this interface does not define are passed to the Binder default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
