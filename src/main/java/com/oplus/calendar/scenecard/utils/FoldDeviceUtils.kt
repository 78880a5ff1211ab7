/*
 * Detects fold and flip hardware by querying OplusFeatureConfigManager feature flags. Each answer
 * is cached in a lazy, so each lookup runs at most once per process. The flip check calls the fold
 * check, so isFlip can be true only when both features are reported. obtainFoldObserver uses that
 * flip result to decide whether to hand back a FoldModeObserver registered for folding-mode
 * changes.
 */
package com.oplus.calendar.scenecard.utils

import android.content.Context
import com.oplus.content.OplusFeatureConfigManager
import log.Logger2

class FoldDeviceUtils {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls compute the value only
         * once.
         */
        private val foldLazy: kotlin.Lazy<Boolean> = lazy {
            isDeviceFold()
        }
        private val flipLazy: kotlin.Lazy<Boolean> = lazy {
            isDeviceFlip()
        }

        private fun isDeviceFold(): Boolean {
            val fold = hasFeature("oplus.hardware.type.fold")
            Logger2.info("ContinueUtils", "isDeviceFold: $fold")
            return fold
        }

        private fun isDeviceFlip(): Boolean {
            val flip = hasFeature("oplus.software.fold_remap_display_disabled")
            Logger2.info("ContinueUtils", "isDeviceFlip: $flip")
            // The result is ANDed with isFold(). A device that reports the remap feature but not
            // the fold feature therefore counts as not flip.
            return isFold() && flip
        }

        @JvmStatic
        fun hasFeature(feature: String?, default: Boolean = false): Boolean {
            // Any exception thrown by the manager is logged and replaced by default, which is
            // false unless the caller passes another value.
            return runCatching {
                OplusFeatureConfigManager.getInstance().hasFeature(feature)
            }.onFailure {
                Logger2.warn("ContinueUtils", "hasFeature failed: $feature")
            }.getOrDefault(default)
        }

        fun isFold(): Boolean = foldLazy.value

        fun isFlip(): Boolean {
            return flipLazy.value
        }


        /**
         * 是否为双面屏
         */
        @JvmStatic
        fun isDragonfly(): Boolean {
            return try {
                isFlip()
            } catch (e: Exception) {
                Logger2.info("dragon", "isDragonfly e :$e")
                false
            }
        }

        /**
         * Folding mode observer: returns [observer], or a newly registered one, on dragonfly devices, else null.
         */
        @JvmStatic
        fun obtainFoldObserver(context: Context, observer: FoldModeObserver?, listener: FoldModeObserver.FoldModeListener?): FoldModeObserver? {
            // A non-null observer passed in is returned as is: it is not registered again, and its
            // listener is not replaced. Only when observer is null is a new one created and
            // registered with listener.
            return if (isDragonfly()) {
                observer ?: FoldModeObserver().apply {
                    register(context, listener)
                }
            } else {
                null
            }
        }
    }
}
