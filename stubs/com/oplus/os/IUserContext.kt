/*
 * Stand-in for the device framework's user context (com.oplus.os): the context of the user that a
 * multi-user card host runs for. Provider calls and observers through it reach that user's
 * providers. A host on this machine runs for one user and hands none.
 */
package com.oplus.os

import android.content.ContentProviderClient
import android.content.Context
import android.database.ContentObserver
import android.net.Uri

interface IUserContext {
    val context: Context
    val userId: Int

    fun acquireUnstableContentProviderClient(uri: Uri): ContentProviderClient?

    fun registerContentObserver(uri: Uri, notifyForDescendants: Boolean, observer: ContentObserver)

    fun unregisterContentObserver(observer: ContentObserver)
}
