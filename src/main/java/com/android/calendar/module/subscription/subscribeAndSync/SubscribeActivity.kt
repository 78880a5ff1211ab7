/*
 * Shows the subscription list screen and routes user actions on it to detail screens and dialogs.
 * A lazily built adapter binds the RecyclerView to the view model's observable list. Observers of
 * the view model's LiveData and of event-bus keys open detail screens, show login, constellation,
 * unsubscribe and removal dialogs, and scroll to a preselected item. Subscription states come back
 * through onActivityResult and are reconciled with stored preferences on each resume. Location
 * permission results arrive through one launcher shared with the presenter, and the outcome is
 * passed to the view model's weatherPermissionCallBack, which is cleared after each call. Location
 * and weather-package receivers are registered in onCreate and unregistered in onDestroy under the
 * same condition.
 */
package com.android.calendar.module.subscription.subscribeAndSync

import callback.AccountInfoCallback
import app.subscription.ui.SubscriptionServiceAdapter
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ThemeAnimationUtils
import calendar.card.model.MessageCardModel
import com.android.calendar.module.subscription.horoscope.ConstellationChooser
import com.android.calendar.module.subscription.horoscope.SubscriptionDetailActivity
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.subscription.subscribeAndSync.presenter.SubscribeAndSyncPresenter
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemContentViewModel
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemViewModel
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeCardItem
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeItem
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewModel
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.ActivitySubscribeBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import log.Logger2
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import app.system.PermissionUtils
import app.system.ScreenUtils
import java.lang.ref.WeakReference

class SubscribeActivity :
    OBaseActivity<ActivitySubscribeBinding?, SubscribeViewModel>() {
    /**
     * Read lazily from the launching intent. The isDone observer compares it with each content
     * item's serviceType turned into a string, not with the item's serviceId.
     */
    val selectServiceId by lazy {
        IntentExtras.getStringExtra(
            intent,
            "select_service_id"
        )
    }
    /**
     * Defaults to 0. Only the value 1 makes the isDone observer scroll to and highlight a
     * preselected item.
     */
    val selectType by lazy {
        IntentExtras.getIntExtra(
            intent,
            "select_type",
            0
        )
    }
    /**
     * Created on the first showLoadingDialog call and reused afterwards. The showLoadingDialog
     * LiveData shows and dismisses it.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Makes the theme animation on img play only on the first resume where img is visible. It
     * stays true until such a resume happens.
     */
    private var isFirstResume = true

    /**
     * Registered at construction, because activity result launchers must be registered before the
     * activity is started. Each result goes to the presenter first and then to
     * handleExpWeatherPermission. The presenter also gets this launcher through a WeakReference,
     * and the requestWeatherPermission flow launches it.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        presenter.handlePermissionResult(permissions)
        handleExpWeatherPermission(permissions)
    }

    /**
     * Holds the activity directly. Only a successful login reloads the subscription list; errors
     * and failures are just logged, so the list stays as it was.
     */
    class AccountLoginCallback(private val mActivity: SubscribeActivity) : AccountInfoCallback<UserModel> {
        override fun onError(th: Throwable?) {
            Logger2.warn(SubscribeActivity.TAG, "Account Login exception:$th")
        }

        override fun onFailure(data: UserModel?, statusCode: Int) {
            Logger2.warn(SubscribeActivity.TAG, "Account Login fail")
        }

        override fun onSuccess(data: UserModel?) {
            Logger2.info(TAG, "Account success")
            mActivity.viewModel.loadSubscriptions()
        }
    }

    /**
     * On a tablet or a large window, the helper sets the horizontal padding. Otherwise left and
     * right padding are cleared and the current top and bottom padding are kept.
     */
    override fun initContentPadding() {
        val content: View = this.mContentView
        if (CommonUtils.isTablet() || CommonUtils.isLargeWindow(this)) {
            ViewPaddingUtils.setHorizontalPadding(content, 1)
        } else {
            content.setPadding(0, content.paddingTop, 0, content.paddingBottom)
        }
    }

    override fun initContentView(bundle: Bundle?): Int {
        return com.oplus.calendar.R.layout.activity_subscribe
    }

    /**
     * Order matters here. The presenter starts observing the lifecycle, and the adapter is created
     * on its first access here. Item states are then synced from preferences, the layout manager
     * is set, the guide is updated, the multi-window flag is passed on and the receivers are
     * registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding?.toolbar)

        lifecycle.addObserver(presenter)
        binding?.recyclerView?.adapter = adapter

        updateItemSubStates()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this@SubscribeActivity, RecyclerView.VERTICAL, false)
        this.viewModel.updateGuide()
        // A null mActivity gives false. Otherwise the activity's own multi-window state is used.
        viewModel.setIsMultiWindowMode((if (mActivity == null) false else mActivity?.isInMultiWindowMode)!!)
        registerReceivers()
    }

    /**
     * Handles only REQUEST_CODE_SUBSCRIBE_SETTING with RESULT_OK and non-null data; any other
     * result is ignored. A true "reload" extra reloads the whole list. Otherwise serviceType 0
     * updates every item of that type, and any other type updates one item by serviceId. Example:
     * params_serviceType 0 with params_subscript true calls changeServiceStatesFormType(true, 0).
     * A missing type defaults to 1 and takes the per-id path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SUBSCRIBE_SETTING && data != null) {
            if (IntentExtras.getBooleanExtra(data, "reload", false)) {
                Logger2.info(TAG, "reloadData")
                viewModel.loadSubscriptions()
            } else {
                val serviceId =
                    IntentExtras.getStringExtra(data, "params_serviceID")
                val isSubscript =
                    IntentExtras.getBooleanExtra(data, "params_subscript", false)
                val serviceType =
                    IntentExtras.getIntExtra(data, "params_serviceType", 1)
                if (serviceType == 0) {
                    viewModel.changeServiceStatesFormType(isSubscript, 0)
                } else {
                    viewModel.changeServiceStatus(serviceId, isSubscript)
                }
                Logger2.info(
                    TAG,
                    "onActivityResult == serviceId:" + serviceId + ",isSubscript:" + isSubscript + ",serviceType:" + serviceType
                )
            }
        }
    }

    /**
     * If the activity is still not finishing after the default back handling, finish is called
     * explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!this.isFinishing) {
            Logger2.info(TAG, "onBackPressed, Activity is not finishing should finish activity")
            finish()
        }
    }

    /**
     * The maximum text width depends on tablet, fold and window size checks, so it is recomputed
     * whenever the configuration changes.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateSubscribeTextMaxWidth()
    }

    /**
     * Any dialog still open through CommonDialogView is dismissed first. The early return uses the
     * same condition as registerReceivers, so unregistering is only tried when the receivers were
     * registered. runCatching discards exceptions from unregisterReceiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommonDialogView.dismissCurrentDialog()
        if (!CalendarUtils2.isEnabledByDefault() || CalendarPreferences.getInstance().isWorkVersion) {
            return
        }
        runCatching {
            unregisterReceiver(locationReceiver)
            unregisterReceiver(packageReceiver)
        }
    }

    /**
     * Reconciles list items with stored state each time the screen returns. The today-in-history
     * detail is started without a result, so this is the only place its change is picked up here.
     */
    override fun onResume() {
        super.onResume()
        for (itemViewModel in viewModel.observableList) {
            if (itemViewModel is SubscribeAndSyncItemContentViewModel) {
                // Items are matched by comparing their title with localized strings.
                // refreshSubscribeState receives the negation of the stored flag, the same way
                // updateItemSubStates calls it.
                if (itemViewModel.model.title == application.getString(com.oplus.calendar.R.string.subscribe_holiday)) {
                    itemViewModel.refreshSubscribeState(!PreferenceUtils2.isHolidaySubscribed())
                } else if (itemViewModel.model.title == application.getString(com.oplus.calendar.R.string.history_today_cn)) {
                    itemViewModel.refreshSubscribeState(!CalendarPreferences.getInstance().isTodayHistorySubscribed)
                }
                // Sub cards take their button text from the model's own isSubscribed flag.
                if (itemViewModel.model.isSubCard()) {
                    itemViewModel.updateSubscribeText(itemViewModel.model.isSubscribed)
                }
                // The weather item's state is refreshed only while the stored weather subscription
                // is on.
                if (itemViewModel.model.title == application.getString(com.oplus.calendar.R.string.weather_service_title)) {
                    if (CalendarPreferences.getInstance().isExpWeatherSubscribed) {
                        viewModel.updateExpWeatherSubState()
                    }
                }
            } else if (itemViewModel is SubscribeCardItem) {
                // Card items of type 4 get the recommend title again.
                if (itemViewModel.model.type == 4) {
                    itemViewModel.titleLive.setValue(getString(com.oplus.calendar.R.string.recommend))
                }
            }
        }
        // Birthday display is switched off when the contacts permission is missing, so the stored
        // flag never stays on without the permission.
        if (!PermissionUtils.hasContactsPermission() && CalendarPreferences.getInstance().birthdayDisplayState) {
            CalendarPreferences.getInstance().birthdayDisplayState = false
        }
        // Plays the dark or light animation on img once. isFirstResume is cleared only after a
        // resume where img was visible.
        if (binding?.img?.visibility == View.VISIBLE && isFirstResume) {
            binding?.img?.let {
                it.let { img ->
                    ThemeAnimationUtils.applyThemeAnimation(
                        img,
                        com.oplus.calendar.R.raw.async_no_open_dark,
                        com.oplus.calendar.R.raw.async_no_open_light,
                        mActivity
                    )
                }
            }
            isFirstResume = false
        }
    }

    /**
     * Connects every view model signal and event-bus key to its screen action. The observers are
     * bound to this activity's lifecycle.
     */
    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // True shows the loading dialog (creating it if needed) and stops outside touches from
        // cancelling it. False dismisses it, but only while it is showing.
        viewModel.showLoadingDialog.observe(this, Observer { bool: Boolean ->
            if (bool) {
                showLoadingDialog()
                loadingDialog?.setCanceledOnTouchOutside(false)
            } else if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        })

        // Routes a tapped content item by title. Holiday opens the detail with type 0 for a
        // result, which onActivityResult handles. Today-in-history opens type 4 with no result.
        // Every other item opens the generic detail.
        viewModel.itemClickLD.observe(this) { subscribeItemContentViewModel: SubscribeItem<*, *>? ->
            if (subscribeItemContentViewModel is SubscribeAndSyncItemContentViewModel) {
                val title = subscribeItemContentViewModel.model.title
                if (title == application.getString(com.oplus.calendar.R.string.subscribe_holiday)) {
                    val intent = Intent(this@SubscribeActivity, SubscriptionDetailActivity::class.java)
                    intent.putExtra("params_serviceType", 0)
                    startActivityForResult(intent, REQUEST_CODE_SUBSCRIBE_SETTING)
                } else if (title == application.getString(com.oplus.calendar.R.string.history_today_cn)) {
                    val intent2 = Intent(
                        this@SubscribeActivity,
                        SubscriptionDetailActivity::class.java
                    )
                    intent2.putExtra("params_serviceType", 4)
                    startActivity(intent2)
                } else {
                    // The click is reported only for serviceType 1 or 2.
                    if (subscribeItemContentViewModel.model.serviceType != null && subscribeItemContentViewModel.model.serviceType == 1) {
                        DataReport.reportClickSubscribeService()
                    } else if (subscribeItemContentViewModel.model.serviceType != null && subscribeItemContentViewModel.model.serviceType == 2) {
                        DataReport.reportClickSyncReminder()
                    }
                    // z is the subscribed state passed to the detail screen. It is forced to false
                    // for serviceType 1 or 2 while SubscriptionServerState.isOverridden() is true.
                    // Example: serviceType 2 while overridden gives false, and serviceType 3 keeps
                    // the model flag and logs.
                    var z = subscribeItemContentViewModel.model.isSubscribed
                    if (subscribeItemContentViewModel.model.serviceType != null && subscribeItemContentViewModel.model.serviceType == 1 && SubscriptionServerState.isOverridden()) {
                        z = false
                    } else if (subscribeItemContentViewModel.model.serviceType == null || subscribeItemContentViewModel.model.serviceType != 2 || !SubscriptionServerState.isOverridden()) {
                        Logger2.info(TAG, "use service subscribedState")
                    } else {
                        z = false
                    }
                    // The serviceType 5 for sub cards is written into the model object itself, so
                    // the change remains on that model after the detail opens.
                    if (subscribeItemContentViewModel.model.isSubCard()) {
                        subscribeItemContentViewModel.model.serviceType = 5
                    }
                    // A null serviceType is sent as 1.
                    SubscriptionDetailActivity.startActivity(
                        this@SubscribeActivity,
                        subscribeItemContentViewModel.model.serviceId,
                        subscribeItemContentViewModel.model.serviceType ?: 1,
                        z,
                        subscribeItemContentViewModel.model.id,
                        viewModel.userConstellationDefault,
                        subscribeItemContentViewModel.model
                    )
                }
            }
        }

        // On confirm, the location request dialog subscribes the item by calling
        // optSubscribe(false, "2").
        viewModel.showDialogFragment.observe(this) { subscribeItemContentViewModel: SubscribeAndSyncItemContentViewModel ->
            val locationRequestDialog = LocationRequestDialog()
            locationRequestDialog.setPositiveCallback { subscribeItemContentViewModel.optSubscribe(false, "2") }
            locationRequestDialog.show(this@SubscribeActivity)
        }

        // Confirming the login prompt runs loginAccount. Its callback reloads the list after a
        // successful login.
        viewModel.showLoginAccount.observe(this) {
            CommonDialogView.showLoginDialog(
                this@SubscribeActivity
            ) { loginAccount() }
        }
        // Null models are ignored. Other models are passed to the presenter together with the view
        // model's default constellation.
        viewModel.isConstellation.observe(this) { subscribeAndSyncModel: SubscribeAndSyncModel? ->
            if (subscribeAndSyncModel != null) {
                presenter.handleSubscribe(subscribeAndSyncModel, viewModel.userConstellationDefault)
            }
        }
        // The chooser starts at the stored default constellation, and the choice is saved through
        // saveConstellation.
        viewModel.showConstellation.observe(this) { bool: Boolean ->
            val constellationChooser = ConstellationChooser()
            constellationChooser.show(this@SubscribeActivity, CalendarPreferences.getInstance().defaultConstellation, true) { i: Int -> saveConstellation(i) }
        }
        // The model must be non-null here. Confirming the presenter's dialog unsubscribes through
        // unSubScribeOption.
        viewModel.unSubscribeLD.observe(this) { subscribeAndSyncModel: SubscribeAndSyncModel? ->
            presenter.showUnsubscribeDialog(subscribeAndSyncModel!!) { model: SubscribeAndSyncModel -> unSubScribeOption(model) }
        }
        // Waits 250 ms before looking up the preselected item. With selectType 1 the index starts
        // at 0, and the last content item whose serviceType string equals selectServiceId wins,
        // because the loop keeps overwriting the index. Example: matches at 2 and 5 give 5. A null
        // serviceType turns into "null" and matches no numeric id.
        viewModel.isDone.observe(this) { bool: Boolean ->
            binding?.recyclerView?.postDelayed({
                var selectedIndex = -1
                if (selectType == 1) {
                    selectedIndex = 0
                    adapter.mItems?.let { items ->
                        items.forEachIndexed { index, it ->
                            if (it is SubscribeAndSyncItemContentViewModel) {
                                if (it.model.serviceType.toString().equals(selectServiceId)) {
                                    selectedIndex = index
                                }
                            }
                        }
                    }
                }

                Logger2.info(
                    TAG, "selectType : " + selectType + "   selectId : " + selectServiceId +
                            "   selectIndex : " + selectedIndex
                )

                // When selectType is not 1 the index stays -1, and nothing is scrolled or
                // highlighted.
                if (selectedIndex < 0) return@postDelayed

                binding?.recyclerView?.smoothScrollToPosition(selectedIndex)
                // After another 250 ms the row is highlighted, but only if its view holder is
                // attached by then.
                binding?.recyclerView?.postDelayed({
                    binding?.recyclerView?.findViewHolderForAdapterPosition(selectedIndex)?.itemView?.let {
                        animateViewAppear(it)
                    }
                }, 250)


            }, 250)
        }
        // When the display settings change, the guide is updated and the list reloaded. After the
        // reload the list jumps back to the top, posted so it runs after the new items are laid
        // out.
        LiveDataBus.get().with("BusKeyChangeDisplay", Boolean::class.java)
            ?.observe(this) { bool: Boolean ->
                viewModel.updateGuide()
                viewModel.loadSubscriptions {
                    binding?.recyclerView?.post {
                        binding?.recyclerView?.scrollToPosition(0)
                    }
                }
            }

        LiveDataBus.get().with("refresh_subscribe_list", MessageCardModel::class.java)
            ?.observe(this) { model: MessageCardModel ->
                Logger2.info("CalendarGarsatiaTAG","receive msg to card:"+model)
                // The card updates wait until the screen is resumed. The subscribed LiveData, the
                // button text and the model flag are all set from subscribeStatus, so the three stay in
                // step. The list is then told to redraw once.
                lifecycleScope.launchWhenResumed {
                    // Only content items whose cardConfigEntity has the message's cardId are
                    // changed. Inside the let, `it` still means the list item, because the lambda
                    // parameter is named entity.
                    viewModel.observableList.forEach {
                        if (it !is SubscribeAndSyncItemContentViewModel) {
                            return@forEach
                        }
                        val cardConfigEntity = it.model.cardConfigEntity
                        cardConfigEntity?.let {entity->
                            if(model.cardId == entity.cardId) {
                                it.subscribed.value = model.subscribeStatus
                                it.updateSubscribeText(model.subscribeStatus)
                                it.model.isSubscribed = model.subscribeStatus
                            }
                        }

                    }
                    // The redraw is requested even when no card matched.
                    viewModel.notifyDataChange.value = true

                }

            }
        // The id in the bus message selects the sub card that the view model removes.
        LiveDataBus.get().with("ums_card_removed", Int::class.java)?.observe(this) {
            Logger2.info(TAG, "remove ums card: $it")
            viewModel.removeSubCard(it)
        }

        // Collected on the main thread while lifecycleScope is active. Each emission asks for fine
        // and coarse location together, and the result arrives in the permissionLauncher callback.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.requestWeatherPermission?.collect {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }


        observeShowGrouping()

        observeRemoveDialog()

    }

    /**
     * When grouping is shown, the list is pulled up by dp_16 with no top padding. Otherwise it is
     * pulled up by dp_6 and gets dp_12 of top padding. The bottom padding is kept in both cases.
     */
    fun observeShowGrouping() {
        viewModel.showGrouping.observe(this) {
            binding?.recyclerView?.let { v ->
                val lp = v.layoutParams
                val linearLayout = lp as? LinearLayout.LayoutParams
                val topPadding16 = resources.getDimensionPixelSize(R.dimen.dp_16)
                val size12 = resources.getDimensionPixelSize(R.dimen.dp_12)
                val size6 = resources.getDimensionPixelSize(R.dimen.dp_6)
                val bottomPadding = binding?.recyclerView?.paddingBottom ?: 0
                if (it) {
                    if (linearLayout != null) {
                        linearLayout.topMargin = -topPadding16
                    }
                    binding?.recyclerView?.setPadding(0, 0, 0, bottomPadding)
                } else {
                    if (linearLayout != null) {
                        linearLayout.topMargin = -size6
                    }
                    binding?.recyclerView?.setPadding(0, size12, 0, bottomPadding)
                }
                v.layoutParams = linearLayout
            }

        }
    }

    /**
     * Confirming the dialog removes the item's sub card by cardId. If the item or its entity is
     * missing, -1 is passed.
     */
    fun observeRemoveDialog() {
        viewModel.showRemoveDialog.observe(this) {
            CommonDialogView.showSubscribeRemoveDialog(this) { dialog, which ->
                val entity = it?.model?.cardConfigEntity
                val id = entity?.cardId ?: -1

                viewModel.removeSubCard(id)

            }
        }
    }


    // <editor-fold defaultstate="collapsed" desc="Location Permission logic">
    fun handleExpWeatherPermission(permissions: Map<String, Boolean>) {
        // Acts only when enabled by default, and only on the fine-location entry; a result without
        // that key does nothing. The callback's arguments mean permission granted and service
        // enabled. Granted with the service on gives (true, true). Granted with the service off
        // opens the service dialog. Denied with a rationale gives (false, false). Denied without
        // one opens the settings dialog.
        if (!CalendarUtils2.isEnabledByDefault()) return

        Logger2.info(TAG, "handleExpWeatherPermission: $permissions")
        permissions[Manifest.permission.ACCESS_FINE_LOCATION]?.let { granted ->
            if (granted) {
                if (PermissionUtils.isLocationServiceEnabled()) {
                    viewModel.weatherPermissionCallBack?.invoke(true, true)
                    viewModel.weatherPermissionCallBack = null
                } else {
                    showLocationServiceDialog()
                }
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    viewModel.weatherPermissionCallBack?.invoke(false, false)
                    viewModel.weatherPermissionCallBack = null
                } else {
                    showLocationPermissionDialog()
                }
            }
        }
    }

    /**
     * The positive button opens the system location settings and leaves weatherPermissionCallBack
     * set. Only cancel reports and clears it. Exceptions while building or showing the dialog are
     * discarded.
     */
    private fun showLocationServiceDialog() {
        runCatching {
            COUIAlertDialogBuilder(this)
                .setWindowGravity(
                    BottomDialogFactory.getWindowGravity(this)
                )
                .setTitle(com.oplus.calendar.R.string.open_location_service)
                .setMessage(com.oplus.calendar.R.string.not_open_location_service_details_tips)
                .setPositiveButton(
                    com.oplus.calendar.R.string.notification_permission_setting,
                    { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) },
                    false
                )
                .setNegativeButton(
                    com.oplus.calendar.R.string.notification_permission_cancel
                ) { _, _ ->
                    // Location permission is granted but service is disabled
                    viewModel.weatherPermissionCallBack?.invoke(true, false)
                    viewModel.weatherPermissionCallBack = null
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * The positive button opens this app's permission page for fine location and keeps the
     * callback pending. Cancel reports (false, false) and clears it. Exceptions while showing are
     * discarded.
     */
    private fun showLocationPermissionDialog() {
        runCatching {
            val permissionList = ArrayList<String>().apply {
                add(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            COUIAlertDialogBuilder(this)
                .setWindowGravity(
                    BottomDialogFactory.getWindowGravity(this)
                )
                .setTitle(com.oplus.calendar.R.string.open_location_permission)
                .setMessage(com.oplus.calendar.R.string.weather_location_permission)
                .setPositiveButton(
                    com.oplus.calendar.R.string.notification_permission_setting,
                    { _, _ -> CommonDialogView.openAppPermissionDetail(this@SubscribeActivity, permissionList) },
                    false
                )
                .setNegativeButton(
                    com.oplus.calendar.R.string.notification_permission_cancel
                ) { _, _ ->
                    viewModel.weatherPermissionCallBack?.invoke(false, false)
                    viewModel.weatherPermissionCallBack = null
                }
                .setCancelable(false)
                .show()
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Receivers logic">
    private fun registerReceivers() {
        // The same condition is checked in onDestroy, so registration and unregistration stay
        // paired.
        if (!CalendarUtils2.isEnabledByDefault() || CalendarPreferences.getInstance().isWorkVersion)
            return

        IntentFilter().run {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            registerReceiver(locationReceiver, this, RECEIVER_EXPORTED)
        }

        IntentFilter().run {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addDataScheme("package")
            // Scheme-specific-part type 0 is a literal match, so only install and removal
            // broadcasts for this one package reach packageReceiver.
            addDataSchemeSpecificPart("com.coloros.weather.service", 0)
            registerReceiver(packageReceiver, this, RECEIVER_EXPORTED)
        }
    }

    /**
     * Any change to the location providers refreshes the weather subscription state. This covers a
     * user who comes back after turning location on from the service dialog.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger2.info(TAG, "onReceive, action: $action")
            if (LocationManager.PROVIDERS_CHANGED_ACTION == action) {
                viewModel.updateExpWeatherSubState()
            }
        }
    }

    /**
     * A broadcast without data yields an empty name, so no reload happens. Installing or removing
     * the weather package reloads the whole list.
     */
    private val packageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val pkgName = intent.data?.schemeSpecificPart ?: ""
            Logger2.info(TAG, "mPkgReceiver: $pkgName")
            if ("com.coloros.weather.service" == pkgName) {
                viewModel.loadSubscriptions()
            }
        }
    }
    // </editor-fold>

    private fun showLoadingDialog() {
        // The key listener returns true for every key, so no key reaches the dialog's default
        // handling. Only BACK on ACTION_UP closes the dialog and the activity. Later calls reuse
        // the same dialog and show it again only if it is hidden.
        if (loadingDialog == null) {
            loadingDialog = CommonDialogView.createProgressDialog(this, com.oplus.calendar.R.string.loading)
                .setOnKeyListener { dialog, keyCode, event ->
                    if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.action) {
                        dialog.dismiss()
                        mActivity.finish()
                    }
                    true
                }
                .show()
            loadingDialog?.let {
                // A back gesture on the dialog dismisses it and finishes the activity as well.
                ActivityFinishManager.getInstance().register(it, ActivityFinishCallback {
                    loadingDialog?.dismiss()
                    mActivity.finish()
                })
            }
        } else if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    /**
     * Sets the maximum width of each content item's subscribe text. A tablet gets dp_220 and a
     * device without fold hardware gets dp_108. A foldable gets dp_220 only in a large window
     * outside multi-window mode, and dp_108 otherwise.
     */
    fun updateSubscribeTextMaxWidth() {
        for (itemViewModel in this.viewModel.observableList) {
            if (itemViewModel is SubscribeAndSyncItemContentViewModel) {
                val itemViewModel2: SubscribeAndSyncItemContentViewModel =
                    itemViewModel as SubscribeAndSyncItemContentViewModel
                if (CommonUtils.isTablet()) {
                    itemViewModel2.subscribeTextMaxWidth
                        .setValue(resources.getDimensionPixelSize(R.dimen.dp_220))
                } else if (!CommonUtils.hasFoldHardware()) {
                    itemViewModel2.subscribeTextMaxWidth
                        .setValue(resources.getDimensionPixelSize(R.dimen.dp_108))
                } else {
                    if (CommonUtils.isLargeWindow(
                            applicationContext
                        ) && !ScreenUtils.isInMultiWindowMode(
                            this
                        )
                    ) {
                        itemViewModel2.subscribeTextMaxWidth
                            .setValue(resources.getDimensionPixelSize(R.dimen.dp_220))
                    } else {
                        itemViewModel2.subscribeTextMaxWidth
                            .setValue(resources.getDimensionPixelSize(R.dimen.dp_108))
                    }
                }
                Logger2.debug(
                    TAG, "setSubscribeTextMaxWidth, subscribeTextMaxWidth:" +
                            itemViewModel2.subscribeTextMaxWidth.value
                )
            }
        }
    }

    /**
     * Run from onCreate before the layout manager is set. Holiday, today-in-history and weather
     * items are set from preferences. Other items that are not sub cards are given the negation of
     * their own current value. Items with a null value and sub cards are left alone.
     */
    fun updateItemSubStates() {
        for (itemViewModel in this.viewModel.observableList) {
            if (itemViewModel is SubscribeAndSyncItemContentViewModel) {
                val subscribeAndSyncItemContentViewModel =
                    itemViewModel as SubscribeAndSyncItemContentViewModel
                if (subscribeAndSyncItemContentViewModel.model
                        .title == application.getString(
                        com.oplus.calendar.R.string.subscribe_holiday
                    )
                ) {
                    subscribeAndSyncItemContentViewModel.refreshSubscribeState(
                        !PreferenceUtils2.isHolidaySubscribed()
                    )
                } else if (subscribeAndSyncItemContentViewModel.model
                        .title == application.getString(R.string.history_today_cn)
                ) {
                    subscribeAndSyncItemContentViewModel.refreshSubscribeState(
                        !CalendarPreferences.getInstance().isTodayHistorySubscribed
                    )
                } else if (subscribeAndSyncItemContentViewModel.model
                        .title == application.getString(R.string.weather_service_title)
                ) {
                    subscribeAndSyncItemContentViewModel.refreshSubscribeState(!CalendarPreferences.getInstance().isExpWeatherSubscribed)
                } else if (subscribeAndSyncItemContentViewModel.subscribed.value != null && !subscribeAndSyncItemContentViewModel.model
                        .isSubCard()
                ) {
                    subscribeAndSyncItemContentViewModel.refreshSubscribeState(
                        !subscribeAndSyncItemContentViewModel.subscribed.value!!
                    )
                }
            } else if (itemViewModel is SubscribeAndSyncItemViewModel) {
            }
        }
    }

    /**
     * Only COUICardListSelectedItemLayout rows are animated; any other view is ignored. The appear
     * animation starts at once and the disappear step 250 ms later.
     */
    fun animateViewAppear(view: View) {
        (view as? COUICardListSelectedItemLayout)?.run {
            startAppearAnimation()
            postDelayed({ startDisAppearAnimationOrNot() }, 250)
        }
        (view as? COUICardListSelectedItemLayout)?.run {
            startAppearAnimation()
            postDelayed({ startDisAppearAnimationOrNot() }, 250)
        }
    }

    /**
     * Nothing changes when the same constellation is chosen again. Example: stored 3 and chosen 3
     * writes nothing. A different choice is stored and marks the cached subscribed content for
     * deletion.
     */
    private fun saveConstellation(i: Int) {
        if (i != CalendarPreferences.getInstance().defaultConstellation) {
            CalendarPreferences.getInstance().isNeedDeleteCachedSubscribedContent = true
            CalendarPreferences.getInstance().defaultConstellation = i
        }
    }

    /**
     * Refreshes the account's user model tied to this activity's lifecycle. The callback reloads
     * subscriptions only on success.
     */
    private fun loginAccount() {
        val application = OPlusCalendarApplication.getApplicationInstance()
        AccountManager2.getInstance().refreshUserModelWithLifecycle(application,
            AccountLoginCallback(this@SubscribeActivity), this@SubscribeActivity)
    }

    private fun unSubScribeOption(subscribeAndSyncModel: SubscribeAndSyncModel) {
        viewModel.unSubScribeOption(subscribeAndSyncModel)
    }

    /**
     * Opens CalendarDisplayItemActivity with the bundle and request code, then plays the
     * transition given by finishMySelf.
     */
    override fun startActivityForResult(cls: Class<*>, requestCode: Int, bundle: Bundle?, finishMySelf: Boolean) {
        CalendarDisplayItemActivity.start(
            this@SubscribeActivity,
            bundle,
            requestCode = requestCode
        )
        showAnim(finishMySelf)
    }


    /**
     * Built on its first access, which is lifecycle.addObserver in onCreate. It gets the
     * permission launcher only through a WeakReference.
     */
    val presenter: SubscribeAndSyncPresenter by lazy {
        SubscribeAndSyncPresenter(
            this@SubscribeActivity,
            WeakReference(permissionLauncher)
        )
    }

    /**
     * Built on its first access in onCreate, with the view model's item binding and observable
     * list.
     */
    val adapter by lazy {
        SubscriptionServiceAdapter().apply {
            itemBinding = viewModel.itemBinding
            setItems(this@SubscribeActivity.viewModel.observableList)
        }
    }

    companion object {
        private const val TAG = "SubscribeActivity"
        /**
         * Used both to start the holiday detail and to pick out its result in onActivityResult.
         */
        private const val REQUEST_CODE_SUBSCRIBE_SETTING = 10315
    }
}
