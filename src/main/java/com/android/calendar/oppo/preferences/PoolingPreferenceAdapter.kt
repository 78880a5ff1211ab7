/*
 * Extends PreferenceGroupAdapter to enlarge the recycled view pool. The adapter remembers the
 * RecyclerView it is attached to. Each time it creates a view holder, it sets that pool's limit
 * for the holder's view type to 20, then delegates creation to the superclass.
 */
package com.android.calendar.oppo.preferences

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("RestrictedApi")
class PoolingPreferenceAdapter(
    preferenceGroup: PreferenceGroup
) : PreferenceGroupAdapter(preferenceGroup) {

    /**
     * Set when the adapter is attached, and kept afterwards.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
        // Before attachment this is null and the call is skipped. Otherwise the pool keeps up to
        // 20 spare holders of this type instead of RecyclerView's default of 5.
        recyclerView?.recycledViewPool?.setMaxRecycledViews(viewType, 20)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: PreferenceViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    companion object {
    }
}
