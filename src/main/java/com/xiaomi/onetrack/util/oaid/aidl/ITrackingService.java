/*
 * Client-side proxy for a Binder service that answers two questions: the OAID, under transaction
 * code 1, and whether tracking is enabled, under code 2. Each call writes the interface token,
 * sends it, checks the reply for a remote exception and reads one value. On any failure it falls
 * back to null or false. The proxy keeps only the remote binder, so one instance can serve
 * repeated calls.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.decoder.runtime.internal.u6b1au77d8u6b1au77d8_2;

public interface ITrackingService extends IInterface {

    public static final class Proxy implements ITrackingService {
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
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 202));
                mRemote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Reached after a failure as well, because the catch takes every Throwable.
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public boolean isTrackingEnabled() {
            boolean enabled = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 143));
                mRemote.transact(2, data, reply, 0);
                reply.readException();
                // A reply int of 0 yields true here; any other value yields false.
                enabled = reply.readInt() == 0;
            } catch (Throwable t) {
                // a failed call is reported as false
            }
            data.recycle();
            reply.recycle();
            return enabled;
        }
    }

    String getOaid();

    boolean isTrackingEnabled();
}
