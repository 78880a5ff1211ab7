/*
 * Declares the calls the SDK makes on the car service. Four feature checks answer through an
 * IFeatureCallback. Two IM navigation calls take a listener, and two requests take no arguments. A
 * general apiCall answers through an IApiCallback. Stub.asInterface turns a binder into this
 * interface only when that binder holds a local object registered under the same descriptor and
 * implementing this type.
 */
package com.oplus.travelengine.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.travelengine.IApiCallback;
import com.oplus.travelengine.IFeatureCallback;
import com.oplus.travelengine.IImNaviMessageListener;

/**
 * AIDL interface of the car service (binder code 1 of the travel engine's pool), served on the device.
 * Only the members that the SDK calls. No proxy: a binder from another process gives null here.
 */
public interface IOCarService extends IInterface {

    /**
     * The answer comes later through callback.featureAvailable and not as a return value; the
     * three checks below work the same way.
     */
    void naviFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void travelEngineFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void addressToCarFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void addressCollectFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void getImNaviMessageDetails(IImNaviMessageListener listener) throws RemoteException;

    void registerImNaviMessageListener(IImNaviMessageListener listener) throws RemoteException;

    void getImNotificationConfig() throws RemoteException;

    void getPreferredMapApp() throws RemoteException;

    /**
     * The result arrives through callback.onResult with a type, a message and a bundle, and not as
     * a return value.
     */
    void apiCall(String apiName, Bundle bundle, IApiCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IOCarService {
        private static final String DESCRIPTOR = "com.oplus.travelengine.api.IOCarService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOCarService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A null binder, or a local object of some other type, both give null.
            return local instanceof IOCarService ? (IOCarService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
