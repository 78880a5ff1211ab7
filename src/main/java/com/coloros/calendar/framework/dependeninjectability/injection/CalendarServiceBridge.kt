package com.coloros.calendar.framework.dependeninjectability.injection

import android.app.Activity
import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract

interface CalendarServiceBridge {

  /**
   * The broadcast action that the scene service sends once it has started.
   */
  fun getInitAction(): String

  fun initService()

  /**
   * Shows the scene service's statement page.
   */
  fun showStatement(context: Context)

  /**
   * Asks the user to accept the scene service's statement; the answer comes back to the page
   * under requestCode.
   */
  fun requestStatement(activity: Activity, requestCode: Int)

  fun onStatementAgreed()

  fun unbindService()

  fun getServiceState(context: Context, categoryId: Long): Int

  fun refreshService()

  fun onStart()

  /**
   * The state comes back through the callback as a Boolean, not as a return value.
   */
  fun observeServiceState(onResult: (Boolean) -> Unit)

  /**
   * The result is nullable, so callers must handle having no service info for the category.
   */
  fun getServiceInfo(
    context: Context,
    categoryId: Long,
  ): ServiceEventContract.IBaseServiceInfo?

}
