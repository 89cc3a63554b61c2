/*
 * Gives a client a way to call a second remote identifier service over Binder. Stub.asInterface
 * returns the object already in this process, or else a Proxy around the binder. Proxy.queryIds
 * sends a package name, a signature digest and a type string as transaction 1, then returns the
 * service's string reply. A failed call returns null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public interface IIdentifierServiceV2 extends IInterface {

    /** Local-side IPC implementation stub class. */
    public abstract static class Stub extends Binder implements IIdentifierServiceV2 {
        public static IIdentifierServiceV2 asInterface(IBinder service) {
            // A null binder gives null, so callers must check the result before calling queryIds.
            if (service == null) {
                return null;
            }
            IInterface iInterface = service.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 121));
            if (iInterface != null && iInterface instanceof IIdentifierServiceV2) {
                return (IIdentifierServiceV2) iInterface;
            } else {
                return new Proxy(service);
            }
        }

        public static class Proxy implements IIdentifierServiceV2 {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String queryIds(String packageName, String signatureMd5, String type) {

                String result = null;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The interface token must match the descriptor the service checks. If it does
                    // not match, the service rejects the call, the exception surfaces through
                    // readException, and the result stays null.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 47));
                    data.writeString(packageName);
                    data.writeString(signatureMd5);
                    data.writeString(type);
                    // Transaction code 1 selects queryIds on the service side. Flags 0 make this a
                    // blocking two-way call.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both parcels return to the pool on every path, whether the call succeeded or
                    // threw.
                    data.recycle();
                    reply.recycle();
                }

                return result;
            }
        }

    }

}
