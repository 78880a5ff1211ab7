/*
 * Edge offsets of an ad's display area, each stored as a Long.
 */
package com.ixtavio.overseas.ad.strategy.api.response

data class DisplayLocationData(val left:Long,val top:Long,val right:Long,val bottom:Long)
