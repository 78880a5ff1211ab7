/*
 * Drives a settings screen's subscription and sync switches. Item indexes passed to
 * onItemSwitchChanged become preference writes, import toggles, permission requests or dialogs,
 * and each accepted change is reported back through stateListener. The scene-service items go
 * through a consent path: setSubscriptionState records mKey and, until consent is stored, shows
 * the lazily built statement dialog; agreeing runs handleDialogAgree and then checkSubscribeState,
 * which saves the state for mKey once the service answers. The presenter must be registered as a
 * lifecycle observer, because onCreate stores the owner whose scope handleSubscribe and
 * saveConstellation use. Dependencies come from Koin through injectFactory, which returns null
 * instead of throwing.
 */
package com.android.calendar.module.subscription.subscribeAndSync.presenter

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import com.android.calendar.GeneralPreferences
import com.android.calendar.module.subscription.horoscope.ConstellationChooser
import com.android.calendar.module.subscription.horoscope.SaveServiceSettingHelper
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.subscription.subscribeAndSync.model.shouldShowBreenoItems
import com.android.calendar.oppo.removableapp.ApkInstallNoteDialog
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.android.calendar.oppo.utils.EventHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarServiceBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.google.gson.JsonObject
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import log.Logger2
import app.ui.message.MessageHelper
import app.util.NoteUtils
import org.koin.core.component.inject
import app.packages.PackageUtils
import app.system.PermissionUtils
import repository.CalendarRepository
import repository.CalendarRepository as CalendarRepository2
import calendar.settings.CalendarPreferences

/**
 * @description 订阅与同步相关Presenter
 */
class SubscribeAndSyncPresenter(
    private val context: FragmentActivity,
    private val requestPermissions: WeakReference<ActivityResultLauncher<Array<String>>>
) : DefaultLifecycleObserver {

    /**
     * Built on first use; only saveConstellation reads it, passing it to SaveServiceSettingHelper.
     */
    private val repository by lazy { createRepository() }

    /**
     * Set by handleDialogAgree; onCreate reads it after the init broadcast and, if authorization
     * has not been recorded, clears it and runs checkSubscribeState again.
     */
    private var isDialogAgree = false
    /**
     * Holds the last authorization result from checkSubscribeState, so onCreate knows whether an
     * agreed dialog still needs a check.
     */
    private var mStatementAuthorized = false
    //订阅与同步项的唯一key
    private var mKey: String? = null
    //回调，订阅及同步项每一项设备和订阅状态改变后的回调
    private var stateListener: ((checked: Boolean, businessType: Int) -> Unit)? = null

    /**
     * Public and lazy, so one dialog instance is reused on every checkBreenoStatement call.
     */
    val dialog by lazy { createStatementDialog() }
    /**
     * Null until onCreate runs; while null, handleSubscribe's fetch and saveConstellation's scope
     * argument are skipped or null.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    fun isDialogAgreed(): Boolean {
        return isDialogAgree
    }

    /**
     * 设置订阅状态改变时的回调
     */
    fun setOnStateChanged(change: ((checked: Boolean, businessType: Int) -> Unit)?) {
        stateListener = change
    }

    /**
     * 选择商星座
     */
    fun chooseConstellation(model: SubscribeAndSyncModel, businessType: Int) {
        // The picked value is converted with toInt and saved through saveConstellation, which
        // writes it to the server and then to preferences.
        ConstellationChooser().show(
            context,
            businessType,
            true
        ) { value ->
            saveConstellation(model, value.toInt())
        }
    }

    /**
     * 官方数据退订弹窗
     */
    fun showUnsubscribeDialog(
        model: SubscribeAndSyncModel, unsubscribe: (SubscribeAndSyncModel) -> Unit
    ) {
        // Bottom-styled dialog: only the neutral button calls unsubscribe, the negative button
        // just dismisses, and setCancelable(false) stops cancelling by touching outside.
        val alertBuilder = COUIAlertDialogBuilder(context,
            R.style.COUIAlertDialog_Bottom)
        alertBuilder.setTitle(context.resources.getString(R.string.dialog_unsubscribe_title))
        alertBuilder.setMessage(context.resources.getString(R.string.dialog_unsubscribe_describe))
        alertBuilder.setNeutralButton(R.string.unsubscribe) { _, _ ->
            unsubscribe(model)
        }
        alertBuilder.setNegativeButton(R.string.dialog_cancel, null)
        alertBuilder.setCancelable(false)
        val dialog = alertBuilder.create()
        dialog.show()
    }

    /**
     * 设置各订阅项的状态
     */
    fun setSubscriptionState(key: String, checked: Boolean, businessType: Int) {
        // Stored before the consent check so that, if the dialog is shown instead,
        // enableCurrentGroup and checkSubscribeState can still apply the change to this key after
        // the user agrees.
        mKey = key
        // Without recorded consent nothing is saved and stateListener is not called; the dialog
        // path finishes the change later.
        if (checkBreenoStatement()) {
            saveState(checked, mKey)
            if (!checked) {
                ServiceEventUtils.unSubscribeScene(context)
            } else {
                ServiceEventUtils.subscribeScene(true)
            }
            stateListener?.invoke(checked, businessType)
        }
    }

    fun onItemSwitchChanged(item: Int, checked: Boolean) {
        when (item) {
            0 -> {
                setSubscriptionState("breeno_group", !checked, item)
            }
            1 -> {
                // Without permission the request is only launched; the answer arrives through
                // handlePermissionResult, which turns birthdays on when READ_CONTACTS is granted.
                // A cleared WeakReference silently skips the request.
                if (!PermissionUtils.hasContactsPermission()) {
                    requestPermissions.get()?.launch(
                        arrayOf(
                            Manifest.permission.READ_CONTACTS
                        )
                    )
                } else {
                    setContactsBirthday(!checked)
                }
                // Reported on every tap, whether the switch changed, a permission was requested or
                // nothing happened.
                DataReport.reportSubscribeContacts()
            }
            2 -> {
                if (!PackageUtils.isAppInstalled(context, "com.coloros.note")) {
                    ApkInstallNoteDialog(
                        context,
                        "com.coloros.note"
                    ).showInstallDialog()
                } else if (!NoteUtils.isTodoSupported()) {
                    MessageHelper.showToastById(R.string.note_not_support_todo)
                } else {
                    CalendarPreferences.getInstance().showTodo = !checked
                    stateListener?.invoke(!checked, item)
                    LiveDataBus.get()
                            .with("BusKeyUpdateSub", String::class.java)!!
                            .postValue("updateFormTodo")
                }
                DataReport.reportClickSyncNoteTodo()
            }
            3 -> {
                setSubscriptionState("travel_info", !checked, item)
                DataReport.reportClickTrainTicket()
            }
            4 -> {
                setSubscriptionState("movie_info", !checked, item)
                DataReport.reportClickMovieTicket()
            }
            5 -> {
                setSubscriptionState("hotel_info", !checked, item)
                DataReport.reportClickHotel()
            }
            6 -> {
                setSubscriptionState("credit_info", !checked, item)
                DataReport.reportClickCreditCard()
            }
        }
    }

    /**
     * Returns true when consent is already stored. Otherwise it shows the dialog, sets
     * customPanel's weight to 1 after show (when the dialog's views exist), registers a callback
     * that dismisses it, and returns false.
     */
    fun checkBreenoStatement(): Boolean {
        if (!ServiceEventUtils.getBreenoStatementChecked(context)) {
            dialog.show()
            dialog.findViewById<View>(R.id.customPanel)?.let {
                setLayoutWeight(it, 1f)
            }
            ActivityFinishManager.getInstance().register(dialog, ActivityFinishCallback {
                dialog.dismiss()
            })
            return false
        }
        return true
    }

    /**
     * "breeno_group" recurses into the four scene keys. For example, saveState(true,
     * "breeno_group") makes four setImportEnabled calls with codes 1, 4, 3 and 5. A null or
     * unknown key only logs a warning.
     */
    fun saveState(enable: Boolean, key: String?) {
        Logger2.info(TAG, "saveStateToSp:key=$key,enable=$enable")
        when (key) {
            "breeno_group" -> {
                saveState(enable, "travel_info")
                saveState(enable, "movie_info")
                saveState(enable, "hotel_info")
                saveState(enable, "credit_info")
            }
            "travel_info" -> {
                ServiceEventUtils.setImportEnabled(
                    context,
                    1,
                    enable
                )
            }
            "movie_info" -> {
                ServiceEventUtils.setImportEnabled(
                    context,
                    4,
                    enable
                )
            }
            "hotel_info" -> {
                ServiceEventUtils.setImportEnabled(
                    context,
                    3,
                    enable
                )
            }
            "credit_info" -> {
                ServiceEventUtils.setImportEnabled(
                    context,
                    5,
                    enable
                )
            }
            else -> {
                Logger2.warn(TAG, "saveStateToSp:default,should not happen!")
            }
        }
    }

    /**
     * 开启breeno相关卡片
     */
    fun enableCurrentGroup() {
        // Does nothing when no key has been set yet by setSubscriptionState.
        val key = mKey ?: return
        // Records consent first, so later checkBreenoStatement calls return true without showing
        // the dialog.
        ServiceEventUtils.setBreenoStatementChecked(context, true)
        saveState(true, key)
    }

    /**
     * 设置是否同意弹窗后的状态
     */
    fun setDialogAgreed(hasDialogAgreed: Boolean) {
        isDialogAgree = hasDialogAgreed
    }

    /**
     * 获取类型
     */
    fun getBusinessType(): Int {
        // Maps mKey back to the item index used in onItemSwitchChanged, for example "hotel_info"
        // gives 5. A null or unknown key gives -1.
        when (mKey) {
            "travel_info" -> {
                return 3
            }
            "movie_info" -> {
                return 4
            }
            "hotel_info" -> {
                return 5
            }
            "credit_info" -> {
                return 6
            }
            "breeno_group" -> {
                return 0
            }
        }
        return -1
    }

    /**
     * 订阅状态
     */
    fun checkSubscribeState() {
        // If the bridge cannot be resolved, the check does nothing and no state is saved.
        val sceneInterface = injectFactory<CalendarServiceBridge>()
        sceneInterface?.observeServiceState {
            Logger2.info(TAG, "onGetStatementState:authorized=$it")
            // Authorized: consent is recorded and mKey is enabled. Not authorized: the service is
            // asked to show its own statement with request code 100.
            if (it) {
                enableCurrentGroup()
            } else {
                val sceneInterface = injectFactory<CalendarServiceBridge>()
                sceneInterface?.requestStatement(context, 100)
            }
            mStatementAuthorized = it
            // Runs in both cases, so a refusal writes false for mKey and the listener sees the
            // outcome for getBusinessType().
            saveState(it, mKey)
            ServiceEventUtils.subscribeScene(it)
            stateListener?.invoke(it, getBusinessType())
        }
    }

    /**
     * 调用订阅服务
     */
    fun handleSubscribe(it: SubscribeAndSyncModel, userDefaultId: Int) {
        // A missing id is looked up on the IO dispatcher among the user's subscriptions by
        // matching serviceId. The chooser then opens on the main thread only if the list loaded.
        // If nothing matches, id stays empty.
        if (it.id.isNullOrEmpty()) {
            lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
                val service = injectFactory<SubscribeServerApi>()
                val subscriptionList = service?.getUserSubs()?.data
                withContext(Dispatchers.Main) {
                    if (subscriptionList != null) {
                        for (bean in subscriptionList) {
                            if (it.serviceId == bean.serviceId) {
                                it.id = bean.id
                            }
                        }
                        chooseConstellation(it, userDefaultId)
                    }
                }
            }
        } else {
            chooseConstellation(it, userDefaultId)
        }
    }

    /**
     * 保存星座
     */
    private fun saveConstellation(model: SubscribeAndSyncModel, value: Int) {
        // Sends {"constell": value}; a null id or serviceId is sent as "". applyConstellation is
        // passed as the callback that writes the value into preferences.
        val jsonObject = JsonObject()
        jsonObject.addProperty("constell", value)
        SaveServiceSettingHelper.saveServiceConfig(
            model.id ?: "",
            model.serviceId ?: "",
            jsonObject,
            lifecycleOwner?.lifecycleScope
        , repository
        ) { applyConstellation(value) }
    }

    /**
     * 应用星座
     */
    private fun applyConstellation(value: Int) {
        CalendarPreferences.getInstance().defaultConstellation = value
    }

    /**
     * 设置线性布局的权重
     */
    fun setLayoutWeight(view: View, weightValue: Float) {
        // Only one cast matches, depending on the parent's LayoutParams class. Assigning
        // layoutParams back makes the view request a new layout with the new weight.
        val params = view.layoutParams
        val layoutParams = params as? LinearLayout.LayoutParams
        layoutParams?.weight = weightValue
        val compatLayoutParams = params as? LinearLayoutCompat.LayoutParams
        compatLayoutParams?.weight = weightValue
        view.layoutParams = params
    }

    /**
     * 设置通讯录生日的状态
     *
     * @value 打开时的状态
     */
    fun setContactsBirthday(value: Boolean) {
        // The preference is written before anything else, so it changes even when the calendar
        // display step below turns birthday events off.
        CalendarPreferences.getInstance().birthdayDisplayState = value
        broadcastBirthdaySwitch(value)

        val syncCalendar = GeneralPreferences.isShowBirthdays(context)

        // Birthday events are shown only when the switch is on and the general show-birthdays
        // preference is also on; otherwise they are hidden.
        if (value && syncCalendar) {
            // Show birthday events in calendar
            EventHelper.showBirthdayEvents(context, true)
            val contactsBirthdayBridge = injectFactory<ContactsBirthdayBridge>()
            contactsBirthdayBridge?.initCalendarData(OPlusCalendarApplication.getApplication())
            contactsBirthdayBridge?.deleteCalendarByName(OPlusCalendarApplication.getApplication(), null)
        } else {
            // Don't show birthday events in calendar
            EventHelper.showBirthdayEvents(context, false)
        }
        // Reports business type 1, the contacts item index in onItemSwitchChanged.
        stateListener?.invoke(value, 1)
    }

    /**
     * 关闭通讯录生日时发送本地广播
     */
    private fun broadcastBirthdaySwitch(enabled: Boolean) {
        // Sent only when the switch is turned off; turning it on sends nothing.
        if (!enabled) {
            val broadcaster = LocalBroadcaster.getInstance(BaseApp.mContext)
            broadcaster.sendBroadcast(Intent("action_birthday_switch_close"))
        }
    }

    /**
     * 创建statement弹窗
     */
    private fun createStatementDialog(): AlertDialog {
        // Both strings are read from another package's resources. If either is empty, the message
        // and its link title fall back to this app's own strings.
        val appName = PackageUtils.getResourceString(
            context, "com.coloros.sceneservice", "app_name", ""
        )
        var statementTitle = PackageUtils.getResourceString(
            context, "com.coloros.sceneservice", "statement_main_title", ""
        )
        val messageText = if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(statementTitle)) {
                context.getString(R.string.import_xiaobu_dialog_message_replace_v3, appName, appName, statementTitle)
            } else {
                statementTitle = context.getString(R.string.import_breeno_privacy)
                context.getString(R.string.import_xiaobu_dialog_message, statementTitle)
            }
        val viewInflater = LayoutInflater.from(context).inflate(R.layout.dialog_import_breeno, null)
        val textView = viewInflater.findViewById<TextView>(R.id.privacy_policy_text)
        // statementTitle becomes the clickable part of the message, so the title and the text it
        // appears in must come from the same branch above.
        textView.text = buildStatementText(messageText, statementTitle.toString(), textView)
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Transparent highlight hides the background that LinkMovementMethod draws on a tapped
        // link.
        textView.highlightColor = context.resources.getColor(android.R.color.transparent)
        val messageDialog: AlertDialog = COUIAlertDialogBuilder(context)
            .setTitle(R.string.import_breeno_dialog_title)
            .setView(viewInflater)
            .setPositiveButton(R.string.privacy_agree) { _, _ ->
                handleDialogAgree()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setCancelable(false)
            .setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dialog.dismiss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            .create()
        return messageDialog
    }

    /**
     * Runs from the dialog's agree button: it marks agreement, tells the service, then checks
     * authorization, which saves the state for mKey.
     */
    fun handleDialogAgree() {
        Logger2.info(TAG, "handleDialogAgree:")
        setDialogAgreed(true)
        val sceneInterface = injectFactory<CalendarServiceBridge>()
        sceneInterface?.onStatementAgreed()
        checkSubscribeState()
    }

    fun buildStatementText(statementString: String, linkString: String, privacyLink: TextView): CharSequence {
        // The span covers the first occurrence of linkString. For "Read the Privacy Policy" with
        // link "Privacy Policy", index is 9 and the span is 9 to 23.
        val index = statementString.indexOf(linkString)
        val privacyTextLength = linkString.length
        val clickableSpan = COUIClickableSpan(context)
        clickableSpan.setStatusBarClickListener {
            // Any failure opening the statement is caught and ignored, so a tap on the link cannot
            // crash the dialog.
            runCatching {
                val sceneInterface = injectFactory<CalendarServiceBridge>()
                sceneInterface?.showStatement(context)
            }
        }
        privacyLink.setOnTouchListener { v, event ->
            handleLinkTouch(privacyLink, index, index + privacyTextLength, v, event)
        }
        val spannableString = SpannableStringBuilder(statementString)
        spannableString.setSpan(clickableSpan, index, index + privacyTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * With the 9 to 23 example, offset 22 is inside the link and 23 is not. A down outside the
     * link returns true, which stops the TextView's own handling, LinkMovementMethod included,
     * from receiving it. All other events return false and pass on. The pressed state is cleared
     * on up or cancel and redrawn after 70 ms.
     */
    private fun handleLinkTouch(textView: TextView, start: Int, end: Int, v: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        val offset = textView.getOffsetForPosition(event.x, event.y)
        // The start bound is inclusive and the end bound exclusive, matching the span range.
        val isInLink = offset >= start && offset < end
        when(action) {
            MotionEvent.ACTION_DOWN -> {
                if (!isInLink) {
                    return true
                }
                textView.isPressed = true
                textView.invalidate()
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                textView.isPressed = false
                textView.postInvalidateDelayed(70)
            }
        }
        return false
    }

    /**
     * Suspends until the scene service broadcasts its init action. hasFinished makes sure the
     * continuation is resumed only once, even if the broadcast arrives again. The receiver is
     * unregistered when the broadcast arrives or when the coroutine is cancelled.
     */
    suspend fun registerBreenoInitCallBack() : Unit = suspendCancellableCoroutine { continuation ->
        var hasFinished = false
        val sceneInterface = injectFactory<CalendarServiceBridge>()
        val breenoInitAction = sceneInterface?.getInitAction() ?: ""
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == breenoInitAction) {
                    Logger2.info(TAG, "Scene service init success")
                    if (!hasFinished) {
                        hasFinished = true
                        getActivity().unregisterReceiver(this)
                        continuation.resume(Unit)
                    }
                }
            }
        }
        // RECEIVER_EXPORTED lets broadcasts sent by other apps, such as the scene service, reach
        // this receiver.
        getActivity().registerReceiver(receiver, IntentFilter().apply {
            addAction(breenoInitAction)
        }, Context.RECEIVER_EXPORTED)
        continuation.invokeOnCancellation { getActivity().unregisterReceiver(receiver) }
    }

    fun initBreeno() {
        // Starts the service only when shouldShowBreenoItems allows it. Any Throwable from
        // injection or start-up is logged and swallowed.
        if (shouldShowBreenoItems()) {
            try {
                val sceneService = injectFactory<CalendarServiceBridge>()
                sceneService?.initService()
            } catch (e: Throwable) {
                Logger2.warn(TAG, e.toString())
            }
        }
    }

    /**
     * A null or empty result and a result that CalendarUtils2 says to ignore change nothing. A
     * missing or denied READ_CONTACTS entry shows the permission dialog.
     */
    fun handlePermissionResult(result: Map<String, Boolean>?) {
        if (result.isNullOrEmpty()) {
            return
        }
        if (CalendarUtils2.shouldIgnorePermissionResult()) {
            return
        }
        if (result[Manifest.permission.READ_CONTACTS] == true) {
            setContactsBirthday(true)
        } else {
            CommonDialogView.showContactsPermissionDialog(context)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Must be stored before any call to handleSubscribe or saveConstellation, which use this
        // owner's lifecycleScope.
        lifecycleOwner = owner
        // The coroutine is tied to the lifecycle, so on destroy it is cancelled and the receiver
        // is unregistered. It keeps waiting even when the early returns below skip initBreeno.
        owner.lifecycleScope.launch {
            registerBreenoInitCallBack()
            if (isDialogAgreed() && !mStatementAuthorized) {
                setDialogAgreed(false)
                checkSubscribeState()
            }
        }
        // Service start-up is skipped when isStatementShown() is true or calendar permission is
        // missing.
        if (CalendarPreferences.getInstance().isStatementShown()) {
            Logger2.info(TAG, "initBreeno ForbidOperateDatabase")
            return
        }
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.info(TAG, "initBreeno no calendar permission ForbidOperateDatabase")
            return
        }
        initBreeno()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Clears the stored birthday flag when contacts permission is gone, for example after it
        // was revoked in system settings.
        if (!PermissionUtils.hasContactsPermission()) {
            val preferences = CalendarPreferences.getInstance()
            if (preferences.birthdayDisplayState) {
                CalendarPreferences.getInstance().birthdayDisplayState = false
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun getActivity(): FragmentActivity {
        return context
    }

    companion object {
        private const val TAG = "SubscribeAndSyncPresenter"

        /**
         * Called once, through the lazy repository field.
         */
        private fun createRepository(): CalendarRepository {
            return CalendarRepository2.create()
        }
    }
}

/**
 * 通过Koin获取依赖，失败时记录日志并返回null
 */
private inline fun <reified T : Any> injectFactory(): T? =
    runCatching { KoinInjectorHolder.resolve(KoinInjectorHolder.inject<T>()) }
        .onFailure { Log.e("Injector", "inject has error:" + it.message) }
        .getOrNull()
