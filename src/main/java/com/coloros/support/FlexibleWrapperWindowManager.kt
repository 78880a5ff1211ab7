/*
 * Wraps the platform's flexible window API so that calls fail softly on devices where it is
 * missing or throws. Static checks report whether a configuration is, or suits, a flexible
 * activity, returning false on any error. The instance method forwards an extra bundle and falls
 * back to the caller's bundle. A shared position value records layout direction.
 */
package com.coloros.support

import android.app.ActivityOptions
import android.content.res.Configuration
import android.os.Bundle

import com.coloros.calendar.utils.RtlHelper
import com.oplus.flexiblewindow.FlexibleWindowManager

import kotlin.jvm.JvmStatic

class FlexibleWrapperWindowManager {

    /**
     * The lazy delegate defers the platform lookup until setExtraBundle first uses it, so an error
     * surfaces inside that method's try block.
     */
    private val flexibleWindowManager: FlexibleWindowManager by lazy {
        FlexibleWindowManager.getInstance()
    }

    companion object {
        const val KEY_FLEXIBLE_ACTIVITY_BOUNDS = "androidx.activity.FlexibleBounds"
        const val FLEXIBLE_ACTIVITY_BOUNDS_DEFAULT = 0
        const val FLEXIBLE_ACTIVITY_BOUNDS_SMALL = 1
        /**
         * Shared mutable state for the whole process; it is rewritten each time getRtlPosition
         * runs.
         */
        var position = 2 //1:RTL,2:LTR

        @JvmStatic
        fun getInstance(): FlexibleWrapperWindowManager? {
            return try {
                FlexibleWrapperWindowManager()
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * 如果是RTL语言，position设置为1；其他所有语言都设置为2
         */
        fun getRtlPosition(): Int {
            // Reads the current direction on every call, so a language change is picked up the
            // next time this is called.
            position = if (RtlHelper.getInstance().isRtl()) 1 else 2
            return position
        }

        /**
         * 是否是 Flexible Activity
         */
        @JvmStatic
        fun isFlexibleActivity(configuration: Configuration?): Boolean {
            // Catching Throwable also covers errors such as a missing platform class, which then
            // reads as not flexible.
            return try {
                FlexibleWindowManager.isFlexibleActivity(configuration)
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * 是否适合以 Flexible Activity 展示
         */
        @JvmStatic
        fun isFlexibleActivitySuitable(configuration: Configuration?): Boolean {
            return try {
                FlexibleWindowManager.isFlexibleActivitySuitable(configuration)
            } catch (e: Throwable) {
                false
            }
        }
    }

    /**
     * 设置透传包
     */
    fun setExtraBundle(options: ActivityOptions?, exBundle: Bundle?): Bundle? {
        return try {
            flexibleWindowManager.setExtraBundle(options, exBundle)
        } catch (e: Throwable) {
            // On any failure the caller's bundle is returned unchanged, so the launch can proceed
            // without the extra flexible data.
            exBundle
        }
    }

}
