/*
 * Queries the contacts provider for email rows of one account and turns each complete row into an
 * Attendee, keyed by email address in a TreeMap. The map collapses duplicate emails to the last
 * row read and orders the result by email, not by the display-name sort the query asks for. A
 * missing READ_CONTACTS permission yields an empty list. Any exception is logged, and the
 * attendees collected up to that point are still returned.
 */
package com.coloros.calendar.utils

import android.Manifest
import android.provider.ContactsContract
import app.system.PermissionUtils
import app.util.AppContextHolder
import app.util.PinyinHelper
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import log.Logger2
import java.util.TreeMap
import kotlin.jvm.JvmStatic

/**
 * 加载联系人信息
 */
object ContactsAttendeeLoader {
    /**
     * 加载联系人邮箱
     */
    @JvmStatic
    fun loadAttendees(accountName: String, accountType: String): List<Attendee> {
        val contactsMap = TreeMap<String, Attendee>()
        runCatching {
            val cr = AppContextHolder.get().contentResolver
            // Order must match the three placeholders in the selection: account type, account
            // name, then the email MIME type.
            val selectionArgs = arrayOf(
                accountType,
                accountName,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
            )
            val projection = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.RawContacts.ACCOUNT_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.ADDRESS
            )
            // This return leaves loadAttendees itself from inside the inline runCatching lambda,
            // returning a new empty list.
            if (PermissionUtils.hasPermission(Manifest.permission.READ_CONTACTS).not()) {
                Logger2.d("ContactsRepositoryUtils", "getInviteeFromContact no READ_CONTACTS permission")
                return arrayListOf()
            }
            val cursor = cr.query(
                ContactsContract.Data.CONTENT_URI, projection,
                ContactsContract.RawContacts.ACCOUNT_TYPE + "=? AND " +
                        ContactsContract.RawContacts.ACCOUNT_NAME + "=? AND " +
                        ContactsContract.Data.MIMETYPE + "=? ",
                selectionArgs,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC"
            )
            // A null cursor skips the loop and gives an empty result; use closes the cursor even
            // when a row throws.
            cursor?.use {
                while (it.moveToNext()) {
                    val contactId =
                        it.getString(it.getColumnIndex(ContactsContract.Data.CONTACT_ID))
                    val displayName =
                        it.getString(it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    val emailAddress =
                        it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))

                    // Rows with a null or empty id, name or email are skipped.
                    if ((contactId != null && contactId.isNotEmpty())
                        && (displayName != null && displayName.isNotEmpty())
                        && (emailAddress != null && emailAddress.isNotEmpty())
                    ){
                        contactsMap[emailAddress] = Attendee().apply {
                            this.setId(contactId)
                            this.setName(displayName)
                            this.setEmail(emailAddress)
                            // If toPinyin returns an empty string, substring throws, and the load
                            // stops here with the earlier rows kept.
                            this.setFirstLetter(PinyinHelper.toPinyin(name).substring(0,1))
                        }
                    }
                }
            }
        }.onFailure {
            Logger2.e("ContactsRepositoryUtils", "getInviteeFromContact error", it)
        }
        // Values come out in ascending email order.
        return contactsMap.values.toList()
    }
}
