/*
 * Holds one repeat option for a selection list: a string resource id used as its title, a custom
 * flag, a mutable checked state and two optional summary texts shown by custom rows. Equality and
 * hash use only title and isCustom, so two items that differ only in checked state or summaries
 * compare equal.
 */
package com.android.calendar.todo

class RepeatType(
    val title: Int,
    val isCustom: Boolean
) {
    private var summary: String? = null
    private var summaryEnd: String? = null

    var isChecked = false

    fun getSummary(): String? {
        return summary
    }

    fun getSummaryEnd(): String? {
        return summaryEnd
    }

    fun setSummary(summary: String?) {
        this.summary = summary
    }

    fun setSummaryEnd(summaryEnd: String?) {
        this.summaryEnd = summaryEnd
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RepeatType) return false
        return title == other.title &&
                isCustom == other.isCustom
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + isCustom.hashCode()
        return result
    }

    override fun toString(): String {
        return "RepeatType(title=$title, isCustom=$isCustom)"
    }
}
