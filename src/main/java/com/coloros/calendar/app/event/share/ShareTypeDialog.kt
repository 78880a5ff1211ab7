/*
 * Shows a bottom-sheet dialog that shares one calendar event as plain text, as an image preview or
 * as a VCS file. show stores the EventInfo before the layout is shown, and onContentReady wires
 * the three buttons to onClick, which starts the chosen path and then dismisses the dialog. The
 * text and VCS paths each build a fresh EventInfoViewModel from the intent made by getShareIntent
 * and wait for it to load. They then compose the content on this instance's main-thread scope,
 * with heavy steps moved to IO, and open a system chooser. The image path sends the same intent to
 * ShareImagePreviewActivity.
 */
package com.coloros.calendar.app.event.share

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.ui.message.MessageHelper
import calendar.sync.db.VCalComposer
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoListener
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.app.event.eventinfo.richtext.EventRichTextHelper
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.oplus.calendar.R
import log.Logger2
import repository.CalendarRepository as CalendarRepository2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareTypeDialog : BottomDialogFactory(), View.OnClickListener {
    /**
     * A SupervisorJob keeps one failed share coroutine from cancelling the scope, so later
     * launches still run.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Set by show and read by getShareIntent, so show must run before any share path.
     */
    private lateinit var event: EventInfo

    /**
     * The progress dialog appears at once and is dismissed only inside the load callback, after
     * the text is composed. The listener is set before initData is called, so it is in place when
     * loading finishes.
     */
    private fun shareToText() {
        val loadDialog = CommonDialogView.createProgressDialog(mContext, R.string.loading).show()
        val eventInfoViewModel = EventInfoViewModel(
            OPlusCalendarApplication.getApplication(),
            CalendarRepository2.provideRepository()
        ).apply {
            setLoadDataFinishListener(object : EventInfoListener {
                override fun onConfirm() {
                    Logger2.logInfo("ShareTypeDialog", eventInstance.event?.toString())
                    // Switches to Main because configShareText suspends and then touches UI (the
                    // loader and the chooser). The coroutine can still run after onClick has
                    // already dismissed the bottom sheet.
                    scope.launch(Dispatchers.Main) {
                        val shareText = configShareText(this@apply)
                        loadDialog.dismiss()
                        shareTextIntent(shareText)
                    }
                }
            })
            initData(getShareIntent())
        }
    }

    /**
     * Uses a different load route from the text path: initData first, then loadDataForLongDelete,
     * whose callback does the VCS work.
     */
    private fun shareToVcs() {
        val loadDialog = CommonDialogView.createProgressDialog(mContext, R.string.loading).show()
        val eventInfoViewModel = EventInfoViewModel(
            OPlusCalendarApplication.getApplication(),
            CalendarRepository2.provideRepository()
        ).apply {
            initData(getShareIntent())
            loadDataForLongDelete {
                scope.launch(Dispatchers.Main) {
                    val vcsValue = configVcsValue(this@apply)
                    Logger2.logInfo("ShareTypeDialog", vcsValue)
                    // Both failure cases show the same toast: a null VCS body and a file that
                    // could not be written. The loader is dismissed on every branch.
                    if (vcsValue != null) {
                        val vcsFile = saveToVcs(vcsValue)
                        loadDialog.dismiss()
                        if (vcsFile != null) {
                            shareFileUri(vcsFile)
                        } else {
                            MessageHelper.postToast(ResourcesUtils.getString(R.string.share_image_save_failed))
                        }
                    } else {
                        loadDialog.dismiss()
                        MessageHelper.postToast(ResourcesUtils.getString(R.string.share_image_save_failed))
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the event URI and reads the id and times back from its path. For segments [x, 42,
     * EventTime, 1000, 2000], id is 42, begin is 1000 and end is 2000. With only 3 or 4 segments,
     * the event's own begin and end are kept. Otherwise the last segment is the id, or -1 if it is
     * missing.
     */
    private fun getShareIntent(): Intent {
        var begin = event.mBegin
        var end = event.mEnd
        val contentUri = CalendarContractOPlus.Events.getContentUri(OPlusCalendarCustomization.isLocalCalendarUri(event.mUri, true))
        val uri: Uri = ContentUris.withAppendedId(contentUri, event.mId)
        var id = 0L
        // EventTime uris carry the event id and the instance's begin/end in their path
        try {
            val segs: MutableList<String> = uri.getPathSegments()
            val size: Int = segs.size
            if (size > 2 && "EventTime" == segs[2]) {
                id = segs[1].toLong()
                if (size > 4) {
                    begin = segs[3].toLong()
                    end = segs[4].toLong()
                }
            } else {
                id = uri.getLastPathSegment()?.toLong() ?: -1
            }
        } catch (e: NumberFormatException) {
            Logger2.logException("ShareTypeDialog", e)
        }
        val actualUri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(OPlusCalendarCustomization.isLocalCalendarUri(uri, true)), id
        )
        return createViewIntent(id, actualUri, begin, end, event.mIsBirthday)
    }

    /**
     * Builds the text as the title, a [when] block with the optional date, time and timezone
     * lines, then the optional location and description blocks. The [category] block with the
     * calendar label always comes last. Blocks are separated by blank lines.
     */
    private suspend fun configShareText(eventInfoViewModel: EventInfoViewModel): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(eventInfoViewModel.title.value).append("\n\n")
        stringBuilder.append("[").append(ResourcesUtils.getString(R.string.when_label)).append("]")
        stringBuilder.append("\n")
        if (!TextUtils.isEmpty(eventInfoViewModel.eventDate.value)) {
            stringBuilder.append(eventInfoViewModel.eventDate.value).append("\n")
        }
        if (!TextUtils.isEmpty(eventInfoViewModel.eventTime.value)) {
            stringBuilder.append(eventInfoViewModel.eventTime.value)
        }
        if (!TextUtils.isEmpty(eventInfoViewModel.eventCityAndGmt.value)) {
            stringBuilder.append("\n")
            stringBuilder.append(ResourcesUtils.getString(R.string.preferences_home_tz_title))
            // Uses a full-width colon between the timezone title and its value.
            stringBuilder.append("：").append(eventInfoViewModel.eventCityAndGmt.value)
        }
        if (eventInfoViewModel.showLocation.value) {
            stringBuilder.append("\n\n")
            stringBuilder.append("[").append(ResourcesUtils.getString(R.string.address_label))
                .append("]")
            stringBuilder.append("\n")
            stringBuilder.append(eventInfoViewModel.location.value)
        }
        // Render the description's rich text off the main thread
        val description = eventInfoViewModel.eventInstance.event?.description
        if (!description.isNullOrEmpty()) {
            // Converting the rich text to HTML and parsing it runs on IO; the rest of the builder
            // runs on the caller's dispatcher.
            val richText = withContext(Dispatchers.IO) {
                Html.fromHtml(
                    EventRichTextHelper.convertToHtml(description),
                    63,
                    null,
                    null
                )
            }
            stringBuilder.append("\n\n")
            stringBuilder.append("[").append(ResourcesUtils.getString(R.string.hint_description)).append("]")
            stringBuilder.append("\n")
            // trim drops leading and trailing whitespace, such as the newlines the HTML conversion
            // leaves.
            stringBuilder.append(richText.toString().trim())
        }
        stringBuilder.append("\n\n")
        stringBuilder.append("[").append(ResourcesUtils.getString(R.string.share_text_category))
            .append("]")
        stringBuilder.append("\n")
        stringBuilder.append(eventInfoViewModel.belongCalendar.value?.label) // Calendar name
        return stringBuilder.toString()
    }

    /**
     * The whole VCS body is built on IO. It returns null when the composer gives no event body;
     * otherwise it returns head + body + tail.
     */
    private suspend fun configVcsValue(infoModel: EventInfoViewModel): String? = withContext(Dispatchers.IO) {
        // Use EventID to generate VCS file
        val composer = VCalComposer(mContext)
        var localGlobalId = "-1"
        // When isEnabledByDefault is true, the lookup id stays at the "-1" default.
        if (CalendarUtils2.isEnabledByDefault()) {
            Logger2.logDebug("ShareTypeDialog", "isExpApp, not get globalId")
        } else {
            infoModel.eventInstance.event?.localGlobalId?.let {
                localGlobalId = it
            }
        }

        // isLocal is true only if the local events table has at least one row with this global id.
        // A null cursor or any thrown error gives false.
        val isLocal = kotlin.runCatching {
            val selection = "event_local_global_id=?"
            val selectionArgs = arrayOf(localGlobalId)
            val cursor = mContext.contentResolver.query(
                CalendarContractOPlus.Events.getContentUri(true),
                null,
                selection,
                selectionArgs,
                null
            )

            cursor?.use {
                it.count > 0
            } ?: false
        }.onFailure {
            Logger2.logError("ShareTypeDialog", "isLocal err: ${it.message}")
        }.getOrDefault(false)

        val export = composer.composeEvent(infoModel.eventInstance.eventId.toLong(), isLocal)
        export?.let {
            composer.getHead() + it + composer.getTail()
        }
    }

    /**
     * The data URI is rebuilt once more from the given URI's local flag. The beginTime, endTime
     * and isBirthdayInfoFragment extras also reach ShareImagePreviewActivity, because the image
     * path reuses this intent.
     */
    private fun createViewIntent(id: Long, uri: Uri, beginTime: Long, endTime: Long, isBirthday: Boolean): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(
            ContentUris.withAppendedId(
                CalendarContractOPlus.Events.getContentUri(OPlusCalendarCustomization.isLocalCalendarUri(uri, true)),
                id
            )
        )
        intent.putExtra("beginTime", beginTime)
        intent.putExtra("endTime", endTime)
        intent.putExtra("isBirthdayInfoFragment", isBirthday)
        return intent
    }

    /**
     * Always writes the same cache/vcs/calendar.vcs, so each share overwrites the last file. Only
     * FileNotFoundException is turned into null, and that includes the case where mkdirs could not
     * create the folder. Other IO errors propagate.
     */
    private suspend fun saveToVcs(value: String): File? = withContext(Dispatchers.IO) {
        try {
            val cachePath = File(mContext.cacheDir, "vcs")
            cachePath.mkdirs()
            val file = File(cachePath, "calendar.vcs")
            FileOutputStream(file).use {
                it.write(value.toByteArray())
            }
            file
        } catch (e: FileNotFoundException) {
            Logger2.logError("ShareTypeDialog", e.message)
            null
        }
    }

    /**
     * 通过FileProvider访问本地文件uri
     */
    private fun shareFileUri(file: File) {
        // The authority must match a FileProvider declared under the package name plus
        // ".fileprovider". getUriForFile throws if the file lies outside that provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(mContext, "${mContext.packageName}.fileprovider", file)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without this flag, the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setDataAndType(uri, "text/plain");
        mContext.startActivity(
            Intent.createChooser(
                shareIntent, ResourcesUtils.getString(R.string.share_label)
            )
        )
    }

    /**
     * Sends the composed text inline as EXTRA_TEXT; no file is involved.
     */
    private fun shareTextIntent(content: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, content)
        mContext.startActivity(Intent.createChooser(intent, ResourcesUtils.getString(R.string.share_label)))
    }

    fun show(context: Context, eventInfo: EventInfo) {
        // Must be assigned before the layout is shown, because any button click reads event.
        event = eventInfo
        super.showWithLayoutId(context, R.string.share_type_title, -1, R.layout.dialog_share_type, null)
    }

    /**
     * dismiss runs for every id, including a null view or an unknown one. The text and VCS paths
     * keep working through mContext after the dialog closes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share_text -> {
                shareToText()
            }
            R.id.share_image -> {
                val intent = getShareIntent()
                // setClass redirects the view intent to the preview activity and keeps its data
                // URI and extras.
                intent.setClass(mContext, ShareImagePreviewActivity::class.java)
                mContext.startActivity(intent)
            }
            R.id.share_vcs -> {
                shareToVcs()
            }
        }
        dismiss()
    }

    override fun getThemeStyle(): Int {
        // assigned takes precedence over centered when both are set.
        if (assigned) {
            return R.style.COUIAlertDialog_BottomAssignment
        }
        return if (this.centered) {
            R.style.COUIAlertDialog_CustomCenter
        } else {
            R.style.COUIAlertDialog_CustomBottom2
        }
    }

    override fun onContentReady(view: View?) {
        // All three buttons are looked up as TextView. A null view leaves them without listeners.
        val shareTypeTextView = view?.findViewById<TextView>(R.id.share_text)
        val shareTypeImageView = view?.findViewById<TextView>(R.id.share_image)
        val shareTypeVcsView = view?.findViewById<TextView>(R.id.share_vcs)
        shareTypeTextView?.setOnClickListener(this)
        shareTypeImageView?.setOnClickListener(this)
        shareTypeVcsView?.setOnClickListener(this)
    }

    companion object {
        /**
         * Each call makes a new instance, so every dialog has its own scope, job and event.
         */
        fun show(context: Context, eventInfo: EventInfo) {
            ShareTypeDialog().show(context, eventInfo)
        }
    }
}
