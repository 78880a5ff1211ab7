package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL callback through which the notion service reports the status code of a roamed notion.
 */
public interface IRoamNotionCallback extends IInterface {

    void roamResult(int statusCode) throws RemoteException;

    abstract class Stub extends Binder implements IRoamNotionCallback {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IRoamNotionCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
