/*
 * Holds the CSS class names and asset image paths for a countdown card template as string
 * constants, grouped first by card theme and then by color variant. Within a theme, the color
 * objects share the same field names, so any variant can be read the same way through
 * HEAD_TITLE_STYLE, DAY_NUMBER_BIG and the rest. There is no logic, mutable state or call order
 * here. Every member is a const val, which Kotlin inlines at each use site, so callers must be
 * recompiled to see a changed value. Image paths all sit under assets/images/.
 */
package com.android.calendar.seedling.countdowncard

/**
 * 卡片模版Css样式信息
 */
object CardCssStyle {

    /**
     * Margins include the px unit in the string, so no number formatting is needed where they are
     * read.
     */
    object MarginValue {
        const val MARGIN_6 = "6px"
        const val MARGIN_12 = "14px"
    }

    /**
     * Yellow, Blue and Green hold identical values, and only Black switches every text class and
     * the day-line image to white variants. The same nine fields recur in the other themes:
     * UnderLineStyle adds one, and TicketStyle has no DAY_LINE_STYLE.
     */
    object DefaultStyle {

        object Yellow {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            /**
             * The -nuovo number classes are shared with EarsWheatStyle, while UnderLineStyle uses
             * -normal and LoveHeartStyle uses -digit, so font changes for one theme stay local to
             * it.
             */
            const val DAY_NUMBER_BIG = "day-number-big-black-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-black-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-black"

            /**
             * Each color object holds its own copy of this path, so changing one variant's line
             * image leaves the identical values in the other variants untouched.
             */
            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            /**
             * The mid-image fields exist in every color of DefaultStyle, UnderLineStyle,
             * LoveHeartStyle, EarsWheatStyle and TicketStyle, but EarsWheatStyle is the only theme
             * whose mid-image fields hold asset paths.
             */
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }

        object Blue {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-black-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }

        object Green {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-black-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }

        /**
         * Black is the only DefaultStyle variant with white text classes. Its DAY_TIME_STYLE is
         * day-time-white without the numeric suffix the other text classes carry, a pattern each
         * Black variant in this object repeats.
         */
        object Black {

            const val HEAD_TITLE_STYLE = "head-title-white-54"

            const val DAY_STR_STYLE = "day-str-white-54"

            const val DAY_TIME_STYLE = "day-time-white"

            const val DAY_NUMBER_BIG = "day-number-big-white-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-white-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-white"

            const val IMAGE_DAY_LINE = "assets/images/day_line_white_30.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }
    }

    /**
     * These two container classes carry no color in their names, unlike the themed classes, and
     * sit outside any theme object.
     */
    object DayContainerStyle {
        const val TODAY_STYLE = "day-number-container"

        const val NUMBER_STYLE = "day-number-container-top"
    }

    /**
     * Today's number comes only in a black and a white class, matching the two text colors the
     * themes switch between.
     */
    object DayNumberStyle {
        const val TODAY_BLACK = "day-number-today-black"

        const val TODAY_WHITE = "day-number-today-white"
    }

    /**
     * Eight classes, black and white at each of four sizes (BIG, SMALL, MIN and MIN_V2), named
     * today-title-<size>-style-<color>. TodayEventTimeStyle mirrors this list entry for entry,
     * with today-time in place of today-title.
     */
    object TodayEventNameStyle {
        const val TODAY_EVENT_NAME_STYLE_BLACK_BIG = "today-title-big-style-black"

        const val TODAY_EVENT_NAME_STYLE_BLACK_MIN = "today-title-minimum-style-black"

        const val TODAY_EVENT_NAME_STYLE_WHITE_BIG = "today-title-big-style-white"

        const val TODAY_EVENT_NAME_STYLE_WHITE_MIN = "today-title-minimum-style-white"

        const val TODAY_EVENT_NAME_STYLE_BLACK_SMALL = "today-title-small-style-black"

        const val TODAY_EVENT_NAME_STYLE_WHITE_SMALL = "today-title-small-style-white"

        const val TODAY_EVENT_NAME_STYLE_BLACK_MIN_V2 = "today-title-minimum-v2-style-black"

        const val TODAY_EVENT_NAME_STYLE_WHITE_MIN_V2 = "today-title-minimum-v2-style-white"
    }

    object TodayEventTimeStyle {
        const val TODAY_EVENT_TIME_STYLE_BLACK_BIG = "today-time-big-style-black"

        const val TODAY_EVENT_TIME_STYLE_BLACK_MIN = "today-time-minimum-style-black"

        const val TODAY_EVENT_TIME_STYLE_WHITE_BIG = "today-time-big-style-white"

        const val TODAY_EVENT_TIME_STYLE_WHITE_MIN = "today-time-minimum-style-white"

        const val TODAY_EVENT_TIME_STYLE_BLACK_SMALL = "today-time-small-style-black"

        const val TODAY_EVENT_TIME_STYLE_WHITE_SMALL = "today-time-small-style-white"

        /**
         * The v2 constants keep a separate minimum-v2 segment in the class string, so they name
         * distinct classes rather than the plain minimum ones.
         */
        const val TODAY_EVENT_TIME_STYLE_BLACK_MIN_V2 = "today-time-minimum-v2-style-black"

        const val TODAY_EVENT_TIME_STYLE_WHITE_MIN_V2 = "today-time-minimum-v2-style-white"
    }

    /**
     * Differs from DefaultStyle in two ways: the big and small day numbers use -normal classes
     * instead of -nuovo, and each color adds IMAGE_UNDERLINE. DAY_NUMBER_MIDDLE_WHITE and
     * DAY_NUMBER_MIDDLE_BLACK sit at theme level rather than inside a color object.
     */
    object UnderLineStyle {
        const val DAY_NUMBER_MIDDLE_WHITE = "day-number-middle-white"

        const val DAY_NUMBER_MIDDLE_BLACK = "day-number-middle-black"

        object Yellow {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-normal"

            const val DAY_NUMBER_SMALL = "day-number-small-black-normal"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
            /**
             * Yellow, Blue and Green in this theme differ from each other only in this underline
             * image.
             */
            const val IMAGE_UNDERLINE = "assets/images/underline_orange.png"
        }

        object Blue {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-normal"

            const val DAY_NUMBER_SMALL = "day-number-small-black-normal"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
            const val IMAGE_UNDERLINE = "assets/images/underline_blue.png"
        }

        object Green {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-normal"

            const val DAY_NUMBER_SMALL = "day-number-small-black-normal"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
            const val IMAGE_UNDERLINE = "assets/images/underline_green.png"
        }

        /**
         * Black pairs white text classes with underline_yellow.png, so its underline file is named
         * for a different color than the object.
         */
        object Black {

            const val HEAD_TITLE_STYLE = "head-title-white-54"

            const val DAY_STR_STYLE = "day-str-white-54"

            const val DAY_TIME_STYLE = "day-time-white"

            const val DAY_NUMBER_BIG = "day-number-big-white-normal"

            const val DAY_NUMBER_SMALL = "day-number-small-white-normal"

            const val DAY_LINE_STYLE = "day-str-line-white"

            const val IMAGE_DAY_LINE = "assets/images/day_line_white_30.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
            const val IMAGE_UNDERLINE = "assets/images/underline_yellow.png"
        }
    }

    /**
     * Uses the -digit number classes and head-title-white without a numeric suffix. Yellow, Red
     * and Purple hold the same white classes, while Orange alone uses black text.
     */
    object LoveHeartStyle {

        object Yellow {

            const val HEAD_TITLE_STYLE = "head-title-white"

            const val DAY_STR_STYLE = "day-str-white-54"

            const val DAY_TIME_STYLE = "day-time-white"

            const val DAY_NUMBER_BIG = "day-number-big-white-digit"

            const val DAY_NUMBER_SMALL = "day-number-small-white-digit"

            const val DAY_LINE_STYLE = "day-str-line-white"

            const val IMAGE_DAY_LINE = "assets/images/day_line_white_30.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }

        object Red {

            const val HEAD_TITLE_STYLE = "head-title-white"

            const val DAY_STR_STYLE = "day-str-white-54"

            const val DAY_TIME_STYLE = "day-time-white"

            const val DAY_NUMBER_BIG = "day-number-big-white-digit"

            const val DAY_NUMBER_SMALL = "day-number-small-white-digit"

            const val DAY_LINE_STYLE = "day-str-line-white"

            const val IMAGE_DAY_LINE = "assets/images/day_line_white_30.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }

        /**
         * Orange shares its head, day and time text classes with TicketStyle.White, while its
         * number classes and its day_line_black_10.png line image differ.
         */
        object Orange {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-26"

            const val DAY_TIME_STYLE = "day-time-black-26"

            const val DAY_NUMBER_BIG = "day-number-big-black-digit"

            const val DAY_NUMBER_SMALL = "day-number-small-black-digit"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_10.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }

        object Purple {

            const val HEAD_TITLE_STYLE = "head-title-white"

            const val DAY_STR_STYLE = "day-str-white-54"

            const val DAY_TIME_STYLE = "day-time-white"

            const val DAY_NUMBER_BIG = "day-number-big-white-digit"

            const val DAY_NUMBER_SMALL = "day-number-small-white-digit"

            const val DAY_LINE_STYLE = "day-str-line-white"

            const val IMAGE_DAY_LINE = "assets/images/day_line_white_30.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }
    }

    /**
     * Matches DefaultStyle field for field, except that IMAGE_MID_LEFT and IMAGE_MID_RIGHT point
     * at image-left.png and image-right.png. To keep the two themes aligned, edits to the shared
     * text classes have to be made in both objects.
     */
    object EarsWheatStyle {

        object Yellow {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-black-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = "assets/images/image-left.png"
            const val IMAGE_MID_RIGHT = "assets/images/image-right.png"
        }

        object Blue {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-black-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = "assets/images/image-left.png"
            const val IMAGE_MID_RIGHT = "assets/images/image-right.png"
        }

        object Green {

            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-54"

            const val DAY_TIME_STYLE = "day-time-black-54"

            const val DAY_NUMBER_BIG = "day-number-big-black-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-black-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-black"

            const val IMAGE_DAY_LINE = "assets/images/day_line_black_26.png"
            const val IMAGE_MID_LEFT = "assets/images/image-left.png"
            const val IMAGE_MID_RIGHT = "assets/images/image-right.png"
        }

        object Black {

            const val HEAD_TITLE_STYLE = "head-title-white-54"

            const val DAY_STR_STYLE = "day-str-white-54"

            const val DAY_TIME_STYLE = "day-time-white"

            const val DAY_NUMBER_BIG = "day-number-big-white-nuovo"

            const val DAY_NUMBER_SMALL = "day-number-small-white-nuovo"

            const val DAY_LINE_STYLE = "day-str-line-white"

            const val IMAGE_DAY_LINE = "assets/images/day_line_white_30.png"
            /**
             * Black swaps in the -white copies of the mid images to go with its white text
             * classes, while the other three colors share the plain pair.
             */
            const val IMAGE_MID_LEFT = "assets/images/image-left-white.png"
            const val IMAGE_MID_RIGHT = "assets/images/image-right-white.png"
        }
    }

    /**
     * Has only Black and White variants and no DAY_LINE_STYLE field. Code that reads
     * DAY_LINE_STYLE from the other themes has no counterpart here.
     */
    object TicketStyle {

        object Black {

            const val HEAD_TITLE_STYLE = "head-title-white-54"

            const val DAY_STR_STYLE = "day-str-white-54"

            const val DAY_TIME_STYLE = "day-time-white"

            /**
             * The ticket number classes carry no color or font suffix, so Black and White hold the
             * same number class strings.
             */
            const val DAY_NUMBER_BIG = "day-number-big"

            const val DAY_NUMBER_SMALL = "day-number-small"

            /**
             * The ticket line image comes from a point_line file rather than day_line, with white
             * for Black and a black file for White.
             */
            const val IMAGE_DAY_LINE = "assets/images/point_line_white.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }

        /**
         * White's head, day and time classes match LoveHeartStyle.Orange, pairing black-54 for the
         * title with black-26 for the day and time text.
         */
        object White {
            const val HEAD_TITLE_STYLE = "head-title-black-54"

            const val DAY_STR_STYLE = "day-str-black-26"

            const val DAY_TIME_STYLE = "day-time-black-26"

            const val DAY_NUMBER_BIG = "day-number-big"

            const val DAY_NUMBER_SMALL = "day-number-small"

            const val IMAGE_DAY_LINE = "assets/images/point_line_black_10.png"
            const val IMAGE_MID_LEFT = ""
            const val IMAGE_MID_RIGHT = ""
        }
    }
}
