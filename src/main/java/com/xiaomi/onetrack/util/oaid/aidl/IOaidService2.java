/*
 * Declares a Binder interface with a single getOaid call. Stub's constructor registers the object
 * under a descriptor, so queryLocalInterface can hand the same object back to in-process callers.
 * Remote callers reach the service through Proxy, which sends transaction 1 and reads the OAID
 * string from the reply. A failed call returns null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public interface IOaidService2 extends IInterface {

    String getOaid();

    public abstract static class Stub extends Binder implements IOaidService2 {

        public Stub() {
            // After this call, queryLocalInterface on this binder with the same descriptor returns
            // this object instead of null.
            this.attachInterface(this, StringDecoder2.decode(new byte[]{}, 247));
        }

        // Returns the binder's local interface for the descriptor, else a proxy to the remote binder
        public IOaidService2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 216));
            if (iInterface instanceof IOaidService2) {
                return (IOaidService2) iInterface;
            }
            return new Proxy(iBinder);
        }
    }

    class Proxy implements IOaidService2 {

        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result = null;
            try {
                // The token must equal the descriptor the service enforces, or the service rejects
                // the call.
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 17));
                remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable t) {
                // The failure is printed, result stays null, and execution falls through to the
                // recycle calls below.
                t.printStackTrace();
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
