/*
 * Declares the SDK's calls to the intelligence service: fetching its configuration as a Bundle,
 * reporting page enter and exit, and passing on each new status bar notification. Stub registers
 * itself under its descriptor. asInterface returns an instance only when the binder holds a local
 * object of this type under that descriptor, and it returns null for a null binder.
 */
package com.oplus.travelengine.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.oplus.travelengine.common.entity.EngineAppEnterInfo;
import com.oplus.travelengine.common.entity.EngineAppExitInfo;

/**
 * AIDL interface of the intelligence service (binder code 2 of the travel engine's pool), served on the
 * device. No proxy: a binder from another process gives null here.
 */
public interface IIntelligenceAbilityInterface extends IInterface {

    /**
     * The only call that returns a value; the other three report events and return nothing.
     */
    Bundle getIntelligenceAbilityConfig() throws RemoteException;

    void onActivityEnter(EngineAppEnterInfo info) throws RemoteException;

    void onActivityExit(EngineAppExitInfo info) throws RemoteException;

    void onNewAppNotification(StatusBarNotification sbn) throws RemoteException;

    abstract class Stub extends Binder implements IIntelligenceAbilityInterface {
        private static final String DESCRIPTOR = "com.oplus.travelengine.core.IIntelligenceAbilityInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIntelligenceAbilityInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIntelligenceAbilityInterface ? (IIntelligenceAbilityInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
