/*
 * Models a service-list response as a BaseResponse whose data is a list of AllServiceItem entries.
 * Each entry may carry an AllServiceCustomItem with display text, colour, jump target and
 * detection URLs. All fields are mutable with defaults, so values can be assigned after
 * construction, and nullable fields stay null until set. The companion constants are codes to
 * compare against AllServiceItem.serviceType.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

class AllServiceResponse : BaseResponse<List<AllServiceResponse.AllServiceItem>>() {

    class AllServiceItem {
        var serviceId: Int? = null
        var serviceType: Int? = null
        var serviceForm: Int? = null
        var serviceImage: String? = null
        var backgroundImage: String? = null
        var serviceSource: Int? = null
        var custom: AllServiceCustomItem? = null
        /**
         * Non-null with a default of 0, so an unset time reads as 0 and never as null.
         */
        var effectiveTime: Long = 0L
        /**
         * Starts at -1 rather than null, so it is null only when null is assigned explicitly.
         */
        var frontServiceId: Int? = -1

        /**
         * The nested custom item is printed through its own toString.
         */
        override fun toString(): String {
            return "AllServiceItem(serviceId=$serviceId, serviceType=$serviceType, serviceForm=$serviceForm, serviceImage=$serviceImage, backgroundImage=$backgroundImage, serviceSource=$serviceSource, custom=$custom, effectiveTime=$effectiveTime, frontServiceId=$frontServiceId)"
        }
    }

    class AllServiceCustomItem {
        /**
         * The non-null fields start at fixed defaults (priority 1, jumpType 1, forecast 2, empty
         * strings), so unset values never read as null.
         */
        var priority: Int = 1
        var eventName: String = ""
        var eventNameColor: String = ""
        var jumpType: Int = 1
        var pageUrl: String = ""
        var appPkg: String? = null
        var pageTitleExist: Int? = null
        var pageTitle: String? = null
        var forecast: Int = 2
        var bakPageUrl: String? = null
        var exposeDetectUrl: String? = null
        var clickDetectUrl:String? = null
        var appId:String? = null

        /**
         * Only the non-null string fields are wrapped in quotes; the nullable ones print bare,
         * showing null as null.
         */
        override fun toString(): String {
            return "AllServiceCustomItem(priority=$priority, eventName='$eventName', eventNameColor='$eventNameColor', jumpType=$jumpType, pageUrl='$pageUrl', appPkg=$appPkg, pageTitleExist=$pageTitleExist, pageTitle=$pageTitle, forecast=$forecast, bakPageUrl=$bakPageUrl, exposeDetectUrl=$exposeDetectUrl, clickDetectUrl=$clickDetectUrl, appId=$appId)"
        }
    }

    companion object {
        //广告服务
        const val SERVICE_TYPE_ADVERT = 11
        //假期服务
        const val SERVICE_TYPE_HOLIDAY = 21
        //假期落地页支持H5
        const val SERVICE_TYPE_HOLIDAY_DETAIL_H5_SUPPORT = 22
    }

}
