package com.coloros.calendar.framework.breenorecognizeability

import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * A service event's information as the scene service stores it in the event's sync_data3: one JSON
 * object, its type field telling which of the kinds below it is.
 */
abstract class ServiceInfo : ServiceEventContract.IBaseServiceInfo {
    override var type: Int = 0
    override var title: String? = null
    override var origContent: String? = null
    override var address: String? = null
    override var startTime: Long = 0L
    override var endTime: Long = 0L
    override var timeZone: String? = null
    override var remind: Long = -1L

    companion object {
        private val TYPES = mapOf(
            1 to FlightInfo::class.java,
            2 to TrainInfo::class.java,
            3 to HotelInfo::class.java,
            4 to FilmInfo::class.java,
            5 to CreditInfo::class.java,
            6 to LoanInfo::class.java
        )

        /** The information in [json], or null when its type is none of the six. */
        @JvmStatic
        fun fromJson(json: String): ServiceInfo? {
            val type = JsonParser.parseString(json).asJsonObject.get("type")?.asInt ?: return null
            return TYPES[type]?.let { Gson().fromJson(json, it) }
        }
    }
}

class FlightInfo : ServiceInfo(), ServiceEventContract.IFlight {
    override var airline: String? = null
    override var flight: String? = null
    override var departure: String? = null
    override var destination: String? = null
}

class TrainInfo : ServiceInfo(), ServiceEventContract.ITrain {
    override var train: String? = null
    override var seatNo: String? = null
    override var departure: String? = null
    override var destination: String? = null
}

class HotelInfo : ServiceInfo(), ServiceEventContract.IHotel {
    override var name: String? = null
}

class FilmInfo : ServiceInfo(), ServiceEventContract.IFilm {
    override var name: String? = null
    override var cinemaName: String? = null
    override var room: String? = null
    override var seatNo: String? = null
    override var authCode: String? = null
}

open class CreditInfo : ServiceInfo(), ServiceEventContract.ICredit {
    override var bank: String? = null
    override var amount: String? = null
    override var unit: String? = null
}

/** A loan's repayment: the bank and amount as a card's, shown with the same details. */
class LoanInfo : CreditInfo(), ServiceEventContract.ILoan
