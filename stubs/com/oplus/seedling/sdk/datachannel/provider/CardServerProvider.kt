/*
 * Stand-in for the seedling SDK's data-channel provider base (com.oplus.seedling.sdk.datachannel):
 * the provider through which a card host reaches the app's card server, published under the
 * authority that the subclass names. It serves no rows; the host's channel itself is another program.
 */
package com.oplus.seedling.sdk.datachannel.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class CardServerProvider : ContentProvider() {

    abstract val authority: String

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
