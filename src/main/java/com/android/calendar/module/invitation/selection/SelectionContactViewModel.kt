/*
 * Builds the contact list for an invitation picker and tracks which contacts are ticked. initData
 * loads account contacts and the attendees of the inviter's last event off the main thread, marks
 * each entry as already invited or recently used, then sorts the list and fills the letter index
 * through setContactValue. Search and selection changes rebuild queryResultList or toggle
 * selectedList, and each change sets notifyDataChange to true. The two computed lists at the end
 * compare selectedList with the isAdded flags to report which contacts are new and which were
 * deselected.
 */
package com.android.calendar.module.invitation.selection

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.event.AttendeeEntity
import com.android.calendar.event.CreateEventHelper
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.helper.AttendeeUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.IntentExtras
import app.util.PinyinHelper
import log.Logger2
import repository.CalendarRepository
import java.io.Serializable
import java.util.Comparator
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectionContactViewModel (
    application: Application,
    repository: CalendarRepository
) : OBaseViewModel(application, repository) {

    companion object {
        const val TAG = "SelectionContactViewModel"
    }

    val mContactList = ArrayList<SelectionAttendee>()
    val queryResultList = ArrayList<SelectionAttendee>()
    /**
     * Item keys of ticked contacts, seeded from the incoming invited list and toggled by
     * clickSelectItem.
     */
    val selectedList = HashSet<Int>()
    /**
     * Insertion-ordered, so after sorting it holds the index letters in display order.
     */
    val letterSets: MutableSet<String> = LinkedHashSet()
    var notifyDataChange = MutableLiveData(false)
    var currentSearchQuery = ""
    val isNoContactVisible = MutableLiveData(View.GONE)
    val firstLetterComparator = FirstLetterComparator()

    var isSearchMode = false
    private var isDoingInitData = false

    /**
     * Besides answering, this seeds selectedList with the invited item's key on the first email
     * match, which makes pre-invited contacts start out ticked.
     */
    private fun checkIsAdded(email: String?, hasInvitedList: ArrayList<Attendee>?): Boolean {
        hasInvitedList?.forEach { item ->
            if (email == item.email) {
                selectedList.add(item.itemKey)
                return true
            }
        }
        return false
    }

    private fun setContactValue() {
        if (mContactList.isEmpty()) {
            isNoContactVisible.value = View.VISIBLE
            notifyDataChange.value = true
        } else {
            // Sorting before building letterSets makes the set's insertion order follow the sorted
            // list.
            mContactList.sortWith(firstLetterComparator)
            letterSets.clear()
            mContactList.forEach { item ->
                if (!item.isRecentAdded) {
                    if (!Character.isLetter(item.firstLetter[0])) {
                        letterSets.add("#")
                    } else {
                        letterSets.add(item.firstLetter.uppercase())
                    }
                }
            }
            isNoContactVisible.value = View.GONE
            notifyDataChange.value = true
        }
    }

    /**
     * A call made while a previous load is still suspended returns at once and does not start a
     * second load.
     */
    fun initData(intent: Intent) {
        viewModelScope.launch {
            if (isDoingInitData) {
                return@launch
            }
            isDoingInitData = true
            val selectedContactsList: ArrayList<Attendee>? =
                IntentExtras.getSerializableExtra(intent, "select_contacts_list_key") as ArrayList<Attendee>?
            val inviterEmail = IntentExtras.getStringExtra(intent, "add_inviter_account_name")

            // Clearing here keeps a repeated call from appending duplicates to the previous
            // result.
            mContactList.clear()
            var lastEventAttendees: ArrayList<AttendeeEntity>? = null
            val contactList =
                getInviteeFromContact(inviterEmail.orEmpty())
            Logger2.log(TAG, "initData contact size=${contactList.size}")
            inviterEmail?.let {
                val lastEventId = AttendeeUtils.getLastEventId(inviterEmail)
                // Last-event attendees are loaded only when the inviter has a last event that can
                // still be found and is not marked deleted.
                if (lastEventId != null) {
                    val eventOrm = (model as CalendarRepository).queryEventById(false, lastEventId)
                    if (eventOrm != null && eventOrm.deleted != 1) {
                        lastEventAttendees = getLastEventAttendees(lastEventId)
                    }
                }
            }
            // The inviter's own address is skipped, so the organiser never appears as a choice.
            contactList.forEach { item ->
                if (item.email != inviterEmail) {
                    var isRecentAdded = false
                    val isAdded = checkIsAdded(item.email, selectedContactsList)
                    // Matching attendees are removed from the last-event list as they are flagged,
                    // so afterwards it holds only attendees with no matching contact.
                    lastEventAttendees?.removeIf {
                        if (it.attendeeEmail == item.email) {
                            isRecentAdded = true
                            true
                        } else {
                            false
                        }
                    }
                    mContactList.add(SelectionAttendee(isAdded, isRecentAdded, item))
                }
            }

            Logger2.log(TAG, "lastEventAttendees size=${lastEventAttendees?.size}")
            // The leftover recent attendees become entries of their own, using the email as the
            // display name because no contact name is known.
            lastEventAttendees?.forEach { item ->
                if (item.attendeeEmail != inviterEmail) {
                    val attendee = Attendee()
                    attendee.name = item.attendeeEmail
                    attendee.email = item.attendeeEmail
                    attendee.role = item.attendeeRelationship
                    attendee.status = item.attendeeStatus
                    if (!TextUtils.isEmpty(attendee.name)) {
                        // The first character of the pinyin form of the name gives the sort and
                        // index initial.
                        attendee.firstLetter =
                            PinyinHelper.toPinyin(attendee.name ?: "").substring(0, 1)
                    }
                    val isAdded = checkIsAdded(item.attendeeEmail, selectedContactsList)
                    mContactList.add(SelectionAttendee(isAdded, true, attendee))
                }
            }
            setContactValue()
            isDoingInitData = false
        }
    }

    /**
     * Queries run on the IO dispatcher, and a null result becomes an empty list.
     */
    suspend fun getInviteeFromContact(accountName: String): List<Attendee> {
        return withContext(Dispatchers.IO) {
            (model as CalendarRepository).queryContactAttendees(accountName, "com.google").orEmpty()
        }
    }

    suspend fun getLastEventAttendees(lastEventId: Long): ArrayList<AttendeeEntity> {
        return withContext(Dispatchers.IO) {
            CreateEventHelper.queryEventAttendees(lastEventId)
        }
    }

    /**
     * The match is a case-insensitive substring test on name or email, so an empty query matches
     * every contact.
     */
    fun queryContacts(query: String) {
        currentSearchQuery = query
        queryResultList.clear()
        val queryLow = query.lowercase(Locale.getDefault())
        mContactList.forEach { item ->
            val name = item.name?.lowercase(Locale.getDefault())
            val email = item.email?.lowercase(Locale.getDefault())
            if (name?.contains(queryLow) == true || email?.contains(queryLow) == true) {
                queryResultList.add(item)
            }
        }
        notifyDataChange.value = true
    }

    class FirstLetterComparator : Comparator<SelectionAttendee>, Serializable {
        companion object {
            private const val serialVersionUID = 1314151617181920
        }

        /**
         * Entries with a first letter are ordered in three tiers: recent entries first, then
         * letter initials, then non-letter initials, and within a tier by plain string comparison.
         * For example, a recent "Z" comes before a non-recent "A", and a non-recent "B" comes
         * before a non-recent "1".
         */
        override fun compare(o1: SelectionAttendee, o2: SelectionAttendee): Int {
            if (TextUtils.isEmpty(o1.firstLetter) || TextUtils.isEmpty(o2.firstLetter)) {
                if (TextUtils.isEmpty(o1.firstLetter) && TextUtils.isEmpty(o2.firstLetter)) {
                    return 0
                }
                // Entries with no first letter go last, where the adapter's section scan stops.
                return if (TextUtils.isEmpty(o1.firstLetter)) 1 else -1
            }
            if (!o1.isRecentAdded && o2.isRecentAdded) {
                return 1
            }
            if (o1.isRecentAdded && !o2.isRecentAdded) {
                return -1
            }
            val isFirstNoLetter = !Character.isLetter(o1.firstLetter[0])
            val isSecondNoLetter = !Character.isLetter(o2.firstLetter[0])
            if (isFirstNoLetter && !isSecondNoLetter) {
                return 1
            }
            if (!isFirstNoLetter && isSecondNoLetter) {
                return -1
            }
            return o1.firstLetter.compareTo(o2.firstLetter)
        }
    }
    fun setSearchModel(isSearch: Boolean) {
        isSearchMode = isSearch
        if (!isSearch) {
            currentSearchQuery = ""
            queryResultList.clear()
        } else {
            // Entering search with no query shows the whole list; a kept query leaves the earlier
            // results in place.
            if (currentSearchQuery.isEmpty()) {
                queryResultList.addAll(mContactList)
            }
        }
        notifyDataChange.value = true

    }

    /**
     * Toggles membership, so two clicks on the same key restore the original state.
     */
    fun clickSelectItem(key:Int){
        Logger2.log(TAG, "clickSelectItem")
        if (selectedList.contains(key)) {
            selectedList.remove(key)
        } else {
            selectedList.add(key)
        }
        notifyDataChange.value = true
    }

    /**
     * Returns only newly ticked contacts, leaving out those that arrived already invited.
     */
    val selectedContactsList: ArrayList<Attendee>
        get() {
            val list = ArrayList<Attendee>()
            mContactList.forEach { item ->
                if (selectedList.contains(item.itemKey) && !item.isAdded) {
                    list.add(item)
                }
            }
            return list
        }

    /**
     * Returns the emails of contacts that arrived invited but are now unticked.
     */
    val removeAddedList: ArrayList<String>
        get() {
            val list = ArrayList<String>()
            mContactList.forEach { item ->
                if (item.isAdded && !selectedList.contains(item.itemKey)) {
                    list.add(item.email)
                }
            }
            return list
        }
}
