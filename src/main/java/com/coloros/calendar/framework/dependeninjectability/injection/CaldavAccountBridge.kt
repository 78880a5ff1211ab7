/*
 * Declares CalDAV account operations on Android's Account type: checking, listing, adding,
 * creating from DavAccountInfo and removing accounts, setting passwords, enabling, syncing, and
 * watching or resetting a state. Some results come back directly and others through callbacks, as
 * in queryCaldavAccount and observeCaldavState.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.accounts.Account
import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.CaldavSubscribeAbility.DavAccountInfo

interface CaldavAccountBridge {

  fun hasCaldavAccount(context: Context, userName: String, serverUrl: String): Boolean

  fun queryCaldavAccount(context: Context, callback: (String) -> Unit)

  fun addCaldavAccount(context: Context, name: String, accountName: String)

  fun listCaldavNames(context: Context): List<String>

  fun observeCaldavState(onResult: (Boolean) -> Unit)

  fun clearCaldavCache()

  fun setCaldavEnabled(context: Context, accountName: String, enabled: Boolean)

  fun setAccountPassword(account: Account, password: String?)

  fun syncAccount(account: Account, check:Boolean,authority:String,time:Long)

  fun requestSync(account: Account, authority: String)

  fun listAccounts(context: Context): List<Account>

  fun resetCaldavState()

  fun removeCaldavAccounts(context: Context)

  /**
   * The result is nullable, so callers must handle getting no Account back.
   */
  fun createAccount(
    context: Context,
    accountName: String,
    password: String?,
    info: DavAccountInfo,
  ): Account?

}
