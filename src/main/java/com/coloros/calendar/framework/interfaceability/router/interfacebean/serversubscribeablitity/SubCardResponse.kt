/*
 * Holds a response whose data is a SubCard: recommended card items plus groups of card items. Each
 * SubCardItem carries display fields and an optional SubShowTime. allCardIds flattens the groups
 * into one list of card codes.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

class SubCardResponse : BaseResponse<SubCardResponse.SubCard>() {

    class SubCard {
        var recCards: List<SubCardItem>? = null
        var groups: List<SubCardGroup>? = null

        /**
         * Walks groups in order and each group's cards in order, adding every cardCode. Nulls and
         * duplicates are kept, and recCards are left out. For example, group A with cards x and y
         * plus group B with null cards gives [x, y].
         */
        fun allCardIds(): List<String?> {
            // Null or empty groups return an empty list rather than null.
            return if (groups.isNullOrEmpty()) {
                emptyList()
            } else {
                val ids = mutableListOf<String?>()
                groups?.forEach { group ->
                    group.cards?.forEach { card ->
                        ids.add(card.cardCode)
                    }
                }
                ids
            }
        }

        override fun toString(): String {
            // If either list is null, its part prints as "null".
            return "recCard:${recCards?.joinToString()}\ngroups:${groups?.joinToString()}"
        }


    }

    class SubCardGroup {
        var groupCode: String? = null
        var sortNum: Int? = null
        var name: String? = null
        var categoryCode: String? = null
        var cards: List<SubCardItem>? = null

        override fun toString(): String {
            return "groupCode: ${groupCode}, sortNum: ${sortNum}, name: ${name}, categoryCode: ${categoryCode}, cards: ${cards?.joinToString()}"
        }
    }

    class SubCardItem {
        var cardCode: String? = null
        var sortNum: Int? = null
        var size: String? = null
        var name: String? = null
        var desc: String? = null
        var icon: String? = null
        var detailDesc: String? = null
        var previewImage: String? = null
        var backgroundImage: String? = null
        var subShowTime: SubShowTime? = null
        override fun toString(): String {
            return "SubCardItem(cardCode=$cardCode, sortNum=$sortNum, size=$size, name=$name, desc=$desc, icon=$icon, detailDesc=$detailDesc, previewImage=$previewImage, backgroundImage=$backgroundImage, subShowTime=$subShowTime)"
        }


    }

    /**
     * Being a data class, it gets equals and toString from these five fields.
     */
    data class SubShowTime(
        var start: String?,
        var end: String?,
        var type: Int?,
        var extraBefore: Int?	,
        var extraAfter: Int?
    )
}
