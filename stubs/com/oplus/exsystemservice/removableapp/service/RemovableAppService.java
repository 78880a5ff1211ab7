// Stands in for the vendor system service that restores a removed system app (com.oplus.exsystemservice,
// Android 13 and later; com.oplus.safecenter before). It is not a package manager: it turns a package
// that this device knows back on and reports 1, or reports 0 for a package it does not know.
package com.oplus.exsystemservice.removableapp.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp;
import com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient;

public class RemovableAppService extends Service {

    private final IRemovableApp.Stub binder = new IRemovableApp.Stub() {
        @Override
        public void restoreRemovableApp(String packageName, IRemovableAppClient client, Bundle extras)
                throws RemoteException {
            int returnCode;
            try {
                getPackageManager().setApplicationEnabledSetting(packageName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                returnCode = getPackageManager().getApplicationInfo(packageName, 0).enabled ? 1 : 0;
            } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
                returnCode = 0;
            }
            client.onRestoreFinished(returnCode, packageName, null);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
