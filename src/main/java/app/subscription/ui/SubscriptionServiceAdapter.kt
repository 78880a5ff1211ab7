/*
 * Binds subscription list rows through a data-binding recycler adapter and gives each row a card
 * background chosen from its type and its neighbours. In the default mode the style comes from
 * getCardStyle, which also shows or hides a content row's subscribe control. With isMine set,
 * every row gets style 4, and mine-item rows get an extra card style from CardBackgroundUtils. The
 * list kept in mItems by setItems is what resolveCardPosition reads, so it must hold the same
 * items the adapter is binding.
 */
package app.subscription.ui

import android.content.Context
import android.widget.Button
import androidx.databinding.ViewDataBinding
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemContentViewModel
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeCardItem
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewState
import com.coloros.calendar.databinding.ItemSubscribeAndSyncSubscribeServiceBinding
import com.coloros.calendar.databinding.MineSubscriptionServicesItemBinding
import com.coloros.calendar.utils.AccessibilityHelper
import me.goldze.mvvmhabit.base.ItemViewModel
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import app.gesture.CardBackgroundUtils
import com.garberex.appcompat.cardlist.COUICardListHelper
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class SubscriptionServiceAdapter(private val isMine: Boolean = false) :
    BindingRecyclerViewAdapter<ItemViewModel<*>>() {

    /**
     * Used only in mine mode; while it is null the extra card style is skipped.
     */
    @JvmField
    var mContext: Context? = null

    /**
     * Changed only through setItems; until a list arrives it is null and content rows get style 0.
     */
    var mItems: List<ItemViewModel<*>>? = null
        private set

    override fun onBindBinding(
        binding: ViewDataBinding, variableId: Int, layoutRes: Int,
        position: Int, item: ItemViewModel<*>?
    ) {
        if (isMine) {
            COUICardListHelper.setItemCardBackground(binding.root, 4)
        } else {
            COUICardListHelper.setItemCardBackground(binding.root, getCardStyle(item, position))
        }
        if (isMine && binding is MineSubscriptionServicesItemBinding) {
            mContext?.let { context ->
                CardBackgroundUtils.applyCardStyle(binding.mineSubServicesConstrain, context)
            }
        }
        super.onBindBinding(binding, variableId, layoutRes, position, item)
        // Only subscribe-service rows get the delegate, which builds the text view's accessibility
        // info through initAccessibilityInfo.
        if (binding is ItemSubscribeAndSyncSubscribeServiceBinding) {
            AccessibilityHelper.setAccessibilityDelegate(binding.textView) { info ->
                initAccessibilityInfo(binding, info)
            }
        }
    }

    /**
     * 计算卡片背景样式，并同步内容项的可见性
     */
    fun getCardStyle(item: ItemViewModel<*>?, position: Int): Int {
        // View-state rows always use style 4 and card items 0; any other row takes its style from
        // resolveCardPosition.
        if (item is SubscribeViewState) {
            return 4
        }
        if (item is SubscribeCardItem) {
            return 0
        } else {
            // A top (1) or middle (2) position sets the content row's subscribeVisibility to 0
            // (View.VISIBLE) and any other to 8 (View.GONE); with no list yet the style is 0 and
            // visibility is left alone. Example: a content row that ends the list after another
            // content row resolves to 3, so its subscribe control is hidden.
            val itemType = mItems?.let { resolveCardPosition(it.size, position) }?.also {
                (if (it == 1 || it == 2) {
                    0
                } else 8).also {visibility->
                    (item as? SubscribeAndSyncItemContentViewModel)
                        ?.subscribeVisibility?.value = visibility
                }
            } ?: 0
            return itemType
        }
    }

    /**
     * 根据前后项是否为内容项，计算卡片在分组中的位置
     */
    fun resolveCardPosition(size: Int, pos: Int): Int {
        // A row alone, or between two non-content rows, is single; a group starts where the row
        // before is not a content row and ends where the row after is not, or where the list ends.
        val CARD_STYLE_SINGLE = 4
        val CARD_STYLE_TOP = 1
        val CARD_STYLE_MIDDLE = 2
        val CARD_STYLE_BOTTOM = 3
        if (size == 1) {
            return CARD_STYLE_SINGLE
        }
        val preIndex = pos - 1
        val nextIndex = pos + 1
        // Position 0 is top without looking at the next row. Example with [header, content,
        // content]: pos 0 gives 1, pos 1 has a header before and content after so gives 1, and pos
        // 2 is last after content so gives 3.
        if (preIndex < 0) {
            return CARD_STYLE_TOP
        }
        mItems?.apply {
            val preItem = get(preIndex)
            if (nextIndex >= size) {
                if (preItem is SubscribeAndSyncItemContentViewModel) {
                    return CARD_STYLE_BOTTOM
                } else {
                    return CARD_STYLE_SINGLE
                }
            }
            val nextItem = get(nextIndex)
            val isPreCardItem = preItem is SubscribeAndSyncItemContentViewModel
            val isNextCardItem = nextItem is SubscribeAndSyncItemContentViewModel
            if (!isPreCardItem && !isNextCardItem) {
                return CARD_STYLE_SINGLE
            }
            if (isPreCardItem && !isNextCardItem) {
                return CARD_STYLE_BOTTOM
            }
            if (!isPreCardItem) {
                return CARD_STYLE_TOP
            }
            return CARD_STYLE_MIDDLE
        }
        // Reached only when mItems is null.
        return 0
    }

    override fun setItems(items: List<ItemViewModel<*>>?) {
        super.setItems(items)
        // super.setItems runs first, and mItems is replaced only when the new list is not the same
        // object as the old one.
        if (mItems !== items) {
            mItems = items
        }
    }

    companion object {
        @JvmStatic
        fun initAccessibilityInfo(
            binding: ViewDataBinding, info: AccessibilityNodeInfoCompat
        ) {
            // Announced as a button, described by the text view's current text, and marked not
            // selected.
            info.setClassName(Button::class.java.name)
            info.setContentDescription(((binding as ItemSubscribeAndSyncSubscribeServiceBinding).textView).text)
            info.setSelected(false)
        }
    }
}
