/*
 * Shows almanac pages one day per page in a ViewPager2 whose adapter and page list belong to the
 * view model, with a date picker, two floating buttons and a delayed loading dialog around it.
 * onCreate wires the view model's flows and page callbacks, then calls initData directly or, for a
 * quick-card launch, first goes through the internet-consent dialog, a network check and a forced
 * fetch in initDataFromCard. initData picks the start day from the intent and passes it to
 * initSelectedDay, which rebuilds the list around that day and calls scrollToDay; scrollToDay
 * moves the pager and prefetches neighbouring days. Paging writes the page's day into the view
 * model, and that current time drives the fab's visibility, while the app bar's scroll flags
 * follow whether the page is a detail page. Calls share state through isFirstLoad, the pending
 * loading runnable, fabTopAnimState and the last* layout flags compared in onUIConfigChanged.
 */
package com.android.calendar.module.subscription.almanac

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callback.ActivityFinishCallback
import com.android.calendar.AllInOneActivity
import lifecycle.ActivityFinishManager
import com.android.calendar.AnimatorListenerStub
import com.android.calendar.card.CalendarCardDataHelper
import com.android.calendar.module.subscription.almanac.adapter.AlmanacNormalWebViewHolder
import com.android.calendar.module.subscription.almanac.adapter.AlmanacPagesAdapter
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.ActivityAlmanacDetailBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.foundation.utillib.extension.isVisible
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.IntentExtras as IntentUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.getAlmanacDetail
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.utils.ResourcesUtils
import app.system.ScreenUtils
import app.util.AppContextHolder
import com.coloros.calendar.utils.startActivitySafely
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.DismissCallback
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.google.android.material.appbar.AppBarLayout
import com.oplus.calendar.R
import app.util.ThemeAnimationUtils
import app.util.NetworkUtils
import app.datetime.DateUtils2
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import duid.DuidUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import app.consent.PrivacyPolicyHelper
import calendar.settings.CalendarPreferences
import util.TimeUtils
import config.ConfigItem

class AlmanacDetailActivity : OBaseActivity<ActivityAlmanacDetailBinding, AlmanacDetailViewModel>() {

    companion object {
        private const val TAG = "AlmanacDetailActivity"
    }

    /**
     * Built once by showLoadingDelayed and posted 400 ms ahead; hideLoadingPop removes it, so the
     * dialog appears only when loading takes longer than that delay.
     */
    private var showLoadingRunnable: Runnable? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Created during activity construction, so it runs its posts on the main thread's looper.
     */
    private var handler = Handler()
    /**
     * Set in onConfigurationChanged while in multi-window mode and cleared in onResume after the
     * empty view has been re-laid out.
     */
    private var isMultiWindowChanged = false
    /**
     * 0 means no fabTop animation has started yet, 2 a show animation and 1 a hide animation; the
     * show and hide methods check it so a running animation is not restarted.
     */
    private var fabTopAnimState = 0
    /**
     * Created on first use in showDatePicker, reused after that, and released in onDestroy.
     */
    private var datePickerDialog: TargetDateDialog? = null
    /**
     * Last layout class seen: not a small window, folded fold device, and landscape. initData
     * records them and onUIConfigChanged compares against them.
     */
    private var lastUpFlag = false
    private var lastMidFlag = false
    private var lastM1Flag = false
    /**
     * Limits the no-network animation in onResume to the first resume while the image is visible.
     */
    private var needPlayAnimation = true
    /**
     * Cleared after the first quick-card load, so onRequestInternetAgreed does not start a second
     * forced fetch.
     */
    private var isFirstLoad = true
    /**
     * Re-armed on each page selection; onPageScrolled clears it after one report, so the
     * web-loaded event is sent at most once per selected page.
     */
    private var needReportWebLoaded = true

    /**
     * The helper is built on the first getPrivacyPolicyHelper call, not when the activity is
     * created.
     */
    private val privacyPolicyHelper = lazy { PrivacyPolicyHelper(this, null) }

    fun getPrivacyPolicyHelper(): PrivacyPolicyHelper {
        return privacyPolicyHelper.value
    }

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_almanac_detail

    /**
     * Besides the base behaviour, this resets the current page's scroll and expands the app bar.
     */
    override fun backToTop() {
        super.backToTop()
        scrollToTop()
    }

    override fun needBackToTop(): Boolean {
        return true
    }

    override fun getToolbarBackgroundRes(): Int {
        return R.color.almanac_details_bg
    }

    /**
     * Passed to enableRootViewBackAnim on the quick-card path, so that path closes the page
     * through finishPage.
     */
    private val finishCallback = ActivityFinishCallback { this.finishPage() }

    /**
     * A true timeError swaps in the clock animation and the system-time message, then raises
     * noNetWork to show the abnormal view; false changes nothing.
     */
    override fun registorUIChangeLiveDataCallBack() {
        viewModel.timeError.observe(this) {
            if (it) {
                ThemeAnimationUtils.setThemeAnimation(
                    binding.img, R.raw.word_clock_light, R.raw.world_clock_dark, AppContextHolder.getApplication()
                )
                binding.abnormalTitle.text = ResourcesUtils.getString(R.string.system_time_error_toast)
                viewModel.noNetWork.value = true
            }
        }
        super.registorUIChangeLiveDataCallBack()
    }

    /**
     * Only fold devices are adjusted: unfolded landscape gets no padding, every other fold posture
     * gets navigation-bar padding on the pager.
     */
    override fun initContentPadding() {
        if (DeviceHelper.isFoldDevice()) {
            if (ScreenUtils.isLandscape(this) && CommonUtils.isScreenUnfolded(this)) {
                binding.viewPager.setPadding(0, 0, 0, 0)
            } else {
                applyNavigationBarPadding(0, false, binding.viewPager)
            }
        }
    }

    /**
     * If the base handling leaves the activity running, it is finished here, so back always closes
     * this page.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isFinishing) {
            Logger.i(TAG, "onBackPressed, Activity is not finishing should finish activity")
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-lays out the empty view for the new configuration.
        com.coloros.calendar.utils.CommonUtils.dealEmptyViewForActivity(binding.abnormalView, binding.abnormalView, binding.img, mActivity)
        mActivity?.let {
            if (it.isInMultiWindowMode) {
                isMultiWindowChanged = true
            }
        }
        // A picker left open across a configuration change is dismissed and reopened on the time
        // view 100 ms later, unless the UI size handler reports a state change.
        datePickerDialog?.let {
            if (it.isShowing() && !mUiSizeChangeHandle.isStateChanged()) {
                it.dismiss()
                binding.time.postDelayed({ this.showDatePicker(binding.time) }, 100)
            }
        }
    }

    override fun finish() {
        // Quick-card launches report RESULT_OK to the caller before finishing.
        if (viewModel.mIsFromQuickCard) {
            setResult(RESULT_OK)
        }
        super.finish()
        if (viewModel.mIsFromQuickCard) {
            // 屏蔽页面切换动画
            overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setSupportActionBar(binding.toolbar)
        // Routes view model actions: a picked time scrolls the pager to that day, and the previous
        // and next actions open the two web pages.
        this.viewModel.onChangePageActionListener = (object : AlmanacDetailViewModel.OnChangePageActionListener {
            override fun onTimeSelected(mills: Long) {
                scrollToDay(mills)
            }

            override fun onPreviousPage() {
                jumpToJrcx()
            }

            override fun onNextPage() {
                jumpToMryq()
            }
        })
        val supportActionBar = supportActionBar
        supportActionBar?.setTitle(R.string.yellow_calendar)
        binding.activity = this
        binding.viewPager.adapter = this.viewModel.adapter
        // Each emission flips the arrow and opens the picker; the picker's dismiss listener flips
        // the arrow back.
        lifecycleScope.launch {
            viewModel.showTimeSelector.collectLatest {
                rotateArrow()
                showDatePicker(binding.time)
            }
        }

        removeFabElevation()

        // The fab is shown only while the current day is not today. stateIn drops repeated equal
        // values, so moving from tomorrow to the day after does not call show again.
        lifecycleScope.launch {
            viewModel.currentTime.map { value ->
                value != viewModel.today
            }.stateIn(this).collectLatest {
                if (it) {
                    binding.fab.show()
                } else {
                    binding.fab.hide()
                }
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Runs on every scroll frame and on settle: the page's day in millis is pushed
                // into the view model, which keeps the current time in step with the visible page.
                val list = viewModel.adapter.list
                val mills = list[position].first
                viewModel.updateListAndTime(mills)
                // While in the abnormal state, the fab stays hidden even on days other than today.
                if (viewModel.currentTime.value != viewModel.today && true == viewModel.noNetWork.value) {
                    binding.fab.hide()
                }
                val layoutParams = binding.tabTitleLayout.layoutParams
                val al = layoutParams as AppBarLayout.LayoutParams
                // Detail pages let the title layout scroll away with their content; any other page
                // pins it.
                if (viewModel.adapter.isDetailPage(position)) {
                    al.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    val recyclerview = binding.viewPager.getChildAt(0) as? RecyclerView
                    val viewHolder = recyclerview?.findViewHolderForAdapterPosition(position)
                    var progress = 0
                    if (viewHolder is AlmanacNormalWebViewHolder) {
                        // The app bar's expanded state follows whether the page's holder is above
                        // its header.
                        setAppBarExpanded(viewHolder.isAboveHeader())
                        val scrollView = viewHolder.getBinding().scrollView
                        val childAt = scrollView.children.firstOrNull() as? WebView
                        // Load progress is read from the WebView's tag; a missing WebView or a
                        // non-Int tag counts as 0.
                        progress = childAt?.tag as? Int ?: 0
                    }
                    // Reported only at progress 100 with a network. Otherwise the flag stays set,
                    // so a later scroll callback can still report it.
                    if (needReportWebLoaded) {
                        if (progress == 100) {
                            if (NetworkUtils.isNetworkAvailable(this@AlmanacDetailActivity)) {
                                needReportWebLoaded = false
                                DataReport.reportPageAndEventType(1, 1)
                            }
                        }
                    }
                } else {
                    al.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
            }

            override fun onPageSelected(position: Int) {
                needReportWebLoaded = true
                super.onPageSelected(position)
            }

        })
        // A true flag is cleared here instead of being read again from the intent, so the
        // quick-card branch below is skipped in that case.
        if (viewModel.mIsFromQuickCard) {
            viewModel.mIsFromQuickCard = false
        } else {
            viewModel.mIsFromQuickCard = CalendarCardDataHelper.isFromAlmanacQuickCard(intent, this)
        }
        if (viewModel.mIsFromQuickCard) {
            // Quick-card launches turn off the root view's back animation and close through
            // finishCallback.
            enableRootViewBackAnim(false, finishCallback)
            if (!CalendarUtils2.isSimpleLayout(this)) {
                // The page stays open only outside the simple layout, with basic-function mode off
                // and no statement showing; in any other case it finishes and goes home at the
                // bottom.
                if (!CalendarPreferences.getInstance().useBasicFunction && !AllInOneActivity.isStatementShowing()) {
                    // 合规未通过，提示先去合规
                    if (!CalendarPreferences.getInstance().agreeInternet) {
                        // Without internet consent, the no-permission state is shown and the
                        // dialog runs: agreeing continues in onRequestInternetAgreed, declining
                        // finishes the activity.
                        viewModel.noNetWork.value = true
                        binding.abnormalTitle.text = ResourcesUtils.getString(R.string.no_permission)
                        binding.fab.hide()
                        RequestInternetDialog.showWithTag(supportFragmentManager, "AlmanacDetailActivity", {
                            onRequestInternetAgreed()
                        }, {
                            this.finish()
                        })
                    } else {
                        //没有网络，显示没有网络的重试
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            showNoNetwork()
                        }
                        else {
                            if (isFirstLoad) {
                                // The loading dialog is scheduled before the forced fetch;
                                // initDataFromCard hides it when the result arrives.
                                showLoadingDelayed()
                                initDataFromCard()
                                isFirstLoad = false
                            } else {
                                initData()
                            }
                        }
                    }
                    // Keeps the activity open; the finish and goHome below run only when the
                    // checks above fail.
                    return
                }
            }
            finish()
            CalendarCardDataHelper.goHome(this)
            return
        } else {
            initData()
        }
    }

    private fun finishPage() {
        this.finish()
    }

    /**
     * Puts the page into its abnormal state with the no-network text and animation and hides the
     * fab, which the current-time flow would otherwise show.
     */
    fun showNoNetwork() {
        viewModel.noNetWork.value = true
        binding.abnormalTitle.text = ResourcesUtils.getString(R.string.no_network_connect_str)
        val img = binding.img
        ThemeAnimationUtils.setThemeAnimation(img, R.raw.no_network_dark, R.raw.no_network_light, this.mActivity)
        binding.fab.hide()
    }

    /**
     * Same steps as the consented quick-card branch of onCreate; after the first load this does
     * nothing.
     */
    private fun onRequestInternetAgreed() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetwork()
        }
        else {
            if (isFirstLoad) {
                showLoadingDelayed()
                initDataFromCard()
                isFirstLoad = false
            }
        }
    }

    /**
     * The dialog is reused. Confirming clears the cached almanac data and empties the adapter,
     * then initSelectedDay rebuilds the pages around the picked millis (0 if the dialog is gone);
     * returning true reports the action as handled.
     */
    private fun showDatePicker(view: View) {
        if (null == datePickerDialog) {
            datePickerDialog = TargetDateDialog()
        }
        datePickerDialog?.showTargetDate(
            this, object : DismissCallback {
                override fun onAction(): Boolean {
                    viewModel.cachedAlmanac.clear()
                    viewModel.adapter.updateList(emptyList())
                    viewModel.adapter.notifyDataSetChanged()
                    initSelectedDay(datePickerDialog?.selectDateMillis ?: 0)
                    return true
                }
            }, viewModel.currentTimeMills.value, viewModel.maxDayCalendar, viewModel.minDayCalendar,
            DialogInterface.OnDismissListener {
                this.rotateArrow()
            },
            view
        )
        // Large windows switch the dialog to adaptive mode after it has been asked to show.
        if (CommonUtils.isLargeWindow(this)) {
            datePickerDialog?.setAdaptive(true)
        }
    }

    /**
     * Each call posts the same runnable again; a second call before hideLoadingPop posts it twice,
     * and showLoading then reuses the dialog instead of building another.
     */
    fun showLoadingDelayed() {
        if (showLoadingRunnable == null) {
            showLoadingRunnable = Runnable {
                this.showLoading()
                // Touches outside the dialog do not cancel it; only the back key handler below
                // closes it, and that also finishes the activity.
                loadingDialog?.setCanceledOnTouchOutside(false)
            }
        }

        showLoadingRunnable?.let {
            handler.postDelayed(it, 400)
        }
    }

    fun rotateArrow() {
        binding.apply {
            // Toggles between 0 and 180 degrees: 0 goes to 180, 180 goes to 0, and any angle
            // caught mid-animation, such as 90, goes to 0.
            val rotateValue = if (ivArrow.rotation == 0.0f) 180.toFloat() else 0.0f
            ObjectAnimator.ofFloat(ivArrow, "rotation", rotateValue).start()
        }
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The divider shows only when the title layout is fully collapsed. With a height of 120,
        // an offset of -120 shows it and -60 hides it.
        if (binding.tabTitleLayout.height == abs(verticalOffset)) {
            binding.lineView.visibility = View.VISIBLE
        } else {
            binding.lineView.visibility = View.GONE
        }
        // Swiping between days is disabled once the title layout is fully scrolled away, and
        // enabled again as soon as part of it shows.
        binding.viewPager.isUserInputEnabled = binding.tabTitleLayout.height > abs(verticalOffset)
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            // Built only once; later calls just show the existing dialog again if it is hidden.
            loadingDialog = CommonDialogView.createProgressDialog(this, R.string.loading)
                .apply {
                    // Back on key-up dismisses the dialog and finishes the activity; returning
                    // true consumes every key while the dialog has focus.
                    setOnKeyListener { dialog, keyCode, event ->
                        if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.action) {
                            dialog.dismiss()
                            mActivity.finish()
                        }

                        true
                    }
                }.show()
            // Registers the dialog with the finish manager so its callback can close both the
            // dialog and the activity.
            ActivityFinishManager.getInstance().register(loadingDialog, ActivityFinishCallback { dismissLoadingAndFinish() })
        } else {
            if (loadingDialog?.isShowing == false) {
                loadingDialog?.show()
            }
        }
    }

    private fun dismissLoadingAndFinish() {
        loadingDialog?.dismiss()
        mActivity.finish()
    }

    /**
     * Cancels a loading dialog that has not appeared yet and dismisses one that is showing; it is
     * safe to call when neither exists.
     */
    fun hideLoadingPop() {
        showLoadingRunnable?.let {
            handler.removeCallbacks(it)
        }
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    fun getTabTitleHeight(): Int {
        return binding.tabTitleLayout.height
    }

    private fun removeFabElevation() {
        // Both floating buttons are drawn without elevation.
        binding.fab.mainFloatingButton.elevation = 0f
        binding.fabTop.mainFloatingButton.elevation = 0f
    }

    fun showFabTop() {
        // Skips when fabTop is already visible or a show animation has started. It becomes visible
        // as the animation starts, and the day fab is hidden so only one button shows.
        if (!binding.fabTop.isVisible() && fabTopAnimState != 2) {
            val viewPropertyAnimator = binding.fabTop.animate()
            fabTopAnimState = 2
            viewPropertyAnimator.apply {
                alpha(1f)
                scaleX(1f)
                scaleY(1f)
                duration = 250
                setListener(object : AnimatorListenerStub() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.fabTop.setVisible()
                        binding.fab.hide()
                    }

                })
            }.start()
        }
    }

    fun hideFabTop() {
        // Skips when fabTop is already gone or a hide animation has started. The day fab is
        // restored at the end using the same today check as the current-time flow.
        if (!binding.fabTop.isGone() && fabTopAnimState != 1) {
            val viewPropertyAnimator = binding.fabTop.animate()
            fabTopAnimState = 1
            viewPropertyAnimator.apply {
                alpha(0f)
                scaleX(0f)
                scaleY(0f)
                duration = 250
                setListener(object : AnimatorListenerStub() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.fabTop.setGone()
                        if (viewModel.currentTime.value == viewModel.today) {
                            binding.fab.hide()
                        } else {
                            binding.fab.show()
                        }
                    }

                })
            }.start()
        }
    }

    fun setAppBarExpanded(expand: Boolean = true) {
        binding.appBarLayout.setExpanded(expand)
    }

    fun checkPrivacyPolicy(show: Boolean) {
        // The callback passed to showPolicy is empty, so only the show flag has an effect.
        getPrivacyPolicyHelper().showPolicy({ }, show)
    }

    @JvmOverloads
    fun scrollToDay(
        mills: Long,
        needSmoothScroll: Boolean = true
    ) {
        val viewPager = binding.viewPager
        // The index is -1 when the list holds no page with exactly these millis, so callers pass
        // day-start values.
        val index = viewModel.adapter.list.indexOfFirst {
            it.first == mills
        }
        viewPager.setCurrentItem(index, needSmoothScroll)
        // Pages added after the pager's first layout (the quick card's start, a picked day) reach it at its next
        // layout, which settles it on their first, the day before: the day is looked up and set again after it.
        viewPager.doOnLayout { viewPager.setCurrentItem(viewModel.adapter.list.indexOfFirst { it.first == mills }, needSmoothScroll) }
        // A fresh Calendar is passed because cacheAlmanacData moves it while it walks the
        // neighbouring days.
        val calendar = Calendar.getInstance()
        cacheAlmanacData(mills, calendar)
        // Every jump ends with the new page's scroll reset and the app bar expanded.
        scrollToTop()
    }

    @JvmOverloads
    fun scrollToTop() {
        // Only an AlmanacPagesAdapter can reset the current page's scroll; with any other adapter,
        // only the app bar is expanded.
        val currentPosition = binding.viewPager.currentItem
        val adapter = binding.viewPager.adapter
        (adapter as? AlmanacPagesAdapter)?.resetScroll(currentPosition)
        setAppBarExpanded()
    }

    @JvmOverloads
    fun jumpToMryq() {
        // Runs on a worker thread. DuidUtil is only queried where it reports support.
        DefaultPoolExecutor.getInstance().execute {
            // Stays empty where DuidUtil is unsupported, so the URL then carries an empty duid
            // parameter.
            var serviceDUID = ""
            if (DuidUtil.isSupported()) {
                DuidUtil.init(AppContextHolder.getApplication())
                serviceDUID = DuidUtil.getDuid(AppContextHolder.getApplication())
            }
            val date = DateUtils2.getCurrentDate()
            // The URL is the string resource plus duid and date query parameters, built on the
            // worker thread before switching back.
            val url = getString(R.string.mryq_url) + "?duid=" + serviceDUID + "&date=" + date
            Logger.i(TAG, "jumpToMryq serviceDUID = $serviceDUID date = $date")
            runOnUiThread {
                // The click is reported and the page is opened only if the activity is still alive
                // when the worker finishes.
                if (!isDestroyed && !isFinishing) {
                    DataReport.reportAlmanacDetailClick(AppContextHolder.getApplication(), "almanac_details_click")
                    val intent = Intent(
                        this,
                        MryqOrJrcxWebviewActivity::class.java
                    ).putExtra("url", url)
                        .putExtra("key_title", getString(R.string.sign_everyday))

                    startActivitySafely(intent)
                }
            }
        }
    }

    fun cacheAlmanacData(dayMills: Long, calendar: Calendar) {
        // Runs one request at a time in the view model's scope, six fetches in all, and reuses the
        // caller's calendar.
        viewModel.viewModelScope.launch {
            calendar.timeInMillis = dayMills
            // First the day and the two after it: starting from the 10th, this fetches the 10th,
            // 11th and 12th.
            repeat(3) {
                val getDate =
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(calendar.timeInMillis))
                getAlmanacDetail(getDate)
                calendar.add(Calendar.DATE, 1)
            }
            // Then the calendar is reset and steps back before each fetch, giving the 9th, 8th and
            // 7th, so the day itself is not fetched twice.
            calendar.timeInMillis = dayMills
            repeat(3) {
                calendar.add(Calendar.DATE, -1)
                val getDate =
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(calendar.timeInMillis))
                getAlmanacDetail(getDate)
            }
        }
    }

    @JvmOverloads
    fun jumpToJrcx() {
        // Unlike jumpToMryq, this runs on the calling thread and adds no query parameters to the
        // URL.
        DataReport.reportAlmanacDetailClick(AppContextHolder.getApplication(), "almanac_details_click")
        val url = getString(R.string.jrcx_url)
        val intent = Intent(this,MryqOrJrcxWebviewActivity::class.java).putExtra("url", url)
            .putExtra("key_title", getString(R.string.luckday_search))
        startActivitySafely(intent)
    }

    fun initDataFromCard() {
        binding.fab.hide()
        viewModel.loadSuccess.value = false
        val calendar = Calendar.getInstance()
        // The day comes from the intent's time extra, and falls back to today's millis when it is
        // missing.
        calendar.timeInMillis = IntentUtils.getLongExtra(intent, "time", viewModel.todayMills)
        val formatTime = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
            Date(calendar.timeInMillis)
        )
        viewModel.viewModelScope.launch {
            // forceRefresh makes the fetch skip cached data. The loading dialog is hidden whatever
            // the result.
            getAlmanacDetail(formatTime, forceRefresh = true) { data ->
                hideLoadingPop()
                // Code -1011 gets the same system-time screen as timeError; any other result, null
                // included, goes on to initData.
                if (data != null && data.code == -1011) {
                    ThemeAnimationUtils.setThemeAnimation(
                        binding.img, R.raw.word_clock_light, R.raw.world_clock_dark, AppContextHolder.getApplication()
                    )
                    binding.abnormalTitle.text = ResourcesUtils.getString(R.string.system_time_error_toast)
                    viewModel.noNetWork.value = true
                } else {
                    initData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Plays the no-network animation only on the first resume that finds the image visible.
        if (binding.img.visibility == View.VISIBLE && needPlayAnimation) {
            ThemeAnimationUtils.setThemeAnimation(binding.img, R.raw.no_network_dark, R.raw.no_network_light, mActivity)
            needPlayAnimation = false
            if (null != mActivity && mActivity.isInMultiWindowMode) {
                com.coloros.calendar.utils.CommonUtils.dealEmptyViewForActivity(binding.abnormalView, binding.abnormalView, binding.img, mActivity)
            }
        }
        // A multi-window change recorded in onConfigurationChanged is applied here once, then
        // cleared.
        if (isMultiWindowChanged) {
            com.coloros.calendar.utils.CommonUtils.dealEmptyViewForActivity(binding.abnormalView, binding.abnormalView, binding.img, mActivity)
            isMultiWindowChanged = false
        }

        val currentPosition = binding.viewPager.currentItem
        // On resume, a detail page at progress 100 sends the web-loaded event again when
        // refreshWebAtTop returns true and a network is present; needReportWebLoaded is not
        // checked here.
        if (viewModel.adapter.isDetailPage(currentPosition)) {
            val recyclerview = binding.viewPager.getChildAt(0) as? RecyclerView
            val viewHolder = recyclerview?.findViewHolderForAdapterPosition(currentPosition)
            if (viewHolder is AlmanacNormalWebViewHolder) {
                val scrollView = viewHolder.getBinding().scrollView
                val childAt = scrollView.children.firstOrNull() as? WebView
                val progress = childAt?.tag as? Int
                if (progress != null && progress == 100 && viewHolder.refreshWebAtTop() &&
                    NetworkUtils.isNetworkAvailable(this)
                ) {
                    DataReport.reportPageAndEventType(1, 1)
                }
            }
        }
    }

    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        super.onUIConfigChanged(configList)
        // Three layout classes: wide enough (not a small window, and not a folded fold device),
        // folded fold device, and landscape.
        val upFlag = !DeviceHelper.isSmallWindow(this) && (!DeviceHelper.isFoldDevice() || CommonUtils.isScreenUnfolded(this))
        val midFlag = DeviceHelper.isFoldDevice() && !CommonUtils.isScreenUnfolded(this)
        val isM1Flag = ScreenUtils.isLandscape(this)
        // The adapter is fully rebound only when one of the three flags changes, and the new
        // values are kept for the next comparison.
        if (upFlag != lastUpFlag || midFlag != lastMidFlag || isM1Flag != lastM1Flag) {
            lastUpFlag = upFlag
            lastMidFlag = midFlag
            lastM1Flag = isM1Flag
            viewModel.adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // Leaves the abnormal state before choosing the start day.
        viewModel.loadSuccess.value = true
        viewModel.noNetWork.value = false
        var timeData = 0L
        // A URI with source sub_card takes its time query parameter, or today if that is missing;
        // any other source, or no URI, uses the time extra, falling back to today.
        intent.data?.getQueryParameter("source")?.let { source ->
            if ("sub_card" == source) {
                intent.data?.let {
                    timeData = it.getQueryParameter("time")?.toLong() ?: viewModel.todayMills
                } ?: run {
                    timeData = viewModel.todayMills
                }
            } else {
                timeData = IntentUtils.getLongExtra(intent, "time", viewModel.todayMills)
            }
        } ?: run {
            timeData = IntentUtils.getLongExtra(intent, "time", viewModel.todayMills)
        }

        initSelectedDay(timeData)
        // Baselines for the comparison in onUIConfigChanged.
        lastUpFlag = !DeviceHelper.isSmallWindow(this)
        lastMidFlag = DeviceHelper.isFoldDevice() && !CommonUtils.isScreenUnfolded(this)
        lastM1Flag = ScreenUtils.isLandscape(this)
        // The offset listener that sets the divider and swipe lock is added only on non-tablets.
        if (!DeviceHelper.isTablet()) {
            binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset)
            })
        }
    }

    fun initSelectedDay(extraTimeMills: Long) {
        // The day is taken in the calendar's configured time zone. A time late in a day in UTC
        // that falls on the next day in a UTC+8 zone becomes that next day.
        val timeZone = CalendarUtils2.getTimeZoneId(AppContextHolder.getApplication(), null)
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        sdf.timeZone = TimeZone.getTimeZone(timeZone)
        val extraTime = sdf.format(extraTimeMills)
        // -1 marks a failed parse; the original millis are then used as they are, and today is not
        // refreshed.
        var realMills = DateUtils2.parseTimestampWithFormat(extraTime, "yyyy-MM-dd")
        if (realMills != -1L) {
            val todaySdf = SimpleDateFormat("yyyy-MM-dd")
            todaySdf.timeZone = TimeZone.getTimeZone(timeZone)
            // On success, today's string and day-start millis are also refreshed in the same zone,
            // which keeps the fab's today check current.
            val todayTime = todaySdf.format(System.currentTimeMillis())
            val todayLong = DateUtils2.parseTimestampWithFormat(todayTime, "yyyy-MM-dd")
            viewModel.today = viewModel.cdf.format(Date(todayLong))
            viewModel.todayMills = TimeUtils.getDayStart(todayLong)
        } else {
            realMills = extraTimeMills
        }
        Logger.i(TAG, "initSelectedDay, old time: $extraTimeMills, realTime: $realMills")

        val time2 = TimeUtils.getDayStart(realMills)
        // The list is first updated for today and then for the target day, so the target is
        // applied last; the jump itself is not animated.
        viewModel.updateListAndTime(viewModel.todayMills)
        viewModel.updateListAndTime(time2)
        scrollToDay(time2, needSmoothScroll = false)
    }

    override fun onDestroy() {
        // Cancels the pending loading runnable and dismisses the dialog before the base teardown,
        // then detaches the adapter and releases the picker.
        hideLoadingPop()
        super.onDestroy()
        binding.viewPager.adapter = null
        datePickerDialog?.release()
    }
}
