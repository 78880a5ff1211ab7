/*
 * Turns cloud status change callbacks into channel sends: a change to the calendar visibility key
 * re-reads module visibility and pushes it to the owning producer.
 */
package com.coloros.calendar.utils

import android.content.Context
import android.os.Handler
import com.heytap.cloud.sdk.base.CloudStatusHelper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

/**
 * 监听云服务状态
 */
class CloudFunctionStatusObserver(private val channel: ProducerScope<Boolean>,
    private val context: Context, handler: Handler) : CloudStatusHelper.CloudStatusObserver(handler) {
    override fun onChange(key: String?) {
        if (key == "/calendar/is_visible") {
            // Blocks the callback thread until the channel accepts the value.
            channel.trySendBlocking(CalendarUtils2.isModuleVisible(context))
        }
    }

}
