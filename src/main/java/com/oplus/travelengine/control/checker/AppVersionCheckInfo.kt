/*
 * Pairs a package name with a target version code.
 */
package com.oplus.travelengine.control.checker

data class AppVersionCheckInfo(val packageName: String, val targetVersionCode: Long)
