/*
 * Nine fixed card themes, each bundling a background drawable with eleven text and decoration
 * color resources. Every value is an Android resource id, not a resolved color, so it must be
 * looked up through resources before use. Constructor order decides which argument lands in which
 * property, so a new entry must list its twelve ids in that same order. coverColorId is the same
 * resource in every entry, and several groups of entries share all colors and differ only in
 * background.
 */
package com.coloros.calendar.app.event.eventcard

import com.oplus.calendar.R

/**
 * 事件卡片背景样式
 * 包含背景图、标题字体颜色、日期字体颜色、天数字体颜色、单位字体颜色、下划线字体颜色
 *
 */
enum class CardBackGroundStyle(
    val bgResId: Int, val titleColorId: Int, val dateColorId: Int,
    val dayColorId: Int, val dayUnitColorId: Int, val underLineColor: Int,
    val earsWheatColor: Int, val lineColor: Int, val coverColorId: Int,
    val oneColor: Int, val second: Int, val fastEarsColor: Int,
) {
    /**
     * BLUE, GREEN and YELLOW share every color resource and differ only in the drawable and the
     * underLineColor.
     */
    BACKGROUND_BLUE(
        R.drawable.card_background_blue,
        R.color.color_8A000000_single,
        R.color.color_8A000000_single,
        R.color.color_FF000000_single,
        R.color.color_8A000000_single,
        R.color.color_FF0066FF_single,
        R.color.color_FF000000_single,
        R.color.color_42000000_single,
        R.color.color_00000000_single,
        R.color.fast_item_black,
        R.color.color_8A000000_single,
        R.color.color_E5000000_single,
    ),
    /**
     * Same as BACKGROUND_BLUE apart from the background drawable and the underline color.
     */
    BACKGROUND_GREEN(
        R.drawable.card_background_green,
        R.color.color_8A000000_single,
        R.color.color_8A000000_single,
        R.color.color_FF000000_single,
        R.color.color_8A000000_single,
        R.color.color_FF00BD13_single,
        R.color.color_FF000000_single,
        R.color.color_42000000_single,
        R.color.color_00000000_single,
        R.color.fast_item_black,
        R.color.color_8A000000_single,
        R.color.color_E5000000_single,
    ),
    /**
     * Same as BACKGROUND_BLUE apart from the background drawable and the underline color.
     */
    BACKGROUND_YELLOW(
        R.drawable.card_background_yellow,
        R.color.color_8A000000_single,
        R.color.color_8A000000_single,
        R.color.color_FF000000_single,
        R.color.color_8A000000_single,
        R.color.color_FFFF7700_single,
        R.color.color_FF000000_single,
        R.color.color_42000000_single,
        R.color.color_00000000_single,
        R.color.fast_item_black,
        R.color.color_8A000000_single,
        R.color.color_E5000000_single,
    ),
    /**
     * Uses fast_item_white for oneColor. It shares its drawable with BACKGROUND_TICKET_BLACK and
     * differs from it only in underLineColor, earsWheatColor and lineColor.
     */
    BACKGROUND_BLACK(
        R.drawable.card_background_black,
        R.color.color_8AFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_FFFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_FFFFB200_single,
        R.color.color_FFFFFFFF_single,
        R.color.color_4DFFFFFF_single,
        R.color.color_00000000_single,
        R.color.fast_item_white,
        R.color.color_8AFFFFFF_single,
        R.color.color_8AFFFFFF_single,
    ),
    /**
     * The RED, YELLOW and PURPLE heart entries are identical except for bgResId. Their
     * underLineColor and earsWheatColor reuse the coverColorId resource.
     */
    BACKGROUND_HEART_RED(
        R.drawable.card_bg_heart_red,
        R.color.color_FFFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_FFFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_00000000_single,
        R.color.color_00000000_single,
        R.color.color_4DFFFFFF_single,
        R.color.color_00000000_single,
        R.color.fast_item_white,
        R.color.color_8AFFFFFF_single,
        R.color.color_E5000000_single,
    ),
    /**
     * Identical to BACKGROUND_HEART_RED except for the drawable.
     */
    BACKGROUND_HEART_YELLOW(
        R.drawable.card_bg_heart_yellow,
        R.color.color_FFFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_FFFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_00000000_single,
        R.color.color_00000000_single,
        R.color.color_4DFFFFFF_single,
        R.color.color_00000000_single,
        R.color.fast_item_white,
        R.color.color_8AFFFFFF_single,
        R.color.color_E5000000_single,
    ),
    /**
     * Identical to BACKGROUND_HEART_RED except for the drawable.
     */
    BACKGROUND_HEART_PURPLE(
        R.drawable.card_bg_heart_purple,
        R.color.color_FFFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_FFFFFFFF_single,
        R.color.color_8AFFFFFF_single,
        R.color.color_00000000_single,
        R.color.color_00000000_single,
        R.color.color_4DFFFFFF_single,
        R.color.color_00000000_single,
        R.color.fast_item_white,
        R.color.color_8AFFFFFF_single,
        R.color.color_E5000000_single,
    ),
    /**
     * Differs from BACKGROUND_TICKET_WHITE only in drawable, titleColorId and lineColor, and uses
     * fast_item_black unlike the other heart entries.
     */
    BACKGROUND_HEART_LIGHT_YELLOW(
        R.drawable.card_bg_heart_light_yellow,
        R.color.color_8A000000_single,
        R.color.color_42000000_single,
        R.color.color_FF000000_single,
        R.color.color_42000000_single,
        R.color.color_00000000_single,
        R.color.color_00000000_single,
        R.color.color_1A000000_single,
        R.color.color_00000000_single,
        R.color.fast_item_black,
        R.color.color_8A000000_single,
        R.color.color_E5000000_single,
    ),
    /**
     * The only entry using card_background_white. Its lineColor is the same resource it uses for
     * dateColorId and dayUnitColorId.
     */
    BACKGROUND_TICKET_WHITE(
        R.drawable.card_background_white,
        R.color.color_E6000000_single,
        R.color.color_42000000_single,
        R.color.color_FF000000_single,
        R.color.color_42000000_single,
        R.color.color_00000000_single,
        R.color.color_00000000_single,
        R.color.color_42000000_single,
        R.color.color_00000000_single,
        R.color.fast_item_black,
        R.color.color_8A000000_single,
        R.color.color_E5000000_single,
    ),
    /**
     * Reuses the BACKGROUND_BLACK drawable and text colors, but sets underLineColor and
     * earsWheatColor to the coverColorId resource and uses its own lineColor.
     */
    BACKGROUND_TICKET_BLACK(
            R.drawable.card_background_black,
            R.color.color_8AFFFFFF_single,
            R.color.color_8AFFFFFF_single,
            R.color.color_FFFFFFFF_single,
            R.color.color_8AFFFFFF_single,
            R.color.color_00000000_single,
            R.color.color_00000000_single,
            R.color.color_42FFFFFF_single,
            R.color.color_00000000_single,
            R.color.fast_item_white,
            R.color.color_8AFFFFFF_single,
            R.color.color_8AFFFFFF_single,
    )
}
