/*
 * Stand-in for the statistics SDK's standard-id holder (com.oplus.nearx.track): the device ids that the
 * maker's identity service gives, the DUID and the OUID.
 */
package com.oplus.nearx.track

class StdId(val duid: String?, val ouid: String?)
