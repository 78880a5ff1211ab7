/*
 * Formats the toolbar for multi-select screens. updateSelectionTitle sets the title from the
 * selected count and switches the label of the select-all menu item. fixSearchTextHeight turns off
 * elegant text height and locale line height on a search field on newer platforms.
 */
package com.coloros.calendar.utils

import android.annotation.SuppressLint
import android.os.Build
import androidx.appcompat.widget.SearchView
import app.system.LanguageUtil
import app.util.AppContextHolder
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import kotlin.jvm.JvmStatic

/**
 * 多选模式下的 Toolbar行为统一管理
 */
object SelectionToolbarHelper {

    // 高版本系统且语言匹配时，关闭搜索框文字的优雅高度及最小行高
    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun fixSearchTextHeight(autoComplete: SearchView.SearchAutoComplete?) {
        if (autoComplete == null) return
        // Strictly greater, so API 34 itself is skipped, and only later releases with a matching
        // language apply the change.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && LanguageUtil.isLanguageMatch(AppContextHolder.get())) {
            autoComplete.apply {
                setElegantTextHeight(false)
                setLocalePreferredLineHeightForMinimumUsed(false)
            }
        }
    }

    @JvmStatic
    fun updateSelectionTitle(
        toolbar: COUIToolbar,
        selectedCount: Int,
        isAllSelected: Boolean
    ) {
        // For example, a count of 3 selects the plural form for 3 and substitutes 3; zero or a
        // negative count falls back to choose_item.
        val title = if (selectedCount > 0) {
            AppContextHolder.get().resources.getQuantityString(
                R.plurals.item_selected,
                selectedCount,
                selectedCount
            )
        } else {
            AppContextHolder.get().resources.getString(R.string.choose_item)
        }
        toolbar.title = title

        // When everything is selected the item shows selected_none, otherwise selected_all.
        val selectAllText = if (isAllSelected) {
            AppContextHolder.get().resources.getString(R.string.selected_none)
        } else {
            AppContextHolder.get().resources.getString(R.string.selected_all)
        }
        // A null menu or a missing action_select_all item leaves the label unchanged without
        // error.
        toolbar.menu?.findItem(R.id.action_select_all)?.title = selectAllText
    }
}
