// Stands in for the vendor notification center service's AIDL interface (com.oplusos.notification), which
// only the vendor OS ships: the app binds to the service and, once connected, sets a channel's sound
// and vibration through it. This host has no such service, so the app never gets connected.
package com.oplusos.notification;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface INotificationCenter extends IInterface {

    boolean updateChannelSound(String pkg, int uid, String channelId, String sound) throws RemoteException;

    boolean updateChannelVibration(String pkg, int uid, String channelId, boolean vibrate) throws RemoteException;

    abstract class Stub {
        private static final String DESCRIPTOR = "com.oplusos.notification.INotificationCenter";

        /** The service's interface when it lives in this process, else null. */
        public static INotificationCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof INotificationCenter ? (INotificationCenter) local : null;
        }
    }
}
