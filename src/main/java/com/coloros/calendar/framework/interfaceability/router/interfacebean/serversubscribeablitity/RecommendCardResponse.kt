/*
 * Response wrapper for recommended cards. RecommendCard holds a list of RecommendCardItem. Each
 * item carries display fields, an ordering number, tracking data (TrackInfo, then TrackItem, then
 * TrackSdkTransparent) and two show-time windows. The toString overrides chain into one another,
 * so printing a RecommendCard renders the whole nested tree.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

class RecommendCardResponse : BaseResponse<RecommendCardResponse.RecommendCard>() {
    class RecommendCard {
        var recCards: List<RecommendCardItem>? = null

        /**
         * Prints "recCard:null" when the list is null. Otherwise joinToString uses its default ",
         * " separator and shows each item through RecommendCardItem.toString.
         */
        override fun toString(): String {
            return "recCard:${if (recCards != null) recCards?.joinToString() else null}"
        }
    }

    class TrackItem {

        var event: Int? = null
        var urls: List<String>? = null
        var urlsReportSdk: List<Int>? = null
        var timeInterval: Int? = null
        var trackSdkTransparent: TrackSdkTransparent? = null

        override fun toString(): String {
            return "TrackItem(event=$event, urls=$urls, urlsReportSdk=$urlsReportSdk, " +
                    "timeInterval=$timeInterval, trackSdkTransparent=$trackSdkTransparent)"
        }
    }

    class TrackSdkTransparent {
        var key: String? = null

        override fun toString(): String {
            return "TrackSdkTransparent(key=$key)"
        }
    }

    /**
     * As a data class, RecShowTime gets a generated toString, equals and hashCode. That is why it
     * prints its field values inside RecommendCardItem.toString without an override. Every
     * constructor argument must be passed, even though each one may be null.
     */
    data class RecShowTime(
        var start: String?,
        var end: String?,
        var type: Int?,
        var extraBefore: Int?,
        var extraAfter: Int?
    )

    data class SubShowTime(
        var start: String?,
        var end: String?,
        var type: Int?,
        var extraBefore: Int?,
        var extraAfter: Int?
    )

    /**
     * TrackInfo is a plain class, so without this override the log would show the default
     * class-name-and-hash form. The tracks list prints each element through TrackItem.toString.
     */
    class TrackInfo {
        override fun toString(): String {
            return "TrackInfo(imei=$imei, tracks=$tracks)"
        }

        var imei: String? = null
        var tracks: List<TrackItem>? = null
    }

    class RecommendCardItem {
        var cardCode: String? = null
        var size: String? = null
        var cardName: String? = null
        var cardDesc: String? = null
        var icon: String? = null
        var sortNum: Int? = null
        var cardDetailDesc: String? = null
        var cardPreviewImage: String? = null
        var cardProfileImage: String? = null
        var bottomImage: String? = null
        var frequency: Int? = null
        var serviceId: String? = null
        var cardType: Int? = null
        var trackInfo: TrackInfo? = null
        var subShowTime: SubShowTime? = null
        var recShowTime: RecShowTime? = null

        /**
         * Lists all sixteen properties. The nested trackInfo, subShowTime and recShowTime render
         * through their own toString methods, and a null one prints as "null".
         */
        override fun toString(): String {
            return "RecommendCardItem(cardCode=$cardCode, size=$size, cardName=$cardName, " +
                    "cardDesc=$cardDesc, icon=$icon, sortNum=$sortNum, " +
                    "cardDetailDesc=$cardDetailDesc, cardPreviewImage=$cardPreviewImage, " +
                    "cardProfileImage=$cardProfileImage, bottomImage=$bottomImage, " +
                    "frequency=$frequency, serviceId=$serviceId, cardType=$cardType, " +
                    "trackInfo=$trackInfo, subShowTime=$subShowTime, recShowTime=$recShowTime)"
        }
    }
}
