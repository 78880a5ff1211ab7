/*
 * Holds the invitee list for the add-inviter screen. initLoadData seeds it once from intent extras
 * and fills in names from the account's contact attendees, loaded on the IO dispatcher. After that
 * the list changes through contact merges, single additions and removals. Methods that change the
 * list or the selection set notifyDataChange to true so the screen redraws, and list changes then
 * call updateNoInviteVisible to switch between the empty view and the content view. Select mode is
 * tracked by isSelectMode and selectedList, and leaving it through changeSelectMode(false) always
 * clears selectedList.
 */
package com.android.calendar.module.invitation

import android.app.Application
import android.content.Intent
import android.provider.CalendarContract.Attendees
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.report.PageReporter
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.IntentExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import repository.CalendarRepository
import java.util.ArrayList
import java.util.HashMap

class AddInviterViewModel(
    application: Application,
    repository: CalendarRepository
) : OBaseViewModel(application, repository) {

    val title = MutableLiveData("")
    /**
     * This class only ever sets it to true, never back to false, so it works as a redraw signal
     * rather than as a state.
     */
    var notifyDataChange = MutableLiveData(false)

    val mInviterList = ObservableArrayList<Attendee>()
    /**
     * clickSelectItem and enterSelectMode add the position they are given, clickToolbarSelectAll
     * adds each attendee's itemKey, and removeSelectInviter matches entries against itemKey.
     */
    val selectedList: ArrayList<Int> = arrayListOf()
    var accountName: String? = null
    /**
     * When true, updateNoInviteVisible ignores the attendee whose email equals accountName when
     * deciding whether the list is empty.
     */
    private var isEditModel = false
    val isNoInviteVisible = MutableLiveData(View.GONE)
    val isContentVisible = MutableLiveData(View.VISIBLE)
    val isSelectMode = MutableLiveData(false)
    fun initLoadData(intent: Intent) {
        viewModelScope.launch {
            accountName = IntentExtras.getStringExtra(intent, "add_inviter_account_name")
            isEditModel = IntentExtras.getBooleanExtra(intent, "is_edit_model", false)
            // A missing extra gives null, and the list is then left untouched.
            val selectResultList: ArrayList<Attendee>? = IntentExtras.getSerializableExtra(intent, "added_inviter_contact_list") as ArrayList<Attendee>?
            val contacts = getInviteeFromContact(accountName ?: "")
            // Keyed by email so each passed attendee can take the matching contact's name; if two
            // contacts share an email, the later one wins.
            val contactNameMap = HashMap<String?, Attendee>().apply {
                contacts.forEach {
                    put(it.email, it)
                }
            }
            selectResultList?.apply {
                // Seeds only while the list is empty, so a second call on the same view model does
                // not add the extras again.
                if (mInviterList.isEmpty()) {
                    forEach {
                        // Example: a passed attendee with email E and no name, plus a contact with
                        // email E named Ann, ends up named Ann; attendees with no matching contact
                        // keep their own name.
                        val appendName = contactNameMap[it.email]
                        if (appendName != null) {
                            it.name = appendName.name
                        }
                    }
                    mInviterList.addAll(this)
                } else {
                    if (isSelectMode.value == true) {
                        isSelectMode.value == true
                    }
                }
            }
            if (mInviterList.isNotEmpty()) {
                notifyDataChange.value = true
            }
            // Runs even when nothing was loaded, so a start with no extras shows the empty view.
            updateNoInviteVisible()
        }
    }
    fun isContainInviteContact(contact: String): Boolean {
        // Compares emails exactly, with case mattering.
        return mInviterList.any { it.email == contact }
    }

    fun mergeSelectContacts(selectContacts: ArrayList<Attendee>, removeAddedList: ArrayList<String>?) {
        fun isContainsInviter(attendee: Attendee): Boolean {
            return mInviterList.any { it.email == attendee.email }
        }
        // Drops candidates whose email is already listed; this changes the caller's list in place.
        selectContacts.removeIf {
            isContainsInviter(it)
        }
        mInviterList.addAll(selectContacts)
        // Runs after the merge, so an email that is in both lists ends up removed.
        removeAddedList?.forEach { mInviterList.removeIf { attendee -> attendee.email == it } }
        notifyDataChange.value = true
        updateNoInviteVisible()

        // The reported count leaves out organizer-role entries; for example, three entries with
        // one organizer reports "2".
        val userList: ArrayList<Attendee> = ArrayList()
        mInviterList.forEach {
            if (it.role != Attendees.RELATIONSHIP_ORGANIZER) {
                userList.add(it)
            }
        }
        PageReporter.reportEventMap(
            OPlusCalendarApplication.getApplicationInstance(),
            linkedMapOf(
                "data_type" to "select_contact_count",
                "inviter_num" to userList.size.toString()
            )
        )
    }
    fun addInviter(attendee: Attendee) {
        Logger2.log(TAG, "addInviter")
        mInviterList.add(attendee)
        notifyDataChange.value = true
        updateNoInviteVisible()
    }
    fun changeSelectMode(isSelectMode: Boolean) {
        Logger2.log(TAG, "changeSelectMode $isSelectMode")
        // Turning the mode off clears the choices even if the mode was already off.
        if (!isSelectMode) {
            selectedList.clear()
        }
        // Writes only when the value differs, so observers are not told the same mode twice.
        if (this.isSelectMode.value != isSelectMode) {
            this.isSelectMode.value = isSelectMode
        }
    }
    fun clickSelectItem(position: Int) {
        Logger2.log(TAG, "clickSelectItem")
        // Taps made outside select mode are ignored.
        if (isSelectMode.value == true) {
            if (selectedList.contains(position)) {
                selectedList.remove(position)
            } else {
                selectedList.add(position)
            }
            notifyDataChange.value = true
        }
    }
    fun clickToolbarSelectAll() {
        Logger2.log(TAG, "clickToolbarSelectAll")
        // Equal sizes count as everything selected, so the next tap clears the selection;
        // otherwise the selection is rebuilt from every attendee's itemKey.
        if (selectedList.size == mInviterList.size) {
            selectedList.clear()
        } else {
            selectedList.clear()
            mInviterList.forEach {
                selectedList.add(it.itemKey)
            }
        }
        notifyDataChange.value = true
    }
    fun enterSelectMode(position: Int) {
        Logger2.log(TAG, "enterSelectMode")
        // In select mode a long press only adds the row and never removes it, unlike
        // clickSelectItem; outside select mode the pressed row becomes the only choice and the
        // mode turns on.
        if (isSelectMode.value == true) {
            if (!selectedList.contains(position)) {
                selectedList.add(position)
            }
            notifyDataChange.value = true
        } else {
            selectedList.clear()
            selectedList.add(position)
            changeSelectMode(true)
        }
    }
    fun onInviterSlideRemoved(position: Int) {
        Logger2.log(TAG, "removeInviter $position")
        // Removes by itemKey, not by the row's index in the list.
        mInviterList.removeIf { it.itemKey == position }
        notifyDataChange.value = true
        updateNoInviteVisible()
    }
    fun pressBack(): Boolean {
        // Returns true when back was used up by leaving select mode, and false so the caller
        // handles it otherwise.
        return if (isSelectMode.value == true) {
            changeSelectMode(false)
            true
        } else {
            false
        }
    }
    fun removeSelectInviter() {
        Logger2.log(TAG, "removeSelectInviter")
        mInviterList.removeIf { selectedList.contains(it.itemKey) }
        notifyDataChange.value = true
        updateNoInviteVisible()
        // Runs last because it clears selectedList, which the removal above still needs.
        changeSelectMode(false)
    }
    fun updateNoInviteVisible() {
        // In edit mode the account owner's own entry does not count, so a list holding only that
        // entry shows the empty view.
        if (isEditModel) {
            val contactList: ArrayList<Attendee> = ArrayList()
            mInviterList.forEach {
                if (it.email != accountName) {
                    contactList.add(it)
                }
            }
            if (contactList.isEmpty()) {
                isNoInviteVisible.value = View.VISIBLE
                isContentVisible.value = View.GONE
            } else {
                isNoInviteVisible.value = View.GONE
                isContentVisible.value = View.VISIBLE
            }
        } else {
            if (mInviterList.isEmpty()) {
                isNoInviteVisible.value = View.VISIBLE
                isContentVisible.value = View.GONE
            } else {
                isNoInviteVisible.value = View.GONE
                isContentVisible.value = View.VISIBLE
            }
        }
    }

    private suspend fun getInviteeFromContact(accountName: String): List<Attendee> {
        return withContext(Dispatchers.IO) {
            // A null result becomes an empty list.
            model.getContactAttendees(accountName, "com.google").orEmpty()
        }
    }

    companion object {
        const val TAG = "AddInviterViewModel"
    }
}
