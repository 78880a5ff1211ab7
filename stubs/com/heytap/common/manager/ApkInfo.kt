// Stand-in for the network SDK's ApkInfo (com.heytap.common.manager): the host app's package, as the SDK's
// ApkInfoProvider service.
package com.heytap.common.manager

import android.content.Context
import app.datacache.CloudLogger
import service.ApkInfoProvider

class ApkInfo(private val context: Context, private val logger: CloudLogger) : ApkInfoProvider {
    override fun getPackageName(): String? = context.packageName
}
