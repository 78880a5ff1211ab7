package com.coloros.calendar.framework.dependeninjectability.injection

import android.app.Activity
import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract

interface CalendarServiceBridge {

  fun getServiceName(): String

  fun bindService(activity: Activity)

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

  fun startServiceActivity(activity: Activity, requestCode: Int)

  fun stopService()
}
