/*
 * Shows an event's attendees in a vertical list. The view model reads the launching intent and
 * fills a mixed list of status headers and attendees. That list is handed to a lazily created
 * adapter. The root view, app bar, app bar layout and toolbar get the same background color that
 * is also returned as the navigation background.
 */
package com.coloros.calendar.app.event.eventinfo.invitation

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attendee.AttendeeListAdapter
import com.coloros.calendar.databinding.ActivityInviterBinding
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView
import com.oplus.calendar.R

class InviterActivity : OBaseActivity<ActivityInviterBinding, InviterViewModel>() {
    override fun initData() {
        // Stable ids are turned on before the adapter is attached to the list.
        adapter.setHasStableIds(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun setActivityBackground() {
        // Each view is optional, so a missing one is skipped; every present one may be
        // force-darkened and gets the shared color.
        mRootView?.let {
            it.isForceDarkAllowed = true
            it.setBackgroundResource(R.color.color_background_setting_selection)
        }
        mAppbar?.let {
            it.isForceDarkAllowed = true
            it.setBackgroundResource(R.color.color_background_setting_selection)
        }
        mAppBarLayout?.let {
            it.isForceDarkAllowed = true
            it.setBackgroundResource(R.color.color_background_setting_selection)
        }
        mToolbar?.let {
            it.isForceDarkAllowed = true
            it.setBackgroundResource(R.color.color_background_setting_selection)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_inviter

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // initLoadData clears and refills modifiedList in place, so it has to run before that list
        // is given to the adapter.
        viewModel.initLoadData(intent)
        adapter.setItems(viewModel.modifiedList)
    }

    override fun getNavigationBackgroundRes(): Int {
        return R.color.color_background_setting_selection
    }
    val adapter by lazy{ AttendeeListAdapter() }
    /**
     * Read from the binding on first access, so it must not be touched before the binding exists.
     */
    private val recyclerView: COUIPercentWidthRecyclerView by lazy{ binding.recyclerView }


    companion object

}
