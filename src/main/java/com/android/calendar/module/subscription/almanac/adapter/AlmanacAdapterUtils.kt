/*
 * Builds the rows of the almanac view inside LinearLayouts and scrolls its containers to a
 * vertical offset. toVerticalText puts each character of a string on its own line.
 * addGodPositionViews and addHourViews both empty the container first, then inflate one data-bound
 * item per list entry, each with an equal share of the width. The three scroll helpers always keep
 * the horizontal offset at 0.
 */
@file:JvmName("AlmanacAdapterUtils")

package com.android.calendar.module.subscription.almanac.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import com.coloros.calendar.databinding.ItemAlmanacHourBinding
import com.coloros.calendar.databinding.ItemGodPositionBinding
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.oplus.calendar.R
import timeutil.toHourName

/**
 * 竖向展示文字
 *
 * @param s 竖向展示文字
 */
fun toVerticalText(s: String?): String {
    // TextUtils.isEmpty is true for both null and "", so either input returns "".
    if (!TextUtils.isEmpty(s)) {
        val chars: CharArray = s!!.toCharArray()
        val str = StringBuilder()
        // Each character is followed by a newline, so "abc" becomes "a\nb\nc\n". The trim below
        // removes the trailing newline, along with any leading or trailing whitespace or control
        // characters.
        for (c in chars) {
            str.append("""$c
""")
        }
        return str.toString().trim { it <= ' ' }
    }
    return ""
}

/**
 * Add god position views to container from god position list data
 *
 * @param godPositionList god position view data
 */
fun LinearLayout.addGodPositionViews(
    godPositionList: List<List<String>>?
) {
    // Clearing first lets the method be called again on the same container without duplicating
    // items. A null list leaves the container empty.
    removeAllViews()
    godPositionList?.forEach {
        // The item is not attached here because it is added below with weighted layout params.
        val binding = DataBindingUtil.inflate<ItemGodPositionBinding>(
            LayoutInflater.from(context),
            R.layout.item_god_position,
            this, false
        )
        // Each entry needs at least two elements: index 0 is the god text, shown vertically, and
        // index 1 is the direction name.
        binding.god = toVerticalText(it[0])
        // 根据方位名称获取对应角度
        binding.angle = when (it[1]) {
            // Direction names are compared with localized string resources, so matching depends on
            // the current locale. Each match maps to a multiple of 45, and any other text gives 0.
            context.getString(R.string.direct_db) -> 45
            context.getString(R.string.direct_zd) -> 90
            context.getString(R.string.direct_dn) -> 135
            context.getString(R.string.direct_zn) -> 180
            context.getString(R.string.direct_xn) -> 225
            context.getString(R.string.direct_zx) -> 270
            context.getString(R.string.direct_xb) -> 315
            else -> 0
        }
        binding.godPosition = it[1]
        binding.executePendingBindings()
        // Width 0 with weight 1 and height -1 (MATCH_PARENT) gives every item the same width and
        // the full height.
        addView(binding.root, LinearLayout.LayoutParams(0, -1, 1f))
    }
}

/**
 * Add hour views to container from hour view data
 *
 * @param hourList hour view data
 */
fun LinearLayout.addHourViews(hourList: List<String>?) {
    removeAllViews()
    hourList?.forEach { it ->
        val binding = DataBindingUtil.inflate<ItemAlmanacHourBinding>(
            LayoutInflater.from(context),
            R.layout.item_almanac_hour,
            this, false
        )
        // The first character is the time and the last is the yiji value. For "AB", time is "A"
        // and yiji is "B". A one-character entry uses the same character for both, and an empty
        // entry gives "" for both.
        val shi = it.take(1)
        binding.time = shi
        binding.yiji = it.takeLast(1)
        // The current hour name is read once at bind time, so the highlight does not move until
        // the views are rebuilt.
        val isCurrent = shi == System.currentTimeMillis().toHourName()
        binding.isCurrent = isCurrent
        binding.executePendingBindings()
        addView(binding.root, LinearLayout.LayoutParams(0, -1, 1f))
    }
}

fun ScrollView.scrollScrollViewTo(top: Int) {
    this.scrollTo(0, top)
}

fun NestedScrollView.scrollNestedViewTo(top: Int) {
    this.scrollTo(0, top)
}

fun ConsecutiveScrollerLayout.scrollConsecutiveLayoutTo(top: Int) {
    // With no children there is nothing to scroll, so the call is skipped.
    if (this.childCount > 0) {
        this.scrollTo(0, top)
    }
}
