/*
 * Lets the user pick calendar files from external storage and import them into the calendar. Once
 * storage permission is known to be granted, either in onResume or through the permission view's
 * callback, showLoadingState shows a loading animation and scans storage on a pool thread. The
 * scan and the later import both run off the main thread and report back only through numbered
 * messages to the handler, which updates the list, toasts the result and finishes the activity.
 * The animationStarted flag keeps the scan to one run per activity instance, and the select-all
 * menu item's title doubles as its toggle state.
 */
package com.android.calendar.oppo.calendarimporter.importfiles

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat

import app.importer.ImportFileAdapter
import app.importer.ImportFileInfo
import app.system.PermissionUtils
import app.ui.message.MessageHelper
import calendar.recurrence.ImportHelper
import log.Logger2

import com.android.calendar.customviews.PermissionSettingView
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.coloros.calendar.utils.CalendarFileScanner
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.support.BaseActivity
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R

import java.io.File

class CalendarImporterFilesActivity : BaseActivity() {

    private var listView: ListView? = null
    private var noAgendaFilesView: View? = null
    private var permissionSettingView: PermissionSettingView? = null
    private var importerAdapter: ImportFileAdapter? = null
    /**
     * Assigned by scanFileCvs on a pool thread and read on the main thread once message 0 arrives;
     * stays null until a scan completes.
     */
    private var fileItems: List<ImportFileInfo>? = null
    private var importingDialog: AlertDialog? = null
    private var loadingLayout: LinearLayout? = null
    private var loadingText: TextView? = null
    private var importButton: Button? = null
    private var loadingAnimationView: EffectiveAnimationView? = null
    private var selectAllMenuItem: MenuItem? = null
    /**
     * Filled once in initViews and formatted with the imported event count when message 2 arrives.
     */
    private var successMessageFormat: String? = null

    /**
     * Set by the first showLoadingState call and never cleared, so repeated onResume calls or
     * permission callbacks start only one scan per instance.
     */
    private var animationStarted = false

    // 0: files found, 1: no files found, 2: import succeeded (arg1 = count), 3: import failed
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Late results from the pool threads are dropped once the activity is going away, so
            // no views or dialogs are used after destruction.
            if (isFinishing || isDestroyed) {
                return
            }
            // Every message first clears any selection and resets the menu to its unchecked label;
            // on the first message 0 the adapter is still null, so this is skipped.
            if (selectAllMenuItem != null && importerAdapter != null) {
                importerAdapter?.deselectAll()
                selectAllMenuItem?.setTitle(R.string.selected_all)
                selectAllMenuItem?.setIcon(R.drawable.checkbox_uncheck_color_normal)
            }
            when (msg.what) {
                0 -> {
                    // Each message 0 builds a fresh adapter over the scanned list, replacing any
                    // earlier one.
                    importerAdapter = ImportFileAdapter(fileItems, this@CalendarImporterFilesActivity)
                    listView?.setAdapter(importerAdapter)
                    loadingLayout?.visibility = View.GONE
                    importButton?.visibility = View.VISIBLE
                    selectAllMenuItem?.setVisible(true)
                }
                1 -> {
                    loadingLayout?.visibility = View.GONE
                    noAgendaFilesView?.visibility = View.VISIBLE
                }
                2 -> {
                    loadingLayout?.visibility = View.GONE
                    importingDialog?.dismiss()
                    val count = msg.arg1
                    // arg1 carries the count from importInBackground; for example 3 imported
                    // events put 3 into the format, and a null format gives a null toast text.
                    val message = successMessageFormat?.let { String.format(it, count) }
                    MessageHelper.postToast(message)
                    DataReport.reportImportEventsSuccess(this@CalendarImporterFilesActivity)
                    finish()
                }
                3 -> {
                    loadingLayout?.visibility = View.GONE
                    importingDialog?.dismiss()
                    MessageHelper.showToastById(R.string.synchronize_agenda_fail)
                    finish()
                }
            }
            super.handleMessage(msg)
        }
    }

    private fun initPermissionView() {
        // The permission view's own check is expected to report back through the listener set
        // below, which can start the scan.
        permissionSettingView = findViewById(R.id.permission_settings_view)
        permissionSettingView?.init(this, false)
        permissionSettingView?.checkPermission()
        permissionSettingView?.setPermissionCheckListener { updatePermissionState(it) }
    }

    private fun initActionBar() {
        mActionBar.setDisplayOptions(14)
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mActionBar.setTitle(R.string.import_agenda_files)
    }

    private fun initViews() {
        CalendarNavigation.setupActionBar(this, getString(R.string.import_agenda_files))
        initPermissionView()
        listView = findViewById(R.id.lv_importer_files)
        noAgendaFilesView = findViewById(R.id.ll_no_agenda_files)
        loadingLayout = findViewById(R.id.pb_layout)
        loadingText = findViewById(R.id.tv_loading)
        importButton = findViewById(R.id.bt_import)
        importButton?.setOnClickListener { importSelectedFiles() }
        loadingText?.setText(getString(R.string.scanning))
        successMessageFormat = getString(R.string.synchronize_agenda_success)
        loadingAnimationView = findViewById(R.id.loadingView)
        loadingLayout?.setVisibility(View.GONE)
    }

    /**
     * Granted hides the permission view and starts scanning; denied shows it and hides the main
     * content; any other status leaves the screen unchanged.
     */
    private fun updatePermissionState(state: PermissionSettingView.PermissionStatus?) {
        if (state == PermissionSettingView.PermissionStatus.PERMISSION_STATUS) {
            permissionSettingView?.visibility = View.GONE
            showLoadingState()
        } else if (state == PermissionSettingView.PermissionStatus.NON_PERMISSION_STATUS) {
            permissionSettingView?.visibility = View.VISIBLE
            mContentView.visibility = View.GONE
        }
    }

    /**
     * Pairs with the images_night asset folder chosen in showLoadingState.
     */
    private fun startNightLoadingAnimation() {
        loadingAnimationView?.setAnimation("loading_night.json")
        loadingAnimationView?.playAnimation()
    }

    private fun startLoadingAnimation() {
        loadingAnimationView?.setAnimation("loading.json")
        loadingAnimationView?.playAnimation()
    }

    /**
     * Runs on a pool thread; any Throwable, including a missing storage root, is treated the same
     * as finding no files.
     */
    private fun scanFileCvs() {
        try {
            val scanner = CalendarFileScanner()
            val root = File("${Environment.getExternalStorageDirectory().absoluteFile}/")
            fileItems = scanner.scanCalendarFiles(root)
            // Both a null result and an empty list send message 1, showing the empty-state view.
            if (fileItems != null && !fileItems!!.isEmpty()) {
                handler.sendEmptyMessage(0)
            } else {
                Logger2.info("CalendarIFActivity", "scan cvsFiles is null")
                handler.sendEmptyMessage(1)
            }
        } catch (e: Throwable) {
            Logger2.error("CalendarIFActivity", "scanFileCvs Thread exception = ${e.message}")
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Runs on a pool thread. For example, 3 imported events send what=2 with arg1=3, while a count
     * of zero or less sends message 3.
     */
    private fun importInBackground(filePaths: ArrayList<String>) {
        val importNum = ImportHelper.importFiles(this, filePaths, false)
        if (importNum > 0) {
            val message = handler.obtainMessage()
            message.what = 2
            message.arg1 = importNum
            handler.sendMessage(message)
        } else {
            handler.sendEmptyMessage(3)
        }
    }

    /**
     * Does nothing until a scan has produced an adapter, and an empty selection shows no dialog
     * and starts no import.
     */
    fun importSelectedFiles() {
        if (importerAdapter == null) {
            return
        }
        val importItems = importerAdapter?.selectedItems
        val filePaths = ArrayList<String>()
        if (importItems != null && importItems.size > 0) {
            for (item in importItems) {
                Logger2.info("CalendarIFActivity", "selected file name = ${item.name}")
                // Only paths are handed to the pool thread, collected into a new list built here
                // on the main thread.
                filePaths.add(item.path)
            }
            showImportingDialog()
            DefaultPoolExecutor.getInstance().execute { importInBackground(filePaths) }
        }
    }

    /**
     * Reuses the one dialog instance, showing it again only if it has been hidden, so repeated
     * taps don't stack dialogs.
     */
    fun showImportingDialog() {
        if (importingDialog == null) {
            importingDialog = CommonDialogView.createProgressDialog(this, R.string.importing).show()
        } else if (!importingDialog!!.isShowing) {
            importingDialog!!.show()
        }
    }

    fun showLoadingState() {
        // Guards against a second scan when both onResume and the permission callback reach this
        // method.
        if (this.animationStarted) {
            return
        }
        this.animationStarted = true
        permissionSettingView?.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
        loadingLayout?.visibility = View.VISIBLE
        loadingAnimationView?.clearAnimation()
        loadingAnimationView?.visibility = View.VISIBLE
        if (COUIDarkModeUtil.isNightMode(this)) {
            loadingAnimationView?.setImageAssetsFolder("images_night")
            // The animation start is posted to run later on the main thread, after the asset
            // folder has been set.
            loadingAnimationView?.post({ startNightLoadingAnimation() })
        } else {
            loadingAnimationView?.setImageAssetsFolder("images")
            loadingAnimationView?.post({ startLoadingAnimation() })
        }
        // The scan is queued only after the loading UI is visible, so the spinner covers the whole
        // scan.
        DefaultPoolExecutor.getInstance().execute { scanFileCvs() }
    }

    fun setBottomItemEnabled(enable: Boolean) {
        // Has no effect if called before initViews has found the button.
        if (importButton != null) {
            Logger2.info("CalendarIFActivity", "bottomItemEnable $enable")
            importButton?.setEnabled(enable)
        }
    }

    /**
     * State 0 shows the "none" title with a checked icon and state 1 the "all" title with an
     * unchecked icon; any other value changes nothing.
     */
    fun updateSelectAllMenu(state: Int) {
        if (selectAllMenuItem != null) {
            when (state) {
                0 -> {
                    selectAllMenuItem?.setTitle(R.string.selected_none)
                    selectAllMenuItem?.setIcon(R.drawable.checkbox_checked_color_one)
                }
                1 -> {
                    selectAllMenuItem?.setTitle(R.string.selected_all)
                    selectAllMenuItem?.setIcon(R.drawable.checkbox_uncheck_color_normal)
                }
            }
        }
    }

    fun initListView() {
        listView?.let { ViewCompat.setNestedScrollingEnabled(it, true) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_importer_files)
        invalidateOptionsMenu()
        initActionBar()
        initViews()
        initListView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        supportActionBar?.setDisplayOptions(12, 12)
        menuInflater.inflate(R.menu.import_files_event_menu, menu)
        selectAllMenuItem = menu.findItem(R.id.select_all_files)
        if (selectAllMenuItem != null) {
            // Stays hidden until message 0 makes it visible, so select-all can't act before there
            // is a list.
            selectAllMenuItem!!.isVisible = false
        }
        // When exactly one file was already scanned, the item starts in its checked form.
        if (fileItems != null && fileItems!!.size == 1) {
            selectAllMenuItem?.setTitle(R.string.selected_none)
            selectAllMenuItem?.setIcon(R.drawable.checkbox_checked_color_one)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the progress dialog from outliving its activity window.
        importingDialog?.dismiss()
        importingDialog = null
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // The permission view's image is hidden while in multi-window mode and shown again when
        // leaving it.
        permissionSettingView?.setImgGone(isInMultiWindowMode)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.select_all_files -> {
                if (importerAdapter != null) {
                    // The current title decides the direction: if it reads "all", everything is
                    // selected and the title flips to "none", otherwise everything is deselected.
                    if (TextUtils.equals(item.title, getString(R.string.selected_all))) {
                        importerAdapter?.selectAll()
                        item.setTitle(R.string.selected_none)
                        item.setIcon(R.drawable.checkbox_checked_color_one)
                    } else {
                        importerAdapter?.deselectAll()
                        item.setTitle(R.string.selected_all)
                        selectAllMenuItem?.setIcon(R.drawable.checkbox_uncheck_color_normal)
                    }
                }
            }
        }
        // The select-all case still reaches the superclass after handling it; only the home button
        // returns early.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passed on so the permission view can update itself and report the new status through its
        // listener.
        permissionSettingView?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // With permission, the scan starts (once only, through the guard). Without it, a request
        // is made only while the permission view is hidden, so a shown denied state isn't asked
        // again on each resume.
        if (PermissionUtils.hasStoragePermission()) {
            showLoadingState()
        } else if (permissionSettingView != null && permissionSettingView!!.visibility == View.GONE) {
            permissionSettingView?.requestPermission(PermissionSettingView.PERMISSION_TYPE.TYPE_EXTERNAL_STORAGE)
        }
    }
}
