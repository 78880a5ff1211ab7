/*
 * Controls what screen readers announce for views by installing an AccessibilityDelegateCompat
 * that rewrites the node info each time the framework builds it. The describing setters all go
 * through setAccessibilityDelegate. Each passes a lambda that calls one build helper, which sets a
 * class name, a content description or both on top of the default info. setAccessibilityImportance
 * and initTalkbackForBottomViews hide views from accessibility instead. The second of these then
 * exposes each bottom-navigation item again through the item's first child, announced as a button.
 */
package com.coloros.calendar.utils

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.oplus.calendar.R
import log.Logger2
import kotlin.jvm.JvmStatic

object AccessibilityHelper {
    @JvmStatic
    fun setTypeDescription(textView: TextView, type: String) {
        // The lambda runs on every node-info build, so textView.text is read at announcement time,
        // not when the delegate is installed.
        setAccessibilityDelegate(textView) { info ->
            buildTypeInfo(type, textView, info)
        }
    }

    /**
     * 构建控件类型信息
     */
    private fun buildTypeInfo(type: String, textView: TextView, info: AccessibilityNodeInfoCompat) {
        // The class name replaces the TextView's own, so the reader announces the role given by
        // type, for example the value of getButtonClassName().
        info.setClassName(type)
        info.setContentDescription(textView.text)
    }

    @JvmStatic
    fun setResourceDescription(textView: TextView, titleResId: Int, contentDescription: String?) {
        setAccessibilityDelegate(textView) { info ->
            buildResourceDescription(textView, titleResId, contentDescription, info)
        }
    }

    /**
     * 构建资源描述信息
     */
    private fun buildResourceDescription(
        textView: TextView,
        titleResId: Int,
        description: String?,
        info: AccessibilityNodeInfoCompat
    ) {
        // Resolved on every build; for example, title "Repeat" with a null description reads
        // "Repeat " followed by the none string.
        val title = textView.resources.getString(titleResId)
        // Only null falls back to R.string.none; an empty string is kept and leaves the title with
        // a trailing space.
        val descText = description ?: textView.resources.getString(R.string.none)
        info.setContentDescription("$title $descText")
    }

    /**
     * 设置控件描述信息（使用资源标题）
     */
    @JvmStatic
    fun setCombinedDescription(
        textView: TextView,
        titleResId: Int,
        contentDescriptionI: String?,
        contentDescriptionII: String?
    ) {
        setAccessibilityDelegate(textView) { info ->
            buildCombinedDescription(textView, titleResId, contentDescriptionI, contentDescriptionII, info)
        }
    }

    /**
     * 构建组合描述信息（使用资源标题）
     */
    private fun buildCombinedDescription(
        textView: TextView,
        titleResId: Int,
        description1: String?,
        description2: String?,
        info: AccessibilityNodeInfoCompat
    ) {
        val title = textView.resources.getString(titleResId)
        // One space follows the title, but the two parts are joined directly with nulls as empty,
        // so "Alert", "10 min" and null read "Alert 10 min".
        info.setContentDescription("$title ${description1.orEmpty()}${description2.orEmpty()}")
    }

    /**
     * 设置控件描述信息（标题与描述直接拼接）
     */
    @JvmStatic
    fun setTitleDescription(textView: TextView, title: String?, contentDescription: String?) {
        // Unlike the TextView-based setters, title and contentDescription are captured now, so
        // later changes to the view's text are not reflected.
        setAccessibilityDelegate(textView) { info ->
            buildTitleDescription(title, contentDescription, info)
        }
    }

    /**
     * 构建标题与描述拼接的信息
     */
    private fun buildTitleDescription(
        title: String?,
        description: String?,
        info: AccessibilityNodeInfoCompat
    ) {
        // Joined with no separator, so any spacing must already be in title or description; a
        // missing part (a row not bound yet) reads as empty.
        info.setContentDescription(title.orEmpty() + description.orEmpty())
    }

    /**
     * 统一入口：为控件设置无障碍代理
     */
    @JvmStatic
    fun setAccessibilityDelegate(view: View, initFun: (AccessibilityNodeInfoCompat) -> Unit) {
        // Replaces any delegate already on the view, so only the last setter called on a given
        // view takes effect.
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                // Defaults are filled first so initFun overrides only the fields it sets; calling
                // it before super would let the defaults overwrite them.
                super.onInitializeAccessibilityNodeInfo(host, info)
                initFun(info)
            }
        })
    }

    @JvmStatic
    fun setAccessibilityImportance(view: View?, visible: Boolean) {
        // A null view is a no-op; visible restores AUTO rather than YES, leaving the decision to
        // the framework.
        view?.let {
            // Recursion reaches the whole subtree, and children are updated before their parent.
            if (it is ViewGroup) {
                it.children.forEach { childView ->
                    setAccessibilityImportance(childView, visible)
                }
            }

            if (visible) {
                it.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            } else {
                it.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            }
        }
    }

    fun buildFloatingButtonInfo(
        type: String,
        view: COUIFloatingButton,
        titleResId: Int,
        info: AccessibilityNodeInfoCompat
    ) {
        info.setClassName(type)
        info.setContentDescription(view.context.getString(titleResId))
    }

    /**
     * Same result as buildFloatingButtonInfo for any View; the view's own text is ignored in
     * favour of the resource title.
     */
    fun buildViewTypeInfo(
        type: String,
        view: View,
        titleResId: Int,
        info: AccessibilityNodeInfoCompat
    ) {
        info.setClassName(type)
        info.setContentDescription(view.context.getString(titleResId))
    }

    /**
     *  手动给 ＂控件＂ 设置无障碍描述
     */
    @JvmStatic
    fun setTypeAndResource(view: View, viewType: String, titleResId: Int) {
        setAccessibilityDelegate(view) { info ->
            buildViewTypeInfo(viewType, view, titleResId, info)
        }
    }

    @JvmStatic
    fun setViewTypeDescription(textView: TextView, viewType: String) {
        // Produces the same node info as setTypeDescription.
        setAccessibilityDelegate(textView) { info ->
            buildViewTypeTextInfo(viewType, textView, info)
        }
    }

    /**
     * 构建控件类型及文本信息
     */
    private fun buildViewTypeTextInfo(type: String, textView: TextView, info: AccessibilityNodeInfoCompat) {
        info.setClassName(type)
        info.setContentDescription(textView.text)
    }

    @JvmStatic
    fun setFloatingButtonType(floatingButton: COUIFloatingButton, viewType: String, titleResId: Int) {
        // The delegate goes on the inner main button rather than the container, while the title is
        // still resolved through the container's context.
        val mainView = floatingButton.getMainFloatingButton()
        setAccessibilityDelegate(mainView) { info ->
            buildFloatingButtonInfo(viewType, floatingButton, titleResId, info)
        }
    }

    @JvmStatic
    fun initTalkbackForBottomViews(bottomNavigationView: COUINavigationView?) {
        if (bottomNavigationView == null) return
        // Any exception during the traversal is logged and ends it; items already processed keep
        // their changes.
        runCatching {
            // 给 COUINavigationView 及其内部 menu view 设置可访问性
            bottomNavigationView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            bottomNavigationView.couiNavigationMenuView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO

            // 处理所有子 View 的无障碍属性
            val menuView = bottomNavigationView.couiNavigationMenuView
            // Each item is hidden itself, and its first child carries a delegate that announces
            // the item's contentDescription as a clickable button.
            for (index in 0 until menuView.childCount) {
                val childView = menuView.getChildAt(index)
                childView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                if (childView is ViewGroup) {
                    // 处理第一个子布局
                    val labelView = childView.getChildAt(0)
                    setAccessibilityDelegate(labelView) { info ->
                        initButtonInfo(childView, info)
                    }
                }
            }
        }.onFailure { throwable ->
            Logger2.e("TalkbackUtils", "initTalkbackOfBottomViews failed: ${throwable.message}")
        }
    }

    /**
     * Gives the fully qualified Button class name, for use as the type argument of the setters
     * above.
     */
    @JvmStatic
    fun getButtonClassName(): String = Button::class.java.name


    /**
     * The cast holds because the only caller passes an item already checked as a ViewGroup; the
     * description comes from that item, not from the label carrying the delegate.
     */
    private fun initButtonInfo(view: View, info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription((view as ViewGroup).contentDescription)
        // Not checkable, so the item is not reported as a toggle with a checked state, while
        // clickable keeps it reported as actionable.
        info.isCheckable = false
        info.isClickable = true
    }
}
