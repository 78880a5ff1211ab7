/*
 * Carries brand-ad request parameters that are copied once from a builder when the object is
 * constructed, so later changes to the builder do not reach an existing instance. The self-typed
 * generic BaseBuilder lets subclass builders chain these setters and still get their own builder
 * type back.
 */
package com.ixtavio.acs.base.ad.api.params

/**
 * Description : 品牌广告请求基础参数
 */
open class BrandAdReqParams(val builder: BaseBuilder<*>) {

    var orderTypePreferred = builder.orderTypePreferred
    var startTime = builder.startTime
    var locationLat = builder.locationLat
    var locationLon = builder.locationLon
    var enterId: String? = builder.enterId
    var chainId: String? = builder.chainId

    /**
     * The constructor is internal, so builders can only be made inside this module. Each setter
     * stores one value and returns this cast to B. That unchecked cast holds as long as a subclass
     * passes itself as B.
     */
    open class BaseBuilder<B : BaseBuilder<B>> internal constructor() {

        internal var orderTypePreferred: Int = 0
        internal var startTime: Long = 0
        internal var locationLat: Double = Double.MAX_VALUE
        internal var locationLon: Double = Double.MAX_VALUE
        internal var enterId: String = ""
        internal var chainId: String = ""

        fun setOrderTypePreferred(orderTypePreferred: Int): B {
            this.orderTypePreferred = orderTypePreferred
            return this as B
        }

        fun setStartTime(startTime: Long): B {
            this.startTime = startTime
            return this as B
        }

        fun setLocationLat(locationLat: Double): B {
            this.locationLat = locationLat
            return this as B
        }

        fun setLocationLon(locationLon: Double): B {
            this.locationLon = locationLon
            return this as B
        }

        fun setEnterId(enterId: String): B {
            this.enterId = enterId
            return this as B
        }

        fun setChainId(chainId: String): B {
            this.chainId = chainId
            return this as B
        }
    }
}
