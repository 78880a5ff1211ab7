package numeric

/** Narrowing conversions of numbers, which drop the bits or the fraction that do not fit. */
open class NarrowingConversions {

    fun intFromLong(value: Long): Int = value.toInt()

    fun intFromDouble(value: Double): Int = value.toInt()

    fun intFromFloat(value: Float): Int = value.toInt()

    fun longFromDouble(value: Double): Long = value.toLong()
}
