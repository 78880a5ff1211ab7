/*
 * Defines the fixed sync-and-reminder entries; each pairs a numeric type with drawable and string
 * resource ids and two display flags. Types 1 to 6 are single entries. BREENO_GROUP uses type 0
 * and is the only entry with isBreenoGroup set to true. isBreenoShow is false for CONTACT and
 * NOTE_TO_DO and true for every other entry.
 */
package com.android.calendar.module.subscription.subscribeAndSync.model

import com.oplus.calendar.R

/** 同步与推送的枚举类
 * @param type 类型
 * @param icon 同步图标资源id
 * @param title 同步标题资源id
 * @param subTitle 同步描述资源id
 * */
enum class SyncReminderEnum(
    val type: Int,
    val icon: Int,
    val title: Int,
    val subTitle: Int,
    val isBreenoShow:Boolean ,
    val isBreenoGroup:Boolean = false,

) {

    CONTACT(1,
        R.drawable.contact_date_icon,
        R.string.contacts_important_date,
        R.string.contacts_date_description,
        false,
    ),

    NOTE_TO_DO(2,
        R.drawable.note_to_do_icon_new,
        R.string.note_to_do,
        R.string.note_to_do_description,
        false,
    ),

    TRAIN_TICKETS(3,
        R.drawable.breeno_ticket,
        R.string.train_or_flight_tickets,
        R.string.train_description,
        true),

    MOVIE_TICKET(4,
        R.drawable.breeno_movie,
        R.string.movie_ticket,
        R.string.movie_ticket_description,
        true),

    HOTEL_DATE(5,
        R.drawable.breeno_hotel,
        R.string.hotel_date,
        R.string.hotel_date_description,
        true),

    CREDIT_CARD_DATE(6,
        R.drawable.breeno_credit,
        R.string.credit_card_date,
        R.string.credit_card_date_description,
        true),

    BREENO_GROUP(0,
        R.drawable.ic_breeno_group,
        R.string.breeno_card_title,
        R.string.breeno_card_desc,
        true ,
        true
    )

    ;

    /**
     * Leaves out isBreenoShow and isBreenoGroup.
     */
    override fun toString(): String {
        return "SyncReminderEnum(type=$type, icon=$icon, title=$title, subTitle=$subTitle)"
    }

}
