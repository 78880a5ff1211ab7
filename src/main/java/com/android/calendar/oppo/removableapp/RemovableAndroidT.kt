/*
 * Restores a removable system app on Android 13 and later, binding to the restore service in
 * com.oplus.exsystemservice. bindService starts the connection. onServiceConnected wraps the
 * binder, creates the callback client and calls restoreRemovableApp with the package and an
 * installer bundle, unless a pending cancel is flagged. RemovableAppClientImpl receives the
 * service's result and forwards it to RemovableAppHelper on the main thread, where finishInstall
 * clears the flag and unbinds.
 */
package com.android.calendar.oppo.removableapp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.android.calendar.ui.main.mine.AddCalendarActivity
import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp
import com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2

class RemovableAndroidT(
    val helper: RemovableAppHelper,
    val restorePackage: String
) : RemovableAppRestorer {

    companion object {
        private const val TAG = "RemovableAppRestoreHelper"
    }

    /**
     * Only valid after onServiceConnected has run for the current bind.
     */
    private lateinit var iRemovableApp: IRemovableApp

    private lateinit var iRemovableAppClient: IRemovableAppClient

    /**
     * Tracks whether the system has reported the connection; unbindService does nothing while it
     * is false.
     */
    private var serviceBound = false

    /**
     * Decides in onServiceConnected whether to send the restore request or release the connection.
     */
    private var restoring = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            Logger2.info(TAG, "onServiceConnected")
            serviceBound = true
            iRemovableApp = IRemovableApp.Stub.asInterface(binder)
            kotlin.runCatching {
                iRemovableAppClient = RemovableAppClientImpl(helper.getContext(), helper)
            }.onFailure {
                Logger2.warn(TAG, "remote exception!")
            }

            val bundle = Bundle()
            // This app's own package name is passed to the service as the installer.
            bundle.putString("installer", helper.getContext().packageName)
            // A pending cancel releases the connection instead of starting the restore
            if (isRestoring()) {
                unbindService()
            } else {
                iRemovableApp.restoreRemovableApp(restorePackage, iRemovableAppClient, bundle)
            }

        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger2.info(TAG, "onServiceDisconnected")
            serviceBound = false
        }
    }

    override fun bindService() {
        Logger2.info(TAG, "binderService")
        val intent = Intent()
        intent.component = ComponentName(
            "com.oplus.exsystemservice",
            "com.oplus.exsystemservice.removableapp.service.RemovableAppService"
        )
        helper.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun unbindService() {
        if (serviceBound) {
            helper.getContext().unbindService(serviceConnection)
        }
    }

    override fun setRestoring(restoring: Boolean) {
        this.restoring = restoring
    }

    fun isRestoring(): Boolean {
        return restoring
    }

    class RemovableAppClientImpl(
        var context: Context,
        var helper: RemovableAppHelper
    ) : IRemovableAppClient.Stub() {
        override fun onRestoreFinished(returnCode: Int, packageName: String, intent: Intent?) {
            Logger2.debug(
                "RemovableAppRestoreHelper",
                "install result --> package: $packageName, returnCode: $returnCode"
            )
            // The result comes in on a binder thread, and the helper's dialogs need the main
            // thread.
            CoroutineScope(Dispatchers.Main).launch {
                helper.finishInstall()
                // A value of 1 is treated as success; every other code leads to
                // showInstallFailedDialog.
                if (returnCode == 1) {
                    if (packageName == "com.android.email" && context is AddCalendarActivity)  {
                        val addActivity = context as AddCalendarActivity
                        // A true result means the activity moved on to email, so no success dialog
                        // is shown over it.
                        if (addActivity.jumpEmailIfNeeded()) {
                            return@launch
                        }
                    }

                    helper.showInstallSuccessDialog()
                } else {
                    helper.showInstallFailedDialog()
                }
            }
        }
    }

}
