package actioncode

import garsatia.app.manager.model.CardAction

/**
 * The card load tracking's process codes of card actions.
 */
object ActionCodes {
    /** Card life-cycle steps (action 2) are tracked under the card's activity process. */
    const val PROCESS_LIFE_CYCLE = 600

    /** The process that [action] is tracked under; 0 tracks nothing. */
    @JvmStatic
    fun fromAction(action: CardAction): Int = if (action.action == 2) PROCESS_LIFE_CYCLE else 0
}
