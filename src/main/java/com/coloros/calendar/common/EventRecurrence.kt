package com.coloros.calendar.common

/**
 * An RFC 5545 RRULE, read by parse and written back by toString. The parts that callers change
 * (FREQ, UNTIL, COUNT, INTERVAL, BYDAY, BYMONTHDAY) are fields; any other part is kept as it was.
 * freq: 4 daily, 5 weekly, 6 monthly, 7 yearly, 8 lunar yearly, 9 lunar monthly.
 * byday holds SU..SA flags, bydayNum the ordinal in front of each day (0 for none, -1 for last).
 */
class EventRecurrence {
    @JvmField var freq = 0
    @JvmField var until: String? = null
    @JvmField var count = 0
    @JvmField var interval = 0
    @JvmField var byday: IntArray? = null
    @JvmField var bydayNum: IntArray? = null
    @JvmField var bydayCount = 0
    @JvmField var bymonthday: IntArray? = null
    private val otherParts = LinkedHashMap<String, String>()

    /**
     * False for an empty rule, a part without "=", an unknown FREQ or a number that does not read;
     * the fields are then left as far as they got.
     */
    fun parse(rule: String?): Boolean {
        if (rule.isNullOrBlank()) return false
        freq = 0
        until = null
        count = 0
        interval = 0
        byday = null
        bydayNum = null
        bydayCount = 0
        bymonthday = null
        otherParts.clear()
        for (part in rule.trim().removePrefix("RRULE:").split(';')) {
            if (part.isEmpty()) continue
            val index = part.indexOf('=')
            if (index <= 0) return false
            val name = part.substring(0, index).uppercase()
            val value = part.substring(index + 1)
            when (name) {
                "FREQ" -> freq = FREQS.indexOf(value.uppercase()).takeIf { it > 0 } ?: return false
                "UNTIL" -> until = value
                "COUNT" -> count = value.toIntOrNull() ?: return false
                "INTERVAL" -> interval = value.toIntOrNull() ?: return false
                "BYMONTHDAY" -> bymonthday = value.split(',').map { it.toIntOrNull() ?: return false }.toIntArray()
                "BYDAY" -> {
                    val days = value.split(',')
                    val flags = IntArray(days.size)
                    val nums = IntArray(days.size)
                    for ((i, day) in days.withIndex()) {
                        val code = day.takeLast(2).uppercase()
                        flags[i] = DAYS.indexOf(code).takeIf { it >= 0 }?.let { SU shl it } ?: return false
                        nums[i] = if (day.length > 2) day.dropLast(2).toIntOrNull() ?: return false else 0
                    }
                    byday = flags
                    bydayNum = nums
                    bydayCount = days.size
                }
                else -> otherParts[name] = value
            }
        }
        return freq > 0
    }

    override fun toString(): String {
        val parts = ArrayList<String>()
        parts.add("FREQ=" + FREQS.getOrElse(freq) { "" })
        until?.let { parts.add("UNTIL=$it") }
        if (count > 0) parts.add("COUNT=$count")
        if (interval > 0) parts.add("INTERVAL=$interval")
        val days = byday
        if (days != null && bydayCount > 0) {
            parts.add("BYDAY=" + (0 until bydayCount).joinToString(",") { i ->
                val num = bydayNum?.getOrNull(i) ?: 0
                (if (num != 0) num.toString() else "") + DAYS[Integer.numberOfTrailingZeros(days[i] / SU)]
            })
        }
        bymonthday?.takeIf { it.isNotEmpty() }?.let { parts.add("BYMONTHDAY=" + it.joinToString(",")) }
        otherParts.forEach { (name, value) -> parts.add("$name=$value") }
        return parts.joinToString(";")
    }

    companion object {
        const val SU = 0x10000
        const val MO = 0x20000
        const val TU = 0x40000
        const val WE = 0x80000
        const val TH = 0x100000
        const val FR = 0x200000
        const val SA = 0x400000

        private val FREQS = listOf("", "SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY",
            "LUNAR_YEARLY", "LUNAR_MONTHLY")
        private val DAYS = listOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")

        /**
         * The BYDAY flag for a week day numbered 0 (Sunday) to 6 (Saturday), as CalendarTime2.weekDay.
         */
        @JvmStatic
        fun toRecurrenceDay(weekDay: Int): Int {
            require(weekDay in 0..6) { "bad week day $weekDay" }
            return SU shl weekDay
        }
    }
}
