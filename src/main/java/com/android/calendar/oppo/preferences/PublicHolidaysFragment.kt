/*
 * A settings screen that lists the countries that have holiday data, lets the user pick one
 * holiday country, and offers a search over that list. The real layout is inflated asynchronously
 * into an empty FrameLayout that onCreateView returns at once. Until onInflateFinished binds the
 * lists, adapters and shader, work that touches views is queued through runWhenInflated and
 * replayed afterwards. Search is driven by searchState: setSearchState fades a dimming shader in
 * or out, typed text goes through applySearchQuery, and the end of the fade-out calls
 * filterCountries, which fills a second adapter. Picking a country writes it to
 * CalendarPreferences and, when export is configured, asks ExportHolidayCalendar to reload
 * holidays.
 */
package com.android.calendar.oppo.preferences

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.COUIRecyclerView
import com.android.calendar.agenda.adapter.common.FastScrollLinearLayoutManager
import com.android.calendar.agenda.adapter.common.SmoothScrollLinearLayoutManager
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.mvvmbase.base.v.BaseFragment
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.ViewPaddingUtils
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R
import androidx.recyclerview.widget.DividerItemDecoration
import theme.ThemeFeatures
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as FragmentLayoutInflater
import log.Logger2
import preference.PreferenceUtils
import app.report.PageReporter
import calendar.settings.CalendarPreferences
import app.system.OplusSystemPropertiesUtils
import app.util.StatusBarClickMonitor
import app.util.HolidayCountryRegistry
import app.util.ThemeAnimationUtils
import java.util.Locale

/**
 * Serves as the listener for three things: country picks from both adapters, the async inflation
 * result, and status-bar taps.
 */
class PublicHolidaysFragment : BaseFragment(), HolidayLocaleAdapter.OnLocaleSelectListener,
    FragmentLayoutInflater.OnInflateFinishedListener, StatusBarClickMonitor.StatusBarClickListener {

    companion object {
        private const val TAG = "CalendarPublicHolidaysFragment"

        /**
         * onStatusBarClicked compares the search view's own getSearchState() against
         * SEARCH_STATE_SEARCHING, so these values are read in that context as well as for
         * searchState.
         */
        private const val SEARCH_STATE_NORMAL = 0
        private const val SEARCH_STATE_SEARCHING = 1

        // Animation
        private const val ALPHA_FROM_FULL = 1.0f
        private const val ALPHA_FROM_EMPTY = 0.0f
        private const val ALPHA_TO_FULL = 1.0f
        private const val ALPHA_TO_EMPTY = 0.0f
        private const val ANIM_DURATION = 200L
        private const val SCROLL_DELAY_MILLIS = 150L
        /**
         * When no country is checked, this value is what scrollToSelectedCountry passes to the
         * layout manager.
         */
        private const val NO_SELECTION_POSITION = -1
        /**
         * Tag for queued actions; addPendingAction keeps at most one queued action with this tag.
         */
        private const val COMPLEX_PENDING_ACTION = 1
    }

    // Actions pending
    private val pendingActions: ArrayList<Pair<Int, Function0<Unit>>> = ArrayList()

    // States
    private var isShaderFading = false
    private var isSearching = false
    private var searchState = SEARCH_STATE_NORMAL
    /**
     * Becomes true only after onInflateFinished has assigned every lateinit view; until then view
     * work must go through runWhenInflated.
     */
    private var isInflated = false

    // Views
    private lateinit var rootView: ViewGroup // Store root view
    private lateinit var baseLayout: ConstraintLayout
    private lateinit var searchResultLayout: FrameLayout
    private lateinit var emptyListLayout: LinearLayout
    private lateinit var shaderView: View
    private lateinit var imageView: EffectiveAnimationView
    private lateinit var defaultDataList: COUIRecyclerView
    private lateinit var searchResultList: COUIRecyclerView
    private lateinit var statusBarClickMonitor: StatusBarClickMonitor

    // Adapters
    private lateinit var adapter: HolidayLocaleAdapter
    private lateinit var searchAdapter: HolidayLocaleAdapter

    // Layout Managers
    private lateinit var defaultManager: FastScrollLinearLayoutManager

    // Search and Animation
    private var searchViewAnimate: COUISearchViewAnimate? = null
    /**
     * Makes the empty-result animation apply at most once per fragment instance;
     * startEmptyAnimation clears it.
     */
    private var isEmptyAnimationPending = true // Flag for empty animation
    /**
     * Trimmed query text from applySearchQuery, read by filterCountries and handed to
     * searchAdapter.setSearchKey.
     */
    private var searchKeyword: String = ""

    // Animations
    private lateinit var listShaderFadeInAnimation: AlphaAnimation
    private lateinit var listShaderFadeOutAnimation: AlphaAnimation

    // Data
    private val countryList: MutableList<HolidayLocale> = ArrayList()

    /**
     * Returns the empty frame at once; the real layout arrives in onInflateFinished because this
     * fragment is the inflate callback. The country list is reloaded here only when it is empty,
     * which is the case after onDestroyView has cleared it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        if (countryList.isEmpty()) {
            loadCountryData()
        }
        // Inflate the actual layout
        val layoutInflater = FragmentLayoutInflater(requireContext())
        // A null parent leaves the inflated view unattached; onInflateFinished adds it to
        // rootView.
        layoutInflater.inflate(R.layout.fragment_calendar_public_holidays, null, this)
        return rootView // Return the base root view
    }

    override fun onInflateFinished(
        view: View,
        resid: Int,
        parent: ViewGroup?
    ) {
        // The callback can arrive after the fragment is being removed or detached; returning here
        // leaves isInflated false, so queued actions are not run against a dead view.
        if (isRemoving || isDetached || !lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        // Clearing first keeps exactly one copy of the inflated layout inside the placeholder.
        rootView.removeAllViews()
        rootView.addView(view)
        baseLayout = view.findViewById(R.id.base_layout)

        defaultDataList = view.findViewById(R.id.default_data_list)
        defaultManager = FastScrollLinearLayoutManager(requireContext())
        defaultDataList.setLayoutManager(defaultManager)
        defaultDataList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        adapter = HolidayLocaleAdapter(requireContext())
        // The main adapter receives countryList with the checked flags already set by
        // loadCountryData.
        adapter.replaceData(countryList)
        adapter.setCheckListener(this)
        defaultDataList.setAdapter(adapter)
        emptyListLayout = view.findViewById(R.id.empty_list_tip)
        imageView = view.findViewById(R.id.img)
        searchResultLayout = view.findViewById(R.id.search_result_container)
        shaderView = view.findViewById(R.id.shader_view)
        // Posting delays reading the activity's searchViewAnimate until after the current layout
        // pass. The fade animations and the query listener are created only when the host is
        // CalendarPublicHolidaysActivity.
        shaderView.post {
            if (activity is CalendarPublicHolidaysActivity) {
                searchViewAnimate = (activity as? CalendarPublicHolidaysActivity)?.searchViewAnimate
                setupShaderAnimations()
            }
        }
        searchResultList = view.findViewById(R.id.search_result_list)
        searchResultList.setLayoutManager(SmoothScrollLinearLayoutManager(requireContext()))
        searchResultList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // A second adapter instance, built with the extra flag, holds only filtered results; both
        // adapters report picks to onLocaleSelected.
        searchAdapter = HolidayLocaleAdapter(requireContext(), true).apply {
            setCheckListener(this@PublicHolidaysFragment)
        }

        searchResultList.setAdapter(searchAdapter)
        val baseView = view.findViewById<View>(R.id.base_layout)
        applyTransparentBackground(baseView)
        // Status-bar taps reach onStatusBarClicked through this monitor.
        statusBarClickMonitor = StatusBarClickMonitor(this.requireActivity()).apply {
            setListener(this@PublicHolidaysFragment)
        }

        CommonUtils.dealEmptyViewForActivity(baseLayout, emptyListLayout, imageView, getActivity())
        val views = arrayOf<View>(defaultDataList, searchResultList, emptyListLayout)
        applyFromSystemSetting(views)

        // Set before runPendingActions, so an action that calls runWhenInflated runs immediately
        // instead of being added to the list while that list is being iterated.
        isInflated = true
        runPendingActions()
        // The delayed scroll gives the freshly attached list time to lay out before it jumps to
        // the checked country.
        scrollToSelectedCountry(true)
        PageReporter.reportPageView(context, "public_holiday_page")


        // The event carries the current code and name; getCountryName scans all ISO codes to find
        // the name.
        PageReporter.reportEventMap(requireContext(), mutableMapOf<String, String>().apply {
            put("data_type", "choose_area")
            put("country_code", getCountryCode())
            put("country_name", getCountryName())
        })
    }

    /**
     * Applies horizontal padding depending on whether the activity was started with the
     * params_key_from_system_setting extra; a missing activity or intent counts as false.
     */
    private fun applyFromSystemSetting(views: Array<View>) {
        for (view in views) {
            val shouldApplySystemPadding = activity?.intent?.getBooleanExtra("params_key_from_system_setting", false) ?: false
            ViewPaddingUtils.setHorizontalPadding(view, 1, shouldApplySystemPadding)
        }
    }

    /**
     * If the post in onInflateFinished has not yet run, searchViewAnimate is still null, so only
     * isSearching changes and the shader state is left alone.
     */
    fun enterSearchMode() {
        isSearching = true
        searchViewAnimate?.let {
            it.showInToolBar()
            it.changeStateImmediately(SEARCH_STATE_SEARCHING)
            setSearchState(SEARCH_STATE_SEARCHING)
        }
    }

    /**
     * Moving to the normal state starts the shader fade-out, whose end restores the default list;
     * the navigation bar colour is then reset to the calendar background.
     */
    private fun exitSearchMode() {
        isSearching = false
        setSearchState(SEARCH_STATE_NORMAL)
        var window: Window?
        if (activity != null) {
            window = requireActivity().window
            if (window != null) {
                window.setNavigationBarColor(requireContext().resources.getColor(R.color.label_calendar_bg))
            }
        }
    }

    /**
     * Runs the action now if the views exist; otherwise it is queued until onInflateFinished.
     */
    fun runWhenInflated(action: () -> Unit) {
        if (isInflated) {
            action()
        } else {
            addPendingAction(action)
        }
    }

    /**
     * Walks backwards so that removing an entry does not shift indices still to be visited. Every
     * action is tagged COMPLEX_PENDING_ACTION, so the list ends with one entry. For example, two
     * onResume calls before inflation leave only the second startEmptyAnimation queued.
     */
    fun addPendingAction(action: () -> Unit) {
        // Keep only the latest pending action of this type
        var i = pendingActions.size - 1
        while (i >= 0) {
            val existingAction = pendingActions[i]
            if (existingAction.first == COMPLEX_PENDING_ACTION) {
                pendingActions.remove(existingAction)
            }
            i--
        }
        pendingActions.add(Pair(COMPLEX_PENDING_ACTION, action))
    }

    /**
     * Runs the actions in insertion order, then empties the list so a later inflation cannot
     * replay them.
     */
    private fun runPendingActions() {
        for (pendingAction in pendingActions) {
            pendingAction.second.invoke()
        }
        clearPendingActions()
    }

    private fun clearPendingActions() {
        pendingActions.clear()
    }

    /**
     * If inflation is still running, the empty animation is queued and starts from
     * onInflateFinished instead.
     */
    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "onResume , inflateFinish=$isInflated")
        runWhenInflated {
            startEmptyAnimation()
        }
    }

    /**
     * Acts only while the image is visible and the animation has not been applied yet, passing
     * both a dark and a light raw animation resource. In multi-window mode the empty view is laid
     * out again afterwards.
     */
    private fun startEmptyAnimation() {
        if (imageView.getVisibility() == View.VISIBLE && isEmptyAnimationPending) {
            ThemeAnimationUtils.applyThemeAnimation(
                imageView,
                R.raw.search_results_dark,
                R.raw.search_results_light,
                requireContext()
            )
            isEmptyAnimationPending = false
            activity?.takeIf { it.isInMultiWindowMode }?.let {
                CommonUtils.dealEmptyViewForActivity(baseLayout, emptyListLayout, imageView, getActivity())
            }
        }
    }


    /**
     * Both animations use fillAfter, so the final alpha stays until clearAnimation. The fade-in
     * makes the shader visible as it starts. At the end of the fade-out the shader is hidden and
     * then either the default list comes back (normal state) or filterCountries runs (searching
     * state), which is how the first non-empty query is applied once the shader has gone.
     */
    private fun setupShaderAnimations() {
        listShaderFadeInAnimation = AlphaAnimation(ALPHA_TO_EMPTY, ALPHA_TO_FULL).apply {
            setFillAfter(true)
            setDuration(ANIM_DURATION)
        }
        listShaderFadeOutAnimation = AlphaAnimation(ALPHA_FROM_FULL, ALPHA_FROM_EMPTY).apply {
            setFillAfter(true)
            setDuration(ANIM_DURATION)
        }

        // Tapping the dimmed area leaves search mode and also cancels the search in the host
        // activity.
        shaderView.setOnClickListener {
            Logger2.info(TAG, "shaderView clicked")
            if (shaderView.visibility == View.VISIBLE) {
                exitSearchMode()
            }
            (activity as? CalendarPublicHolidaysActivity)?.cancelSearch()
        }

        listShaderFadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                shaderView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        listShaderFadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                isShaderFading = false
                shaderView.clearAnimation()
                shaderView.visibility = View.GONE
                if (searchState == SEARCH_STATE_NORMAL) {
                    searchResultLayout.visibility = View.GONE
                    searchResultList.visibility = View.INVISIBLE
                    defaultDataList.visibility = View.VISIBLE
                } else if (searchState == SEARCH_STATE_SEARCHING) {
                    filterCountries()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // Both submit and every text change go through applySearchQuery, so filtering follows each
        // keystroke.
        searchViewAnimate?.getSearchView()?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                applySearchQuery(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                applySearchQuery(newText)
                return true
            }
        })
    }

    /**
     * Non-empty text while the shader is visible starts the fade-out once. Further keystrokes
     * during the fade only update searchKeyword, and the fade's end filters with the latest value.
     * If the shader is already hidden, filtering runs at once. Empty text while searching clears
     * the results, shows the default list again and fades the shader back in. For example, typing
     * "ge" over the shader fades it out, then shows the matches.
     */
    private fun applySearchQuery(queryText: String) {
        searchKeyword = queryText.trim().toString()
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (shaderView.visibility == View.VISIBLE && !isShaderFading) {
                isShaderFading = true
                shaderView.startAnimation(listShaderFadeOutAnimation)
            } else if (shaderView.visibility != View.VISIBLE) {
                filterCountries()
            }
        } else if (searchState == SEARCH_STATE_SEARCHING) {
            searchAdapter.replaceData(emptyList())
            searchResultList.visibility = View.INVISIBLE
            defaultDataList.visibility = View.VISIBLE
            emptyListLayout.visibility = View.GONE
            if (shaderView.visibility != View.VISIBLE) {
                shaderView.startAnimation(listShaderFadeInAnimation)
            }
        }
    }

    /**
     * Forces the non-search layout without animation; clearAnimation removes the alpha kept by
     * fillAfter. searchState itself is left unchanged.
     */
    fun resetSearchViews() {
        isSearching = false
        if (searchResultLayout.visibility == View.VISIBLE) {
            searchResultLayout.visibility = View.GONE
        }
        if (searchResultList.visibility == View.VISIBLE) {
            searchResultList.visibility = View.GONE
        }
        shaderView.clearAnimation()
        if (shaderView.visibility == View.VISIBLE) {
            shaderView.visibility = View.GONE
            isShaderFading = false
        }
        if (emptyListLayout.visibility == View.VISIBLE) {
            emptyListLayout.visibility = View.GONE
        }
        defaultDataList.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
    }

    /**
     * Matches are case-insensitive substrings of displayCountry in the default locale, kept in
     * countryList order, and an item with a null name never matches. For example, the keyword
     * "Ger" becomes "ger" and matches both "Germany" and "Algeria". An empty keyword or no match
     * shows the empty tip instead of the result list.
     */
    fun filterCountries() {
        Logger2.info(TAG, "searchTrim : $searchKeyword")
        defaultDataList.visibility = View.INVISIBLE
        if (searchKeyword.isEmpty()) {
            searchResultList.visibility = View.INVISIBLE
            emptyListLayout.visibility = View.VISIBLE
            searchAdapter.replaceData(emptyList())
        } else {
            val data = ArrayList<HolidayLocale>()
            for (item in countryList) {
                val displayCountry = item.displayCountry?.lowercase(Locale.getDefault())
                if (displayCountry != null && displayCountry.contains(
                        searchKeyword.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    data.add(item)
                }
            }
            Logger2.info(TAG, "contains : $data ")
            if (data.isEmpty()) {
                searchResultList.visibility = View.INVISIBLE
                emptyListLayout.visibility = View.VISIBLE
                searchAdapter.replaceData(emptyList())
            } else {
                emptyListLayout.visibility = View.GONE
                searchResultList.visibility = View.VISIBLE
                // The key is set before the data is replaced, so rows bound by replaceData already
                // see the new key.
                searchAdapter.setSearchKey(searchKeyword)
                searchAdapter.replaceData(data)
            }
        }
    }

    /**
     * Records the state first, so the fade-out listener reads the new value when it ends.
     */
    private fun setSearchState(state: Int) {
        searchState = state
        when (searchState) {
            // Starts the fade-out only if the shader is showing; its end handler then restores the
            // default list.
            SEARCH_STATE_NORMAL -> if (shaderView.visibility == View.VISIBLE) {
                isShaderFading = true
                shaderView.startAnimation(listShaderFadeOutAnimation)
            }

            SEARCH_STATE_SEARCHING -> {
                // Each entry into search mode starts with empty query text.
                searchViewAnimate?.getSearchView()?.getSearchAutoComplete()?.setText("")
                if (searchResultLayout.visibility != View.VISIBLE) {
                    searchResultLayout.visibility = View.VISIBLE // Make layout visible
                }
                if (shaderView.visibility != View.VISIBLE) {
                    shaderView.startAnimation(listShaderFadeInAnimation)
                }
                if (emptyListLayout.visibility == View.VISIBLE) {
                    emptyListLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Makes the base layout and the result list transparent only when the theme reports no list
     * background.
     */
    private fun applyTransparentBackground(view: View) {
        if (!ThemeFeatures.hasListBackground(CustomBaseApplication.getApplication())) {
            view.setBackgroundResource(android.R.color.transparent)
            searchResultList.setBackgroundResource(android.R.color.transparent)
        }
    }

    /**
     * Returns the stored choice once the user has picked a country; before that it returns the
     * system region.
     */
    fun getCountryCode(): String {
        return if (CalendarPreferences.getInstance().hadSetHolidayCountry) {
            CalendarPreferences.getInstance().holidayCountry
        } else {
            OplusSystemPropertiesUtils.getRegion()!!
        }
    }

    /**
     * Scans the ISO codes for the one equal to getCountryCode() and returns that locale's
     * displayCountry, which is rendered in the default locale. If no code matches, it falls back
     * to the default locale's own country name.
     */
    fun getCountryName(): String {
        for (countryCode in Locale.getISOCountries()) {
            val countryLocale = Locale(CalendarNavigation.getAppLabel(), countryCode)
            if (getCountryCode() == countryLocale.country) {
                return countryLocale.displayCountry
            }
        }
        return Locale.getDefault().displayCountry
    }

    /**
     * Scrolls whichever list is active back to the top, choosing by the search view's state;
     * nothing happens before searchViewAnimate is set.
     */
    override fun onStatusBarClicked() {
        if (searchViewAnimate != null) {
            val currentState = searchViewAnimate!!.getSearchState()
            if (currentState == SEARCH_STATE_SEARCHING) {
                searchResultList.scrollToPosition(0)
            } else {
                defaultDataList.scrollToPosition(0)
            }
        }
    }

    /**
     * Lays out the empty view again and reapplies the padding, since size and orientation may have
     * changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CommonUtils.dealEmptyViewNew(baseLayout, emptyListLayout, imageView)
        val views = arrayOf<View>(defaultDataList, searchResultList, emptyListLayout)
        applyFromSystemSetting(views)
    }

    /**
     * Loads the country data early; onCreateView loads it again only if onDestroyView has cleared
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadCountryData()
    }

    /**
     * Clearing countryList makes the next onCreateView rebuild it with fresh checked flags. The
     * query listener is removed because it refers to this fragment's views, and queued actions are
     * dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countryList.clear()
        if (searchViewAnimate != null && searchViewAnimate!!.getSearchView() != null) {
            searchViewAnimate!!.getSearchView()!!.setOnQueryTextListener(null)
        }
        clearPendingActions()
    }

    /**
     * Choosing the country that is already saved does nothing. During search, the host cancels the
     * search and the main list's checked flags are recomputed so only the chosen country is
     * checked, then the list scrolls to it. The saved holiday content and local version are reset
     * to empty and 0 before the reload is requested.
     */
    override fun onLocaleSelected(locale: HolidayLocale) {
        Logger2.info(TAG, "itemChecked: $locale , mIsSearch: $isSearching")
        if (locale.country == CalendarPreferences.getInstance().holidayCountry) {
            return
        }
        if (isSearching) {
            val searchCheckPublicHolidaysActivity = activity as? CalendarPublicHolidaysActivity
            searchCheckPublicHolidaysActivity?.cancelSearch()
            for (item in countryList) {
                item.checked = item.country == locale.country
            }
            adapter.replaceData(countryList)
            scrollToSelectedCountry(false)
        }
        CalendarPreferences.getInstance().hadSetHolidayCountry = true
        CalendarPreferences.getInstance().holidayCountry = locale.country ?: ""
        CalendarPreferences.getInstance().countryHolidayContent = ""
        CalendarPreferences.getInstance().countryHolidayLocalVersion = 0
        PreferenceUtils.putBoolean("sp_key_calendar_holiday_country_code", true)
        if (HolidayHelper.getExportHolidayAbilityUsable()) {
            ExportHolidayCalendar.loadCountryHolidays(true)
        } else {
            Logger2.warn(TAG, "ExportHolidayAbility Not Config")
        }
    }

    /**
     * Builds the list from every ISO country code but keeps only those present in
     * HolidayCountryRegistry's map. isDefault marks the system region. checked follows that region
     * until the user has chosen, and the saved code afterwards. For example, with region "DE" and
     * no saved choice, Germany is both default and checked. The list object returned is
     * countryList itself.
     */
    fun loadCountryData(): List<HolidayLocale> {
        countryList.clear()
        val prefCountryCode = CalendarPreferences.getInstance().holidayCountry
        val hadSetHolidayCountry = CalendarPreferences.getInstance().hadSetHolidayCountry
        val defaultDisplayCountryName = OplusSystemPropertiesUtils.getRegion()
        val isoCountries = Locale.getISOCountries()
        Logger2.info(
            TAG,
            "loadCountryData, saveCountry = " + prefCountryCode + ", hadSetCountry = " + hadSetHolidayCountry + ", defaultCountryName = " + defaultDisplayCountryName
        )
        for (countryCode in isoCountries) {
            val countryLocale = Locale("", countryCode)
            val holidayCountry = HolidayLocale(
                countryLocale.country,
                countryLocale.displayCountry,
                countryLocale.language,
                countryLocale.displayLanguage
            )
            holidayCountry.isDefault = holidayCountry.country == defaultDisplayCountryName
            if (!hadSetHolidayCountry) {
                holidayCountry.checked = holidayCountry.isDefault
            } else {
                holidayCountry.checked = prefCountryCode == countryLocale.country
            }
            if (holidayCountry.checked) {
                Logger2.info(
                    TAG,
                    "loadCountryData, checked country = " + countryLocale.country + ", displayCountry: " + holidayCountry.displayCountry + " isDefault = " + holidayCountry.isDefault
                )
            }
            val countryMap = HolidayCountryRegistry.getCountryMap()
            if (countryMap.containsKey(holidayCountry.country)) {
                countryList.add(holidayCountry)
            }
        }
        Logger2.info(TAG, "loadCountryData, mCountryList = $countryList")
        return countryList
    }

    /**
     * Finds the first checked index in countryList, or NO_SELECTION_POSITION if none is checked.
     * The delayed form scrolls after SCROLL_DELAY_MILLIS with no offset; the immediate form
     * scrolls right away, normally offset by the list's top.
     */
    fun scrollToSelectedCountry(delayed: Boolean = false) {
        var selectedPosition = NO_SELECTION_POSITION

        // Position of the checked item in the main list
        for (i in countryList.indices) {
            if (countryList[i].checked) {
                selectedPosition = i
                break
            }
        }

        if (delayed) {
            defaultDataList.postDelayed({
                defaultManager.scrollToPositionWithOffset(selectedPosition, 0)
            }, SCROLL_DELAY_MILLIS)
        } else {
            if (selectedPosition == 1) {
                defaultManager.scrollToPositionWithOffset(0, 0)
            } else {
                defaultManager.scrollToPositionWithOffset(
                    selectedPosition,
                    defaultDataList.getTop()
                )
            }
        }
    }
}
