/*
 * Response wrapper for horoscope data: it specialises BaseResponse with ConstellationModel as the
 * payload and nests small holders for the love, fortune, career and overall text. The companion
 * object maps sign names to string codes "1" to "12", and four period names to codes "1" to "4",
 * next to a parameter key. The score fields arrive as strings and are parsed to numbers only when
 * one of the point helpers is called.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

class ConstellationResponse : BaseResponse<ConstellationResponse.ConstellationModel>() {
    companion object {
        const val JB_PARAMS = "constell"
        const val CONSTELLATION_GEMINI = "3"
        const val CONSTELLATION_TAURUS = "2"
        const val CONSTELLATION_ARIES = "1"
        const val CONSTELLATION_CANCER = "4"
        const val CONSTELLATION_LEO = "5"
        const val CONSTELLATION_VIRGO = "6"
        const val CONSTELLATION_LIBRA = "7"
        const val CONSTELLATION_SCORPIO = "8"
        const val CONSTELLATION_SAGITTARIUS = "9"
        const val CONSTELLATION_CAPRICORN = "10"
        const val CONSTELLATION_AQUARIUS = "11"
        const val CONSTELLATION_PISCES = "12"
        const val PERIOD_DAY = "1"
        const val PERIOD_WEEK = "2"
        const val PERIOD_MONTH = "3"
        const val PERIOD_YEAR = "4"
    }

    class ConstellationModel {
        var healthPoint: String? = null
        var careerPoint: String? = null
        var loveContent: ConstellationLoveContent? = null
        var color: String? = null
        var lovePoint: String? = null
        var number: String? = null
        var fortuneContent: ConstellationFortuneContent? = null
        var fortunePoint: String? = null
        var intimateStar: String? = null
        var careerContent: ConstellationCareerContent? = null
        var allPoint: String? = null
        var allContent: ConstellationAllContent? = null
        var luckyDay: String? = null
        var luckyItem: String? = null
        var direction: String? = null
        var leisure: String? = null
        var luckyMonth: String? = null
        var friend: String? = null

        /**
         * Returns 0 only when careerPoint is null. Integer.parseInt throws NumberFormatException
         * for an empty or non-numeric string, and that exception reaches the caller.
         * fortunePointInt and lovePointInt follow the same rule.
         */
        fun careerPointInt(): Int {
            careerPoint?.let {
                return Integer.parseInt(it)
            }
            return 0
        }

        fun fortunePointInt(): Int {
            fortunePoint?.let {
                return Integer.parseInt(it)
            }
            return 0
        }

        fun lovePointInt(): Int {
            lovePoint?.let {
                return Integer.parseInt(it)
            }
            return 0
        }

        /**
         * A score above 5 is integer-divided by 20, and anything at or below 5 is kept as it is.
         * For example "80" gives 4, "99" gives 4, "5" gives 5, and "6" gives 0. Null gives 0, and
         * unparsable text throws.
         */
        fun allPointInt(): Int {
            allPoint?.let {
                return if (Integer.parseInt(it) > 5) {
                    Integer.parseInt(it) / 20
                } else {
                    Integer.parseInt(it)
                }
            }
            return 0
        }

        /**
         * Uses the same scaling as allPointInt but returns text. When the value is at or below 5,
         * the original string comes back unparsed, so "05" stays "05" while allPointInt gives 5.
         * Null gives "0".
         */
        fun allPointStr(): String {
            allPoint?.let {
                if (Integer.parseInt(it) > 5) {
                    return (Integer.parseInt(it) / 20).toString()
                } else {
                    return it
                }
            }
            return "0"
        }
    }

    class ConstellationLoveContent {
        var coupleLove: String? = null
        var singleLove: String? = null
        var love: String? = null
    }

    class ConstellationFortuneContent {
        var fortune: String? = null
    }

    class ConstellationCareerContent {
        var career: String? = null
    }

    class ConstellationAllContent {
        var all: String? = null
    }

}
