/*
 * Receives a Bundle from another process through the first call transaction and passes it to
 * sendBroadcast, which a subclass implements.
 */
package com.oplus.travelengine.databroadcast;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface through which the travel engine app on the device hands data to this app's
 * RingingService. The stub reads the one call from a transaction.
 */
public interface IDataBroadcastService extends IInterface {

    void sendBroadcast(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IDataBroadcastService {
        static final String DESCRIPTOR = "com.oplus.travelengine.databroadcast.IDataBroadcastService";
        static final int TRANSACTION_sendBroadcast = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_sendBroadcast) {
                // Throws SecurityException if the caller wrote a different interface token, which
                // rejects parcels meant for another interface.
                data.enforceInterface(DESCRIPTOR);
                // The sender writes 0 for a null bundle, or 1 followed by the bundle, so a 0 here
                // yields null.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                sendBroadcast(bundle);
                // reply is null for one-way calls; otherwise it tells the caller that no exception
                // occurred.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            // Binder's default handling returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
