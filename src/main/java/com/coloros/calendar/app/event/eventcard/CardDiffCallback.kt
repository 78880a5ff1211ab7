package com.coloros.calendar.app.event.eventcard

import androidx.recyclerview.widget.DiffUtil
import app.eventcard.model.CheckCardDateModel

/**
 * Rows of the card date list: the same row is the same kind of row for the same event and date;
 * its contents change with the selection or the title.
 */
class CardDiffCallback : DiffUtil.ItemCallback<CheckCardDateModel>() {

    override fun areItemsTheSame(oldItem: CheckCardDateModel, newItem: CheckCardDateModel) =
        oldItem.viewType == newItem.viewType
                && oldItem.covertDataModel.id == newItem.covertDataModel.id
                && oldItem.covertDataModel.dateTime == newItem.covertDataModel.dateTime

    override fun areContentsTheSame(oldItem: CheckCardDateModel, newItem: CheckCardDateModel) =
        oldItem.select == newItem.select
                && oldItem.covertDataModel.title3 == newItem.covertDataModel.title3
}
