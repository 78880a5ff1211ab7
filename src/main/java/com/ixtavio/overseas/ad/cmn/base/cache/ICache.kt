/*
 * Contract for a cache of values of type T addressed by string keys; every call takes a Context,
 * and get and isContains may throw IOException.
 */
package com.ixtavio.overseas.ad.cmn.base.cache

import android.content.Context

import java.io.IOException

public interface ICache<T> {
	public fun clear(context: Context?)

	@Throws(IOException::class)
	public operator fun get(context: Context?, key: String?): T

	@Throws(IOException::class)
	public fun isContains(context: Context?, key: String?): Boolean

	public fun put(context: Context?, key: String?, value: T?)

	public fun remove(context: Context?, key: String?): Boolean
}
