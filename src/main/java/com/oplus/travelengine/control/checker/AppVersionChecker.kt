/*
 * A pre-check that holds app version requirements, copied from its varargs into a list.
 */
package com.oplus.travelengine.control.checker

class AppVersionChecker(
    vararg info: AppVersionCheckInfo
) : PreChecker {
    val versionInfos = info.toList()
}
