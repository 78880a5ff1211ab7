/*
 * Displays card background choices as images, marks the checked one as selected, and reports taps
 * to a listener. Callers load models with setCards and move the selection with updateSelection.
 * The adapter never changes a checked flag on a tap; it only passes the tapped model to the
 * listener.
 */
package com.coloros.calendar.app.event.eventcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.oplus.calendar.R

class CardBgAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter-owned list that setCards refills, but the models inside are the caller's objects, so
     * flag changes made by updateSelection show up in them too.
     */
    private var cards: MutableList<CardBgModel> = mutableListOf()
    private var onCardSelectedListener: ((CardBgModel) -> Unit)? = null

    fun setCards(data: List<CardBgModel>) {
        val list = cards
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnCardSelectedListener(listener: ((CardBgModel) -> Unit)?) {
        onCardSelectedListener = listener
    }

    override fun getItemCount(): Int {
        return this.cards.size
    }

    /**
     * Checks every card whose style equals targetCard and unchecks the rest, notifying only rows
     * whose flag actually flips; e.g. with B checked and target A, rows A and B are redrawn and
     * the others are left alone.
     */
    fun updateSelection(targetCard: CardBackGroundStyle) {
        this.cards.forEachIndexed { index, card ->
            if (card.backGroundStyle == targetCard && !card.checked) {
                card.checked = true
                notifyItemChanged(index)
            } else if (card.checked && card.backGroundStyle != targetCard) {
                card.checked = false
                notifyItemChanged(index)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = this.cards[position]
        // The cast holds because onCreateViewHolder only ever creates CardBgViewHolder.
        val viewHolder = holder as CardBgViewHolder
        viewHolder.bgImage.setImageResource(card.backGroundStyle.bgResId)
        viewHolder.container.isSelected = card.checked
        // The lambda captures the card bound now, so a rebound holder reports its new card
        // instead.
        viewHolder.container.setOnClickDelay {
            onCardSelectedListener?.invoke(card)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(
            R.layout.item_card_bg_layout,
            parent,
            false
        )
        return CardBgViewHolder(view)
    }

    inner class CardBgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container = itemView.findViewById<FrameLayout>(R.id.fl_view)
        var bgImage = itemView.findViewById<ImageView>(R.id.iv_bg)
    }

}
