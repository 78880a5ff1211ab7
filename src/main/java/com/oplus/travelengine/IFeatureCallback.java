package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL callback through which the car service tells whether a feature is available.
 */
public interface IFeatureCallback extends IInterface {

    void featureAvailable(boolean available) throws RemoteException;

    abstract class Stub extends Binder implements IFeatureCallback {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IFeatureCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
