/*
 * Shows the detail screen for one subscription service. Callers open it for a result through the
 * companion's startActivity, and it hands back subscription state when it finishes. onCreate reads
 * the intent extras, inflates a preview chosen by the service type and asks
 * SubscriptionDetailViewModel to load details. The activity then reacts to the view model's
 * LiveData by loading images, showing dialogs and choosers, and writing CalendarPreferences. Image
 * size, content padding and the option group's bottom margin are recomputed on resume,
 * configuration change and multi-window change. Unless isPreview is set, finish builds the result
 * from view model state at that moment.
 */
package com.android.calendar.module.subscription.horoscope

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope

import app.util.ThemeAnimationUtils

import app.braveza.BraveZaBus

import com.android.calendar.module.subscription.horoscope.viewmodel.SubscriptionDetailViewModel
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.ActivitySubscriptionDetailBinding
import com.coloros.calendar.foundation.utillib.extension.loadImageWithPlaceholderUnchecked
import com.coloros.calendar.foundation.utillib.extension.loadImageWithSizeAndError
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.subscriptionplatform.view.NetCardModel
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R

import callback.AccountInfoCallback

import log.Logger2

import calendar.settings.CalendarPreferences

import app.system.FastClickUtils
import app.system.ScreenUtils
import app.system.StatusBarUtils

/**
 * Relies on the view model's LiveData observers registered in registorUIChangeLiveDataCallBack for
 * every dialog and chooser it shows.
 */
class SubscriptionDetailActivity : OBaseActivity<ActivitySubscriptionDetailBinding, SubscriptionDetailViewModel>() {

    companion object {
        /**
         * Launches the screen with request code 10315, so the caller must match that code when it
         * reads the result that setResultAndFinish writes.
         */
        fun startActivity(
            context: Activity,
            service_id: String?,
            service_type: Int,
            isSubscript: Boolean,
            service_tag_id: String?,
            default_constellation: Int,
            subCardModel: SubscribeAndSyncModel?
        ) {
            context.startActivityForResult(
                Intent(context, SubscriptionDetailActivity::class.java).apply {
                    // A null id is passed through as null, so onCreate reads it back as null.
                    putExtra("params_serviceID", service_id)
                    putExtra("params_serviceType", service_type)
                    putExtra("params_subscript", isSubscript)
                    putExtra("params_serviceTagId", service_tag_id)
                    putExtra("params_default_constellation", default_constellation)
                    // The four card extras are added only for a sub card; for anything else,
                    // inflatePreview's card lookup yields null and the preview gets a null image
                    // source.
                    if (subCardModel?.isSubCard() == true) {
                        putExtra("card_name", subCardModel.title)
                        putExtra("isSubscribed", subCardModel.isSubscribed)
                        putExtra("cardId", subCardModel.cardConfigEntity?.cardId)
                        putExtra("com.oplus.calendar.CardModel", subCardModel.netCardModel)
                    }
                }, 10315
            )
        }
    }

    /**
     * Created lazily by showLoadingDialog and reused on later loads instead of building a new
     * dialog each time.
     */
    private var mLoadingDialog: AlertDialog? = null

    private var mServiceID: String? = null
    private var mServiceTagId: String? = null

    /**
     * Becomes true only after a successful login refresh, and is returned under "reload" so the
     * caller knows the user's subscriptions changed.
     */
    private var isReload = false

    // 无内容时，显示动画
    private var animView: EffectiveAnimationView? = null
    private var mNoContentTipLayout: LinearLayout? = null

    //分屏时是否需要更新无内容提示
    private var needUpdateEmptyTip = false

    /**
     * Must be set before any image load, which is why onCreate computes it before registering the
     * detailsLD observer; onConfigurationChanged replaces it.
     */
    private lateinit var imageSize: Pair<Int, Int>

    /**
     * Created only for service type 5; for other types it stays null and the previewImage observer
     * does nothing.
     */
    private var previewImageView: ImageView? = null

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_subscription_detail

    override fun applyCommonBg(): Boolean = false

    /**
     * When true, finish returns a bare RESULT_OK and suppresses the exit animation instead of
     * building the detailed result.
     */
    private var isPreview: Boolean = false

    /**
     * Holds the last saved constellation, seeded from the launch extra, and is the baseline the
     * chooser compares a new pick against.
     */
    private var constellation : Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FastClickUtils.resetLastClickTime()
        initToolbar()
        updatePadding()
        // The option group gets a fixed width that differs between tablets and other devices.
        if (com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isTablet()) {
            binding.optionGroup.layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_408)
        } else {
            binding.optionGroup.layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_344)
        }
        mNoContentTipLayout = findViewById(R.id.ll_no_content_tip)
        animView = findViewById(R.id.img)
        // Sizes the detail image to the current screen before any image URL can arrive.
        imageSize = updateImageSize()
        mServiceID = IntentExtras.getStringExtra(intent, "params_serviceID")
        mServiceTagId = IntentExtras.getStringExtra(intent, "params_serviceTagId")
        constellation = IntentExtras.getIntExtra(intent, "params_default_constellation", 1)
        val serviceType = IntentExtras.getIntExtra(intent, "params_serviceType", 1)
        inflatePreview(serviceType)
        val isSubscript = IntentExtras.getBooleanExtra(intent, "params_subscript", false)
        // After recreation the saved status from onSaveInstanceState wins over the launch extra,
        // so a change made on this screen survives rotation.
        val input = if (savedInstanceState?.containsKey("key_subscipt_status") == true) {
            savedInstanceState.getBoolean("key_subscipt_status")
        } else {
            isSubscript
        }
        // Type 5 always loads sub card details, with an empty id if none was passed. Other types
        // load by id when present; without an id, only types 0 and 4 load anything, and type 4
        // also shows a local background image.
        if (serviceType == 5) {
            viewModel.loadSubCardDetails(intent, savedInstanceState, mServiceID ?: "")
        } else {
            mServiceID?.let {
                viewModel.loadDetails(it, input, mServiceTagId)
            } ?: run {
                when (serviceType) {
                    0 -> viewModel.loadHolidayDetails()
                    4 -> {
                        viewModel.loadTodayInHistoryDetails()
                        binding.detailsImage.setImageDrawable(getDrawable(R.drawable.bg_today_in_history))
                    }
                }
            }
        }
        // Each new details value reloads the background image at the current imageSize.
        viewModel.detailsLD.observe(this) {
            updateDetailsImage()
        }
        viewModel.previewImage.observe(this) {
            previewImageView?.loadImageWithPlaceholderUnchecked(
                this,
                it,
                R.drawable.`sub_card_preview_placeholder`
            )
        }
    }

    /**
     * Phones that are not unfolded get no padding; tablets and unfolded screens get the helper's
     * horizontal padding.
     */
    fun updatePadding() {
        if (!com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isTablet() && !com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isScreenRealUnfold(this)) {
            binding.subscribeContentView.setPadding(0, 0, 0, 0)
        } else {
            ViewPaddingUtils.setHorizontalPadding(binding.subscribeContentView, 1)
        }
    }

    /**
     * The cast requires the option group to sit in a RelativeLayout; reassigning the params is
     * what makes the new margin take effect.
     */
    fun setOptionGroupMargin() {
        (binding.optionGroup.layoutParams as RelativeLayout.LayoutParams).apply {
            bottomMargin = resources?.getDimension(R.dimen.dp_24)?.toInt() ?: 0
            binding.optionGroup.layoutParams = this
        }
    }

    fun setOptionGroupMarginNormal() {
        (binding.optionGroup.layoutParams as RelativeLayout.LayoutParams).apply {
            bottomMargin = resources?.getDimension(R.dimen.dp_24)?.toInt() ?: 0
            binding.optionGroup.layoutParams = this
        }
    }

    /**
     * Inflates the preview into contentFragment and attaches it there; types with no branch, such
     * as 3, get no preview.
     */
    fun inflatePreview(serviceType: Int) {
        when (serviceType) {
            0 -> {
                layoutInflater.inflate(R.layout.preview_holiday, binding.contentFragment)
            }
            1 -> {
                layoutInflater.inflate(R.layout.preview_almanac, binding.contentFragment)
            }
            2 -> {
                layoutInflater.inflate(R.layout.preview_constellation, binding.contentFragment)
            }
            4 -> {
                layoutInflater.inflate(R.layout.item_preview_today_in_history, binding.contentFragment)
            }
            5 -> {
                // Sub cards show a remote preview image instead of an inflated layout, with
                // transparent backgrounds so only the image is visible.
                previewImageView = ImageView(this)
                val lp = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
                previewImageView?.setBackgroundResource(R.color.transparent)
                binding.contentFragment.setBackgroundResource(R.color.transparent)
                binding.contentFragment.addView(previewImageView, lp)
                // The card model comes from the extra that startActivity adds only for sub cards.
                val card = IntentExtras.getSerializableExtra(intent, "com.oplus.calendar.CardModel") as? NetCardModel
                previewImageView?.loadImageWithPlaceholderUnchecked(
                        this,
                        card?.previewImage,
                        R.drawable.`sub_card_preview_placeholder`
                )
            }
        }
    }

    /**
     * Clears the action bar title and puts the visible title on the binding's toolbar, tinting the
     * icon and text with the same black resource.
     */
    fun initToolbar() {
        mActionBar.setHomeButtonEnabled(true)
        mActionBar.setTitle("")
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mToolbar.navigationIcon?.setTint(ResourcesUtils.getColor2(R.color.black_100))
        binding.toolbar.title = ResourcesUtils.getString3(R.string.service_detail)
        binding.toolbar.setTitleTextColor(resources.getColor(R.color.black_100))

        //设置顶部toolbar距离顶部状态栏高度
        val statusBarHeight = StatusBarUtils.getStatusBarHeightCompat(this)
        // The margin equals the status bar height, so with a 96 px status bar the toolbar starts
        // 96 px down and is not covered by it.
        val marginTop = statusBarHeight
        val layoutParams = binding.toolbar.layoutParams as AppBarLayout.LayoutParams
        layoutParams.topMargin = marginTop
        binding.toolbar.layoutParams = layoutParams
    }

    /**
     * The progress dialog cannot be dismissed by an outside touch, so only the view model's hide
     * signal closes it.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            showLoadingDialog()
            mLoadingDialog?.setCanceledOnTouchOutside(false)
        } else {
            mLoadingDialog?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
            }
        }
    }

    /**
     * Reuses the existing dialog: if it is already showing, the inline return exits at once;
     * otherwise it is shown again. Only the first call creates one.
     */
    private fun showLoadingDialog() {
        mLoadingDialog?.run {
            if (this.isShowing) return
            mLoadingDialog?.show()
        } ?: run {
            mLoadingDialog = CommonDialogView.createProgressDialog(this, R.string.loading).show()
        }
    }

    /**
     * Posting defers the measurement until the app bar is laid out. A screen Y of 0 means the app
     * bar touches the top edge, which selects setOptionGroupMargin. The try covers only the post
     * call; the runnable runs later, outside it.
     */
    fun postJudgeSplitMode() {
        try {
            binding.appBarLayout.post {
                val onScreenXY = IntArray(2)
                binding.appBarLayout.getLocationOnScreen(onScreenXY)
                val screenY = onScreenXY[1]
                Logger2.info("SubscriptionDetailActivity", "judgeAppSpitMode Y:$screenY")
                if (screenY == 0) {
                    setOptionGroupMargin()
                } else {
                    setOptionGroupMarginNormal()
                }
            }
        } catch (e: Exception) {
            Logger2.warn("SubscriptionDetailActivity", "judgeAppSpitMode exception:$e")
            setOptionGroupMargin()
        }
    }

    /**
     * Finishes explicitly if the default back handling did not, so finish and its result logic
     * always run on back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isFinishing) {
            Logger2.info("SubscriptionDetailActivity", "onBackPressed, Activity is not finishing should finish activity")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger2.info("SubscriptionDetailActivity", "onResume")
        // Multi-window needs the measured position check; full screen uses the normal margin
        // directly.
        if (isInMultiWindowMode) postJudgeSplitMode() else setOptionGroupMarginNormal()
        // The no-network animation is applied only once per activity, on the first resume while
        // the empty image is visible.
        if (binding.img.visibility == View.VISIBLE && shouldShowNoNetwork) {
            animView?.let { ThemeAnimationUtils.applyThemeAnimation(it, R.raw.no_network_dark, R.raw.no_network_light, mActivity) }
            shouldShowNoNetwork = false
            if (mActivity?.isInMultiWindowMode() == true) {//无内容时分屏需要刷新下
                CommonUtils.dealEmptyViewForActivity(binding.emptyLl, binding.emptyLl, binding.img, mActivity)
            }
        }
        // Deferred from onConfigurationChanged, so the empty view is re-laid out once the activity
        // is resumed in its new window.
        if (needUpdateEmptyTip) {
            CommonUtils.dealEmptyViewForActivity(binding.emptyLl, binding.emptyLl, binding.img, mActivity)
            needUpdateEmptyTip = false
        }
    }

    /**
     * Saves the unsubscribe-visible state only when it has a value; onCreate then reads it back as
     * the subscription status.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.unSubscriptVisibleLD.value?.let {
            outState.putBoolean("key_subscipt_status", it)
        }
    }

    /**
     * Starts true and is cleared in onResume after the no-network animation has been applied once.
     */
    private var shouldShowNoNetwork = true
    /**
     * Used when the error view shows: switches to a light status bar and tints the back icon
     * black.
     */
    fun tintNavigationIcon() {
        StatusBarUtils.applyLightStatusBar(this)
        mToolbar.navigationIcon?.setTint(Color.BLACK)
    }

    /**
     * Only sets the result; it never finishes, and finish calls it. If loading failed, no result
     * is set and the caller receives the default RESULT_CANCELED.
     */
    fun setResultAndFinish() {
        Logger2.info("SubscriptionDetailActivity", "setResultAndFinish")
        val resultIntent = Intent()
        resultIntent.putExtra("reload", isReload)
        resultIntent.putExtra("params_serviceID", mServiceID)
        resultIntent.putExtra("params_subscript", viewModel.isSubscriptLD.value)
        // Echoes the service type from the launch intent, with the same default of 1 that onCreate
        // uses.
        resultIntent.putExtra("params_serviceType", IntentExtras.getIntExtra(intent, "params_serviceType", 1))
        if (viewModel.loadSuccess) {
            setResult(Activity.RESULT_OK, resultIntent)
        }
    }

    override fun finish() {
        if (isPreview) {
            setResult(Activity.RESULT_OK)
        } else {
            setResultAndFinish()
        }
        // The result is set before super.finish, because Android returns whatever result is set at
        // that point.
        super.finish()
        if (isPreview) {
            // Zero for both animations disables the exit transition for previews.
            overridePendingTransition(0, 0)
        }
    }

    /**
     * imageSize is refreshed first so that updateDetailsImage further down reloads at the new
     * dimensions.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        imageSize = updateImageSize()
        updatePadding()
        super.onConfigurationChanged(newConfig)
        //无内容时，调整图片背景位置
        CommonUtils.dealEmptyViewForActivity(binding.emptyLl, binding.emptyLl, binding.img, mActivity)
        updateDetailsImage()
        if (mActivity?.isInMultiWindowMode() == true) {
            //设置无内容时需要更新底部间距
            needUpdateEmptyTip = true
        }
    }

    /**
     * Applies the computed size to the detail image's params and returns it, so callers store the
     * same pair the view uses.
     */
    fun updateImageSize(): Pair<Int, Int> {
        val newSize = calcImageSize()
        (binding.detailsImage.layoutParams as RelativeLayout.LayoutParams).apply {
            width = newSize.first
            height = newSize.second
            binding.detailsImage.layoutParams = this
        }
        return newSize
    }

    /**
     * Width is always the full screen width. Height depends on the device: tablets use dp_200 in
     * landscape and dp_280 in portrait, unfolded screens use dp_200, and all others use dp_240. So
     * a 1080 px wide phone gets (1080, dp_240 in px).
     */
    fun calcImageSize(): Pair<Int, Int> {
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val screenHeight = if (com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isTablet()) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources?.getDimension(R.dimen.dp_200)?.toInt() ?: 0
            } else {
                resources?.getDimension(R.dimen.dp_280)?.toInt() ?: 0
            }
        } else if (ScreenUtils.isScreenRealUnfold(this)) {
            resources?.getDimension(R.dimen.dp_200)?.toInt() ?: 0
        } else {
            resources?.getDimension(R.dimen.dp_240)?.toInt() ?: 0
        }
        return Pair(screenWidth, screenHeight)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog CommonDialogView still tracks, so none outlives the activity.
        CommonDialogView.dismissCurrentDialog()
    }

    /**
     * Uses the same margin choice as onResume, so the option group follows entering and leaving
     * split screen.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        Logger2.info("SubscriptionDetailActivity", "onMultiWindowModeChanged === isInMultiWindowMode:$isInMultiWindowMode")
        if (isInMultiWindowMode) {
            postJudgeSplitMode()
        } else {
            setOptionGroupMarginNormal()
        }
    }

    fun updateDetailsImage() {
        // With no URL nothing is loaded, so type 4's local drawable stays; a failed load shows the
        // holiday picture.
        val imageUrl = viewModel.detailsLD.value?.backgroundImage
        imageUrl?.let {
            binding.detailsImage.loadImageWithSizeAndError(
                    this,
                    it,
                    imageSize.first,
                    imageSize.second,
                    R.drawable.`holiday_detail_pic`
            )
        }
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        //显示星座选择器
        viewModel.showConstellation.observe(this) {
            // The preference changes only when the pick differs from the stored constellation, and
            // a change also turns birthdayDisplayState on.
            ConstellationChooser().show(
                this,
                selected = CalendarPreferences.instance.defaultConstellation,
                joinForHoroscope = false
            ) { i ->
                if (i != CalendarPreferences.instance.defaultConstellation) {
                    CalendarPreferences.instance.birthdayDisplayState = true
                    CalendarPreferences.instance.defaultConstellation = i
                }
            }
        }
        //显示星座选择器并保存星座订阅设置
        viewModel.constellationSubscriptLD.observe(this) {
            // The preference is written only from the saveServiceConfig callback. The comparison
            // uses the last saved constellation, which that callback updates.
            ConstellationChooser().show(this, selected = constellation) { i ->
                if (constellation != i) {
                    // The pick is sent to the service under the "constell" key; the local state is
                    // not touched until the save callback runs.
                    val params = JsonObject().apply { addProperty("constell", i) }
                    SaveServiceSettingHelper.saveServiceConfig(
                        mServiceTagId ?: "", mServiceID ?: "", params
                        , viewModel.viewModelScope, viewModel.calendarRepository
                    ) {
                        CalendarPreferences.instance.defaultConstellation = i
                        constellation = i
                    }
                }
            }
        }
        //显示loading对话框
        viewModel.showLoadingDialog.observe(this) {
            setLoadingVisible(it!!)
        }
        //登陆对话框
        viewModel.showLoginAccount.observe(this) {
            // The login dialog appears only when the posted value is false.
            if (!it) {
                CommonDialogView.showLoginDialog(this) {
                    AccountManager2.getInstance().refreshUserModelWithLifecycle(
                            OPlusCalendarApplication.getApplicationInstance(),
                            object : AccountInfoCallback<UserModel> {
                                override fun onSuccess(model: UserModel?) {
                                    Logger2.warn("SubscriptionDetailActivity", "Account success")
                                    // Sets isReload before reloading, so the result tells the
                                    // caller to refresh even if the user leaves right away.
                                    isReload = true
                                    viewModel.loadUserSubList()
                                }

                                override fun onFailure(model: UserModel?, i: Int) {
                                    Logger2.warn("SubscriptionDetailActivity", "Account Login fail")
                                }

                                override fun onError(e: Throwable?) {
                                    Logger2.warn("SubscriptionDetailActivity", "Account Login exception:$e")
                                }
                            },
                            this@SubscriptionDetailActivity)
                }
            }
        }
        //显示错误提示
        viewModel.showErrorView.observe(this) {
            if (it) tintNavigationIcon()
        }
        //显示移除卡片弹框
        viewModel.showRemoveDialog.observe(this) {
            // On confirm, posts the card-removed event with the observed value and then finishes
            // through the normal result path.
            CommonDialogView.showSubscribeRemoveDialog(this) { _, _ ->
                BraveZaBus.postUmsCardRemoved(it!!)
                finish()
            }
        }
        //同意天气权限弹窗
        viewModel.showAgreeWeatherDialog.observe(this) {
            // Agreeing to the location request subscribes through subscribeOption with option 1.
            LocationRequestDialog().run {
                setPositiveCallback {
                    viewModel.subscribeOption(1, "3", null)
                }
                show(this@SubscriptionDetailActivity)
            }
        }
        // The confirmation cannot be cancelled by back or outside touch; only the neutral button
        // calls subscribeOption with option 2, and cancel just closes it.
        viewModel.unSubscribeLD.observe(this){
            val builder = COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom)
            val title = resources.getString(R.string.dialog_unsubscribe_title)
            builder.setMessage(resources.getString(R.string.dialog_unsubscribe_describe))
            builder.setTitle(title)

            builder.setNeutralButton(R.string.unsubscribe) { _, _ -> viewModel.subscribeOption(2, "3", null) }
            builder.setNegativeButton(R.string.dialog_cancel, null)
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.show()
        }
    }
}
