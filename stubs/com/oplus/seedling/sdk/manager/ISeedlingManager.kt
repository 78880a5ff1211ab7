/*
 * Stand-in for the seedling card engine's SDK (com.oplus.seedling.sdk): the engine's manager of one
 * entrance, and what starts the pages its cards ask for.
 */
package com.oplus.seedling.sdk.manager

import android.content.Intent
import android.view.View

interface ISeedlingManager {
    fun interceptStartActivity(interceptor: IStartActivityInterceptor)
}

/** Starts the pages a seedling card asks for; true when it did. */
fun interface IStartActivityInterceptor {
    fun onStartActivity(view: View?, cardInfo: String?, intents: List<Intent>): Boolean
}
