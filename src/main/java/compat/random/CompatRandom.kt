/*
 * Chooses ModernRandom when the SDK level is 34 or higher or cannot be read, and the parent
 * factory's Random otherwise. The level is read once by reflection; for example, 33 selects the
 * parent, while null selects ModernRandom.
 */
package compat.random

import kotlin.random.Random
import kotlin.jvm.JvmField
import platform.RandomFactory
import random.ModernRandom

/**
 * SDK_INT 未知或不低于 34 时使用 [ModernRandom]，否则使用父类的实现。
 */
public open class CompatRandom : RandomFactory() {
    override fun createRandom(): Random {
        return if (isSdkAtLeast(34)) {
            ModernRandom()
        } else {
            super.createRandom()
        }
    }

    fun isSdkAtLeast(level: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        return sdkInt == null || sdkInt >= level
    }

    /**
     * Initialized on first access; any exception or a non-positive value leaves sdkInt null.
     */
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            // 直接获取SDK_INT字段的值（反射）
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            (sdkIntField.get(null) as? Int)?.takeIf { it > 0 } // 校验值合法性
        } catch (e: Throwable) {
            null // 未匹配SDK，返回null
        }
    }
}
