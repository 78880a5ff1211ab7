package com.ixtavio.overseas.ad.biz.mix.interapi.entity

/**
 * The report URLs of one ad event (1 exposure begin, 2 click, 5 exposure end).
 */
class TrackData {
    var event: Int = 0
    var urls: Array<String> = arrayOf()

    override fun toString(): String {
        return "TrackData(event=$event, urls=${urls.contentToString()})"
    }
}
