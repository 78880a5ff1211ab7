/*
 * Read-only views of a recognised service event, one sub-interface per kind. Each kind adds its
 * own fields to the shared base of title, original text, address, time range and time zone. remind
 * is the only field that callers can change.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability

/**
 * 服务日程的信息：type 1 航班、2 火车、3 酒店、4 电影、5 信用卡还款、6 贷款。
 * The service bridge hands them out; the event keeps one as JSON in sync_data3.
 */
object ServiceEventContract {

    /**
     * One of the kind numbers listed above, which tells which sub-interface the object belongs to.
     */
    interface IBaseServiceInfo {
        val type: Int
        val title: String?
        val origContent: String?
        val address: String?
        val startTime: Long
        val endTime: Long
        val timeZone: String?

        /** 提前提醒的分钟数 */
        var remind: Long
    }

    interface IFlight : IBaseServiceInfo {
        val airline: String?
        val flight: String?
        val departure: String?
        val destination: String?
    }

    interface ITrain : IBaseServiceInfo {
        val train: String?
        val seatNo: String?
        val departure: String?
        val destination: String?
    }

    interface IHotel : IBaseServiceInfo {
        val name: String?
    }

    interface IFilm : IBaseServiceInfo {
        val name: String?
        val cinemaName: String?
        val room: String?
        val seatNo: String?
        val authCode: String?
    }

    interface ICredit : IBaseServiceInfo {
        val bank: String?
        val amount: String?
        val unit: String?
    }

    /**
     * A loan adds nothing to the base fields.
     */
    interface ILoan : IBaseServiceInfo
}
