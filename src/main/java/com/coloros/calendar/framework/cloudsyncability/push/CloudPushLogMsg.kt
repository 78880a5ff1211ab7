/*
 * Holds a server-pushed log configuration, as read by Gson in the push service.
 */
package com.coloros.calendar.framework.cloudsyncability.push

import androidx.annotation.Keep

import com.heytap.cloudkit.libcommon.log.CloudLogConfigMsg

/**
 * 服务端推送的消息
 */
@Keep
class CloudPushLogMsg {
    var content: CloudLogConfigMsg? = null
        private set
}
