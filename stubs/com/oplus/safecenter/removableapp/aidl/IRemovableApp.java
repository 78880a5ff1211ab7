// Stands in for the vendor system service's AIDL interface for restoring removed system apps
// (com.oplus.safecenter), which only the vendor OS ships. The app binds its RemovableAppService and asks it
// to restore a package; the answer comes back through IRemovableAppClient.
package com.oplus.safecenter.removableapp.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemovableApp extends IInterface {

    void restoreRemovableApp(String packageName, IRemovableAppClient client, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IRemovableApp {
        private static final String DESCRIPTOR = "com.oplus.safecenter.removableapp.aidl.IRemovableApp";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's interface when it lives in this process, else null. */
        public static IRemovableApp asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemovableApp ? (IRemovableApp) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
