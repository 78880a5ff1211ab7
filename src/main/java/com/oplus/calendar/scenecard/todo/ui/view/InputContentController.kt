/*
 * Drives a speech-input TextView. It shows animated "preparing" and "listening" status text,
 * writes interim and final recognition results into the view, and highlights any date or time that
 * the SlpAbility parser finds in the text. Speech results enter through onSpeechServiceResult and
 * are serialized by a mutex. Each one either opens a new interim segment or rewrites the segment
 * tracked by startIndex/endIndex, then appends the remainder character by character. Every
 * appended character triggers processNlp, which parses at once and again 500 ms later. A parsed
 * time inside the supported range gets colored spans and is reported to the AlarmTimeListener. The
 * waiting, listening, hasError and finished flags decide which status or error text may overwrite
 * the view.
 */
package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.scenecard.utils.SlpParseData
import app.util.ColorUtils
import com.garberex.appcompat.R.attr as ColorPalette
import app.speech2.SpeechAgentFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import log.Logger2
import res.ColorRes
import res.StringRes
import java.util.Calendar
import java.util.Locale

/**
 * View writes happen either in coroutines launched on Dispatchers.Main of the given scope or in
 * flow collectors that run in the caller's context.
 */
internal class InputContentController(
    val context: Context,
    val tv: TextView,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
) {

    /**
     * True while a connect or listen status animation runs. While it is set, processNlp does
     * nothing, and the first speech result clears the status text.
     */
    var waiting: Boolean = false
        private set

    /**
     * Invoked with true after every inserted speech result.
     */
    var readyCallback: ((ready: Boolean) -> Unit)? = null
    /**
     * The repeating 500 ms redraw loop of the current status; it is cancelled when the status is
     * hidden.
     */
    private var waitingJob: Job? = null

    fun interface AlarmTimeListener {
        fun onAlarmTimeChanged(time: Long?)
    }

    /**
     * Records the error so a later onStartService tick does not show the connect status, then
     * writes the error text unless a result was already inserted.
     */
    fun markError() {
        hasError = true
        showError()
    }

    /**
     * 闹钟选择监听
     */
    private var listener: AlarmTimeListener? = null

    fun setAlarmTimeCallback(alarmTimeCallback: AlarmTimeListener) {
        listener = alarmTimeCallback
    }

    /**
     * Set by onListenStart and cleared by onListenStop; processNlp parses only while it is true.
     */
    private var listening = false
    private var hasError = false

    /**
     * A running connect animation is replaced by the listen animation, which keeps waiting true
     * until the first result arrives.
     */
    fun onListenStart() {
        if (waiting) {
            showWaiting("connect", false)
        }
        showWaiting("listen", true)
        listening = true
    }

    /**
     * Stopping also goes through showError, which writes the error text only when no result has
     * been inserted yet.
     */
    fun onListenStop() {
        listening = false
        showError()
    }

    fun onIdle() {}

    /**
     * Blank results are ignored. Otherwise one more parse pass runs, and block is then invoked on
     * the main thread.
     */
    fun onFinishResult(text: String, block: () -> Unit) {
        if (text.isBlank()) return
        lifecycleCoroutineScope.launch {
            Logger2.info("InputContentController", "onFinishResult")
            processNlp()
            withContext(Dispatchers.Main) {
                block.invoke()
            }
        }
    }

    /**
     * The one-second delay and emit run on Dispatchers.IO. After it, the connect status and block
     * run only if listening has not started and no error was marked in the meantime.
     */
    fun onStartService(block: () -> Unit) {
        lifecycleCoroutineScope.launch {
            flow {
                delay(1000L)
                emit(0)
            }.flowOn(Dispatchers.IO)
                .collect {
                    if (!listening && !hasError) {
                        showWaiting("connect", true)
                        block()
                    }
                }
        }
    }

    /**
     * Language tag passed to applyLayoutDirection whenever a status is hidden.
     */
    var language: String? = null
    /**
     * Only agents of type 3 with a non-null language change direction. A tag whose locale is right
     * to left sets both layout and text direction to RTL; any other tag sets LTR layout with
     * locale-based text direction.
     */
    fun applyLayoutDirection(language: String?, textView: TextView?) {
        val currentAgent = SpeechAgentFactory.getAgent()
        val agentType = currentAgent?.type ?: return
        if (agentType != 3 || language == null) return
        val layoutDirection = getLayoutDirection(language)
        textView?.layoutDirection = layoutDirection
        textView?.textDirection = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            View.TEXT_DIRECTION_RTL
        } else {
            View.TEXT_DIRECTION_LOCALE
        }
    }

    /**
     * Factory-injected parser used by processNlp and updateDateTime; init prepares it once with
     * the application context.
     */
    private val slpAbility: SlpAbility? = KoinInjectorHolder.injectFactory<SlpAbility>()
    /**
     * startIndex and endIndex bound the interim segment in tv. A value of -1 means no interim
     * segment is on screen.
     */
    private var startIndex: Int = -1
    private var endIndex: Int = -1
    private val backgroundColor = context.getColor(ColorRes.semantic_color_background)
    private val foregroundColor = context.getColor(ColorRes.semantic_color_foreground)
    private val normalTextColor = context.getColor(ColorRes.color_input_text_color_normal)
    private val uncertainTextColor = context.getColor(ColorRes.color_input_text_color_uncertain)
    private var lastTime: Long = -1L
    private val appendedParts = mutableListOf<String>()
    /**
     * Holds the spans placed for the parsed date, so clearSpans removes exactly those and leaves
     * the color spans of the text in place.
     */
    private val spans = mutableListOf<Any>()
    /**
     * Serializes inserts so that the character-by-character append of one result finishes before
     * the next result reads startIndex and endIndex.
     */
    private val insertMutex = Mutex()
    /**
     * Main-thread handler that runs the delayed re-parse.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        slpAbility?.init(context.applicationContext)
    }

    // 同步最大最小时间
    private val maxTime by lazy {
        // The start of year MAX_YEAR + 1 minus one millisecond is the last millisecond of MAX_YEAR
        // in the default time zone.
        Calendar.getInstance().apply {
            set(Calendar.YEAR, (CalendarConstants.MAX_YEAR + 1))
            set(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis - 1L
    }

    // 1902年1月1日0时
    private val minTime by lazy {
        // Uses the default time zone, like maxTime, so both bounds follow the device zone.
        Calendar.getInstance().apply {
            set(Calendar.YEAR, 1902)
            set(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * Delayed second parse posted by processNlp. Unlike the immediate parse, an empty text here
     * clears selectedTime as well as the spans, and so does a failed parse.
     */
    private val slpParseRunnable = Runnable {
        val editableText = tv.editableText
        if (editableText.isNullOrEmpty()) {
            selectedTime = null
            clearSpans()
            return@Runnable
        }
        val text = editableText.toString()
        val slpAbility = KoinInjectorHolder.injectFactory<SlpAbility>()
        slpAbility?.parse(text, { date, time, isLunar, start, end ->
            updateDateTime(
                SlpParseData(date, time, isLunar, start, end),
                editableText, text
            )
        }, {
            selectedTime = null
            clearSpans()
        }
        )
    }

    /**
     * Both branches build the same result: the whole text under one normal-color span.
     * appendTextInner reads that span to color each character.
     */
    fun buildSpannable(text: String, isfinal: Boolean = true): SpannableStringBuilder {
        Logger2.info("InputContentController", "getSpannableString:text:$text tv:${tv.text} final:$isfinal")
        if (isfinal) {
            val builder = SpannableStringBuilder(text)
            builder.setSpan(
                ForegroundColorSpan(normalTextColor),
                0,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        } else {
            val builder = SpannableStringBuilder(text)
            builder.setSpan(
                ForegroundColorSpan(normalTextColor),
                0,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        }
    }


    /**
     * A final result rewrites the on-screen interim segment if there is one, and is otherwise
     * appended. An interim result opens a segment at the end of tv the first time and rewrites
     * that segment afterwards.
     */
    private suspend fun insertSpeechText(text: String, appendFinal: Boolean) {
        if (appendFinal) {
            try {
                if ((startIndex != -1 && endIndex != -1)) {
                    replaceAndAppend(text)
                } else {
                    val spannable = buildSpannable(text, true)
                    appendText(spannable)
                }
                Logger2.info("InputContentController", "insertSpeechText final,$startIndex ==> $endIndex")
            } catch (e: Throwable) {
                Logger2.error("InputContentController", "insertSpeechText final error,${e.message}")
            }
            // The reset runs even when the insert threw, so the next result always starts a fresh
            // segment.
            startIndex = -1
            endIndex = -1
        } else {
            try {
                if (startIndex < 0) {
                    // For example, if tv holds "ab" and the partial is "cd", the segment becomes
                    // 2..4 before the characters are appended.
                    startIndex = tv.length()
                    endIndex = startIndex + text.length
                    appendText(buildSpannable(text, true))
                } else {
                    replaceAndAppend(text)
                }
                Logger2.info("InputContentController", "insertSpeechText temp,$startIndex ==> $endIndex")
            } catch (e: Throwable) {
                Logger2.error("InputContentController", "insertSpeechText temp error,${e.message}")
            }
        }
    }

    /**
     * This returns true for null, and for text that ends with a newline.
     */
    fun endsWithNewline(sequence: CharSequence?): Boolean {
        return sequence?.endsWith("\n") ?: true
    }

    /**
     * The first result after a status animation clears the status text and applies the layout
     * direction before any text is inserted.
     */
    fun onSpeechServiceResult(result: String?, isFinalResult: Boolean) {
        if (waiting) {
            showWaiting("listen", false)
            applyLayoutDirection(language, tv)
        }
        Logger2.info("InputContentController", "onSpeechServiceResult => $result  isFinal:$isFinalResult")

        val currentText = tv.text
        // A final result that is a lone "\n" is dropped when the current text is null or already
        // ends with a newline.
        if (isFinalResult && result != null && result.length == 1 && TextUtils.equals(
                result,
                "\n"
            ) && endsWithNewline(currentText)
        ) {
            Logger2.info("InputContentController", "onSpeechServiceResult => empty")
            return
        }
        if (!TextUtils.isEmpty(result)) {
            // Inserts run on Main under insertMutex. notifyFinished then marks that a result
            // exists, so showError no longer overwrites the view.
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                result?.let {
                    insertMutex.withLock {
                        insertSpeechText(result, isFinalResult)
                        notifyFinished()
                    }
                }
            }

        }
    }

    /**
     * Skipped while a status is shown or after listening has stopped. It parses the current text
     * right away and moves slpParseRunnable 500 ms out, so a burst of calls leaves a single
     * delayed re-parse after the last one.
     */
    private fun processNlp() {
        Logger2.info("InputContentController", "processNLP in... ")

        if (waiting || !listening) {
            return
        }
        handler.removeCallbacks(slpParseRunnable)
        handler.postDelayed(slpParseRunnable, 500L)
        val editableText = tv.editableText ?: return
        val text = editableText.toString()
        slpAbility?.parse(text, { date, time, isLunar, start, end ->
            updateDateTime(SlpParseData(date, time, isLunar, start, end), editableText, text)
        }, {
            // A failed immediate parse removes the highlight but keeps selectedTime.
            clearSpans()
        })
    }

    /**
     * Set by the first inserted result and never reset in this class; once it is true, showError
     * leaves the text as it is.
     */
    private var finished = false
    /**
     * Empties the list as it removes each span. When tv has no editable text, the list is left
     * unchanged.
     */
    fun clearSpans() {
        val editableText = tv.editableText ?: return
        val spanIte = spans.listIterator()
        while (spanIte.hasNext()) {
            val span = spanIte.next()
            editableText.removeSpan(span)
            spanIte.remove()
        }
    }

    /**
     * Last parsed time, with seconds zeroed. It is updated even when the time lies outside the
     * allowed range, and later parses compare against it to decide whether to notify the listener.
     */
    private var selectedTime: Calendar? = null

    suspend fun replaceAndAppend(text: String) {
        Logger2.info("InputContentController", "replaceAndAppend $text ,start:$startIndex end:$endIndex")
        replaceAndAppendInner(text)
    }

    /**
     * Rebuilds the text with the interim segment replaced by the new result. Changed overlapping
     * characters are rewritten in place, and only characters beyond the old segment end are
     * animated in.
     */
    private suspend fun replaceAndAppendInner(text: String) {
        val oldText = StringBuilder(tv.text.toString())
        val newText = StringBuilder(tv.text.toString())
        Logger2.info("InputContentController", "replaceAndAppendInner in======")
        // For example, "abcd" with segment 2..4 and result "cde" gives newText "abcde".
        newText.replace(startIndex, endIndex, text)
        // The new text reaches at least the old segment end. In the "abcde" case the overlap "cd"
        // is unchanged, so only "e" is appended.
        if (endIndex <= newText.length) {
            val oldPart = oldText.substring(startIndex, endIndex)
            val newPart = newText.substring(startIndex, endIndex)
            if (oldPart != newPart) {
                // update old
                val spannable = SpannableStringBuilder(tv.text).apply {
                    val update = newText.substring(startIndex, endIndex)
                    replace(startIndex, endIndex, buildSpannable(update, true))
                }
                tv.text = spannable
                appendedParts.clear()
            }
            // add new
            val addPart = newText.substring(endIndex)
            if (addPart.isNotEmpty()) {
                val spannable = buildSpannable(addPart, true)
                appendTextInner(spannable)
            } else {
                Logger2.info("InputContentController", "replaceAndAppendInner,addPart empty")
                // Nothing is appended, so parsing has to be triggered directly.
                processNlp()
            }
        } else {
            // The new text is shorter than the old segment end, so tv is cut to newText.length and
            // the kept part rewritten if it changed. For example, segment 2..4 holding "cd" with
            // result "c" leaves "abc".
            val spannable = SpannableStringBuilder(tv.text).apply {
                delete(newText.length, length)
            }
            if (newText.substring(startIndex, newText.length) != oldText.subSequence(
                    startIndex,
                    newText.length
                )
            ) {
                spannable.apply {
                    // append new
                    replace(
                        startIndex,
                        newText.length,
                        buildSpannable(newText.substring(startIndex), true)
                    )
                }
                appendedParts.clear()
            }
            tv.text = spannable
            processNlp()
        }

        // The segment now covers exactly the latest result, for example 2..5 after "cde".
        endIndex = startIndex + text.length
        Logger2.info("InputContentController", "replaceAndAppendInner end======")
    }

    private fun notifyFinished() {
        finished = true
        readyCallback?.invoke(true)
    }

    /**
     * A running status animation is stopped first. The error text is written later on Main, and
     * only if no result has been inserted.
     */
    fun showError() {
        if (waiting) {
            showWaiting("connect", false)
            applyLayoutDirection(language, tv)
        }
        lifecycleCoroutineScope.launch(Dispatchers.Main) {
            if (!finished) {
                tv.text = SpannableStringBuilder(
                    context.getString(StringRes.todo_toast_network_error)

                ).apply {
                    setSpan(
                        ForegroundColorSpan(uncertainTextColor),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * With show true, a status starts for the given type. With false, whichever status is running
     * stops and the text is cleared; type is then unused.
     */
    fun showWaiting(type: String, show: Boolean) {
        if (show) {
            waiting = true
            awaitingStatus(type)
            // Redraws every 500 ms to advance the dots. The loop ends once waiting turns false or
            // the job is cancelled.
            waitingJob = lifecycleCoroutineScope.launch(Dispatchers.IO) {
                while (waiting) {
                    delay(500)
                    awaitingStatus(type)
                }
            }
        } else {
            // waiting is cleared immediately while the text reset is posted to Main, so callers
            // see waiting as false before the view is cleared.
            waitingJob?.cancel()
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                tv.text = SpannableStringBuilder("").apply {
                    setSpan(
                        ForegroundColorSpan(normalTextColor),
                        0,
                        0,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            waiting = false
        }
    }

    private var dots = ""

    /**
     * Each call draws the label with the current dots and then advances them, cycling through zero
     * to three dots and back to none.
     */
    private fun awaitingStatus(status: String) = lifecycleCoroutineScope.launch(Dispatchers.Main) {
        tv.text = SpannableStringBuilder(
            (if (status == "listen") context.getString(StringRes.scene_listening)
            else context.getString(StringRes.todo_toast_preparing)) + dots
        ).apply { setSpan(ForegroundColorSpan(uncertainTextColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }


        dots = when (dots.length) {
            0 -> "."
            1 -> ".."
            2 -> "..."
            3 -> ""
            else -> dots
        }

    }

    /**
     * The parsed range is highlighted in the theme primary color, and the listener is told when
     * the parsed minute changes.
     */
    fun updateDateTime(slp: SlpParseData, editable: Editable, query: String) {
        val mainColor = COUIContextUtil.getAttrColor(
            context,
            ColorPalette.couiColorPrimary,
            0
        )

        // When the parser yields no millisecond value, nothing is highlighted or reported.
        val time = slp.let {
            slpAbility?.getTimeMillis(it.date, it.time)
        } ?: return


        val newSelectedTime = Calendar.getInstance().apply {
            timeInMillis = time
            try {
                // For a lunar result, the parsed year, month and day are treated as lunar and
                // replaced by the solar date, keeping the time of day. Calendar months are
                // 0-based, hence the +1 and -1.
                if (slp.isLunar == true) {
                    val solarInfo = LunarConverter.lunarToSolar(
                        get(Calendar.YEAR),
                        get(Calendar.MONTH) + 1,
                        get(Calendar.DAY_OF_MONTH),
                        false
                    )
                    set(
                        solarInfo[0],
                        solarInfo[1] - 1,
                        solarInfo[2]
                    )
                }
            } catch (t: Throwable) {
                Logger2.error("InputContentController", "updateDateTime, lunarToSolar error and time: $time")
                // Because apply is inline, this returns from updateDateTime, so a failed
                // conversion leaves the spans and selectedTime untouched.
                return
            }
        }
        // Compared before seconds are zeroed. It is true when nothing was selected before or when
        // the new time differs from the previous one.
        val updateListener = if (selectedTime != null) newSelectedTime.compareTo(selectedTime!!) != 0 else true
        newSelectedTime.apply {
            // 秒位补零
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val temp = newSelectedTime.timeInMillis

        selectedTime = newSelectedTime

        // Both the upper bound and the lower bound below always apply.
        if (maxTime < temp) return

        if (minTime > temp) return

        // The old highlight is removed before the new one is added, so at most one parsed range is
        // colored at a time.
        clearSpans()
        // The background uses the primary color at 14% alpha and the text uses the full primary
        // color, both over offset..end of the parsed phrase.
        val bgSpan = BackgroundColorSpan(ColorUtils.withAlpha(0.14f, mainColor))
        spans.add(bgSpan)
        editable.setSpan(bgSpan, slp.offset, slp.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val fgSpan = ForegroundColorSpan(mainColor)
        spans.add(fgSpan)
        editable.setSpan(fgSpan, slp.offset, slp.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The listener hears only about an in-range time that changed; an out-of-range time
        // returns earlier and is never reported.
        if (updateListener) {
            listener?.onAlarmTimeChanged(selectedTime?.timeInMillis)
        }
    }

    /**
     * Stops the status loop and drops the alarm listener; readyCallback stays set.
     */
    fun release() {
        if (waiting) {
            showWaiting("listen", false)
        }
        listener = null
    }

    suspend fun appendText(words: SpannableStringBuilder) {
        Logger2.info("InputContentController", "appendText:$words")
        appendTextInner(words)
    }
    
    /**
     * Characters are produced every 10 ms on Dispatchers.IO and appended in the collector's
     * context, so "abc" appears over about 30 ms, with a parse after each character. Each
     * character takes the color of the first ForegroundColorSpan of words, so a non-empty words
     * must carry one.
     */
    suspend fun appendTextInner(words: SpannableStringBuilder) {
        Logger2.info("InputContentController", "appendTextInner,words=${words}")
        // This local list shadows the spans field.
        val spans = words.getSpans(0, words.length, ForegroundColorSpan::class.java)
        flow {
            for (i in 0 until words.length) {
                val value = SpannableStringBuilder(words[i].toString())
                // 设置逐字变色的颜色
                value.setSpan(
                    ForegroundColorSpan(spans[0].foregroundColor),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                delay(10)
                emit(value)
            }
        }.flowOn(Dispatchers.IO)
            .onCompletion {
                Logger2.info("InputContentController", "appendTextInner,onCompletion")
            }
            .collect {
                // The view text is re-read for every character, so changes made to tv between
                // characters are kept.
                val text = SpannableStringBuilder.valueOf(tv.text)
                text.append(it)
                Logger2.info("InputContentController", "appendTextInner:${text}")
                tv.text = text
                processNlp()
            }
    }

    companion object LayoutDirectionHelper {
        @JvmStatic
        fun getLayoutDirection(lang: String): Int {
            return TextUtils.getLayoutDirectionFromLocale(Locale.forLanguageTag(lang))
        }
    }
}
