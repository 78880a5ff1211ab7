/*
 * Plain RecyclerView holder whose itemView WeekAdapter casts to WeekView.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
