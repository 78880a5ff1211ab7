/*
 * Shows an edit-card bottom sheet for a countdown card, then decides where the user goes when the
 * activity closes. onCreate may send the user to the main screen and stop early. Otherwise it
 * reads the launching intent into the shared view model (service id, index, host id and source)
 * and shows the dialog. onNewIntent reads the new intent the same way. finish uses
 * viewModel.finishType and source to choose between a card-update broadcast, the event details
 * screen or the launcher. The static CountdownCardHelper.isFast flag is set while the intent is
 * parsed and is reset to false in finish.
 */
package com.coloros.calendar.app.event.eventcard

import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.android.calendar.AllInOneActivity
import com.android.calendar.seedling.countdowncard.CountdownCardHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils as DeviceUtils
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.platform.usercenter.BaseApp
import log.Logger2
import app.system.PermissionUtils
import app.report.CountDownCardReporter

class EventCardTrayActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "EventCardTrayActivity"

        /**
         * The view model is scoped to this activity through the application-wide factory, and the
         * !! throws if that factory is null.
         */
        private fun createViewModel(activity: EventCardTrayActivity): EventCardTrayViewModel {
            return ViewModelFactory.getInstance(OPlusCalendarApplication.getApplicationInstance())!!
                    .let { factory ->
                        ViewModelProvider(activity, factory)
                    }[EventCardTrayViewModel::class.java]
        }
    }

    //region 参数
    private var editCardDialog: EditCardBottomSheetDialogFragment? = null

    /**
     * This is true from onCreate until the first onResume. onNewIntent shows the dialog only after
     * a resume, because onCreate has already shown it.
     */
    private var created = false

    /**
     * Being lazy, the view model is built on first access, so the early exit in redirectIfNeeded
     * never creates it.
     */
    private val viewModelLazy = lazy { createViewModel(this) }
    val viewModel by viewModelLazy

    //endregion

    private fun goHome() {
        Logger2.d(TAG, "goHome")
        val targetIntent = Intent(this, AllInOneActivity::class.java)
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(targetIntent)
    }

    /**
     * Returns false when the statement must be shown first. super.onCreate(null) is still called
     * because an activity must call through before finishing. super.finish() skips the overridden
     * finish, which would read the view model and navigate.
     */
    private fun redirectIfNeeded(): Boolean {
        if (CommonUtils.isNeedToShowStatement()) {
            super.onCreate(null)
            goHome()
            super.finish()
            return false
        }
        return true
    }

    /**
     * This is a local broadcast, so only receivers in this process see it; finish uses it for
     * quick cards.
     */
    private fun notifyCountdownCardUpdate() {
        Logger2.d(TAG, "fast notifyCountdownCardUpdate")
        val localBroadcaster = LocalBroadcaster.getInstance(BaseApp.mContext)
        localBroadcaster.sendBroadcast(Intent("action_save_countdown_event"))
    }

    //region init

    private fun parseIntent() {
        Logger2.d(TAG, " EventCardTrayActivity onCreate $intent")
        val intent: Intent = getIntent() ?: return
        // The host id is reset on every parse so a value from an earlier intent does not stay;
        // only the SETTINGS branch sets it again.
        viewModel.hostId = -1
        val entryType = IntentExtras.getStringExtra(intent, "card_entry_type")
        if (entryType == "app_entry_type") {
            val serviceId = IntentExtras.getStringExtra(intent, "card_service_id")
            val index = IntentExtras.getIntExtra(intent, "card_index", 0)
            val eventId = IntentExtras.getLongExtra(intent, "card_event_id", 0L)
            viewModel.setIntentInfo(
                entryType,
                serviceId,
                index,
                eventId
            )
        } else if (intent.action == "com.android.calendar.countdown.card.EDIT_CARD_DATA") {
            val serviceId = IntentExtras.getStringExtra(intent, "serviceId")
            // toInt() throws NumberFormatException if the indexId extra is present but not
            // numeric.
            val indexId = IntentExtras.getStringExtra(intent, "indexId") ?: "0"
            viewModel.source = "type_fz"
            CountdownCardHelper.isFast = false
            viewModel.setIntentInfo(serviceId = serviceId, index = indexId.toInt())
            serviceId?.let {
                // When no CardType matches, cardType?.type.toString() reports the string "null".
                val cardType = CardType.fromServiceId(it)
                CountDownCardReporter.reportClickEventCard(applicationContext, cardType?.type.toString())
            }
        } else if (intent.action == "com.android.calendar.countdown.card.SETTINGS") {
            val cardType = getCardIntExtra("cardType") ?: 0
            var cardId: Int? = getCardIntExtra("cardId")
            val hostId: Int? = getCardIntExtra("hostId")
            // The regular CardType is checked first, and FastCardType only on a miss, which marks
            // the card as quick. If neither matches, serviceId stays null but the source is still
            // "type_quick".
            var serviceId: String? = CardType.fromType(cardType.toString())?.serviceId
            if (serviceId == null) {
                serviceId = FastCardType.fromType(cardType.toString())?.serviceId
                viewModel.source = "type_quick"
                CountdownCardHelper.isFast = true
            } else {
                viewModel.source = "type_fz"
                CountdownCardHelper.isFast = false
            }
            viewModel.hostId = hostId ?: -1
            // For example, cardId 12 and hostId 3 give "123", so 123. A missing hostId gives
            // "12null" and a missing cardId gives "null3"; both become null, as does a result too
            // large for an Int.
            if (viewModel.source == "type_quick") {
                // quick cards are identified by the card id followed by the host id
                cardId = "$cardId${hostId}".toIntOrNull()
            }
            // When cardId is null, setIntentInfo is skipped and the view model keeps its earlier
            // service id and index.
            if (cardId != null) {
                viewModel.setIntentInfo(serviceId = serviceId, index = cardId)
            }
        }
    }

    //endregion

    //region sendCardUpdateBroadcast
    fun sendCardUpdateBroadcast() {
        // Receivers use the service id and index to know which card to refresh.
        val refreshCardIntent = Intent("com.coloros.calendar.UPDATE_CARD_INFO")
        refreshCardIntent.putExtra(
            "card_service_id",
            viewModel.serviceId
        )
        refreshCardIntent.putExtra(
            "card_index",
            viewModel.index
        )
        LocalBroadcaster.getInstance(application).sendBroadcast(refreshCardIntent)
    }

    //endregion

    //region showEditCardDialog

    fun createEditCardDialog(): EditCardBottomSheetDialogFragment =
            EditCardBottomSheetDialogFragment().apply {
                // The sheet can't be dragged away or dismissed with back; it closes only through
                // its own dismiss calls.
                this.setDraggable(false)
                this.isCancelable = false
            }

    /**
     * After the activity is recreated, the restored fragment is looked up by tag so a second copy
     * is not added.
     */
    fun showEditCardDialog(reshow: Boolean) {
        if (editCardDialog == null) {
            val dialogFragment =
                    supportFragmentManager.findFragmentByTag("EditCardBottomSheetDialogFragment")
            editCardDialog = (dialogFragment as? EditCardBottomSheetDialogFragment) ?: createEditCardDialog()
        }

        editCardDialog?.run {
            // If the dialog is already showing, reshow swaps it for a new instance; otherwise the
            // method returns and the open dialog is left as it is.
            if (isAdded && showsDialog) {
                if (reshow) {
                    Logger2.d(TAG, "showEditCardDialog, dismiss reshow")
                    editCardDialog?.dismiss(false)
                    editCardDialog = createEditCardDialog()
                } else {
                    return
                }
            }
            // Showing is put off until the activity is resumed, so the fragment transaction is not
            // committed while it is paused or stopped.
            this@EventCardTrayActivity.lifecycleScope.launchWhenResumed {
                Logger2.i(TAG, "showEditCardDialog, resumed show")
                editCardDialog?.show(
                    supportFragmentManager,
                    "EditCardBottomSheetDialogFragment"
                )
                // This is posted so the mask colour is set after the queued show transaction has
                // run and the dialog exists.
                this@EventCardTrayActivity.window?.decorView?.post {
                    editCardDialog?.bottomSheetDialog?.setOutsideMaskColor(0)
                }
            }
        }
    }

    //endregion

    fun startEventInfoActivity() {
        // Nothing happens when no current card info is loaded.
        val covertData = viewModel.nowCardInfo.value ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = OPlusCalendarCustomization.isLocalCalendarUri(
            if (covertData.isLocal) CalendarContractOPlus.CONTENT_URI else CalendarContract.CONTENT_URI,
            true
        )
        val returnUri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(uri),
            covertData.id
        )
        intent.data = returnUri
        intent.setClass(this, EventInfoActivity::class.java)
        // The event's date and time are passed as the begin time, so the details screen opens at
        // that occurrence.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, covertData.dateTime)
        Logger2.d(TAG, "startEventInfoActivity")
        startActivity(intent)
    }

    fun returnToHome() {
        // Skipped when isFoldOverride() is true.
        if (!DeviceUtils.isFoldOverride()) {
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            startActivity(homeIntent)
        }
    }

    //region override

    override fun finish() {
        super.finish()
        // Type 1: quick cards only get the local update broadcast; other cards get the card-update
        // broadcast and go to the launcher. Type 2: a card reached from the create flow opens its
        // event details; otherwise non-quick cards go to the launcher. Any other type: non-quick
        // cards go to the launcher.
        when (viewModel.finishType) {
            1 -> {
                if (viewModel.source == "type_quick") {
                    notifyCountdownCardUpdate()
                } else {
                    sendCardUpdateBroadcast()
                    returnToHome()
                }
            }
            2 -> {
                if (viewModel.isFromCreate) {
                    startEventInfoActivity()
                } else if (viewModel.source != "type_quick") {
                    returnToHome()
                }
            }
            else -> {
                if (viewModel.source != "type_quick") {
                    returnToHome()
                }
            }
        }
        CountdownCardHelper.isFast = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!redirectIfNeeded()) {
            return
        }

        // Without calendar permission the saved state is dropped, so fragments from before are not
        // restored.
        if (PermissionUtils.hasCalendarPermission()) {
            super.onCreate(savedInstanceState)
        } else {
            super.onCreate(null)
        }
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        parseIntent()
        Logger2.d(TAG, "onCreate")
        created = true
        // A fresh launch asks for a reshow; after recreation the restored dialog is kept.
        showEditCardDialog(savedInstanceState == null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is needed because parseIntent and getCardIntExtra read getIntent().
        setIntent(intent)
        parseIntent()
        Logger2.d(TAG, "onNewIntent")
        if (!created) {
            // The !! throws if isCardIdChange has no value yet.
            showEditCardDialog(viewModel.isCardIdChange.value!!)
        }
    }
    /*region permission*/

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded so requests made by the dialog reach it.
        if (editCardDialog != null && editCardDialog?.isAdded == true) {
            editCardDialog?.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    /*endregion*/
    override fun onResume() {
        super.onResume()
        // These are refreshed on every resume because permissions can change while the activity is
        // in the background.
        viewModel.hasContacts.value = viewModel.isContactsPermission()
        viewModel.hasHoliday.value = viewModel.isHolidayPermission()
        created = false
    }

    //endregion

    //region private

    private fun getCardIntExtra(name: String): Int? {
        // An int extra wins. If it is missing or 0, a string extra is tried: "7" gives 7 and "abc"
        // gives null. With no string, 0 is returned, so a missing value and 0 look the same.
        var cardInt: Int? = IntentExtras.getIntExtra(intent, name, 0)
        if (cardInt == 0) {
            IntentExtras.getStringExtra(intent, name)?.let {
                cardInt = it.toIntOrNull()
            }
        }
        return cardInt
    }

    //endregion
}
