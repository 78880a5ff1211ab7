/*
 * Declares one callback method that carries a result type, a message and a bundle.
 */
package com.oplus.travelengine;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL callback through which the car service answers an api call.
 */
public interface IApiCallback extends IInterface {

    void onResult(int type, String message, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IApiCallback {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IApiCallback";

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in the same process return
            // this object.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
