// Stand-in for the network SDK's ProcessProperties (com.heytap.common.manager): the name of the process it runs
// in (g) and the preferences file of that process and tag (f).
package com.heytap.common.manager

import android.app.Application
import android.content.Context
import app.datacache.CloudLogger

class ProcessProperties(private val context: Context, private val logger: CloudLogger, private val tag: String) {

    fun g(): String = Application.getProcessName() ?: context.packageName

    fun f(): String = listOf("httpdns", g(), tag).filter { it.isNotEmpty() }.joinToString("_")
}
