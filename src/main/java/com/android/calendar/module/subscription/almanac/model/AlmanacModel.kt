/*
 * Holds one day's almanac values copied from an AlmanacEntity, plus display fields derived from
 * them and UI state for the view that shows them. almanacEntityToThis fills only the raw fields
 * and wraps each suit and avoid entry as a YiJi. setData must be called afterwards to fill
 * dateDetail, yi, ji, peng, zu, gods and hours, which otherwise stay empty. The table content
 * visibility is kept in an ObservableField for data binding and flipped by
 * reverseTableContentVisible.
 */
package com.android.calendar.module.subscription.almanac.model

import android.view.View
import androidx.annotation.Keep
import androidx.databinding.ObservableField
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AlmanacEntity

@Keep
class AlmanacModel {
    var avoid: List<YiJi> = emptyList()
    var constell: String = ""
    var fetalGod: String = ""
    var fiveElement: String = ""
    var godPosition: String = ""
    var holiday: String = ""
    var hourPeriod: List<String> = emptyList()
    var hsebDate: String = ""
    var lunarDate: String = ""
    var pengzu: String = ""
    var rush: String = ""
    var solarTerm: String = ""
    var suit: List<YiJi> = emptyList()
    var week: String = ""

    /**
     * almanacEntityToThis does not set these, so they keep their defaults unless they are assigned
     * elsewhere.
     */
    var id: Long = 0L
    var date: String = ""
    var timestamp: Long = 0L

    var dateDetail: String = ""
    var yi: String = ""
    var ji: String = ""
    var peng: String = ""
    var zu: String = ""
    var gods: List<List<String>> = emptyList()
    var hours: List<String> = emptyList()

    var isUnfold: Boolean = false
    var noInternet: Boolean = false

    var isTabletVertical: Boolean = false

    var scrollY = 0
    @Transient
    var viewMap: HashMap<String, View>? = null

    private val tableContentVisible = ObservableField<Boolean>(true)

    fun getTableContentVisible(): ObservableField<Boolean> {
        return tableContentVisible
    }

    fun reverseTableContentVisible() {
        if (viewMap == null) viewMap = hashMapOf()
        // A null value counts as true, so toggling an unset field gives false.
        tableContentVisible.set(!(tableContentVisible.get() ?: true))
    }

    // Derives the display fields from the raw almanac values
    fun setData() {
        // For hsebDate "a,b,c" and week "w", this gives "a b c w".
        dateDetail = "${hsebDate.replace(",", " ")} $week"
        // Only the oldWord of each YiJi is shown, and an empty list gives an empty string.
        yi = suit.joinToString(" ") { it.oldWord }
        ji = avoid.joinToString(" ") { it.oldWord }
        // zu stays empty if pengzu has no space. Each half is split into lines of up to 4
        // characters, e.g. "abcdefgh" becomes "abcd\nefgh".
        peng = pengzu.split(" ")[0].chunked(4).joinToString("\n")
        zu = pengzu.split(" ").getOrElse(1) { "" }.chunked(4).joinToString("\n")
        // Groups the space-separated words in pairs, e.g. "a b c d e" becomes [[a, b], [c, d],
        // [e]]. An empty godPosition gives [[""]].
        gods = godPosition.split(" ").chunked(2)
        // Keeps at most the first two characters of each hour entry, and shorter entries stay
        // whole.
        hours = hourPeriod.map { it.take(2) }
        // noInternet is cleared whenever the display fields are rebuilt.
        noInternet = false
    }

    override fun toString(): String {
        return "AlmanacModel(avoid=$avoid, constell='$constell', fetalGod='$fetalGod', " +
            "fiveElement='$fiveElement', godPosition='$godPosition', holiday='$holiday', " +
            "hourPeriod=$hourPeriod, hsebDate='$hsebDate', lunarDate='$lunarDate', " +
            "pengzu='$pengzu', rush='$rush', solarTerm='$solarTerm', suit=$suit, " +
            "week='$week', id=$id, date='$date', timestamp=$timestamp, dateDetail='" +
            "$dateDetail', yi='$yi', ji='$ji', peng='$peng', zu='$zu', gods=$gods" +
            ", hours=$hours, isUnfold=$isUnfold, noInternet=$noInternet, isTabletVertical=" +
            "$isTabletVertical, scrollY=$scrollY)"
    }

    companion object {
        @JvmStatic
        fun almanacEntityToThis(almanacEntity: AlmanacEntity): AlmanacModel {
            // Both lists are rebuilt as new YiJi objects, so the model shares no list with the
            // entity.
            val avoid = almanacEntity.avoid.map { YiJi(it.newWord, it.oldWord) }
            val suit = almanacEntity.suit.map { YiJi(it.newWord, it.oldWord) }
            return AlmanacModel().apply {
                this.avoid = avoid
                constell = almanacEntity.constell
                fetalGod = almanacEntity.fetalGod
                fiveElement = almanacEntity.fiveElement
                godPosition = almanacEntity.godPosition
                holiday = almanacEntity.holiday
                hourPeriod = almanacEntity.hourPeriod
                hsebDate = almanacEntity.hsebDate
                lunarDate = almanacEntity.lunarDate
                pengzu = almanacEntity.pengzu
                rush = almanacEntity.rush
                solarTerm = almanacEntity.solarTerm
                this.suit = suit
                week = almanacEntity.week
            }
        }
    }
}
