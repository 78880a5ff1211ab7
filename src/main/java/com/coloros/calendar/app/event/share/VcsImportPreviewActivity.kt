/*
 * Previews an event handed over by the launching intent, shows a non-interactive map of its
 * address, and lets the user import or cancel it. onCreate closes the screen at once if the
 * statement still needs showing or calendar permission is missing; otherwise it loads the intent
 * data into the view model, wires the buttons, starts the map flow and waits for the first layout
 * to pick a button row. Confirming inserts through the view model, then opens the new event or the
 * main calendar screen. Map lifecycle calls are forwarded to the injected LocationBridge under the
 * key "VCS_PREVIEW_EVENT_INFO" whenever the view model reports mHasMapAbility.
 */
package com.coloros.calendar.app.event.share

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.ActivityVcsImportPreviewBinding
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.CommonDialogView
import com.oplus.calendar.R
import app.system.PermissionUtils
import app.ui.message.MessageHelper
import calendar.recurrence.ImportHelper
import config.ConfigItem
import log.Logger2
import org.koin.core.component.inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class VcsImportPreviewActivity : OBaseActivity<ActivityVcsImportPreviewBinding, VcsImportPreviewModel>(), View.OnClickListener {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_vcs_import_preview;
    }

    override fun onClick(v: View?) {
        // Both button menus route to the same two actions; updateButtonLayout keeps only one of
        // them visible at a time.
        when(v?.id){
            R.id.btn_cancel-> finish()
            R.id.btn_cancel_vertical-> finish()
            R.id.btn_confirm-> insertEvent()
            R.id.btn_confirm_vertical-> insertEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return stops the rest of setup, so no listeners, map or layout observer are
        // installed on a screen that is closing.
        if (CommonUtils.isNeedToShowStatement() || !PermissionUtils.hasCalendarPermission()){
            finish()
            return
        }
        mActionBar.setTitle(R.string.import_to_calender_preview)
        // The launching intent is passed to the view model; if that load fails, the loadFailed
        // observer set up in initListeners shows a toast and closes the screen.
        viewModel.initUriData(intent)
        initListeners()
        initMap()
        waitForLayoutWidth()
    }

    private fun initListeners() {
        binding.btnCancel.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.btnCancelVertical.setOnClickListener(this)
        binding.btnConfirmVertical.setOnClickListener(this)
        // Consume touches on the overlay so the preview map stays static
        binding.mapTop.setOnTouchListener { v, event ->  true }
        // The observer is tied to this activity's lifecycle, and only a true value acts; false is
        // ignored.
        viewModel.loadFailed.observe(this) {
            if (it){
                MessageHelper.showToastById(R.string.load_fail)
                finish()
            }
        }
    }

    private fun initMap() {
        // onStart runs once when collection begins, before any address arrives, so the map view is
        // created up front when internet use is agreed; null addresses are dropped by
        // filterNotNull.
        viewModel.address.filterNotNull().onStart {
            if (RequestInternetDialog.getAgreeInternet()) {
                initMapView(null)
            }
        }.onEach { address ->
            if (!RequestInternetDialog.getAgreeInternet()) return@onEach
            if (RequestInternetDialog.getAgreeInternet() && viewModel.isNetworkConnected) {
                // runCatching turns an injection failure into a log line and a null bridge, so the
                // camera move is skipped instead of crashing the flow.
                val bridge = runCatching {
                    KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<LocationBridge>())
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull()
                bridge?.moveToLocation(address.lat, address.lon, "VCS_PREVIEW_EVENT_INFO")
                // Suspends this collector for 1200 ms after each move before the next address is
                // handled.
                delay(1200L)
            }
        }.catch { e ->
            Logger2.error("EventInfoActivity", "initMap error: ${e.localizedMessage}")
        }.launchIn(lifecycleScope)
    }

    /**
     * Top corners stay square and the bottom corners get a dp_16 radius, and dragging is disabled;
     * initMap always passes a null saved state here.
     */
    private fun initMapView(savedInstanceState: Bundle?) {
        binding.mapViewLayout.mapDrag = false;
        binding.mapViewLayout.leftTop = 0f
        binding.mapViewLayout.rightTop = 0f
        val radius = binding.mapViewLayout.context.resources.getDimension(R.dimen.dp_16)
        binding.mapViewLayout.rightBottom = radius
        binding.mapViewLayout.leftBottom = radius
        val bridge = runCatching {
            KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<LocationBridge>())
        }.onFailure {
            Log.e("Injector", "inject has error:${it.message}")
        }.getOrNull()
        bridge?.createMapView(savedInstanceState,this,binding.mapViewLayout,"VCS_PREVIEW_EVENT_INFO")
    }

    companion object

    /**
     * Example with pixel sizes: root width 1080, dp_40 at 120 and dp_16 at 48 give totalWidth 960
     * and a per-label limit of 480 - 96 = 384, so a label measuring 400 switches to the vertical
     * menu.
     */
    fun updateButtonLayout() {
        val cancelText = binding.btnCancel.text as String
        val confirmText = binding.btnConfirm.text as String

        val cancelTextWidth = binding.btnCancel.paint.measureText(cancelText)
        val confirmTextWidth = binding.btnConfirm.paint.measureText(confirmText)

        val btnLeftRightPadding = ResourcesUtils.getDimension(R.dimen.dp_40)
        val btnMenuMarginMid = ResourcesUtils.getDimension(R.dimen.dp_16)

        // Switch to the vertical button menu when either label does not fit side by side
        val totalWidth = binding.rootView.width - btnLeftRightPadding
        val btnMaxTextWidth = totalWidth / 2 - btnMenuMarginMid * 2
        if (confirmTextWidth > btnMaxTextWidth || cancelTextWidth > btnMaxTextWidth) {
            binding.llBtnMenu.visibility = View.GONE
            binding.llBtnMenuVertical.visibility = View.VISIBLE
        } else {
            binding.llBtnMenu.visibility = View.VISIBLE
            binding.llBtnMenuVertical.visibility = View.GONE
        }
    }

    /**
     * Before the first layout pass widths are 0, so the listener waits until llBtnMenu has a real
     * width, removes itself so it fires only once, then measures the button labels.
     */
    fun waitForLayoutWidth() {
        val vto = binding.rootView.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.llBtnMenu.width > 0) {
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateButtonLayout()
                }
            }
        })
    }

    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        super.onUIConfigChanged(configList)
        // Recomputes the button row after a UI config change, because label widths and the root
        // width can both change.
        updateButtonLayout()
    }

    override fun onResume() {
        super.onResume()
        // Each lifecycle hook fetches the bridge the same way and forwards only when the view
        // model reports map ability; a failed injection is logged and the call is skipped.
        if (viewModel.mHasMapAbility) {
            val bridge = runCatching {
                KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<LocationBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:${it.message}")
            }.getOrNull()
            bridge?.onResume("VCS_PREVIEW_EVENT_INFO")
        }
    }

    override fun onPause() {
        super.onPause()
        if (viewModel.mHasMapAbility) {
            val bridge = runCatching {
                KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<LocationBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:${it.message}")
            }.getOrNull()
            bridge?.onPause("VCS_PREVIEW_EVENT_INFO")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (viewModel.mHasMapAbility) {
            val bridge = runCatching {
                KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<LocationBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:${it.message}")
            }.getOrNull()
            bridge?.onDestroy("VCS_PREVIEW_EVENT_INFO")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (viewModel.mHasMapAbility) {
            val bridge = runCatching {
                KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<LocationBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:${it.message}")
            }.getOrNull()
            bridge?.onSaveInstanceState(outState, "VCS_PREVIEW_EVENT_INFO")
        }
    }

    override fun finish() {
        val data = Intent()
        // Every close, whether from cancel, load failure or a finished import, reports RESULT_OK
        // with an empty intent.
        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    /**
     * Runs in lifecycleScope, so it is cancelled if the activity is destroyed; the progress dialog
     * covers the suspended insertToDB call, and a code above 0 counts as success.
     */
    fun insertEvent(){
        lifecycleScope.launch {
            val progress = CommonDialogView.createProgressDialog(
                this@VcsImportPreviewActivity,
                R.string.loading
            ).show()
            val code =viewModel.insertToDB()
            progress.dismiss()
            if (code>0) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setClass(this@VcsImportPreviewActivity, EventInfoActivity::class.java)
                // Only the first URI from ImportHelper's inserted list is opened, so at least one
                // URI is expected after a successful insert.
                var uri = ImportHelper.getInsertedUris()[0]
                val id = ContentUris.parseId(uri)
                // The result of isLocalCalendarUri picks which events content URI is used, and the
                // parsed id is appended to it to build the URI the detail screen opens.
                var calendarUri = OPlusCalendarCustomization.isLocalCalendarUri(uri,true)
                var eventUri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(calendarUri),id)
                intent.data = eventUri
                // Begin and end times come from the previewed entity and are null if no entity is
                // loaded.
                intent.putExtra("beginTime", viewModel.currentEventEntity.value?.dtstart)
                intent.putExtra("endTime", viewModel.currentEventEntity.value?.dtend)
                intent.putExtra("is_from_vcs_import_preview", true)
                startActivity(intent)
                finish()
            }else{
                // On failure the user gets a toast and lands on the main calendar screen, and this
                // preview closes.
                MessageHelper.postToast(ResourcesUtils.getString(R.string.sync_failed))
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setClass(this@VcsImportPreviewActivity, AllInOneActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }
}
