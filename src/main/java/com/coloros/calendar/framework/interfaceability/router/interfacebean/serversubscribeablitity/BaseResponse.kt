/*
 * Generic response envelope that pairs a typed data payload with code, status, message and error
 * fields. Subclasses fix T, as AllServiceResponse does with its item list.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

import java.util.Date

open class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
    var status: Int = 0
    var message: String? = null
    var error: String? = null
    var path: String? = null
    var time: Date? = null

    override fun toString(): String {
        return "BaseResponse(code=$code, msg=$msg, data=$data, status=$status, message=$message, error=$error, path=$path, time=$time)"
    }
}
