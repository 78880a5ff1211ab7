/*
 * Wraps CardConfigDao with subscribe bookkeeping keyed by card id. Every call fetches the
 * singleton database and runs its DAO calls on the calling thread. Subscribing upserts a row with
 * isSubscribed set, unsubscribing only clears the flag on an existing row, and
 * getAllSubscribedCardIds filters all rows by that flag.
 */
package com.coloros.subscriptionplatform.room

import android.content.Context
import cardconfig.CardConfigEntity
import log.Logger2

object CardConfigDbImpl {

    fun queryCardConfigFromId(context: Context, code: Int): CardConfigEntity? {
        val result = CardConfigDatabase.getDatabase(context).cardConfigDao()
            .queryById(code)
        Logger2.d("CardConfigDbImp", "queryCardConfigFromId result:$result")
        return result
    }

    fun queryAllCardConfig(context: Context): List<CardConfigEntity> {
        val result = CardConfigDatabase.getDatabase(context).cardConfigDao()
            .queryAll()
        Logger2.d("CardConfigDbImp", "queryAllCardConfig result:$result")
        return result
    }

    /**
     * For an existing row only isSubscribed is set to true; the other fields of cardConfigEntity
     * are not written. A new row is inserted as passed, subscribed.
     */
    fun subscribeCard(context: Context, cardConfigEntity: CardConfigEntity) {
        val cardConfig = CardConfigDatabase.getDatabase(context).cardConfigDao()
            .queryById(cardConfigEntity.cardId)
        if (cardConfig != null) {
            cardConfig.isSubscribed = true
            CardConfigDatabase.getDatabase(context).cardConfigDao()
                .update(cardConfig)
        } else {
            // The caller's entity is changed before insert, so it also reads as subscribed
            // afterwards.
            cardConfigEntity.isSubscribed = true
            CardConfigDatabase.getDatabase(context).cardConfigDao()
                .insert(cardConfigEntity)
        }
    }

    /**
     * Unsubscribing never inserts; a missing id only logs and leaves the table unchanged.
     */
    fun unSubscribeCard(context: Context, code: Int) {
        val cardConfig = CardConfigDatabase.getDatabase(context).cardConfigDao()
            .queryById(code)
        if (cardConfig != null) {
            cardConfig.isSubscribed = false
            CardConfigDatabase.getDatabase(context).cardConfigDao()
                .update(cardConfig)
        } else {
            Logger2.d("CardConfigDbImp", "unSubscriptionCard == Empty card found ")
        }
    }

    /**
     * From LocalDB
     */
    fun getAllSubscribedCardIds(context: Context): ArrayList<Int> {
        Logger2.d("CardConfigDbImp", "getAllSubscribedCard from Database")
        // Stays empty when there are no rows or none is subscribed.
        val cardIds = ArrayList<Int>()
        val allCardConfig = queryAllCardConfig(context)
        if (allCardConfig == null) {
            return cardIds
        }
        // Ids come out in the order queryAll returns the rows.
        for (card in allCardConfig) {
            if (card.isSubscribed) {
                cardIds.add(card.cardId)
            }
        }
        return cardIds
    }
}
