/*
 * Shows holiday locales as a RecyclerView list of checkable card rows and keeps one selection.
 * replaceData swaps the whole list and rebinds. setSearchKey only stores the query, and
 * highlightSearchMatch applies it at the next bind, so a refresh such as replaceData must follow
 * it. A row click rewrites the checked flag of every item, hands the clicked item to the listener,
 * then rebinds all rows. Outside search mode, the default item's name gets a badge-style suffix
 * instead of highlighting.
 */
package com.android.calendar.oppo.preferences

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.oppo.widget.RoundBackgroundColorSpan
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R
import java.util.Locale

class HolidayLocaleAdapter(
    private var context: Context,
    private var isSearch: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same HolidayLocale objects the caller passed to replaceData, so checked flags
     * changed by clicks are visible to the caller too.
     */
    private var items: MutableList<HolidayLocale> = ArrayList()
    /**
     * Empty means no highlighting, and text is then set plain.
     */
    private var searchKey: String = ""
    private var searchActive = false
    private var checkListener: OnLocaleSelectListener? = null

    override fun getItemCount(): Int = items.size

    fun setCheckListener(checkListener: OnLocaleSelectListener) {
        this.checkListener = checkListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        val item = items[position]
        val localeHolder = holder as LocaleViewHolder
        localeHolder.checkBox.setChecked(item.checked)
        // In search mode every row goes through highlightSearchMatch, even the default item.
        if (!this.isSearch && item.isDefault) {
            localeHolder.checkBox.setText(buildDefaultLabel(item.displayCountry))
        } else {
            highlightSearchMatch(localeHolder.checkBox, item.displayCountry ?: "")
        }
        COUICardListHelper.setItemCardBackground(
            holder.itemView,
            COUICardListHelper.getPositionInGroup(getItemCount(), position)
        )
        // The divider sits under every row except the last: with 3 items, rows 0 and 1 show it and
        // row 2 hides it, and a single row never shows one. INVISIBLE keeps the row height the
        // same either way.
        if (getItemCount() > 1 && position < getItemCount() - 1) {
            localeHolder.dividerView.setVisibility(View.VISIBLE)
        } else {
            localeHolder.dividerView.setVisibility(View.INVISIBLE)
        }
        localeHolder.baseLayout.setOnClickListener {
            // Only the clicked locale stays checked
            for (locale in items) {
                // Items are matched by country only, so items sharing a country value become
                // checked together, and a null country matches other nulls.
                locale.checked = item.country == locale.country
            }
            checkListener?.onLocaleSelected(item)
            // A full rebind is needed because the previously checked row, anywhere in the list,
            // must be unchecked.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocaleViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_holiday_country, parent, false)
        )
    }

    /**
     * Appends the localized default suffix to the name and draws that suffix with
     * RoundBackgroundColorSpan in the primary attribute color; flag 17 is
     * SPAN_INCLUSIVE_EXCLUSIVE. A null name gives a label that is just the suffix, spanned from
     * index 0.
     */
    fun buildDefaultLabel(text: String?): SpannableString {
        val attrColor =
            COUIContextUtil.getAttrColor(context, com.garberex.appcompat.R.attr.couiColorPrimary)
        val color = ResourcesUtils.getResources3().getColor(R.color.default_white)
        val suffix = ResourcesUtils.getString3(R.string.ringtone_default)
        val label = (text ?: "") + suffix
        val spannableString = SpannableString(label)
        val indexOf: Int = label.indexOf(suffix, 0, false)
        spannableString.setSpan(
            RoundBackgroundColorSpan(
                10,
                2,
                4,
                color,
                attrColor
            ), indexOf, indexOf + suffix.length, 17
        )
        return spannableString
    }

    /**
     * The match is case-insensitive: both strings are lowercased with the default locale, and the
     * match offset is applied to the original text. For text Japan and key PA, lowerText is japan
     * and the match is at 2, so characters 2 to 4 (pa) are colored with the primary color.
     */
    fun highlightSearchMatch(textView: TextView, text: String) {
        if (this.searchKey.isNotEmpty()) {
            val lowerText = text.lowercase(Locale.getDefault())
            val lowerKey: String = this.searchKey.lowercase(Locale.getDefault())
            val spannableString = SpannableString(text)
            val indexOf: Int = lowerText.indexOf(lowerKey, 0, false)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ScrollAnimationHelper.getPrimaryColor(
                        textView.getContext()
                    )
                ), indexOf, indexOf + lowerKey.length, 17
            )
            textView.setText(spannableString)
            return
        }
        // Setting plain text also clears a highlight left on this view by an earlier bind.
        textView.setText(text)
    }

    fun replaceData(datas: List<HolidayLocale>) {
        this.items.clear()
        this.items.addAll(datas)
        notifyDataSetChanged()
    }

    fun setSearchKey(searchKey: String) {
        this.searchActive = true
        this.searchKey = searchKey
    }

    /**
     * The callback has an empty default body, so implementers may leave it out.
     */
    interface OnLocaleSelectListener {
        fun onLocaleSelected(locale: HolidayLocale) {
        }
    }

    /**
     * Looks up its three views once, when the row layout is inflated.
     */
    class LocaleViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var dividerView: View = itemView.findViewById<View>(R.id.line_divider)
        var baseLayout : LinearLayout = itemView.findViewById<LinearLayout>(R.id.base_layout)
        var checkBox : CheckedTextView = itemView.findViewById<CheckedTextView>(R.id.check_box)
    }
}
