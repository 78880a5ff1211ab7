/*
 * Card layout styles, each naming a day-number font, a layout and a second layout named fast. A
 * value of 0 stands for no resource, since Android never assigns resource id 0.
 */
package com.coloros.calendar.app.event.eventcard

import com.oplus.calendar.R

enum class CardStyleType(val dayFont: Int, val layoutId: Int, val fastLayout: Int) {
    STYLE_DEFAULT(R.font.nuovo_roma_serif, R.layout.item_card_style_default,R.layout.item_card_style_default_21),
    STYLE_EARS_WHEAT(R.font.nuovo_roma_serif, R.layout.item_card_style_ears_wheat,R.layout.item_card_style_ears_wheat_fast),
    STYLE_UNDER_LINE(0, R.layout.item_card_style_under_line,R.layout.item_card_style_under_21),
    STYLE_HEART(R.font.oppo_digit, R.layout.item_card_style_heart,R.layout.item_card_style_heart_21),
    STYLE_TICKET(0, R.layout.item_card_style_ticket,R.layout.item_card_style_ticket_fast),
    STYLE_EMPTY(0, 0,0)
}
