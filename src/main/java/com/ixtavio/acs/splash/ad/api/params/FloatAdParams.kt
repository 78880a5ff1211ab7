/*
 * Float-layer ad request parameters that add no fields to BrandAdReqParams; build passes the
 * nested Builder to the constructor.
 */
package com.ixtavio.acs.splash.ad.api.params

import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams

/**
 * 浮层广告请求参数
 */
class FloatAdParams constructor(builder: Builder) :
    BrandAdReqParams(builder) {

    open class Builder : BaseBuilder<Builder>() {

        fun build(): FloatAdParams {
            return FloatAdParams(this)
        }
    }
}
