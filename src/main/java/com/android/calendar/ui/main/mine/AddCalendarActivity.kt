/*
 * Hosts a screen with a list of sync-reminder switches, two lists of calendar sources that can be
 * added, and a switch for event suggestions. Taps on add-calendar rows arrive through
 * onPositionSelected and go by position to the view model or to a login activity, with a login
 * prompt first when no account is signed in. The view model drives the screen through LiveData:
 * login prompts, adding and importing progress dialogs, and a done signal that scrolls to and
 * highlights an item named by the launching intent. The suggestion switch follows the shared
 * preference through a listener registered in onCreate and removed in onDestroy. An add started
 * from position 4 ends on whichever comes first: a true value on the "tt_sysnc_result" bus or a
 * ten-second timeout, both clearing the same adding flag.
 */
package com.android.calendar.ui.main.mine

import callback.AccountInfoCallback
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.UiMessage
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.module.subscription.caldav.CalDavLoginActivity
import com.android.calendar.module.subscription.feishu.FeiShuLoginActivity
import com.android.calendar.module.subscription.icloud.ICloudActivity
import com.android.calendar.module.subscription.subscribeAndSync.presenter.SubscribeAndSyncPresenter
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemViewModel
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.android.calendar.oppo.removableapp.RemovableAppHelper
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.provider.SuggestProviderUtil
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.ActivitySyncReminderAddCalendarBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.coloros.calendar.framework.dependeninjectability.injection.FeedbackBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.OPlusCalendarUtils
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.calendar.R
import com.oplus.os.OplusBuild
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import app.ui.message.MessageHelper
import org.koin.core.component.inject
import calendar.settings.CalendarPreferences
import app.subscription.ui.SyncReminderAdapter
import app.system.FastClickUtils
import app.system.PermissionUtils
import app.util.FeatureStateFlows
import app.util.ThemeAnimationUtils
import app.util.VersionUtil
import java.lang.ref.WeakReference
import androidx.activity.result.contract.ActivityResultContracts

class AddCalendarActivity : OBaseActivity<ActivitySyncReminderAddCalendarBinding, SyncReminderAndAddCalendarViewModel>(), PositionCallback {

    companion object {
        private const val TAG = "AddCalendarActivity"

        /**
         * 10 * 1000 = 10000 ms, how long the adding dialog may stay up before it is cleared and a
         * failure toast is shown.
         */
        private const val TIMEOUT_TIME = 10 * 1000L
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; each permission result map is handed to the presenter.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        subscribePresenter.handlePermissionResult(it)
    }
    /**
     * Lazy, so the presenter is built on first use (onCreate's lifecycle observer or a switch
     * callback); it holds the launcher only through a WeakReference.
     */
    val subscribePresenter: SubscribeAndSyncPresenter by lazy {
        SubscribeAndSyncPresenter(this, WeakReference(permissionLauncher))
    }

    private val syncReminderAdapter by lazy {
        // Each switch change goes to the presenter first; the tip state is then updated only when
        // the screen was opened from a tip, the switch just turned off belongs to the service
        // named in the intent, and the tip item type is not 86, which onActivityResult handles
        // instead.
        SyncReminderAdapter(viewModel.createSyncReminderItems()) { type, switchOn ->
            subscribePresenter.onItemSwitchChanged(type, switchOn)
            val selectId = IntentExtras.getStringExtra(intent, "select_service_id")
            Logger2.info(TAG, "update pref type $type, switch $switchOn, serviceId = $selectId")
            // A service id of "0" stands for type "2", so with select_service_id "0", turning off
            // type 2 counts as turning off the selected service; any other id is compared with
            // type.toString() as it is.
            val trueId = if (selectId == "0") "2" else selectId
            val selectItemType = IntentExtras.getIntExtra(intent, "select_item_type", -1)
            val hasTurnedOff = trueId == type.toString() && !switchOn
            val shouldUpdateTips =
                TipsHelper.isTipsEnabled() && IntentExtras.getBooleanExtra(intent, "select_from_tips", false) && selectItemType != 86

            if (hasTurnedOff && shouldUpdateTips) {
                Logger2.info(TAG, "update update tips $selectItemType state ")
                TipsHelper.updateTipsOptionState(selectItemType)
            }
        }
    }

    /**
     * Built from the same factory as addCalendarMoreAdapter but with false; both report row taps
     * back to this activity as their PositionCallback.
     */
    val addCalendarAdapter by lazy {
        AddCalendarAdapter(viewModel.createAddCalendarItems(false), this)
    }

    val addCalendarMoreAdapter by lazy {
        AddCalendarAdapter(viewModel.createAddCalendarItems(true), this)
    }

    private var dialog: AlertDialog? = null

    /**
     * Cleared after the first theme animation in onResume, so the animation plays at most once per
     * activity instance.
     */
    private var animationPending = true

    /**
     * Fires for every preference write, including the one made by the suggestion row's own click
     * handler, which is how a tap ends up checking or unchecking the switch.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && OplusBuild.getOplusOSVERSION() >= 30) {
            binding.couiSwitch.setShouldPlaySound(true)
        }
        when (key) {
            "preferences_suggest_event" -> {
                binding.couiSwitch.setChecked(PreferenceUtils2.isSuggestEventEnabled())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // The presenter observes this activity's lifecycle, so it receives lifecycle events
        // through that observer.
        lifecycle.addObserver(subscribePresenter)

        binding.recyclerView.also {
            it.adapter = syncReminderAdapter
            it.layoutManager = AutoFitLinearLayoutManager(this)
        }

        val cuiSwitch: COUISwitch = binding.couiSwitch
        // Registered before the initial state is set, so any later write to the suggestion
        // preference moves the switch.
        PreferenceUtils2.sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        val enableTip = RequestInternetDialog.isInternetAllowed()
        // Without internet permission the switch shows off whatever the stored preference says,
        // and the preference itself is left untouched.
        if (!enableTip) {
            cuiSwitch.setChecked(false)
        } else {
            val global = PreferenceUtils2.isSuggestEventEnabled()
            if (global != cuiSwitch.isChecked) {
                cuiSwitch.setChecked(global)
            }
        }
        // When suggestions are enabled by default the row is hidden, and the hiddenState collector
        // below never forces them on.
        if (CalendarUtils2.isEnabledByDefault()) {
            binding.calendarSuggestLayout.setVisibility(View.GONE)
        }
        binding.calendarSuggestLayout.setOnClickListener {
            // The new state is the opposite of what the switch shows now; turning off also clears
            // expired suggestions, and the preference write then updates the switch through
            // preferenceListener.
            val newState = !cuiSwitch.isChecked
            checkSuggestEvent(newState)
            PreferenceUtils2.setSuggestEventEnabled(newState)
        }

        binding.recyclerAddCalendarView.also {
            it.adapter = addCalendarAdapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // Each list is hidden when its factory returned no items; the shared title is hidden
            // only when both are empty.
            it.visibility = if (addCalendarAdapter.items.isNotEmpty()) View.VISIBLE else View.GONE
        }

        binding.recyclerAddCalendarMoreView.also {
            it.adapter = addCalendarMoreAdapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.visibility = if (addCalendarMoreAdapter.items.isNotEmpty()) View.VISIBLE else View.GONE
        }

        binding.tvAddTitle.visibility = if (addCalendarAdapter.items.isEmpty() && addCalendarMoreAdapter.items.isEmpty()) View.GONE else View.VISIBLE
        binding.gotoHelp.setOnClickListener {
            // Resolve the feedback bridge from Koin; a failed lookup is only logged
            runCatching {
                val feedbackBridge: FeedbackBridge by KoinInjectorHolder.inject()
                feedbackBridge
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()?.openFeedbackPage(this)
        }
        // The guide is refreshed before the launching intent is handled by the view model.
        viewModel.updateGuide()
        viewModel.dealWithIntent(intent)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sync_reminder_add_calendar
    }

    override fun initContentPadding() {
        val contentView = mContentView
        // Tablets and unfolded screens get ViewPaddingUtils padding; otherwise the horizontal
        // padding is zeroed and top and bottom are kept.
        if (CommonUtils.isTablet() || CommonUtils.isScreenRealUnfold(this)) {
            ViewPaddingUtils.setHorizontalPadding(contentView, 1)
        } else {
            contentView.setPadding(0, contentView.paddingTop, 0, contentView.paddingBottom)
        }
    }
    /**
     * Handles positions 0 to 6; other values and taps flagged by FastClickUtils are ignored.
     * Positions 2, 3, 5 and 6 need a logged-in account, and without one they set showLoginAccount,
     * which observeViewModel turns into a login dialog.
     */
    override fun onPositionSelected(position: Int) {
        if (FastClickUtils.isFastClick()) {
            return
        }

        val isLogin = AccountManager2.getInstance().isLoggedIn()
        when (position) {
            0 -> { onEmailClick() }

            1 -> {
                DataReport.reportClickDingDing()
                viewModel?.onDingDingEventClick()
            }

            2 -> {
                DataReport.reportClickFeiShu()
                if (!isLogin) {
                    viewModel?.showLoginAccount?.value = true
                } else {
                    startActivity(Intent(this, FeiShuLoginActivity::class.java))
                }
            }

            3 -> {
                DataReport.reportClickIcloud()
                if (!isLogin) {
                    viewModel?.showLoginAccount?.value = true
                } else {
                    startActivity(Intent(this, ICloudActivity::class.java))
                }
            }

            4 -> {
                DataReport.reportClickTeamTalk()
                viewModel?.onTeamTalkClick()
            }

            5 -> { onCloudClick(isLogin) }

            6 -> { onCalDavClick(isLogin) }
        }
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // After each done signal, waits 250 ms, reads the target from the intent, scrolls to it,
        // and highlights it 250 ms later so the scroll can bring the row on screen first.
        viewModel.isDone.observe(this) {
            binding.recyclerView.postDelayed({
                var selectType = 0
                var selectServiceId: String? = "0"
                var selectIndex = -1
                IntentExtras.getIntExtra(intent, "select_type", 0).also {
                    selectType = it
                }
                // Removed once read, so a later done signal finds select_type 0 and does not
                // scroll again.
                intent.removeExtra("select_type")
                IntentExtras.getStringExtra(intent, "select_service_id").also {
                    selectServiceId = it
                }
                // Only select_type 2 picks an item. Example: service id "0" picks index 2
                // directly; an id like "abc" picks the last item whose model.serviceId equals it;
                // with no match selectIndex stays -1 and nothing happens.
                if (selectType == 2) {
                    if (selectServiceId == "0") {
                        selectIndex = 2
                    } else {
                        for ((index, obj) in syncReminderAdapter.items.withIndex()) {
                            // Every item is cast to SubscribeAndSyncItemViewModel, so this list
                            // must hold only that type.
                            if ((obj as SubscribeAndSyncItemViewModel).model.serviceId == selectServiceId || selectServiceId == "0") {
                                selectIndex = index
                            }
                        }
                    }
                }
                Logger2.debug(TAG, "registorUIChangeLiveDataCallBack selectType: $selectType selectId: $selectServiceId selectIndex: $selectIndex")
                if (selectIndex < 0) {
                    return@postDelayed
                }

                binding.recyclerView.smoothScrollToPosition(selectIndex)
                binding.recyclerView.postDelayed({highlightItem(selectIndex)}, 250)
            }, 250)
        }
        observeViewModel()
        // A display change posted on the bus refreshes the guide.
        LiveDataBus.get().with("BusKeyChangeDisplay", Boolean::class.java)?.observe(this) {
            viewModel.updateGuide()
        }

        // Collects for as long as lifecycleScope lives; an expired state forces suggestions on
        // unless they are enabled by default, and preferenceListener then checks the switch.
        lifecycleScope.launch {
            FeatureStateFlows.hiddenState.collect { isExpired ->
                if (isExpired && !CalendarUtils2.isEnabledByDefault()) {
                    PreferenceUtils2.setSuggestEventEnabled(true)
                }
            }
        }
    }

    fun observeViewModel() {
        viewModel.showLoginAccount.observe(this) {
            // After a successful account refresh, the OCloud state is checked and both
            // add-calendar lists are rebuilt on the main thread, because row availability depends
            // on login state; failures and errors are only logged.
            CommonDialogView.showLoginDialog(this) {
                AccountManager2.getInstance().refreshUserModelWithLifecycle(OPlusCalendarApplication.getApplicationInstance(),
                    object : AccountInfoCallback<UserModel> {
                        override fun onSuccess(data: UserModel?) {
                            Logger2.debug(TAG, "Account success")
                            CloudkitHelper.judgeOCloudState2(OPlusCalendarApplication.getApplicationInstance()) {
                                runOnUiThread {
                                    addCalendarAdapter.updateItems(viewModel.createAddCalendarItems(false))
                                    addCalendarMoreAdapter.updateItems(viewModel.createAddCalendarItems(true))
                                }
                            }
                        }

                        override fun onFailure(data: UserModel?, errorCode: Int) {
                            Logger2.debug(TAG, "Account Login fail")
                        }

                        override fun onError(t: Throwable?) {
                            Logger2.debug(TAG, "Account Login exception:$t")
                        }
                    }, this)
            }
        }

        viewModel.needRestoreEmailApk.observe(this) {
            // Offers to reinstall the removable email app; onEmailClick sets this flag only on
            // Android R or later.
            RemovableAppHelper(this, "com.android.email").showInstallDialog()
        }

        viewModel.showAddingDialog.observe(this) {
            // The value must be non-null because of it!!; true shows the adding dialog and false
            // dismisses it through updateLoadingDialog.
            updateLoadingDialog(it!!, R.string.adding_now)
            if (it) {
                Logger2.info(TAG, "Start monitor tt calendar sysnc result")
                //检查一下TeamTalk是否成功开启日历同步
                Handler(Looper.getMainLooper()).postDelayed({
                    // If the flag is still true after TIMEOUT_TIME, clearing it re-enters this
                    // observer with false, which dismisses the dialog, and a failure toast
                    // follows.
                    if (viewModel.showAddingDialog.value == true) {
                        Logger2.info(TAG, "TT calendar sysnc timeout")
                        //等待10秒，同步仍然没有回调则清空标记位
                        viewModel.showAddingDialog.value = false
                        //同时给个提示告知同步失败
                        MessageHelper.showToastById(R.string.handle_failed_network_error)
                    }
                }, TIMEOUT_TIME)
            }
        }

        viewModel.showImportingDialog.observe(this) {
            updateLoadingDialog(it!!, R.string.importing)
        }

        viewModel.dingTalkLogin.observe(this) {
            viewModel.loginDingTalkWithResult(this)
        }

        LiveDataBus.get().with("tt_sysnc_result", Boolean::class.java)
            ?.observe(this){
                // Results are acted on only while the adding flag is true; a true result clears
                // it, opens the calendar and records the add setting, while a false result leaves
                // the dialog for the timeout to clear.
                if (viewModel.showAddingDialog.value == true) {
                    Logger2.info(TAG, "TT calenteadar sysnc result: $it")
                    if (it) {
                        viewModel.showAddingDialog.value = false
                        viewModel.gotoTeamTalkCalendar()
                        OPlusCalendarUtils.updateAddCalendarNameSetting(this, true, "com.teamtalk.im")
                    }
                }
            }
    }

    private fun highlightItem(index: Int) {
        // No view holder exists while the row is off screen or not laid out, and then nothing is
        // highlighted.
        binding.recyclerView.findViewHolderForAdapterPosition(index)?.let {
            it.itemView?.let {
                itemView -> startAppearAnimations(itemView)
            }
        }
    }

    private fun startAppearAnimations(itemView: View) {
        // Only COUICardListSelectedItemLayout rows are animated: they appear, then fade out 250 ms
        // later.
        if (itemView is COUICardListSelectedItemLayout) {
            itemView.startAppearAnimation()
            itemView.postDelayed({
                itemView.startDisAppearAnimationOrNot()
            }, 250)
        }
        if (itemView is COUICardListSelectedItemLayout) {
            itemView.startAppearAnimation()
            itemView.postDelayed({
                itemView.startDisAppearAnimationOrNot()
            }, 250)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used by onCloudClick's continue path and passed to the base
        // class by the startActivityForResult override.
        if (requestCode == 1001
            && resultCode == RESULT_OK) {
            // Tip 86 is updated only here, after a successful result, and only when the screen was
            // opened from that tip.
            if (TipsHelper.isTipsEnabled() && IntentExtras.getBooleanExtra(intent, "select_from_tips", false) &&
                IntentExtras.getIntExtra(intent, "select_item_type", -1) == 86) {
                Logger2.info("AddCalendarActivity", "onActivityResult update subscription permission tips state")
                TipsHelper.updateTipsOptionState(86)
            }
            MessageHelper.showToastById(R.string.add_success)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonDialogView.dismissCurrentDialog()
        // Matches the registration in onCreate so the preference store does not keep calling this
        // finished activity.
        PreferenceUtils2.sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused activity passes each new intent through the same view-model handling as
        // onCreate.
        viewModel.dealWithIntent(intent)
    }

    /**
     * Hiding dismisses only a dialog that is showing and drops the reference, so the next show
     * builds a new one.
     */
    fun updateLoadingDialog(visible: Boolean, messageId: Int) {
        if (visible) {
            showAddingDialog(messageId)
        } else {
            dialog?.takeIf { it.isShowing }?.apply {
                dismiss()
                dialog = null
            }
        }
    }

    /**
     * An existing dialog is shown again with the message it was built with; messageId applies only
     * when a new dialog is created.
     */
    fun showAddingDialog(messageId: Int) {
        if (dialog == null) {
            dialog = CommonDialogView.createProgressDialog(this, messageId).show()
            dialog?.setCanceledOnTouchOutside(false)
        } else if (dialog?.isShowing != true) {
            dialog?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The birthday display setting is turned off while contacts permission is missing.
        if (!PermissionUtils.hasContactsPermission() && CalendarPreferences.getInstance().birthdayDisplayState) {
            CalendarPreferences.getInstance().birthdayDisplayState = false
        }

        if (binding.img.visibility == View.VISIBLE && animationPending) {
            ThemeAnimationUtils.applyThemeAnimation(binding.img, R.raw.async_no_open_dark,
                R.raw.async_no_open_light, mActivity)
            animationPending = false
        }
    }

    fun checkSuggestEvent(newStatus: Boolean) {
        // Only turning suggestions off does work here: expired suggestions are deleted on
        // Dispatchers.IO, off the main thread.
        if (!newStatus) {
            lifecycleScope.launch(Dispatchers.IO) {
                SuggestProviderUtil.deleteExpiredSuggests()
            }
        }
    }

    override fun startActivityForResult(
        cls: Class<*>?,
        requestCode: Int,
        bundle: Bundle?,
        hasAnim: Boolean
    ) {
        // Request code 1001 goes through the base class; every other code opens
        // CalendarDisplayItemActivity with that request code and then plays the transition.
        if (requestCode == 1001) {
            super.startActivityForResult(cls, requestCode, bundle, hasAnim)
        } else {
            CalendarDisplayItemActivity.start(this, bundle, requestCode = requestCode)
            showAnim(hasAnim)
        }
    }

    /**
     * Without a login this raises the login prompt; the click is reported in both cases.
     */
    fun onCalDavClick(isLogin: Boolean) {
        if (!isLogin) {
            viewModel?.showLoginAccount?.value = true
        } else {
            viewModel?.startActivity(CalDavLoginActivity::class.java)
        }
        DataReport.reportClickCaldav()
    }

    /**
     * Opens the email login page when the view model allows it; otherwise Android R or later gets
     * the reinstall dialog and older versions get a toast. The click is always reported.
     */
    fun onEmailClick() {
        if (viewModel?.checkCanJumpEmailPage() == true) {
            viewModel?.jumpEmailLoginPage()
        } else if (VersionUtil.isAndroidROrLater()) {
            viewModel?.needRestoreEmailApk?.value = true
        } else {
            MessageHelper.postToast(getString(R.string.install_email_title))
        }
        DataReport.reportClickExchange()
    }

    /**
     * When logged in, only onContinue in the dialog starts UrlSubscribeActivity, with request code
     * 1001, whose result onActivityResult handles; success and cancel do nothing.
     */
    fun onCloudClick(isLogin: Boolean) {
        if (!isLogin) {
            viewModel?.showLoginAccount?.value = true
        } else {
            DataReport.reportCloudSwitchEvent(this, "1")
            viewModel?.showCloudSwitchOffDialog(object : UiMessage {
                override fun onSuccess() { }

                override fun onContinue() {
                    viewModel?.startActivityForResult(UrlSubscribeActivity::class.java, 1001)
                }

                override fun onCancel() { }
            })
        }
        DataReport.reportClickUrl()
    }

    /**
     * Returns true only when an intent is present and the email login page was opened.
     */
    fun jumpEmailIfNeeded(): Boolean {
        val hasIntent = intent != null
        if (hasIntent && viewModel.checkCanJumpEmailPage()) {
            viewModel.jumpEmailLoginPage()
            return true
        }
        return false
    }
}
