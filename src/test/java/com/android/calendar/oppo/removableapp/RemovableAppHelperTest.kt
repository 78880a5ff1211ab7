/*
 * Binds a stub IRemovableApp under the system restore service's component name. It then drives
 * RemovableAppHelper's install dialog on a bare AppCompatActivity. Tapping Install must send one
 * restore request for the mail package. The stub records each package it is asked for and reports
 * back at once through the client. That callback must leave a dialog saying the app is installed.
 */
package com.android.calendar.oppo.removableapp

import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.oplus.calendar.R
import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp
import com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 57: the removed mail app is restored through the system's restore service, and the user is told so. */
@RunWith(RobolectricTestRunner::class)
class RemovableAppHelperTest {

    @Test
    fun removedMailAppIsRestored() {
        val app = RuntimeEnvironment.getApplication()
        // The device's restore service restores whatever it is asked for.
        val restored = mutableListOf<String>()
        val service = object : IRemovableApp.Stub() {
            override fun restoreRemovableApp(packageName: String, client: IRemovableAppClient, extras: Bundle) {
                restored += packageName
                // The callback runs inside the request, with status 1 and null extras; the test
                // expects this to produce the installed message.
                client.onRestoreFinished(1, packageName, null)
            }
        }
        // Robolectric hands this binder to any bindService for that component, so the helper talks
        // to the stub.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("com.oplus.exsystemservice", "com.oplus.exsystemservice.removableapp.service.RemovableAppService"), service
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        RemovableAppHelper(activity, "com.android.email").showInstallDialog()
        // The dialog asks with its title and message above its buttons.
        val ask = ShadowDialog.getLatestDialog()
        // Idling after the dialog is fetched lets it lay out, so the view positions compared below
        // are real.
        shadowOf(Looper.getMainLooper()).idle()
        val install = ask.findViewById<TextView>(R.id.button_install)
        // One assertion covers both the title and the button label, joined by a space.
        assertEquals("Install Email Install", ask.findViewById<TextView>(R.id.dialog_title).text.toString() + " " + install.text)
        // The button must sit below the message in the laid-out dialog.
        assertTrue(install.top > ask.findViewById<View>(R.id.dialog_message).bottom)
        install.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one restore request, for the package given to the helper.
        assertEquals(listOf("com.android.email"), restored)
        // The latest dialog is now the one opened after the callback, not the install prompt.
        assertEquals("Email is installed", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text.toString())
    }
}
