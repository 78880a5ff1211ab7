/*
 * Data beans for the subscribed-content response, whose payload is a nullable list of nullable
 * SubscribeContentModel entries. In each entry, serviceType says which content bean its
 * serviceContent JSON string belongs to. YellowCalendarContentModel and ConstellationContentModel
 * are two of those beans. The yellow-calendar bean builds display strings from its suit and avoid
 * word lists and from its comma-separated hsebDate plus week.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale

class SubscribeContentResponse :  BaseResponse<List<SubscribeContentResponse.SubscribeContentModel?>?>() {
    companion object {
        /**
         * 服务内容 黄历
         */
        const val ITEM_TYPE_YELLOW_CALENDAR = 1
        /**
         * 服务内容 星座运势
         */
        const val ITEM_TYPE_CONSTELLATION = 2

        /**
         * 服务内容 历史今天
         */
        const val ITEM_TYPE_HISTORY = 4

        /**
         * 掘金接口卡片
         */
        const val ITEM_TYPE_INTERNET_SERVICE = 5

        /**
         * 出门天气
         */
        const val ITEM_TYPE_EXPORT_WEATHER = 6

        /**
         * 法定节假日
         */
        const val ITEM_TYPE_HOLIDAY = 7

        /**
         * Separator used by getYiData, getJiData and getTitleDate; it is appended after every kept
         * piece, so each non-empty result ends with one trailing space.
         */
        const val YIJI_SEPERATOR = " "
        /**
         * Values for SubscribeContentModel.status; that field starts at 0, which matches none of
         * these three codes.
         */
        const val SUBSCRIBE_SUB = 1
        const val SUBSCRIBE_CANCEL = 2//取消订阅
        const val SUBSCRIBE_UNSUB = 3//未订阅
        /**
         * Pattern for the private dataFormat of each SubscribeContentModel.
         */
        const val DATE_FORMAT_Y_M_D = "yyyy-MM-dd"

        /**
         * app 内部缓存接口返回的时限
         */
        const val SUBSCRIBE_CONTENT_EXPIRED_TIME_INTERNAL = 24 * 60 * 60 * 1000L
    }

    @Keep
    class SubscribeContentModel {
        /** 服务类型 **/
        var serviceType: Int? = ITEM_TYPE_YELLOW_CALENDAR
        /** 服务内容json 根据不同类型调用不同json解析bean**/
        var serviceContent: String? = null
        /** 内容id**/
        var id: String? =null
        var serviceId :String?=null//服务ID
        /** app端保存的星座设置**/
        var setting: SubscribeConstellationParams?=null

        /** 订阅状态 **/
        var status: Int?= 0

        /**
         * Created only on first access, then reused for the life of that model instance; it uses
         * Locale.CHINA.
         */
        private val dataFormat: SimpleDateFormat by lazy {
            SimpleDateFormat(DATE_FORMAT_Y_M_D, Locale.CHINA)
        }
        /**
         * Only setting?.constell is printed, not the whole setting object, and null fields print
         * as null.
         */
        override fun toString(): String {
            return "SubscribeContentModel(serviceType=$serviceType, serviceContent=$serviceContent, id=$id," +
                    " serviceId=$serviceId, setting=${setting?.constell}, status=$status)"
        }

    }

    /**
     * 黄历 serviceContent json数据
     */
    class YellowCalendarContentModel {
        var lunarDate: String? = null
        /**
         * Comma-separated date parts; getTitleDate drops the empty parts and appends week.
         */
        var hsebDate: String? = null
        var week: String? = null
        /**
         * avoid feeds getJiData and suit feeds getYiData; only the oldWord of each item is read.
         */
        var avoid: List<YiJiContentModel>? = null
        var suit: List<YiJiContentModel>? = null
        override fun toString(): String {
            return "YellowCalendarContentModel(lunarDate=$lunarDate, hsebDate=$hsebDate, week=$week, avoid=$avoid, suit=$suit)"
        }

        /**
         * 宜事件集合（服务端返回名）
         */
        fun getYiData() = if (suit != null) {
            // Appends the oldWord of each suit item, skipping null or empty words; newWord is
            // ignored. Example: oldWords "A", "", "B" give "A B ". A null suit gives "" and an
            // empty list also gives "".
            val yiBuilder = StringBuilder("")
            for (item in suit!!) {
                if (item.oldWord != null && item.oldWord!!.isNotEmpty()) {
                    yiBuilder.append(item.oldWord).append(YIJI_SEPERATOR)
                }
            }
            yiBuilder.toString()
        } else {
            ""
        }

        /**
         * 忌事件集合（服务端返名）
         */
        fun getJiData() = if (avoid != null) {
            // Same steps as getYiData applied to avoid: a null list returns "", and items with a
            // null or empty oldWord add nothing.
            val jiBuilder = StringBuilder("")
            for (item in avoid!!) {
                if (item.oldWord != null && item.oldWord!!.isNotEmpty()) {
                    jiBuilder.append(item.oldWord).append(YIJI_SEPERATOR)
                }
            }
            jiBuilder.toString()
        } else {
            ""
        }

        fun getTitleDate(): String {
            return if (hsebDate != null) {
                // Example: hsebDate "x,,y" with week "w" splits into "x", "", "y", keeps the two
                // non-empty parts and gives "x y w". A null hsebDate returns "" without reading
                // week.
                var temp = hsebDate!!.split(",")
                val titleBuilder = StringBuilder()
                for (str: String in temp) {
                    if (str.isNotEmpty()) {
                        titleBuilder.append(str).append(YIJI_SEPERATOR)
                    }
                }
                titleBuilder.append(week).toString()
            }else{
                ""
            }

        }
    }

    /**
     * Item of the suit and avoid lists; the string builders above read only oldWord.
     */
    class YiJiContentModel {
        var newWord: String? = null//新事件
        var oldWord: String? = null//旧事件
        override fun toString(): String {
            return "YiJiContentModel(newWord=$newWord, oldWord=$oldWord)"
        }
    }

    /**
     * 星座运势 serviceContent json数据
     */
    @Keep
    class ConstellationContentModel {
        var allPoint: String? = null
        var number: String? = null //幸运数字
        var luckyItem: String? = null //幸运物品
        var intimateStar: String? = null //亲密星座
        var friend: String? = null //贵人星座
        var color: String? = null


        /**
         * Parses allPoint as a whole number. "85" gives 85, while a null value, "" or "8a" all
         * give 0 because the parse exception is swallowed.
         */
        fun getAllPointInt(): Int {
            try {
                return allPoint?.toInt() ?: 0
            } catch (e: Exception) {
            }
            return 0
        }

        override fun toString(): String {
            return "ConstellationContentModel(allPoint=$allPoint, color=$color, number=$number, " +
                    "luckyItem=$luckyItem, intimateStar=$intimateStar, friend=$friend)"
        }

    }

}
