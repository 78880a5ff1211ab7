/*
 * Animates an integer by splitting it into one rolling column per decimal position and drawing the
 * columns side by side. setText builds a digit sequence for each column through buildDigitList and
 * wraps it in a RollTextItem. It then stores the new value, which becomes the start of the next
 * animation. startRolling staggers the columns and draw lays them out left to right. The value 10
 * marks an empty slot that measureDigit and getDigitWidth give zero width, which hides leading
 * positions the shorter number lacks and a lone 0.
 */
package com.oplus.calendar.scenecard.todo.ui.animation.rolltext

import android.graphics.Canvas
import android.graphics.Paint
import com.oplus.calendar.scenecard.utils.FontUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import log.Logger2 as Logger

class RollTextManager(private val textPaint: Paint) {

    /**
     * Last value given to setText, 0 until then; setText reads it as the source number.
     */
    private var number = 0
    private var maxDigitWidth = 0f
    private var textHeight = 0f
    private var ascent = 0f
    private val digitWidthCache: HashMap<Int, Float> = HashMap()

    private val items = arrayListOf<RollTextItem>()

    init {
        updateMetrics()
    }

    /**
     * Appends ten more digits after digit in the rolling direction, wrapping through 0-9, so a
     * carrying column turns once more and lands on digit again; rising from 7 adds 8,9,0,…,7.
     */
    private fun fillDigits(up: Boolean, digit: Int, list: ArrayList<Int>) {
        for (n in 1..10) {
            if (up) {
                val nextNumber = digit + n
                val num = if (nextNumber >= 10) nextNumber - 10 else nextNumber
                list.add(num)
            } else {
                val prevNumber = digit - n
                val num = if (prevNumber < 0) prevNumber + 10 else prevNumber
                list.add(num)
            }
        }
    }

    /**
     * Each digit is measured once and then read from digitWidthCache, which is keyed by the digit
     * alone; the empty slot 10 has zero width.
     */
    fun measureDigit(digit: Int, textPaint: Paint): Float {
        if (digit == 10) return 0F
        val size = digitWidthCache[digit]
        return if (size == null) {
            val widthValue = textPaint.measureText(String.format("%d", digit))
            digitWidthCache[digit] = widthValue
            widthValue
        } else {
            size
        }
    }

    private fun previousDigit(digit: Int) = if (digit - 1 < 0) 9 else digit - 1

    /**
     * Each item draws at the current origin and the canvas then moves right by its width, so after
     * the loop the canvas stays translated by getTotalWidth.
     */
    fun draw(canvas: Canvas) {
        for (item in items) {
            item.draw(canvas)
            canvas.translate(item.width(), 0f)
        }
    }

    fun getNumber(): Int = number

    fun getTotalWidth(): Float {
        var sum = 0F
        for (item in items) {
            sum += item.width()
        }
        return sum
    }

    /**
     * An index outside the decimal string, such as -1 for a position the shorter number lacks, or
     * a minus sign, is logged and read as 0.
     */
    private fun getNumberAt(sourceNumber: Int, idx: Int): Int {
        return try {
            val substring = sourceNumber.toString().substring(idx, idx + 1)
            substring.toInt()
        } catch (e: Throwable) {
            Logger.w(TAG, "getNumberAt error ${e.message}")
            0
        }
    }

    /**
     * With fixed-width digits one measurement of 8 is enough; otherwise the widest of 0-9 is used.
     */
    private fun measureMaxDigitWidth(paint: Paint): Float {
        return if (FontUtils.isFixedDigitWidth()) {
            paint.measureText("8")
        } else {
            (0..9).maxOf { paint.measureText(String.format("%d", it)) }
        }
    }

    /**
     * 判断是否存在进位关系
     */
    private fun hasCarry(sourceNumber: Int, targetNumber: Int, idx: Int, maxLength: Int): Boolean {
        // Scales the absolute change to this position's place value; for 95 to 120 the change of
        // 25 gives 25 at units, 2.5 at tens and 0.25 at hundreds, so only units carries.
        val difference = abs(targetNumber - sourceNumber) / 10.0.pow(1.0 * (maxLength - 1 - idx))
        return difference >= 10.0
    }

    private fun buildDigitList(
        sourceNumber: Int,
        targetNumber: Int,
        idx: Int,
        maxLength: Int
    ): List<Int> {
        val hasCarry = hasCarry(sourceNumber, targetNumber, idx, maxLength)
        val up = targetNumber - sourceNumber > 0
        var leftOffset: Int = abs(sourceNumber.toString().length - targetNumber.toString().length)
        // The shorter number is read shifted left by leftOffset so units line up; it is the source
        // when rising and the target when falling.
        val start = if (up) idx - leftOffset else idx
        val end = if (!up) idx - leftOffset else idx
        var sourceDigit = getNumberAt(sourceNumber, start)
        val targetDigit = getNumberAt(targetNumber, end)
        val list = arrayListOf<Int>()
        list.add(sourceDigit)
        // Steps one digit at a time toward the target; for 95 to 120 the tens column runs 9,0,1,2.
        while (sourceDigit != targetDigit) {
            sourceDigit = if (up) nextDigit(sourceDigit) else previousDigit(sourceDigit)
            list.add(sourceDigit)
        }
        if (hasCarry) {
            fillDigits(up, targetDigit, list)
        }
        // A leading position missing from the shorter number reads as 0 and is blanked at that
        // end: for 95 to 120 the hundreds column becomes [10,1], and for 120 to 95 it becomes
        // [1,10].
        if (leftOffset > 0) {
            for (i in 0 until leftOffset) {
                if (idx == i && up && list[0] == 0) {
                    list[0] = 10
                } else if (idx == i && !up && list[list.lastIndex] == 0) {
                    list[list.lastIndex] = 10
                }
            }
        }
        // A source or target of exactly 0 shows an empty slot instead of the digit, so 0 to 5
        // gives [10,1,2,3,4,5].
        if (targetNumber == 0 && end == 0) {
            list[list.lastIndex] = 10
        }
        if (sourceNumber == 0 && start == 0) {
            list[0] = 10
        }
        return list
    }

    /**
     * Distance from the top of the text box down to the baseline.
     */
    fun getBaseline(): Float = ascent

    fun getTextHeight(): Float = textHeight

    private fun nextDigit(digit: Int) = if (digit + 1 >= 10) 0 else digit + 1

    /**
     * Every real digit gets the widest digit's width, so columns keep their places while digits
     * roll.
     */
    fun getDigitWidth(digit: Int, textPaint: Paint): Float {
        return if (digit == 10) {
            0F
        } else {
            if (maxDigitWidth <= 0F) {
                maxDigitWidth = measureMaxDigitWidth(textPaint)
            }
            maxDigitWidth
        }
    }

    fun resetItems() {
        items.forEach {
            it.reset()
        }
    }

    fun setListener(listener: RollTextItem.RollTextItemListener) {
        items.forEach { it.setListener(listener) }
    }

    /**
     * New items are collected locally and swapped in only after every column is built; the rolling
     * direction is up when target >= source.
     */
    fun setText(targetNumber: Int) {
        val items = arrayListOf<RollTextItem>()
        val sourceNumber = number
        val sourceNumberString = sourceNumber.toString()
        val targetNumberString = targetNumber.toString()
        val maxLength = max(sourceNumberString.length, targetNumberString.length)
        Logger.d(TAG, "setText sourceNumber $sourceNumberString targetNumber $targetNumber")
        for (i in 0 until maxLength) {
            val numberList = buildDigitList(sourceNumber, targetNumber, i, maxLength)
            Logger.d(TAG, "setText idx $i list $numberList")
            val item = RollTextItem(this, textPaint, numberList, targetNumber >= sourceNumber)
            items.add(item)
        }
        this.items.clear()
        this.items.addAll(items)
        this.number = targetNumber
    }

    fun startRolling() {
        items.forEachIndexed { index, rollTextItem ->
            val delayTime = 50 * (items.lastIndex - index).toLong()
            // The rightmost column gets no delay and each column to its left waits 50 more, with
            // the first argument reduced by the same amount; three columns get (400,100), (450,50)
            // and (500,0).
            rollTextItem.startRolling(500L - delayTime, delayTime)
        }
    }

    /**
     * Resets both width caches so widths are measured again, and takes height and baseline from
     * the paint's font metrics.
     */
    private fun updateMetrics() {
        digitWidthCache.clear()
        maxDigitWidth = 0f
        textHeight = textPaint.fontMetrics.run { bottom - top }
        ascent = -textPaint.fontMetrics.top
        items.forEach { it.updateMetrics() }
    }

    companion object {
        private const val TAG = "TextManager"
    }
}
