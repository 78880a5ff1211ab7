package numeric

// Static entry points that forward to the conversions inherited from NarrowingConversions
object NumericConversions : NarrowingConversions()
{
    @JvmStatic
    fun longToInt(value: Long): Int
    {
        return intFromLong(value)
    }

    @JvmStatic
    fun doubleToInt(value: Double): Int
    {
        return intFromDouble(value)
    }

    @JvmStatic
    fun floatToInt(value: Float): Int
    {
        return intFromFloat(value)
    }

    @JvmStatic
    fun doubleToLong(value: Double): Long
    {
        return longFromDouble(value)
    }
}
