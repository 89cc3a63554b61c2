/*
 * Client-side proxy for a Binder service that returns an OAID through a single call. getOaid sends
 * the interface token under transaction code 3 and reads one string from the reply, giving null
 * when the call fails.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.decoder.runtime.internal.u6b1au77d8u6b1au77d8_2;

public interface IOaidService extends IInterface {

    final class Proxy implements IOaidService {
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
                data.writeInterfaceToken(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 163));
                // Code 3 is the only transaction this proxy sends, and the remote service must map
                // it to its OAID call.
                mRemote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }

    String getOaid();
}
