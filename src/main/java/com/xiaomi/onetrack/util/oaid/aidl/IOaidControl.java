/*
 * Proxy wraps a remote OAID control binder and maps each method to a fixed transaction code:
 * isSupported uses 2, getOaid uses 3 and release uses 6. isLimited sends nothing to the service.
 * Every call builds a fresh pair of parcels, writes only the interface token, and releases the
 * parcels after the call. Each call swallows failures and returns a default instead: null for
 * getOaid, false for isSupported and nothing for release. Proxy holds no state besides the binder,
 * and the code enforces no order between the calls.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.decoder.runtime.internal.StringDecoder2;

public interface IOaidControl extends IInterface {

    String getOaid();

    void release();

    boolean isLimited();

    boolean isSupported();

    public abstract static class Stub extends android.os.Binder implements IOaidControl {


        public static class Proxy implements IOaidControl {

            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * 获取OAID
             */
            @Override
            public String getOaid() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result = null;

                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 47));
                    // Transaction 3 takes no arguments besides the token, and the reply carries
                    // the OAID as a string.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    // a failed call gives no OAID
                }

                // The catch takes every Throwable, so these recycle calls run whether the call
                // succeeded or failed.
                reply.recycle();
                data.recycle();

                return result;
            }

            /**
             * 释放资源
             */
            @Override
            public void release() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 23));
                    // Transaction 6 returns no payload; only an exception from the service is read
                    // back.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable e) {
                    // a failed release is ignored
                }

                reply.recycle();
                data.recycle();
            }

            @Override
            public boolean isLimited() {
                // Reports false without contacting the service, so a caller cannot learn a limit
                // state through this proxy.
                return false;
            }

            /**
             * 检测 OAID 是否可用
             */
            @Override
            public boolean isSupported() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                // Starts false, so a failed call or any nonzero reply reports OAID as unsupported.
                // For example, a reply of 1 returns false.
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 227));
                    // Flags 0 make the call block until the service writes its int reply.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // the service reports 0 when OAID is supported
                    if (reply.readInt() == 0) {
                        result = true;
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
