/*
 * Width and height of an auto-displayed ad, both as integers.
 */
package com.ixtavio.overseas.ad.strategy.api.response

data class DisplayAdSizeData(val width:Int,val height:Int)
