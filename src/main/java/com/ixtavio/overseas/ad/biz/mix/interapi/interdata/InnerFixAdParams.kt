package com.ixtavio.overseas.ad.biz.mix.interapi.interdata

/**
 * Device values that stay the same for the whole process, read once for every mix ad request.
 */
class InnerFixAdParams {
    var brand: String? = null
    var cosVerCode: Int = 0
    var cosVerName: String? = null
    var region: String? = null
    var simRegion: String? = null
    var simProvider: String? = null
    var carrier: String? = null
    var screenHeight: Int = 0
    var screenWidth: Int = 0
    var language: String? = null
    var userAgent: String? = null
    var encryptAnId: String? = null
    var marketAppVerName: String? = null
    var marketAppVerCode: Int = 0
}
