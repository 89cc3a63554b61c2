/*
 * Lets a client call a remote identifier service over Binder and get one string back.
 * Stub.asInterface turns an IBinder into an IIdentifierService: it returns the object already in
 * this process if there is one, and otherwise wraps the binder in Proxy. Proxy.queryIds marshals
 * three strings, sends transaction 1 and reads the string reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public interface IIdentifierService extends IInterface {

    abstract class Stub extends Binder implements IIdentifierService {

        public static IIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A match means the service lives in this process and is called directly, without
            // parcels.
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 121));
            if (iInterface instanceof IIdentifierService) {
                return ((IIdentifierService) iInterface);
            }
            return new Proxy(iBinder);
        }

        public static class Proxy implements IIdentifierService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * The call blocks until the service replies, because the flags argument is 0. Any
             * failure, including an exception the service wrote into the reply, is printed and
             * yields null.
             */
            public String queryIds(String province, String manufacturer, String model) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 242));
                    // The strings are written in this order, and the service must read them in the
                    // same order.
                    data.writeString(province);
                    data.writeString(manufacturer);
                    data.writeString(model);

                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
