/*
 * Hosts PublicHolidaysFragment under a toolbar and adds a search mode to it. Tapping the search
 * menu item expands a COUISearchViewAnimate inside the toolbar, puts the fragment into search mode
 * and sets isSearching. On Android T or later, it also registers a finish callback. cancelSearch
 * undoes these steps; it runs from the search view's functional button or from that callback.
 * While isSearching is true, every options-menu item is ignored. start() launches the activity
 * with flexible-window options.
 */
package com.android.calendar.oppo.preferences

import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.core.os.bundleOf
import com.coloros.support.BaseActivity
import com.coloros.support.ColorContainerTransformSharedElementCallback
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.oplus.calendar.R
import app.report.PageReporter
import app.system.FastClickUtils
import app.util.VersionUtil

class CalendarPublicHolidaysActivity : BaseActivity() {

    companion object {
        const val FROM_SYSTEM_SETTING = "params_key_from_system_setting"

        /**
         * The activity opens in a flexible window. If FlexibleWrapperWindowManager.getInstance() is
         * null, options is null and a normal start is used.
         */
        fun start(context: Context, fromSystemSetting: Boolean) {
            val intent = Intent(context, CalendarPublicHolidaysActivity::class.java)
            intent.putExtra(FROM_SYSTEM_SETTING, fromSystemSetting)
            // These bundle keys ask for a flexible start as a non-descendant window, at the
            // position currently held by FlexibleWrapperWindowManager.
            val activityOptions = ActivityOptions.makeBasic()
            val bundle = bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt(
                "androidx.activity.FlexiblePosition",
                FlexibleWrapperWindowManager.position
            )
            val options = FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(
                activityOptions,
                bundle
            )
            context.startActivity(intent, options)
        }
    }

    /**
     * This is true from entering search until cancelSearch. While it is true,
     * onOptionsItemSelected consumes every item without acting on it.
     */
    private var isSearching = false

    /**
     * This stays null until onCreateOptionsMenu runs. It also stays null if the action view is not
     * a COUISearchViewAnimate, and then the search calls do nothing.
     */
    var searchViewAnimate: COUISearchViewAnimate? = null
    /**
     * This is assigned by showHolidaysFragment during onCreate. cancelSearch and the search menu
     * path read it, and they would throw if called before it is assigned.
     */
    private lateinit var mCalendarPublicHolidaysFragment: PublicHolidaysFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before super.onCreate and setContentView, or the
        // request fails.
        window?.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(ColorContainerTransformSharedElementCallback())
        window?.setSharedElementsUseOverlay(false)
        super.onCreate(savedInstanceState)
        window?.statusBarColor = resources.getColor(R.color.color_background, null)

        setContentView(R.layout.activity_calendar_public_holidays)

        mToolbar.setIsTitleCenterStyle(false)
        mToolbar.title = getString(R.string.settings_public_holidays)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showHolidaysFragment()
    }

    /**
     * Each call creates a new fragment that replaces whatever is in content_view, so the field
     * always points to the newest one.
     */
    fun showHolidaysFragment() {
        mCalendarPublicHolidaysFragment = PublicHolidaysFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_view, mCalendarPublicHolidaysFragment)
            .setPrimaryNavigationFragment(mCalendarPublicHolidaysFragment)
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_calendar_public_holiday_search, menu)

        // The safe cast gives null for an action view of another type, which leaves search without
        // effect.
        val actionView =
            menu.findItem(R.id.searchview_icon).actionView as? COUISearchViewAnimate
        searchViewAnimate = actionView
        searchViewAnimate?.let {

            it.setAtBehindToolBar(mToolbar, Gravity.TOP, menu.findItem(R.id.searchview_icon))
            it.setPaddingRelative(
                resources.getDimensionPixelOffset(R.dimen.coui_search_view_padding_start_in_toolbar),
                0,
                resources.getDimensionPixelOffset(R.dimen.coui_search_view_padding_end_in_toolbar),
                0
            )
            it.functionalButton.setOnClickListener(::onFunctionalButtonClick)
            it.setQueryHint(this.getString(R.string.search))
        }

        return true
    }

    /**
     * This is registered only while searching on Android T or later. When ActivityFinishManager
     * invokes it, search ends instead of the activity finishing.
     */
    private val searchStateCallback: ActivityFinishCallback = ActivityFinishCallback {
        cancelSearch()
    }

    private fun onFunctionalButtonClick(view: View) {
        //取消搜索模式
        cancelSearch()
    }

    /**
     * Only the search item enters search mode, and it returns false afterwards. Any other item,
     * such as home/up, finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isSearching) {
            return true
        }
        if (FastClickUtils.isFastClick()) {
            return true
        }
        if (item.itemId == R.id.searchview_icon) {
            PageReporter.reportClickEvent(this, "search_holiday")
            searchViewAnimate?.let {
                // The query is cleared before the view is shown, so text from the last search does
                // not reappear.
                it.searchView.setQuery("", false)
                it.showInToolBar()
                if (it.searchState != 1) {
                    it.changeStateImmediately(1)
                }

                //进入搜索模式
                mCalendarPublicHolidaysFragment.enterSearchMode()
                setSearching(true)
                if (VersionUtil.isAndroidTOrLater()) {
                    ActivityFinishManager.getInstance()
                        .register(this, searchStateCallback)
                }
            }
        } else {
            finish()
        }
        return false
    }

    /**
     * Entering search only sets the flag. Leaving search also collapses the search view out of the
     * toolbar.
     */
    private fun setSearching(searching: Boolean) {
        if (searching) {
            isSearching = true
            return
        }
        isSearching = false
        searchViewAnimate?.hideInToolBar()
    }

    /**
     * The steps run in order: reporting, collapsing the view, clearing the query, resetting the
     * fragment, and dropping the finish callback. This mirrors what onOptionsItemSelected set up.
     */
    fun cancelSearch() {
        PageReporter.reportClickEvent(this, "cancel_search_holiday")
        setSearching(false)
        searchViewAnimate?.searchView?.setQuery("", false)
        mCalendarPublicHolidaysFragment.resetSearchViews()
        if (VersionUtil.isAndroidTOrLater()) {
            ActivityFinishManager.getInstance().unregister(this, searchStateCallback)
        }
    }
}
