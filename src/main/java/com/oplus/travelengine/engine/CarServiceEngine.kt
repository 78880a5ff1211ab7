/*
 * Exposes the car-side remote service taken from the shared ServiceEngine binder pool, and
 * registers five named features with FeatureCheckerRegistry. The proxy is cached in carService.
 * The instance getter and getCarService fill it lazily from the pool. clearService, which the base
 * class calls on every reconnection, empties it so the next access queries the new pool. Four
 * features pass a lambda that hands its argument to one of the register methods, and each register
 * method forwards it to the matching service call. The shake navigation feature instead uses
 * ApiFeatureChecker with a Bundle. registerFeatures runs from the base class init block when the
 * object is first touched.
 */
package com.oplus.travelengine.engine

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.RemoteException
import com.oplus.travelengine.IFeatureCallback
import com.oplus.travelengine.api.IOCarService
import com.oplus.travelengine.control.checker.ApiFeatureChecker
import com.oplus.travelengine.control.checker.AppVersionCheckInfo
import com.oplus.travelengine.control.checker.AppVersionChecker
import com.oplus.travelengine.control.checker.CheckStateChecker
import com.oplus.travelengine.control.checker.FeatureChecker
import com.oplus.travelengine.control.checker.FeatureCheckerRegistry

@SuppressLint("StaticFieldLeak")
object CarServiceEngine: ServiceEngine() {
    private var carService: IOCarService? = null

    /**
     * Returns the cached proxy or fetches a new one; the result is null while no binder pool is
     * available, so every caller must handle null.
     */
    @get:Throws(RemoteException::class)
    val CarServiceEngine.instance
        get() = carService ?: getCarService().also {
            carService = it
        }


    /**
     * When no proxy is available, the safe call skips the remote call and the method returns
     * normally, so the callback is simply not passed on.
     */
    fun registerNaviFeature(naviFeatureCallback: IFeatureCallback.Stub) {
        instance?.naviFeatureAvailable(naviFeatureCallback)
    }

    fun registerTravelEngineFeature(travelEngineFeatureCallback: IFeatureCallback.Stub) {
        instance?.travelEngineFeatureAvailable(travelEngineFeatureCallback)
    }

    fun registerAddressToCarFeature(addressToCarFeatureCallback: IFeatureCallback.Stub) {
        instance?.addressToCarFeatureAvailable(addressToCarFeatureCallback)
    }

    fun registerAddressCollectFeature(addressCollectFeatureCallback: IFeatureCallback.Stub) {
        instance?.addressCollectFeatureAvailable(addressCollectFeatureCallback)
    }

    override fun registerFeatures() {
        // Navigation passes null as its pre-checkers, while the other features pass a list of
        // version checks ahead of their callback lambda.
        FeatureCheckerRegistry.register(
            "feature_cal_navigation", FeatureChecker("feature_cal_navigation", null,
                {
                    registerNaviFeature(it)
                }
                , this)
        )
        FeatureCheckerRegistry.register(
            "feature_quick_navigation", FeatureChecker("feature_quick_navigation",
                listOf(
                    AppVersionChecker(
                        AppVersionCheckInfo("com.oplus.travelengine",
                            13000002L)
                    )
                )
                , {
                    registerTravelEngineFeature(it)
                }, this)
        )
        // Address-to-car is the only feature here that lists two required app versions and adds a
        // CheckStateChecker to its pre-checks.
        FeatureCheckerRegistry.register(
            "feature_address_to_car", FeatureChecker("feature_address_to_car",
                listOf(
                    AppVersionChecker(
                        AppVersionCheckInfo("com.oplus.travelengine",
                            13000002L),
                        AppVersionCheckInfo("com.oplus.ocar",
                            13000001L)
                    ),
                    CheckStateChecker(4)
                )
                , {
                    registerAddressToCarFeature(it)
                }, this)
        )
        FeatureCheckerRegistry.register(
            "feature_address_collect", FeatureChecker("feature_address_collect",
                listOf(
                    AppVersionChecker(
                        AppVersionCheckInfo("com.oplus.travelengine",
                            13000002L)
                    )
                )
                , {
                    registerAddressCollectFeature(it)
                }, this)
        )
        // Shake navigation gives no callback lambda; ApiFeatureChecker receives an API name and a
        // Bundle with shake_navi_api_type set to 0 instead.
        FeatureCheckerRegistry.register(
            "feature_shake_navigation", ApiFeatureChecker(
                "feature_shake_navigation",
                "ShakeNavi",
                bundle = Bundle().apply { putInt("shake_navi_api_type", 0) },
                preCheckers = listOf(
                    AppVersionChecker(
                        AppVersionCheckInfo("com.oplus.travelengine",
                            13000002L)
                    )
                ),
                this
            )
        )
    }

    /**
     * Called from ServiceEngine.resetInstances on each connection, so a proxy built from a stale
     * pool is not reused.
     */
    override fun clearService() {
        carService = null
    }

    /**
     * 获取车机引擎service
     */
    @Throws(RemoteException::class)
    fun getCarService(): IOCarService? {
        // The pool is only queried when nothing is cached, with code 1 where IntelligenceEngine
        // asks for 2. A null binderPool makes the safe call yield null, and generated AIDL
        // asInterface returns null for it. carService therefore stays null and the next call tries
        // again.
        if (null == carService) {
            carService = IOCarService.Stub.asInterface(
                binderPool?.queryBinder(
                    appContext.packageName,
                    1
                )
            )
        }
        return carService
    }
}
