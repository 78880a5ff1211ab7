/*
 * Developer test screen that switches the stored backend environment choices, resets local holiday
 * version numbers, wipes synced events and calendars from the local database, exports the app's
 * databases folder as a zip in external media storage, and chooses the calendar that generated
 * test events go into. onCreate resolves the external directory before wiring views, because the
 * export and delete handlers build their paths from the companion's externalDir. Slow work runs
 * either on DefaultPoolExecutor or on the IO dispatcher inside a Main-bound coroutine scope;
 * onDestroy cancels that scope's SupervisorJob. The chosen import calendar is stored in
 * CalendarPreferences as Gson JSON and is checked against the database each time it is loaded or
 * changed.
 */
package com.android.calendar.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.calendar.customviews.CustomSwitch
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.belongcalendar.BelongCalendarActivity
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.support.BaseActivity
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.gson.Gson
import com.oplus.calendar.R
import app.consent.PermissionHelper
import app.system.BrandUtils
import app.system.FastClickUtils
import app.ui.message.MessageHelper
import calendar.settings.CalendarPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.LogConfig
import log.Logger2
import org.koin.core.component.inject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 开发者内测模式
 */
class CalendarDeveloperModeActivity : BaseActivity(), PermissionHelper.PermissionListener {

    /**
     * Computed once at construction from the application instance. The same flag is passed to
     * every DAO delete and cloud backup trigger on this screen, while setDevImportCalendar
     * computes the equivalent negation again from the activity context.
     */
    private val mergeUnsupported: Boolean = !DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance())

    private var allLogSwitch: CustomSwitch? = null
    private var cloudEnvDesc: TextView? = null
    private var cloudConfigEnvDesc: TextView? = null
    private var subscriptionEnvDesc: TextView? = null
    private var informationEnvDesc: TextView? = null
    private var devImportCalendarText: TextView? = null
    private var legalHolidayVersionView: TextView? = null
    private var specialHolidayVersionView: TextView? = null
    /**
     * Created on the first import click and reused for later ones; onDestroy only cancels it if an
     * import was ever started.
     */
    private var importEventHelper: ImportEventHelper? = null
    /**
     * Target calendar handed as-is to ImportEventHelper; null when nothing was chosen or when the
     * saved calendar could not be found in the database.
     */
    private var importCalendar: CalendarEntity? = null
    /**
     * Holds only the most recently built environment dialog; each showEnvSelectDialog call
     * overwrites it.
     */
    private var envDialog: AlertDialog? = null

    private val gson = Gson()

    /**
     * A SupervisorJob keeps a failure in one launched coroutine from cancelling the others.
     * Cancelling it in onDestroy stops pending holiday resets and import-calendar lookups before
     * they touch views of a destroyed activity.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /* ---------------------------------------------- lifecycle ---------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.developer_mode_layout)
        // Must run before initView, whose export and delete handlers read externalDir.
        initExternalDir()
        initToolbar()
        initView()
        // The permission listener callbacks below take no action, so the screen works the same
        // whatever the user answers.
        requestStoragePermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines launched on scope; pool-executor tasks started from the click
        // handlers are not tied to this job and keep running.
        job.cancel()
        importEventHelper?.let { helper ->
            helper.cancel()
        }
    }

    /* ---------------------------------------------- toolbar & view ---------------------------------------------- */

    private fun initToolbar() {
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        toolbar.setIsTitleCenterStyle(false)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initView() {
        allLogSwitch = findViewById(R.id.switch_all_log)
        // Persists the flag first, then rebuilds the logger from it. Verbose mode is on when
        // either the brand-level check or this preference is true, so switching this off does not
        // lower the level while BrandUtils.isLogEnabled() returns true.
        allLogSwitch?.setOnCheckedChangeListener { _, isChecked ->
            CalendarPreferences.instance.printAllLog = isChecked
            val verbose = BrandUtils.isLogEnabled() || CalendarPreferences.instance.printAllLog
            val logCfg = LogConfig.Builder()
                .level(if (verbose) 1 else 5)
                .console(false)
                .file(true)
                .tag("Calendar")
                .build()
            Logger2.init(logCfg)
        }

        // The switch is hidden, but its listener and stored checked state are still set up.
        allLogSwitch?.setVisibility(View.GONE)

        allLogSwitch?.setChecked(CalendarPreferences.instance.printAllLog)

        // Deletion runs on a pool thread. Afterwards, if cloud sync is usable, CloudSyncBridge is
        // injected and asked to back up events; an injection failure is logged and the backup is
        // skipped. The toast at the end is posted right after scheduling, before the delete has
        // finished.
        findViewById<View>(R.id.clear_event).setOnClickListener {
            DefaultPoolExecutor.getInstance().execute(Runnable {
                deleteLocalSyncedEvents()
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    val cloudSyncBridge = runCatching {
                        KoinInjectorHolder.inject<CloudSyncBridge>().value
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }.getOrNull()
                    cloudSyncBridge?.trigBackupEvents(mergeUnsupported)
                }
            })
            MessageHelper.postToast(getString(R.string.clear_event_success))
        }
        // Same flow as event clearing, but for calendars and with trigBackupCalendar; the delete
        // keeps the built-in local accounts listed in deleteLocalSyncedCalendars.
        findViewById<View>(R.id.clear_calendar).setOnClickListener {
            DefaultPoolExecutor.getInstance().execute(Runnable {
                deleteLocalSyncedCalendars()
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    val cloudSyncBridge = runCatching {
                        KoinInjectorHolder.inject<CloudSyncBridge>().value
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }.getOrNull()
                    cloudSyncBridge?.trigBackupCalendar(mergeUnsupported)
                }
            })
            MessageHelper.postToast(getString(R.string.clear_calendar_success))
        }

        cloudEnvDesc = findViewById(R.id.current_cloud_env_desc)
        cloudConfigEnvDesc = findViewById(R.id.current_cloud_config_env_desc)
        subscriptionEnvDesc = findViewById(R.id.current_subscription_env_desc)
        informationEnvDesc = findViewById(R.id.current_information_env_desc)
        legalHolidayVersionView = findViewById(R.id.legal_holiday_version)
        specialHolidayVersionView = findViewById(R.id.special_holiday_version)

        // showTip = false so opening the screen shows the stored environment names without toasts;
        // selections made later use the default and do toast.
        setEnvText(CalendarPreferences.instance.devCloudEnv, cloudEnvDesc, showTip = false)
        setEnvText(CalendarPreferences.instance.devCloudConfigEnv, cloudConfigEnvDesc, showTip = false)
        setEnvText(CalendarPreferences.instance.devSubscriptionEnv, subscriptionEnvDesc, showTip = false)
        setEnvText(CalendarPreferences.instance.devInformationEnv, informationEnvDesc, showTip = false)

        updateLegalHolidayVersion()
        updateSpecialHolidayVersion()

        val btnExport = findViewById<View>(R.id.cb_export_db)
        val btnDelete = findViewById<View>(R.id.cb_delete_db)
        // FastClickUtils drops rapid repeat taps, and the button stays disabled until the
        // UI-thread callback re-enables it, so this button starts at most one export at a time.
        btnExport.setOnClickListener {
            if (FastClickUtils.isFastClick()) return@setOnClickListener
            btnExport.isEnabled = false
            MessageHelper.showToastById(R.string.export_calendar_local_database_begin)
            DefaultPoolExecutor.getInstance().execute(Runnable {
                // The old zip is removed first because zipDatabase opens the output file in append
                // mode.
                File(externalDir, OUTPUT_CALENDAR_ZIP_PATH).delete()

                // These run before zipping; zipDatabase then adds the file at
                // CalendarDeveloperModeHelper.filePath if it exists and deletes it afterwards.
                CalendarDeveloperModeHelper.initExternalPath2()
                CalendarDeveloperModeHelper.flushCalendarTask()

                // For a data directory such as /data/user/0/<package>, this gives
                // /data/user/0/<package>/databases, and every file under it is zipped.
                val srcPath = this.dataDir.absolutePath + DATABASE_PATH
                Logger2.debug(TAG, "srcPath=$srcPath")
                Logger2.flush()
                val outFile = zipDatabase(srcPath, CalendarDeveloperModeHelper.filePath)

                // Toasts and the button state must be handled on the UI thread. A null outFile
                // means zipDatabase caught an IOException or could not list the source directory.
                runOnUiThread(Runnable {
                    btnExport.isEnabled = true
                    if (outFile != null) {
                        Toast.makeText(
                            this,
                            R.string.export_calendar_local_database_tips,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            this,
                            R.string.export_calendar_local_database_failed,
                            Toast.LENGTH_LONG
                        ).show()
                        Logger2.warn(TAG, "outFile is null")
                    }
                })
            })
        }
        btnDelete.setOnClickListener {
            // Shows the success toast whether or not a zip existed, since the result of
            // File.delete is not checked.
            deleteExportedZip()
        }
        devImportCalendarText = findViewById(R.id.text_dev_import_calendar)
        // Restores the saved import calendar; the label updates only after the coroutine's
        // database check finishes.
        setDevImportCalendar()
    }

    /* ---------------------------------------------- permission handling ---------------------------------------------- */

    private fun requestStoragePermission() {
        val p = PermissionHelper(this, this)
        p.requestPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onGuaranteed() {
    }

    override fun alreadyGuaranteed() {
    }

    override fun onUnGuaranteed() {
    }

    override fun onRefused(unguaranteedPerms: List<String>) {
    }

    override fun onRefusedAndNeverAsked(unguaranteedPerms: List<String>) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /* ---------------------------------------------- button handlers ---------------------------------------------- */

    fun currentCloudConfigEnv(view: View) {
    }

    /**
     * Uses the two-entry list; the chosen index is saved to preferences, then the label is updated
     * and the change toasted.
     */
    fun onCloudConfigEnvClick(view: View) {
        this.showEnvSelectDialog(
            R.array.env_list_two,
            R.string.dev_mode_title_switch_cloud_config_env,
            object : OnEnvSelectedListener {
                override fun onSelected(selectItem: Int) {
                    CalendarPreferences.instance.devCloudConfigEnv = selectItem
                    setEnvText(selectItem, cloudConfigEnvDesc)
                }
            })
    }

    /**
     * Uses the four-entry list, and calls initAccountSdk with the new index before the label and
     * toast update.
     */
    fun onCloudEnvClick(view: View) {
        showEnvSelectDialog(
            R.array.env_list_four,
            R.string.dev_mode_title_switch_env,
            object : OnEnvSelectedListener {
                override fun onSelected(selectItem: Int) {
                    CalendarPreferences.instance.devCloudEnv = selectItem
                    initAccountSdk(selectItem)
                    setEnvText(selectItem, cloudEnvDesc)
                }
            })
    }

    fun onSubscribeEnvClick(view: View) {
        showEnvSelectDialog(
            R.array.env_list_two,
            R.string.subscribe_env_title,
            object : OnEnvSelectedListener {
                override fun onSelected(selectItem: Int) {
                    CalendarPreferences.instance.devSubscriptionEnv = selectItem
                    setEnvText(selectItem, subscriptionEnvDesc)
                }
            })
    }

    fun onInformationEnvClick(view: View) {
        showEnvSelectDialog(
            R.array.env_list_two,
            R.string.web_information_env_title,
            object : OnEnvSelectedListener {
                override fun onSelected(selectItem: Int) {
                    CalendarPreferences.instance.devInformationEnv = selectItem
                    setEnvText(selectItem, informationEnvDesc)
                }
            })
    }

    /**
     * Shows the stored legal holiday version and returns the same number.
     */
    private fun updateLegalHolidayVersion(): Int {
        val version = CalendarPreferences.instance.legalHolidayLocalVersion
        legalHolidayVersionView?.setText(version.toString())
        return version
    }

    private fun updateSpecialHolidayVersion(): Int {
        val version = CalendarPreferences.instance.specialHolidayLocalVersion
        specialHolidayVersionView?.setText(version.toString())
        return version
    }

    /** 重置法定节假日版本 */
    fun resetLegalHolidayVersion(view: View) {
        // The whole reset is skipped when the holiday ability is unusable;
        // resetSpecialHolidayVersion has no such check.
        if (!HolidayHelper.isHolidayAbilityUsable()) return

        // The progress dialog is shown on Main, the preference writes and bridge calls run on IO,
        // and the view update and dialog hide run back on Main once withContext returns.
        scope.launch {
            val progress = CommonDialogView.createProgressDialog(
                this@CalendarDeveloperModeActivity,
                R.string.resetting,
            ).show()
            withContext(Dispatchers.IO) {
                // If injection fails, the error is logged and the version writes are skipped. The
                // bridge is injected again below, so clearing is attempted separately from the
                // version reset.
                val xmlDefaultEntity = runCatching {
                    KoinInjectorHolder.inject<HolidayXmlBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()?.getXmlDefaultEntity()
                // The local legal version becomes the version of the bundled default XML entity,
                // and daySignVersion is set to 1.
                xmlDefaultEntity?.let {
                    //设置节假日版本号
                    CalendarPreferences.instance.legalHolidayLocalVersion = it.version
                    //设置标记节假日版本号
                    CalendarPreferences.instance.daySignVersion = 1
                }

                val holidayXmlBridge = runCatching {
                    KoinInjectorHolder.inject<HolidayXmlBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                holidayXmlBridge?.clearXmlHolidays()
            }
            updateLegalHolidayVersion()
            progress.hide()
        }
    }

    /** 重置调休节假日版本号 */
    fun resetSpecialHolidayVersion(view: View) {
        // Same pattern as the legal reset, but it writes specialHolidayLocalVersion from
        // getXmlCommonEntityAlt and calls refreshXmlHolidays instead of clearXmlHolidays.
        scope.launch {
            val progress = CommonDialogView.createProgressDialog(
                this@CalendarDeveloperModeActivity,
                R.string.resetting
            ).show()
            withContext(Dispatchers.IO) {
                val xmlCommonEntityAlt = runCatching {
                    KoinInjectorHolder.inject<HolidayXmlBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()?.getXmlCommonEntityAlt()
                xmlCommonEntityAlt?.let {
                    //设置节假日版本号
                    CalendarPreferences.instance.specialHolidayLocalVersion = it.version
                }

                val holidayXmlBridge = runCatching {
                    KoinInjectorHolder.inject<HolidayXmlBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                holidayXmlBridge?.refreshXmlHolidays()
            }
            // The value shown is re-read from specialHolidayLocalVersion, which this block
            // writes above.
            updateSpecialHolidayVersion()
            progress.hide()

        }
    }

    /**
     * Both import entry points share one lazily created helper and pass importCalendar, which may
     * be null.
     */
    fun importEvent(view: View?) {
        if (importEventHelper == null) {
            importEventHelper = ImportEventHelper(this)
        }
        importEventHelper?.importEvent(importCalendar)
    }

    fun importRepeatEvent(view: View?) {
        if (importEventHelper == null) {
            importEventHelper = ImportEventHelper(this)
        }
        importEventHelper?.importRepeatEvent(importCalendar)
    }

    /**
     * Builds a list dialog from the string array. The tapped index goes through the when block, so
     * 0 to 3 pass unchanged and any other index becomes 0; a fifth entry at index 4 would select
     * 0.
     */
    private fun showEnvSelectDialog(
        arrayRes: Int,
        titleRes: Int,
        onEnvSelectedListener: OnEnvSelectedListener?
    ) {
        val xmlArray = resources.getStringArray(arrayRes)
        val keyTitle = resources.getString(titleRes)
        envDialog = DialogWidthUtils.createListDialog(this, keyTitle, xmlArray) { dialog, which ->
            var selectItem = 0
            when (which) {
                0 -> selectItem = 0
                1 -> selectItem = 1
                2 -> selectItem = 2
                3 -> selectItem = 3
            }
            onEnvSelectedListener?.onSelected(selectItem)
        }
        envDialog?.show()
    }

    /**
     * change_env_tips is used as a format string that receives the environment name.
     */
    private fun showEnvChangedTip(selectItem: Int) {
        val envDesc = getEnvironmentName(selectItem)
        val string = getString(R.string.change_env_tips)
        val envChangedTip = String.format(string, envDesc)
        MessageHelper.postToast(envChangedTip)
    }

    /**
     * Maps 0 to release, 1 to test, 2 to dev and 3 to pre-release; any other value falls back to
     * the release name, so a stored 7 displays as release.
     */
    private fun getEnvironmentName(selectItem: Int): String {
        val envName: String
        when (selectItem) {
            0 -> envName = getString(R.string.release_environment)
            1 -> envName = getString(R.string.test_environment)
            2 -> envName = getString(R.string.dev_environment)
            3 -> envName = getString(R.string.pre_release_environment)
            else -> envName = getString(R.string.release_environment)
        }
        return envName
    }

    /**
     * Updates the label and, unless showTip is false, toasts the new environment.
     */
    private fun setEnvText(selectItem: Int, envTextView: TextView?, showTip: Boolean = true) {
        val envDesc = getEnvironmentName(selectItem)
        envTextView?.setText(envDesc)
        if (showTip) {
            showEnvChangedTip(selectItem)
        }
    }

    /**
     * Callback from showEnvSelectDialog that receives the index after it has been limited to 0 to
     * 3.
     */
    interface OnEnvSelectedListener {
        fun onSelected(index: Int)
    }

    /**
     * Uses the first entry of externalMediaDirs. If that access throws, the exception is logged
     * and externalDir keeps its previous value.
     */
    private fun initExternalDir() {
        try {
            val extDirs = externalMediaDirs
            externalDir = extDirs[0].toString()
        } catch (e: Exception) {
            Logger2.printException(TAG, e)
        }
    }

    /* ------------------------------- 日历数据库导出相关 ------------------------------- */

    private fun zipDatabase(srcPath: String, calPath: String): File? {
        // Returns the zip file on success, or null when an IOException is caught or the source
        // directory cannot be listed; the stream is closed in finally in every case.
        var zipOut: ZipOutputStream? = null
        Logger2.info(TAG, "zip srcPath=$srcPath, calPath=$calPath")
        try {
            val outFile = File(externalDir, OUTPUT_CALENDAR_ZIP_PATH)
            val fileOrDirectory = File(srcPath)
            // Opened in append mode, which is why the export handler deletes any existing zip
            // before calling this.
            zipOut = ZipOutputStream(
                FileOutputStream(
                    outFile,
                    true
                )
            )
            Logger2.info(TAG, "zip fileOrDirectory.isDirectory=" + fileOrDirectory.isDirectory)
            // srcPath may be a directory or a single file. If a directory's listFiles returns
            // null, the whole export returns null.
            val files: Array<File> = if (fileOrDirectory.isDirectory) {
                fileOrDirectory.listFiles() ?: return null
            } else {
                arrayOf(fileOrDirectory)
            }
            // With a null second array, concat returns files unchanged.
            val entries: Array<File> = concat(files, null)
            Logger2.info(TAG, "zip entries=$entries")
            // Each top-level entry is zipped in turn; an IOException inside zipFileOrDirectory is
            // caught there, so one bad file does not stop the others.
            for (entry in entries) {
                zipFileOrDirectory(zipOut, entry)
            }
            // The extra calendar file is added after the database files and deleted once it has
            // been zipped.
            val calFile = File(calPath)
            if (calFile.exists()) {
                zipFileOrDirectory(zipOut, calFile)
                calFile.delete()
            }
            // The finally block runs before the method returns, so the zip's central directory has
            // been written by the time the caller sees outFile.
            return outFile
        } catch (e: IOException) {
            Logger2.error(TAG, "zip, failed exception come: " + e.message)
            return null
        } finally {
            zipOut?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    Logger2.error(TAG, "zip, close exception come: " + e.message)
                }
            }
        }
    }

    /**
     * Walks directories recursively and writes each regular file as one entry named only by its
     * file name, so folder structure is flattened: databases/sub/a.db becomes entry "a.db". A
     * second file with the same name makes putNextEntry throw ZipException, an IOException, which
     * is caught and logged, and that file is skipped.
     */
    private fun zipFileOrDirectory(zipOut: ZipOutputStream, fileOrDirectory: File) {
        Logger2.info(
            TAG,
            "zipFileOrDirectory fileOrDirectory=$fileOrDirectory, " + fileOrDirectory.isDirectory
        )
        var fileInputStream: FileInputStream? = null
        try {
            val childFiles: Array<File>
            if (fileOrDirectory.isDirectory) {
                childFiles = fileOrDirectory.listFiles() ?: return
                for (childFile in childFiles) {
                    zipFileOrDirectory(zipOut, childFile)
                }
            } else {
                // Copies in 4096-byte chunks until read returns -1 at end of file.
                val buffer = ByteArray(4096)
                fileInputStream = FileInputStream(fileOrDirectory)
                val entry = ZipEntry(fileOrDirectory.name)
                zipOut.putNextEntry(entry)
                while (true) {
                    val length = fileInputStream.read(buffer)
                    if (length == -1) break
                    zipOut.write(buffer, 0, length)
                }
                zipOut.closeEntry()
            }
        } catch (e: IOException) {
            Logger2.error(TAG, "zipFileOrDirectory, fail: " + e.message)
        } finally {
            fileInputStream?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    Logger2.error(TAG, "zipFileOrDirectory, close fail: " + e.message)
                }
            }
        }
    }

    private fun deleteExportedZip() {
        try {
            val deleteFile = File(externalDir, OUTPUT_CALENDAR_ZIP_PATH)
            Logger2.info(TAG, "cleanup:delete file$deleteFile")
            deleteFile.delete()
            MessageHelper.showToastById(R.string.database_deleted_success)
        } catch (e: Exception) {
            Logger2.error(TAG, "cleanup: fail: " + e.message)
        }
    }


    /**
     * Deletes every calendar whose account_name is not one of the five built-in local accounts in
     * the selection.
     */
    private fun deleteLocalSyncedCalendars() {
        try {
            CalendarDao.getInstance(this).deleteCalendar(
                "account_name NOT IN ('local account','birthday@localhost','shared@localhost','service@localhost','offline_no_edit@localhost')",
                null,
                mergeUnsupported
            )
        } catch (ex: Exception) {
            Logger2.error(TAG, "deleteLocalSyncedData error:" + ex.message)
        }
    }

    private fun deleteLocalSyncedEvents() {
        try {
            // The "_id > 0" selection matches every event with a positive id.
            EventDao.getInstance(this).deleteEventBySelection("_id > 0", null, mergeUnsupported)
        } catch (ex: Exception) {
            Logger2.error(TAG, "deleteLocalSyncedData error:" + ex.message)
        }
    }

    /* ------------------------------- 导入日程相关 ------------------------------- */

    private fun setDevImportCalendar() {
        // When fromJson yields null, importCalendar becomes null and no database check runs, so
        // the label keeps its layout text.
        val cal = gson.fromJson<CalendarEntity>(
            CalendarPreferences.instance.devImportCalendar,
            CalendarEntity::class.java
        )

        importCalendar = cal
        cal?.let {
            scope.launch {
                // Checks on IO that a calendar with the same account name, type and display name
                // still exists. If not, the selection is dropped and the label falls back to the
                // default events title.
                val originData = withContext(Dispatchers.IO) {
                    CalendarDao.getInstance(this@CalendarDeveloperModeActivity)
                        .queryCalendarByAccountNameTypeDisplayName(
                            cal.accountName,
                            cal.accountType,
                            cal.calendarDisplayName,
                            !DataBaseMergeUtil.isCalendarProviderMergeVerison(this@CalendarDeveloperModeActivity)
                        )
                }
                if (originData != null) {
                    devImportCalendarText?.text = CalendarUtils.getCalendarDisplayName(
                        this@CalendarDeveloperModeActivity,
                        cal.accountName,
                        cal.accountType,
                        cal.calendarDisplayName
                    )
                } else {
                    importCalendar = null
                    devImportCalendarText?.text = getString(R.string.default_events_title)
                }
            }
        }
    }

    /**
     * Opens BelongCalendarActivity with request code 100, which onActivityResult handles. With no
     * current selection it passes calendar id 1 and a fixed account; otherwise it passes the
     * selected calendar's id, global id and account.
     */
    fun selectImportCalendar(view: View) {
        val importCalendar: CalendarEntity? = this.importCalendar
        if (importCalendar == null) {
            val bundle = Bundle()
            bundle.putLong("calendar_id", 1L)
            bundle.putString("calendar_global_id", "")
            bundle.putString("account_name", "heytap")
            bundle.putString("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
            bundle.putBoolean("edit_mode", false)
            bundle.putBoolean(
                "share_agenda",
                true
            )
            val i = Intent(this, BelongCalendarActivity::class.java)
            i.putExtras(bundle)
            startActivityForResult(i, 100)
        } else {
            importCalendar.let {
                val bundle = Bundle()
                bundle.putLong("calendar_id", it.id)
                bundle.putString("calendar_global_id", it.localGlobalId)
                bundle.putString("account_name", it.accountName)
                bundle.putString("account_type", it.accountType)
                bundle.putBoolean("edit_mode", false)
                bundle.putBoolean(
                    "share_agenda",
                    true
                )
                val i = Intent(this, BelongCalendarActivity::class.java)
                i.putExtras(bundle)
                startActivityForResult(i, 100)
            }
        }
    }


    /**
     * For request 100, a returned CalendarEntity is saved as JSON, and setDevImportCalendar then
     * reloads it and checks it against the database. A cancelled result or missing extra leaves
     * the current selection unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                val cal = data?.getParcelableExtra<CalendarEntity?>("data")
                if (cal != null) {
                    importCalendar = cal
                    val json = Gson().toJson(importCalendar)
                    CalendarPreferences.instance.devImportCalendar = json
                    setDevImportCalendar()
                }
            }

            else -> {}
        }
    }


    companion object {
        private const val TAG = "CalendarDeveloperModeActivity"

        /**
         * Held in the companion, so the value outlives the activity instance and is shared by
         * every instance; initExternalDir sets it.
         */
        private var externalDir: String? = ""
        private val DATABASE_PATH: String = "/databases"

        /**
         * File name of the export zip inside externalDir, used by export, pre-export cleanup and
         * delete.
         */
        private const val OUTPUT_CALENDAR_ZIP_PATH = "00Calendar.zip"

        private val longBuffer = LongArray(5)

        // merge two arrays
        fun <T> concat(arr1: Array<T>, arr2: Array<T>?): Array<T> {
            return if (arr2 == null) {
                arr1
            } else {
                val result = Arrays.copyOf(arr1, arr1.size + arr2.size)
                System.arraycopy(arr2, 0, result, arr1.size, arr2.size)
                result
            }
        }
    }
}
