/*
 * Stand-in for the maker's crash SDK's filter (com.oplus.nearx.track.CrashFilter): which crashes a
 * module records, and what it adds to them.
 */
package com.oplus.nearx.track

import properties.KvProperties

interface CrashFilter {

    fun filter(t: Thread, e: Throwable): Boolean

    fun getKvProperties(): KvProperties?

    fun getModuleVersion(): String
}
