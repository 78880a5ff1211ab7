/*
 * Lets the user pick contacts from a list with an alphabetical index bar and a collapsible search
 * field, then returns the picks to the caller. Once onResume confirms READ_CONTACTS,
 * onAcceptedLoadData asks the view model to load from the intent. Each notifyDataChange emission
 * then re-renders the adapter, index keys, title, menu and the nine-person warning. Search state
 * changes arrive through onStateChange, which plays the enter or exit animation and switches the
 * view model's search mode, while typed text flows through SearchChangeListener into
 * searchContacts. The layout animators are built on the first search entry and reversed on exit,
 * and tooManyPeopleKnown survives recreation and goes back in the result.
 */
package com.android.calendar.module.invitation.selection

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppContextHolder
import callback.ActivityFinishCallback
import com.android.calendar.agenda.adapter.common.FastScrollLinearLayoutManager
import com.android.calendar.oppo.utils.SearchEmptyAnimator
import com.android.calendar.oppo.view.behavior.HeadScaleWithSearchBhv
import com.android.calendar.oppo.view.globaltimezone.TopMarginView
import com.coloros.calendar.databinding.ActivitySelectionContactBinding
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.SelectionToolbarHelper
import com.garberex.appcompat.searchview.COUISearchView
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.garberex.appcompat.touchsearchview.COUITouchSearchView
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R
import app.permission.NoContactsPermissionDialog
import app.report.PageReporter

class SelectionContactActivity :
    OBaseActivity<ActivitySelectionContactBinding, SelectionContactViewModel>(),
    COUITouchSearchView.TouchSearchActionListener,
    COUISearchViewAnimate.OnStateChangeListener,
    ContactSelectionAdapter.OnItemClickListener {

    /**
     * All view lookups are lazy, so they resolve through the binding on first use, which in
     * practice is during onCreate.
     */
    private val recyclerView: COUIRecyclerView by lazy {
        binding.recyclerView
    }

    /**
     * Plain view handed to the adapter; setupLayoutListeners sizes it to the app bar height, and
     * the search animation grows it so list content starts below the moved search field.
     */
    private val placeholderView: View by lazy {
        View(this)
    }

    private val touchSearchBar: COUITouchSearchView by lazy {
        binding.touchSearchBar
    }

    private val searchEmptyLayout by lazy {
        binding.searchEmptyLayout
    }

    /**
     * Dim overlay over the list while search is expanded with no text; it fades in and out and,
     * when tapped, folds search.
     */
    private val shaderLayout: View by lazy {
        binding.shaderLayout
    }

    private val emptyTextView: TextView by lazy {
        binding.tvEmpty
    }

    private val emptyAnimationView by lazy {
        binding.emptyAnimationView
    }

    private lateinit var listShaderFadeInAnimation: AlphaAnimation
    private lateinit var listShaderFadeOutAnimation: AlphaAnimation
    /**
     * True only while a text-triggered fade-out is running, so repeated keystrokes don't restart
     * it; cleared when the fade-out ends.
     */
    private var shaderAnimating = false

    /**
     * Set once the user dismisses the too-many-people dialog, which stops it from reappearing;
     * restored in onCreate, saved in onSaveInstanceState and sent back with the result.
     */
    private var tooManyPeopleKnown: Boolean = false
    private var tooManyPeopleDialog: AlertDialog? = null
    private var contactAdapter: ContactSelectionAdapter? = null
    private var spaceView: View? = null
    private var headScaleBehavior: HeadScaleWithSearchBhv? = null
    private var mAppBarLayoutParams: CoordinatorLayout.LayoutParams? = null
    private var searchView: COUISearchView? = null
    private var searchViewAnimate: COUISearchViewAnimate? = null
    /**
     * Search entry curve; exit swaps in interpolatorOut, which differs only in the second control
     * point's x (0.9 instead of 0.1).
     */
    private val interpolatorIn by lazy { PathInterpolator(0.3f, 0.0f, 0.1f, 1f) }
    private val interpolatorOut by lazy { PathInterpolator(0.3f, 0.0f, 0.9f, 1f) }
    /**
     * Created lazily by playSearchEnterAnimation on first entry and then reused, so their start
     * and end values are the sizes measured at that moment.
     */
    private var topMarginAnimator: ObjectAnimator? = null
    private var searchHeightAnimator: ValueAnimator? = null
    private var placeholderHeightAnimator: ValueAnimator? = null
    private var topMarginView: TopMarginView? = null

    /** Leaves search mode (expanded -> folded) on back. */
    private val backCallback = ActivityFinishCallback { onStateChange(1, 0) }

    /**
     * Alternates on resumes without the permission so the request is made on every other resume,
     * not again on the resume that follows the request.
     */
    private var permissionRequested = false

    override fun needBackToTop(): Boolean {
        return true
    }

    companion object {}

    private fun initRecyclerView() {
        // Lets the header-scaling behavior follow this list's scrolling, with no extra top
        // padding, since the placeholder row supplies the offset.
        headScaleBehavior?.let {
            it.touchRecyclerView = recyclerView
            it.listTopPadding = 0
        }
        recyclerView.layoutManager = FastScrollLinearLayoutManager(this)
        ViewCompat.setNestedScrollingEnabled(recyclerView, true)
        // The adapter gets the view model's contact list and the placeholder view; later updates
        // go through setData.
        contactAdapter = ContactSelectionAdapter(placeholderView, viewModel.mContactList)
        recyclerView.adapter = contactAdapter
        contactAdapter!!.setOnItemClickListener(this)
        // Returning false leaves the event unconsumed, so the list still scrolls and handles item
        // clicks.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // close the index popup when the finger is lifted
                touchSearchBar.closing()
            }
            false
        }
        // Stops a multi-touch gesture from being split across several rows.
        recyclerView.isMotionEventSplittingEnabled = false
        backToTop()
    }

    override fun onItemClick(position: Int) {
        // Selection lives in the view model; the resulting notifyDataChange redraws the list and
        // title.
        viewModel.clickSelectItem(position)
    }

    override fun backToTop() {
        // Animated scroll to the first position; also called once at the end of initRecyclerView.
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Must run before setupLayoutListeners, whose layout callback dereferences searchViewAnimate
     * with !!.
     */
    private fun initSearchView() {
        searchViewAnimate = findViewById(R.id.globalSearchView)
        val searchAutoComplete = searchViewAnimate?.searchView?.searchAutoComplete
        SelectionToolbarHelper.fixSearchTextHeight(searchAutoComplete)
        searchViewAnimate?.setQueryHint(AppContextHolder.context.resources.getString(R.string.search))
        searchViewAnimate?.let { animate ->
            animate.addOnStateChangeListener(this)

            // search state 0: folded, 1: expanded
            animate.setOnClickListener {
                // Tapping the collapsed field expands it; the resulting state change reaches
                // onStateChange through the listener added above.
                if (animate.searchState == 0) {
                    animate.changeStateWithAnimation(1)
                }
            }
            // The functional button only folds search, and only while it is expanded.
            animate.functionalButton.setOnClickListener {
                if (animate.searchState == 1) {
                    animate.changeStateWithAnimation(0)
                }
            }
            searchView = animate.searchView
            searchView?.apply {
                // Keeps the inner search view in its expanded, editable form, then drops focus so
                // the keyboard doesn't open at launch.
                onActionViewExpanded()
                clearFocus()
                // One listener instance handles query text, plain clicks and long clicks.
                val listener = SearchChangeListener()
                setOnSearchClickListener(listener)
                setOnLongClickListener(listener)
                setOnQueryTextListener(listener)
            }
        }
        initShaderAnimations()
    }

    private fun initShaderAnimations() {
        // Both fades last 200 ms and keep their end alpha via fillAfter, so the shader stays at 0
        // or 1 after each run.
        listShaderFadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        listShaderFadeInAnimation.fillAfter = true
        listShaderFadeInAnimation.duration = 200
        listShaderFadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
        listShaderFadeOutAnimation.fillAfter = true
        listShaderFadeOutAnimation.duration = 200
        shaderLayout.setOnClickListener {
            // Tapping the visible shader folds an expanded search.
            if (shaderLayout.visibility == View.VISIBLE) {
                when {
                    searchViewAnimate?.searchState == 1 -> {
                        searchViewAnimate?.changeStateWithAnimation(0)
                    }
                }
            }
        }
        listShaderFadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            // Visibility changes on fade-in start so the fade is seen; onQueryTextChange uses
            // VISIBLE and GONE to decide which fade to start.
            override fun onAnimationStart(animation: Animation) {
                shaderLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        listShaderFadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // Only the fade-out end hides the shader and releases the shaderAnimating guard.
            override fun onAnimationEnd(animation: Animation) {
                shaderLayout.visibility = View.GONE
                shaderLayout.clearAnimation()
                shaderLayout.clearFocus()
                shaderAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Caps the query at 100 characters. For example, pasting 120 characters rewrites the field to
     * the first 100 without submitting, and only those 100 are queried. Rewriting the field can
     * fire onQueryTextChange again with the trimmed text.
     */
    private fun searchContacts(query: String) {
        if (query.length > 100) {
            val query100: String = query.substring(0, 100)
            searchView?.setQuery(query100, false)
        }
        viewModel.queryContacts(query.take(100))
    }

    private fun hideKeyboard() {
        // The keyboard is hidden through the search view's window token and only when the search
        // view exists.
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        searchView?.let {
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Needs headScaleBehavior and searchViewAnimate to be set first; onCreate calls it after both.
     */
    private fun setupLayoutListeners() {
        placeholderView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        placeholderView.visibility = View.INVISIBLE
        // A one-shot listener that removes itself on the first global layout, when the app bar and
        // root view have real sizes.
        mAppBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mAppBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val toolbarHeight = mAppBarLayout.measuredHeight
                placeholderView.layoutParams = (placeholderView.layoutParams as RecyclerView.LayoutParams).apply {
                    // The placeholder row matches the app bar height so the first contact starts
                    // just below it.
                    height = toolbarHeight
                }

                searchEmptyLayout.layoutParams = (searchEmptyLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Centres the empty-result animation at 45% of the root height. For example, a
                    // root height of 2000 and an animation height of 300 give 900 − 150 = 750.
                    topMargin = (mRootView.height * 0.45).toInt() - emptyAnimationView.height / 2
                }

                // Passes the search field's laid-out top to the widget as its extra margin for the
                // activated state.
                searchViewAnimate!!.setExtraActivateMarginTop(searchViewAnimate!!.top)
                touchSearchBar.layoutParams = (touchSearchBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = toolbarHeight
                    // The index bar starts below the app bar and ends dp_45 above the bottom.
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_45)
                }
                searchEmptyLayout.visibility = View.GONE
                // If the header isn't scrolling, a nested scroll is started on the list, as
                // scrollToPosition does.
                if (headScaleBehavior?.isScrollIdle() == true) {
                    recyclerView.startNestedScroll(View.SCROLL_AXIS_VERTICAL)
                }
            }
        })


        // Hides the keyboard when the behavior reports scroll state 1.
        headScaleBehavior!!.setScrollListener { _, newState ->
            if (1 == newState) {
                hideKeyboard()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.let {
            // The title shows a count of zero until the first data update replaces it with the
            // selected count.
            it.title = resources.getQuantityString(R.plurals.already_select_contact_num, 0, 0)
        }
        spaceView = findViewById(R.id.v_space)
        mAppBarLayoutParams = mAppBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
        // Null when the app bar's behavior is a different type; every later use is ?. except
        // setupLayoutListeners, which uses !!.
        headScaleBehavior = mAppBarLayoutParams?.behavior as? HeadScaleWithSearchBhv
        touchSearchBar.setTouchSearchActionListener(this)
        initSearchView()
        initRecyclerView()
        setupLayoutListeners()
        PageReporter.reportPageView(this, "select_contact_dialog")

        // The intent extra is only read on first creation; after recreation the saved flag wins
        // even if it is false.
        tooManyPeopleKnown = savedInstanceState?.getBoolean("too_many_people_known", false)
            ?: IntentExtras.getBooleanExtra(intent, "too_many_people_known", false)

    }

    // 设置为空的menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Starts with the empty menu; updateToolbarMenu swaps in the confirm menu once contacts
        // exist.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        menuInflater.inflate(R.menu.empty_menu, menu)
        mToolbar?.setIsTitleCenterStyle(true)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a showing warning dialog when the activity is destroyed.
        tooManyPeopleDialog?.dismiss()
    }

    override fun onKey(key: CharSequence?) {
        if (key == null) {
            return
        }
        // A letter tap on the index bar hides the keyboard before jumping, so the keyboard doesn't
        // cover the target.
        hideKeyboard()
        scrollToLetter(key)

    }

    override fun onLongKey(key: CharSequence?) {

    }

    override fun onNameClick(name: CharSequence?) {
        // Tapping the name popup only closes it; no scrolling happens.
        touchSearchBar.closing()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select_cancel -> {
                // Cancel finishes without calling setResult.
                finish()
            }
            R.id.save_from_message_confirm -> {
                // Confirm returns the selected contacts, removed addresses and the warning flag
                // under string keys that the caller reads.
                val intent = Intent().apply {
                    putExtra("select_contacts_list_key", viewModel.selectedContactsList)
                    putExtra("remove_added_email_key", viewModel.removeAddedList)
                    putExtra("too_many_people_known", tooManyPeopleKnown)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
        // The base class still sees every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a grant made in system settings loads data on return; each
        // load calls initData again.
        if (checkHasPermission(Manifest.permission.READ_CONTACTS)) {
            hideNoPermissionDialog()
            onAcceptedLoadData()
        } else {
            // Example: first resume without permission → request, flag true; next resume → flag
            // false, no request; the one after → request again.
            permissionRequested = if (permissionRequested) {
                false
            } else {
                checkPermissionAndCallback(Manifest.permission.READ_CONTACTS)
                true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("too_many_people_known", tooManyPeopleKnown)
        super.onSaveInstanceState(outState)
    }

    override fun onStateChange(oldSearchState: Int, newSearchState: Int) {
        // Any search state change closes the index popup first.
        touchSearchBar.closing()
        // search state 0: folded, 1: expanded
        when (newSearchState) {
            0 -> {
                setIndexBarVisibility(View.VISIBLE)
                // Header scaling stays off during the exit transition; the toolbar fade-in's end
                // listener turns it back on.
                headScaleBehavior?.setScaleEnable(false)
                // The list returns to its top on fold, using scrollToPosition's row rules.
                scrollToPosition(0)
                playSearchExitAnimation()
                viewModel.setSearchModel(false)
                PageReporter.reportClickEvent(this, "cancel_search_contact")
            }
            1 -> {
                playSearchEnterAnimation()
                // The index bar is hidden in search mode because results aren't grouped by letter.
                setIndexBarVisibility(View.GONE)
                viewModel.setSearchModel(true)
                PageReporter.reportClickEvent(this, "search_contact")
            }
        }
        // Tells the base class whether search is folded and passes the callback that folds it.
        enableRootViewBackAnim(newSearchState == 0, backCallback)
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel.run {
            notifyDataChange.observe(this@SelectionContactActivity) {
                // The first notification after registration is skipped by clearing the firstResume
                // flag, so no rendering happens for it.
                if (firstResume) {
                    firstResume = false
                    return@observe
                }
                // The menu is refreshed first, so the confirm item's enabled state follows the
                // current selection in every branch.
                updateToolbarMenu()
                when {
                    // With no contacts at all, both the index bar and the search field are hidden
                    // and the adapter isn't updated.
                    mContactList.size == 0 -> {
                        touchSearchBar.visibility = View.GONE
                        searchViewAnimate?.visibility = View.GONE
                    }
                    else -> {
                        searchViewAnimate?.visibility = View.VISIBLE
                        when {
                            isSearchMode -> {
                                when {
                                    // Shows the empty state only for a non-empty query with no
                                    // results; an empty query falls through and shows the
                                    // search-mode list.
                                    queryResultList.size == 0 && currentSearchQuery.isNotEmpty() -> {
                                        searchEmptyLayout.visibility = View.VISIBLE
                                        showEmptyViewFade(emptyAnimationView, emptyTextView)
                                        recyclerView.visibility = View.GONE
                                        // The list is hidden here, so it is detached from the
                                        // header behavior; the else branch attaches it again.
                                        headScaleBehavior?.touchRecyclerView = null
                                    }
                                    else -> {
                                        // Results are set with the query, and the adapter receives
                                        // it alongside the result and selected lists.
                                        contactAdapter?.setData(queryResultList, selectedList, currentSearchQuery)
                                        searchEmptyLayout.visibility = View.GONE
                                        recyclerView.visibility = View.VISIBLE
                                        headScaleBehavior?.touchRecyclerView = recyclerView
                                        mToolbar.title = resources.getQuantityString(R.plurals.already_select_contact_num, selectedList.size, selectedList.size)
                                    }
                                }
                            }
                            else -> {
                                // Index keys are rebuilt from the view model's letters, skipping
                                // the star character. If the set is empty, the previous keys stay.
                                touchSearchBar.setFirstKeyIsCharacter(true)
                                letterSets.toTypedArray().let {
                                    if (it.isNotEmpty()) {
                                        val keys = ArrayList<COUITouchSearchView.IndexIndicationKey>()
                                        it.forEach { text ->
                                            if (text != resources.getString(R.string.star_character)) {
                                                val key = COUITouchSearchView.IndexIndicationKey().apply {
                                                    keyText = text
                                                    hasValue = true
                                                }
                                                keys.add(key)
                                            }
                                        }
                                        touchSearchBar.setKeys(keys, null)
                                    }
                                }
                                // Still hidden by setIndexBarVisibility when there are fewer than
                                // five letters.
                                setIndexBarVisibility(View.VISIBLE)
                                contactAdapter?.setData(mContactList, selectedList)
                                mToolbar.title = resources.getQuantityString(R.plurals.already_select_contact_num, selectedList.size, selectedList.size)
                            }
                        }
                    }
                }
                // Runs after every rendered update, so reaching nine selections shows the warning
                // no matter which branch ran.
                showTooManyDialog()
            }
        }
    }

    override fun sendBroadcastRefreshWidget() {
        // ignore
    }

    /**
     * 页面背景色设置
     */
    override fun setActivityBackground() {
        // The root, app bar, app bar layout and toolbar all get the same background and are each
        // opted into forced dark mode.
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


    override fun showNoPermissionDialog() {
        // The tag check keeps repeated calls from stacking a second dialog.
        if (supportFragmentManager.findFragmentByTag("NoContactPermissionDialog") == null) {
            NoContactsPermissionDialog().show(supportFragmentManager, "NoContactPermissionDialog")
        }
    }

    override fun hideNoPermissionDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("NoContactPermissionDialog")
        if (fragment != null) {
            // Removes the dialog with a fade-out exit; commitAllowingStateLoss lets the removal
            // run even after state has been saved.
            supportFragmentManager.beginTransaction().
            setCustomAnimations(0, R.anim.fade_exit).
            remove(fragment).commitAllowingStateLoss()
        }

    }

    /**
     * Reverses the animators built on entry, so the field, margin and placeholder return to their
     * measured starting sizes. The ?. calls make this a no-op if search was never entered.
     */
    private fun playSearchExitAnimation() {
        topMarginAnimator?.interpolator = interpolatorOut
        placeholderHeightAnimator?.interpolator = interpolatorOut
        topMarginAnimator?.reverse()
        placeholderHeightAnimator?.reverse()
        searchHeightAnimator?.reverse()
        mToolbar.visibility = View.VISIBLE
        mToolbar.animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mToolbar.visibility = View.VISIBLE
                    headScaleBehavior?.setScaleEnable(true)
                }
            }).start()
        // The shader fade-out also runs when the overlay is already gone; its end handler sets
        // GONE and clears the guard again.
        shaderLayout.startAnimation(listShaderFadeOutAnimation)
    }


    @SuppressLint("ObjectAnimatorBinding")
    private fun playSearchEnterAnimation() {
        // The top-margin animator moves the search field up by the toolbar height over 250 ms
        // through TopMarginView's topMargin property.
        if (null == topMarginView) {
            topMarginView = TopMarginView()
            topMarginView!!.addView(searchViewAnimate)
            topMarginAnimator = ObjectAnimator.ofInt(
                topMarginView,
                "topMargin",
                topMarginView!!.getViewTopMargin(searchViewAnimate),
                -mToolbar.height
            )
            topMarginAnimator!!.duration = 250
        }
        if (searchHeightAnimator == null) {
            // Shrinks the search field from its current height to the toolbar height; it gets no
            // explicit duration, so the ValueAnimator default applies.
            searchHeightAnimator = ValueAnimator.ofInt(searchViewAnimate!!.height, mToolbar.height)
            searchHeightAnimator!!.addUpdateListener { animation ->
                val view: View = searchViewAnimate!!
                val param = view.layoutParams
                param.height = animation.animatedValue as Int
                view.requestLayout()
            }
        }

        if (null == placeholderHeightAnimator) {
            // Grows the placeholder to the search field height plus the spacer and dp_10, so the
            // first result clears the moved field.
            placeholderHeightAnimator = ValueAnimator.ofInt(
                placeholderView.height,
                searchViewAnimate!!.height + spaceView!!.height + resources.getDimensionPixelSize(R.dimen.dp_10)
            )
            placeholderHeightAnimator!!.addUpdateListener { animation ->
                val view: View = placeholderView
                val param = view.layoutParams
                param.height = animation.animatedValue as Int
                view.requestLayout()
            }
            placeholderHeightAnimator!!.duration = 250
        }
        // Re-applies the entry curve because playSearchExitAnimation switches two of these
        // animators to interpolatorOut.
        topMarginAnimator!!.interpolator = interpolatorIn
        searchHeightAnimator!!.interpolator = interpolatorIn
        placeholderHeightAnimator!!.interpolator = interpolatorIn
        topMarginAnimator!!.start()
        searchHeightAnimator!!.start()
        placeholderHeightAnimator!!.start()
        // The toolbar fades out over 300 ms and then becomes INVISIBLE, which keeps its layout
        // space.
        mToolbar.animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mToolbar.visibility = View.INVISIBLE
                }
            }).start()
        (shaderLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Places the shader below the placeholder, shifted up by the toolbar height with a
            // dp_10 gap, using the placeholder's current bottom before its growth finishes.
            topMargin = placeholderView.bottom - mToolbar.height + resources.getDimensionPixelSize(R.dimen.dp_10)
            shaderLayout.layoutParams = this
        }

        shaderLayout.startAnimation(listShaderFadeInAnimation)
    }

    /**
     * The key's first character code finds the section. For example, "B" looks up 66, and a result
     * of -1 leaves the list where it is.
     */
    private fun scrollToLetter(character: CharSequence) {
        // 滑动到"#"，跳转到第一个非字母类型，如果不存在，跳转到顶部
        if (character == "#") {
            val adapter = contactAdapter
            // "#" jumps to the first non-letter entry, or to the top when there isn't one.
            if (adapter != null && adapter.findFirstNonLetterIndex() >= 0) {
                scrollToPosition(adapter.findFirstNonLetterIndex())
            } else {
                scrollToPosition(0)
            }
        } else {
            contactAdapter?.also {
                val position = it.findSectionPosition(character[0].code)
                if (position != -1) {
                    scrollToPosition(position)
                }
            }
        }

    }

    override fun onAcceptedLoadData() {
        super.onAcceptedLoadData()
        // Runs after the base class's handling; the view model reads its inputs from the launching
        // intent.
        viewModel.initData(intent)
    }

    override fun getNavigationBackgroundRes(): Int {
        return R.color.color_background_setting_selection
    }

    private fun scrollToPosition(position: Int) {
        val layoutManager = (recyclerView.layoutManager as FastScrollLinearLayoutManager)
        // Skips scrolling until at least two items exist and the second row is attached, so an
        // unfilled list isn't moved.
        if (layoutManager.itemCount > 1 && layoutManager.getChildAt(1) != null && mAppBarLayout != null) {
            val toolbarMarginTop = resources.getDimensionPixelOffset(R.dimen.toolbar_margin_top_setting)
            if (position == 1) {
                // Position 1 is treated as the top: the list scrolls to position 0 with no offset.
                layoutManager.scrollToPositionWithOffset(0, 0)
            } else {
                val toolBarHeight = mToolbar.height
                // Other positions sit below the toolbar. For example, a margin of 24 and a toolbar
                // height of 56 put the row's top at 80 px.
                layoutManager.scrollToPositionWithOffset(position, toolbarMarginTop + toolBarHeight)
                headScaleBehavior?.apply {
                    if (isScrollIdle()) {
                        /* cheat the system, make it consider we are scrolling, which will pause other animation */
                        recyclerView.startNestedScroll(View.SCROLL_AXIS_VERTICAL)
                        /* leave the scaling finish naturally. */
                    }
                }
            }
        }
    }

    private fun setIndexBarVisibility(type: Int) {
        // With fewer than five index letters the bar stays hidden whatever is requested; for
        // example, four letters with VISIBLE still give GONE.
        if (viewModel.letterSets.toTypedArray().size < 5) {
            touchSearchBar.visibility = View.GONE
        } else {
            touchSearchBar.visibility = type
        }
    }

    private fun resetEmptyAnimation(animationView: EffectiveAnimationView?) {
        animationView ?: return
        // Rewinds to frame 0 at full opacity only when visible and idle, so a running animation
        // isn't cut short.
        if (animationView.visibility == View.VISIBLE && !animationView.isAnimating) {
            animationView.frame = 0
            animationView.progress = 0f
            animationView.alpha = 1f
        }
    }

    /**
     * Plays only when the animation view is visible, passing delayTime (default 4) to
     * SearchEmptyAnimator.
     */
    private fun showEmptyViewFade(animationView: EffectiveAnimationView?, emptyView: TextView?, delayTime: Int = 4) {
        animationView ?: return
        if (animationView.visibility == View.VISIBLE) {
            emptyView?.visibility = View.VISIBLE
            animationView.alpha = 1f
            SearchEmptyAnimator.playEmptyAnimation(animationView, delayTime)
        }
    }

    private fun updateToolbarMenu() {
        // With no contacts, the confirm menu is replaced by the empty menu only if the confirm
        // item is present, so repeated updates do nothing.
        if (viewModel.mContactList.size == 0) {
            val item = mToolbar?.menu?.findItem(R.id.save_from_message_confirm)
            if (item != null) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                mToolbar.clearMenu()
                mToolbar.inflateMenu(R.menu.empty_menu)
            }
        } else {
            var item = mToolbar?.menu?.findItem(R.id.save_from_message_confirm)
            // The confirm menu is inflated once, when its item is missing; afterwards only its
            // enabled state changes.
            if (item == null && mToolbar != null) {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                mToolbar?.inflateMenu(R.menu.menu_select_contacts)
                mToolbar?.setIsTitleCenterStyle(true)
                item = mToolbar?.menu?.findItem(R.id.save_from_message_confirm)
            }
            if (viewModel.selectedList.isEmpty()) {
                item?.isEnabled = false
            } else {
                item?.isEnabled = true
            }
        }
    }

    private fun showTooManyDialog() {
        // Warns once nine or more contacts are selected and the user hasn't acknowledged the
        // warning yet.
        if (!tooManyPeopleKnown && viewModel.selectedList.size >= 9) {
            if (tooManyPeopleDialog == null) {
                // Built once and reused; its button sets the acknowledgement flag that suppresses
                // later warnings.
                tooManyPeopleDialog = DialogWidthUtils.createDialog(this) { dialog, _ ->
                    tooManyPeopleKnown = true
                    dialog?.dismiss()
                }
            }
            // Only shown when not already showing, so consecutive updates don't stack it.
            if (tooManyPeopleDialog?.isShowing == false) {
                tooManyPeopleDialog?.show()
            }
        }
    }

    private var firstResume: Boolean = true

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_selection_contact

    private inner class SearchChangeListener : SearchView.OnQueryTextListener, View.OnClickListener , View.OnLongClickListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Returning false leaves submit handling to the search view; querying already happens
            // on each text change.
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {

            // Each keystroke rewinds the empty animation so it can replay if the new query also
            // finds nothing.
            resetEmptyAnimation(emptyAnimationView)
            searchContacts(newText)
            // Shader fades apply only while expanded: typing fades it out, clearing the text fades
            // it back in.
            if (searchViewAnimate != null && searchViewAnimate?.searchState == 1) {
                if (!TextUtils.isEmpty(newText)
                    && shaderLayout.visibility == View.VISIBLE
                    && !shaderAnimating
                ) {
                    shaderAnimating = true
                    shaderLayout.startAnimation(listShaderFadeOutAnimation)
                } else if (TextUtils.isEmpty(newText) && shaderLayout.visibility == View.GONE) {
                    shaderLayout.startAnimation(listShaderFadeInAnimation)
                }
            }
            // Returning true marks the text change as handled here.
            return true
        }

        override fun onClick(v: View) {
            // Tapping the search view closes the index popup.
            touchSearchBar.closing()
        }

        override fun onLongClick(v: View): Boolean {
            // consume long clicks on the search view
            return true
        }

    }

}
