package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the travel engine's binder pool, served by the travel engine app on the device.
 * Only the members that the SDK calls. No proxy: a binder from another process gives null here, so
 * the engines see no service.
 */
public interface IBinderPool extends IInterface {

    IBinder queryBinder(String packageName, int binderCode) throws RemoteException;

    abstract class Stub extends Binder implements IBinderPool {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IBinderPool";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBinderPool asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IBinderPool ? (IBinderPool) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
