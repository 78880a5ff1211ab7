package com.coloros.calendar.framework.caldavability

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import calendar.sync.db.CalendarEventParser
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.CaldavSubscribeAbility.DavAccountInfo
import com.oplus.calendar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import okhttp3.OkHttpClient
import java.io.BufferedReader
import java.io.StringReader

/**
 * CalDAV accounts (a CalDAV server, iCloud, Feishu, DingDing): each is an account of the app's own
 * type in the AccountManager, keeping its password, user name and server address; a sync reads the
 * server's calendars and their events into the calendar provider, read-only, and reports to the
 * callback set by observeCaldavState. Changes made on the phone are not sent to the server.
 */
class CaldavSubscribeAbility(private val context: Context) : CaldavAccountBridge {

    private val client = OkHttpClient()

    @Volatile
    private var stateCallback: ((Boolean) -> Unit)? = null

    private val accountType: String
        get() = context.getString(R.string.account_type)

    /** The names of the accounts that were logged out, for the month view's "log in again" card. */
    private val loggedOut
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override fun hasCaldavAccount(context: Context, userName: String, serverUrl: String): Boolean =
        // Callers pass the account's name and type.
        AccountManager.get(context).getAccountsByType(serverUrl).any { it.name == userName }

    /** The DingTalk sign-in that answers with an authorization code is the DingTalk app's: not here, so no code comes. */
    override fun queryCaldavAccount(context: Context, callback: (String) -> Unit) {
        Logger2.info(TAG, "queryCaldavAccount: DingTalk sign-in is not available")
    }

    /** Removes the account [name] of type [accountName] and its calendars (callers quit or drop a failed account with it). */
    override fun addCaldavAccount(context: Context, name: String, accountName: String) {
        AccountManager.get(context).removeAccountExplicitly(Account(name, accountName))
        context.contentResolver.delete(
            CalendarContractOPlus.Events.asSyncAdapter(CalendarContractOPlus.Calendars.getContentUri(false), name, accountName),
            "account_name=? AND account_type=?", arrayOf(name, accountName)
        )
    }

    override fun listCaldavNames(context: Context): List<String> =
        loggedOut.getStringSet(KEY_LOGGED_OUT, emptySet())!!.toList()

    override fun observeCaldavState(onResult: (Boolean) -> Unit) {
        stateCallback = onResult
    }

    override fun clearCaldavCache() {
        client.connectionPool.evictAll()
    }

    /** Records [accountName] as logged out (enabled) or not. */
    override fun setCaldavEnabled(context: Context, accountName: String, enabled: Boolean) {
        val names = loggedOut.getStringSet(KEY_LOGGED_OUT, emptySet())!!.toMutableSet()
        if (enabled) names.add(accountName) else names.remove(accountName)
        loggedOut.edit().putStringSet(KEY_LOGGED_OUT, names).apply()
    }

    override fun setAccountPassword(account: Account, password: String?) {
        AccountManager.get(context).setPassword(account, password)
    }

    override fun syncAccount(account: Account, check: Boolean, authority: String, time: Long) {
        ContentResolver.setIsSyncable(account, authority, 1)
        ContentResolver.setSyncAutomatically(account, authority, check)
        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, time)
        sync(account)
    }

    override fun requestSync(account: Account, authority: String) {
        sync(account)
    }

    override fun listAccounts(context: Context): List<Account> =
        AccountManager.get(context).getAccountsByType(accountType).toList()

    override fun resetCaldavState() {
        stateCallback = null
    }

    /** Clears the logged-out names: the user has logged in again. */
    override fun removeCaldavAccounts(context: Context) {
        loggedOut.edit().remove(KEY_LOGGED_OUT).apply()
    }

    /** The account [accountName] of the app's CalDAV type, new or updated with [info]; null if the AccountManager refuses it. */
    override fun createAccount(context: Context, accountName: String, password: String?, info: DavAccountInfo): Account? =
        runCatching {
            val account = Account(accountName, accountType)
            val manager = AccountManager.get(context)
            val data = Bundle().apply {
                putString(KEY_SERVER, info.serverAddress)
                putString(KEY_USER, info.username)
            }
            if (!manager.addAccountExplicitly(account, password, data)) {
                manager.setPassword(account, password)
                manager.setUserData(account, KEY_SERVER, info.serverAddress)
                manager.setUserData(account, KEY_USER, info.username)
            }
            account
        }.onFailure {
            Logger2.error(TAG, "createAccount failed: ${it.message}")
            stateCallback?.invoke(false)
        }.getOrNull()

    /** Reads the account's calendars and their events from its server into the provider, in the background. */
    private fun sync(account: Account) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val manager = AccountManager.get(context)
                val userName = manager.getUserData(account, KEY_USER)
                val dav = CalDavClient(client, userName, manager.getPassword(account))
                val resolver = context.contentResolver
                val calendarsUri = CalendarContractOPlus.Events.asSyncAdapter(
                    CalendarContractOPlus.Calendars.getContentUri(false), account.name, account.type)
                val eventsUri = CalendarContractOPlus.Events.asSyncAdapter(
                    CalendarContractOPlus.Events.getContentUri(false), account.name, account.type)
                val calendars = dav.findCalendars(manager.getUserData(account, KEY_SERVER))
                for (calendar in calendars) {
                    val values = ContentValues().apply {
                        put("account_name", account.name)
                        put("account_type", account.type)
                        put("_sync_id", calendar.url.toString())
                        put("calendar_displayName", calendar.displayName ?: calendar.url.pathSegments.last { it.isNotEmpty() })
                        put("calendar_color", calendar.color?.let { Color.parseColor(it.take(7)) }
                            ?: context.getColor(R.color.calendar_color_1))
                        put("calendar_access_level", 200)
                        put("ownerAccount", userName)
                        put("visible", 1)
                        put("sync_events", 1)
                    }
                    val known = resolver.query(calendarsUri, arrayOf("_id"), "account_name=? AND account_type=? AND _sync_id=?",
                        arrayOf(account.name, account.type, calendar.url.toString()), null)
                        ?.use { if (it.moveToFirst()) it.getLong(0) else null }
                    val calendarId = if (known != null) {
                        resolver.update(calendarsUri, values, "_id=?", arrayOf(known.toString()))
                        resolver.delete(eventsUri, "calendar_id=?", arrayOf(known.toString()))
                        known
                    } else {
                        ContentUris.parseId(resolver.insert(calendarsUri, values)!!)
                    }
                    for ((url, text) in dav.events(calendar.url)) {
                        CalendarEventParser.insertEvents(resolver, eventsUri, calendarId,
                            CalendarEventParser.readEvents(BufferedReader(StringReader(text))), url.toString())
                    }
                }
                Logger2.info(TAG, "synced ${account.name}: ${calendars.size} calendars")
            }.onSuccess {
                stateCallback?.invoke(true)
            }.onFailure {
                Logger2.error(TAG, "sync ${account.name} failed: ${it.message}")
                stateCallback?.invoke(false)
            }
        }
    }

    companion object {
        private const val TAG = "CaldavSubscribeAbility"
        private const val PREFERENCES = "caldav_subscribe"
        private const val KEY_LOGGED_OUT = "logged_out_names"
        private const val KEY_SERVER = "server_address"
        private const val KEY_USER = "user_name"
    }
}
