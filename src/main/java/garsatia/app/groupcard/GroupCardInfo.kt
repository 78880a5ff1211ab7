package garsatia.app.groupcard

import garsatia.app.bean.CardViewInfo

/** A group card as its host places it: the group's id and the cards it holds. */
data class GroupCardInfo(val groupId: Int, val cards: List<CardViewInfo>)
