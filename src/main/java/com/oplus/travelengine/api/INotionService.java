package com.oplus.travelengine.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.travelengine.IRoamNotionCallback;
import com.oplus.travelengine.common.entity.Notion;

/**
 * AIDL interface of the notion service (binder code 0 of the travel engine's pool), served on the device.
 * No proxy: a binder from another process gives null here.
 */
public interface INotionService extends IInterface {

    void roamNotion(IRoamNotionCallback callback, Notion notion) throws RemoteException;

    abstract class Stub extends Binder implements INotionService {
        private static final String DESCRIPTOR = "com.oplus.travelengine.api.INotionService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INotionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof INotionService ? (INotionService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
