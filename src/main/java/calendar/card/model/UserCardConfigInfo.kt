/*
 * Pairs a card's configuration info with its optional database entity.
 */
package calendar.card.model

import cardconfig.CardConfigEntity
import garsatia.app.bean.CardConfigInfo

data class UserCardConfigInfo(var cardConfigInfo: CardConfigInfo, var cardDbEntity: CardConfigEntity?)
