/*
 * Stores one countdown card's state, identified by serviceId, cardIndex and seedlingCardId, and
 * moves event data between it and CovertDataModel. Data comes in through create, createOrUpdate or
 * updateFrom, which copy the model's fields and stamp modifyTime with the current time. It goes
 * back out through toDataModel, which rebuilds a model according to the card's type. createEmpty
 * makes a placeholder that isValid rejects until an event is copied in.
 */
package app.countdown

import app.eventcard.model.CovertDataModel
import com.coloros.calendar.app.event.eventcard.CardType
import log.Logger2

public data class CardCountDownEntity(
    val serviceId: String,

    /**
     * 卡片序号
     */
    val cardIndex: Int,

    /**
     * seedling 卡片id
     */
    val seedlingCardId: String,

    /**
     * 事件id
     */
    var eventId: Long = -1L,

    /**
     * 事件标题
     */
    var title: String = "",

    /**
     * 事件时间,时间戳。
     */
    var dateTime: Long = 0L,

    /**
     * 事件开始时间,时间戳。
     */
    var dtStart: Long = 0L,

    /**
     * 事件时间是否农历
     */
    var isLunar: Boolean,

    /**
     * 是否是本地事件
     */
    var isLocal: Boolean = false,

    /**
     * 事件类型, 生日、纪念日等
     */
    var type: Int,

    /**
     * 是否是倒计时，true：倒，false：正
     */
    var countDown: Boolean = true,

    /**
     * 背景
     */
    var background: String = "BACKGROUND_BLUE",

    /**
     * 样式
     */
    var style: String = "STYLE_DEFAULT",

    /**
     * 更新时间
     */
    var modifyTime: Long = 0L,

    /**
     * 是否是联系人
     */
    var isContacts: Boolean,

    /**
     * 是否是推荐
     */

    val isRecommend: Boolean = false
) {
    /**
     * Requires a non-empty serviceId and a cardIndex above 0. Because && binds tighter than ||, a
     * holiday card accepts eventId 0, while every other type needs an eventId above 0. For
     * example, eventId 0 passes for a holiday card and fails for any other type, and the
     * placeholder's -1 fails for all types.
     */
    val isValid: Boolean
        get() {
            val isHoliday = type == CardType.HOLIDAYS.getType()
            val valid = eventId > 0 && !isHoliday || eventId > -1 && isHoliday
            return serviceId.isNotEmpty() && cardIndex > 0 && valid
        }

    /**
     * Copies event fields from the model into this instance and returns the same instance. Unlike
     * createOrUpdate, it leaves type unchanged, so toDataModel still picks the branch for the old
     * type. serviceId, cardIndex, seedlingCardId and isRecommend are also left untouched.
     */
    fun updateFrom(covertDataModel: CovertDataModel): CardCountDownEntity {
        eventId = covertDataModel.id
        title = covertDataModel.title3
        dtStart = covertDataModel.dtStart
        dateTime = covertDataModel.dateTime
        isLunar = covertDataModel.isLunar
        isLocal = covertDataModel.isLocal
        countDown = covertDataModel.isCountDown
        background = covertDataModel.background
        style = covertDataModel.style
        // Stamped with the local clock at copy time, not taken from the model.
        modifyTime = System.currentTimeMillis()
        isContacts = covertDataModel.isContacts
        return this
    }

    /**
     * Rebuilds a model with the factory that matches type, passing only the fields that factory
     * takes. A type outside the four handled here returns null, so callers must check the result.
     */
    fun toDataModel(): CovertDataModel? {
        return when (type) {
            CardType.BIRTHDAY.getType() -> {
                CovertDataModel.createBirthday(
                    eventId,
                    title,
                    dateTime,
                    dtStart,
                    isLunar,
                    isLocal,
                    countDown,
                    background,
                    style,
                    isContacts
                )
            }
            CardType.ANNIVERSARY.getType() -> {
                CovertDataModel.createAnniversary(
                    eventId,
                    title,
                    dateTime,
                    dtStart,
                    isLunar,
                    isLocal,
                    countDown,
                    background,
                    style,
                    isContacts
                )
            }
            // This branch passes neither countDown nor isContacts to the factory.
            CardType.COUNTDOWN.getType() -> {
                CovertDataModel.createCountdown(
                    eventId,
                    title,
                    dateTime,
                    dtStart,
                    isLunar,
                    isLocal,
                    background,
                    style
                )
            }
            // Only id, title, dateTime, isLunar, background and style go back; dtStart, isLocal,
            // countDown and isContacts are dropped.
            CardType.HOLIDAYS.getType() -> {
                CovertDataModel.createSimple(eventId, title, dateTime, isLunar, background, style)
            }
            else -> null
        }
    }

    companion object factory {

        /**
         * With no old entity, builds a new one with the default seedlingCardId and isRecommend set
         * to false. Otherwise it mutates and returns the old instance, type included, while that
         * instance keeps its own serviceId, cardIndex, seedlingCardId and isRecommend.
         */
        fun createOrUpdate(
            covertDataModel: CovertDataModel,
            oldEntity: CardCountDownEntity?,
            serviceId: String,
            cardIndex: Int,
        ): CardCountDownEntity {
            if (oldEntity == null) {
                // Logged only on the creation path.
                Logger2.log("CardCountDownEntity_create", "entity == null")
                return create(covertDataModel, serviceId, cardIndex)
            } else {
                oldEntity.eventId = covertDataModel.id
                oldEntity.title = covertDataModel.title3
                oldEntity.dateTime = covertDataModel.dateTime
                oldEntity.dtStart = covertDataModel.dtStart
                oldEntity.isLunar = covertDataModel.isLunar
                oldEntity.isLocal = covertDataModel.isLocal
                oldEntity.type = covertDataModel.type
                oldEntity.countDown = covertDataModel.isCountDown
                oldEntity.background = covertDataModel.background
                oldEntity.style = covertDataModel.style
                oldEntity.modifyTime = System.currentTimeMillis()
                oldEntity.isContacts = covertDataModel.isContacts
                return oldEntity
            }
        }


        fun create(
            covertDataModel: CovertDataModel,
            serviceId: String,
            cardIndex: Int,
            seedlingCardId: String = ""
        ): CardCountDownEntity {
            // isRecommend is fixed to false here, and modifyTime comes from the current clock.
            return CardCountDownEntity(
                serviceId = serviceId,
                cardIndex = cardIndex,
                seedlingCardId = seedlingCardId,
                eventId = covertDataModel.id,
                title = covertDataModel.title3,
                dateTime = covertDataModel.dateTime,
                dtStart = covertDataModel.dtStart,
                isLunar = covertDataModel.isLunar,
                isLocal = covertDataModel.isLocal,
                type = covertDataModel.type,
                countDown = covertDataModel.isCountDown,
                background = covertDataModel.background,
                style = covertDataModel.style,
                modifyTime = System.currentTimeMillis(),
                isContacts = covertDataModel.isContacts,
                isRecommend = false
            )
        }

        fun createEmpty(
            serviceId: String,
            cardIndex: Int,
            seedlingCardId: String = "",
            type: Int,
            isRecommend: Boolean = false
        ): CardCountDownEntity {
            // An eventId of -1 keeps isValid false for every type, and modifyTime stays 0 until a
            // model is copied in.
            return CardCountDownEntity(
                serviceId = serviceId,
                cardIndex = cardIndex,
                seedlingCardId = seedlingCardId,
                type = type,
                eventId = -1L,
                title = "",
                dateTime = 0L,
                dtStart = 0L,
                isLunar = false,
                isLocal = false,
                countDown = true,
                background = "BACKGROUND_BLUE",
                style = "STYLE_DEFAULT",
                modifyTime = 0L,
                isContacts = false,
                isRecommend = isRecommend
            )
        }
    }
}
