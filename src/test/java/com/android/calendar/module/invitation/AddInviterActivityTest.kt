/*
 * Walks through the invitee page end to end. One contact row with an email is put in the contacts
 * provider, the page is started for that contact's account, and two invitees are added through the
 * page's add menu. addBy opens the menu's dialog and presses one of its buttons: the positive
 * button leads to a text field and the neutral button to the contact picker. After each step,
 * Device.settle lets the clock run and the check reads the texts shown in the window.
 */
package com.android.calendar.module.invitation

import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.android.calendar.Device
import com.android.calendar.module.invitation.selection.SelectionContactActivity
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.edittext.COUIInputView
import com.oplus.calendar.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 13: the editor's invitee page adds an invitee typed in by hand, and picks others from the account's contacts. */
@RunWith(RobolectricTestRunner::class)
class AddInviterActivityTest {

    @Test
    fun inviteesAreTypedInOrPicked() {
        val app = RuntimeEnvironment.getApplication()
        // The contacts read permission is granted because the picker lists the account's contacts.
        Device.install("android.permission.READ_CONTACTS")
        StatementFlagUtils.resetAll() // the user has agreed the statement
        app.contentResolver.insert(Uri.parse("content://com.android.contacts/data"), ContentValues().apply {
            // The row's account matches the one passed to the page, so the picker finds it.
            put("contact_id", 1); put("account_name", "me@example.com"); put("account_type", "com.google")
            put("display_name", "Bob"); put("mimetype", "vnd.android.cursor.item/email_v2"); put("data1", "bob@example.com")
        })
        val page = Device.start<AddInviterActivity>(Intent(app, AddInviterActivity::class.java).putExtra("add_inviter_account_name", "me@example.com"), advanceClock = true)
        fun addBy(button: Int) {
            shadowOf(page).clickMenuItem(R.id.add_inviter)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            Device.settle(advanceClock = true)
        }

        addBy(DialogInterface.BUTTON_POSITIVE) // by hand
        // Pressing positive replaced the choice dialog with an input dialog, which is now the
        // latest one.
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.findViewById<COUIInputView>(R.id.inputViewDialogFileName)!!.editText.setText("ann@example.com")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Device.settle(advanceClock = true)
        val added = Device.shownTexts(page.window.decorView)
        assertTrue(added.toString(), added.contains("ann@example.com"))

        addBy(DialogInterface.BUTTON_NEUTRAL) // from the contacts
        // The picker is the activity the page asked to start, started here by hand from that
        // intent.
        val picker = Device.start<SelectionContactActivity>(shadowOf(page).nextStartedActivity, advanceClock = true)
        val contacts = Device.shownTexts(picker.window.decorView)
        assertTrue(contacts.toString(), contacts.containsAll(listOf("Bob", "0 contacts selected")))
        // The search field stands under the title bar, and a finger's tap on Bob's row selects him.
        assertTrue(picker.findViewById<View>(R.id.globalSearchView).top >= picker.findViewById<View>(R.id.toolbar).bottom)
        // Tapping the first contact row should change the shown count from 0 to 1.
        Device.tap(Device.shownViews<ContactItemView>(picker.window.decorView).first())
        Device.settle(advanceClock = true)
        assertTrue(Device.shownTexts(picker.window.decorView).contains("1 contact selected"))
    }
}
