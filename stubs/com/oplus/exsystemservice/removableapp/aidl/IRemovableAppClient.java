// Stands in for the vendor system service's AIDL callback (com.oplus.exsystemservice), which only the vendor OS
// ships: the service reports the result of a restore through it (returnCode 1 is success).
package com.oplus.exsystemservice.removableapp.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemovableAppClient extends IInterface {

    void onRestoreFinished(int returnCode, String packageName, Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements IRemovableAppClient {
        private static final String DESCRIPTOR = "com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
