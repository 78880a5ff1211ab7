/*
 * Holds an almanac page whose web section sits inside a scroll view. bindAlmanac sets the data
 * binding, sends scroll events to onWebScrollChanged, resets the date text size and registers the
 * layout listener again. mWebAtTop records whether the inner WebView, the scroll view's first
 * child, is at its top. It is updated on scroll, by refreshWebAtTop or by setWebAtTop. A change
 * seen on scroll calls reportWebProgress with the progress kept in the WebView's tag. A report is
 * sent only at 100 progress, while the web is at the top and the network is available.
 */
package com.android.calendar.module.subscription.almanac.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity
import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.PageAlmanacNormalWebBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.ResourcesUtils.getDimension2
import com.coloros.calendar.utils.isWebAtTop
import com.oplus.calendar.R
import app.util.NetworkUtils

class AlmanacNormalWebViewHolder(
    private val binding: PageAlmanacNormalWebBinding,
    private val almanacDetailViewModel: AlmanacDetailViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Compared on every scroll event so that a report is made only when the at-top state changes.
     */
    private var mWebAtTop = false

    fun bindAlmanac(almanac: AlmanacModel, onLayoutChangeListener: View.OnLayoutChangeListener) {
        binding.almanac = almanac
        binding.almanacDetailViewModel = almanacDetailViewModel
        binding.executePendingBindings()

        val context = binding.root.context

        // The lambda passes this holder and the bind-time context to the companion handler.
        binding.scrollView.setOnVerticalScrollChangeListener({ v, scrollY, oldScrollY, scrollState ->
            onWebScrollChanged(this, context, v, scrollY, oldScrollY, scrollState)
        })
        // 适配调整日期数值文本大小
        binding.almanacContent.date.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            binding.almanacContent.date.context.getDimension2(R.dimen.dp_46)
        )
        // Removing before adding keeps a recycled holder from registering the same listener twice.
        binding.almanacContent.clChangeDate.removeOnLayoutChangeListener(onLayoutChangeListener)
        binding.almanacContent.clChangeDate.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    /**
     * Reads the at-top state from the holder argument, not from this instance.
     */
    fun reportWebProgress(newProgress: Int, holder: AlmanacNormalWebViewHolder) {
        if (newProgress == 100 && holder.mWebAtTop) {
            if (NetworkUtils.isNetworkAvailable(OPlusCalendarApplication.getApplicationInstance())) {
                DataReport.reportPageAndEventType(1, 1)
            }
        }
    }

    /**
     * 获取绑定实例
     */
    fun getBinding(): PageAlmanacNormalWebBinding {
        return binding
    }

    /**
     * 滚动距离是否小于标题栏高度
     */
    fun isAboveHeader(): Boolean {
        val scrollY = binding.scrollView.scrollY
        // Falls back to dp_30 when the context is not AlmanacDetailActivity or when the title
        // height is null.
        val minimum = (binding.root.context as? AlmanacDetailActivity)?.getTabTitleHeight()
            ?: binding.root.context.resources.getDimension(R.dimen.dp_30).toInt()
        return scrollY < minimum
    }

    /**
     * 重新计算内部 WebView 的状态并保存
     */
    fun refreshWebAtTop(): Boolean {
        // Null when the first child is missing or is not a WebView. The result is also stored for
        // later scroll comparisons.
        val inner = binding.scrollView.children.firstOrNull() as? WebView
        mWebAtTop = inner.isWebAtTop()
        return mWebAtTop
    }

    fun setWebAtTop(atTop: Boolean) {
        mWebAtTop = atTop
    }

    companion object {
        private fun onWebScrollChanged(
            holder: AlmanacNormalWebViewHolder,
            context: Context,
            v: View,
            scrollY: Int,
            oldScrollY: Int,
            scrollState: Int
        ) {
            val titleLayoutTop = holder.binding.webTitleLayout.top
            if (context is AlmanacDetailActivity) {
                // A top of 0 counts as "not yet positioned", so the top button is hidden.
                // Otherwise the button shows once the scroll reaches the title.
                if (titleLayoutTop != 0 && scrollY >= titleLayoutTop) {
                    context.showFabTop()
                    context.checkPrivacyPolicy(true)
                } else {
                    context.hideFabTop()
                }
            }

            val innerWeb = holder.binding.scrollView.children.firstOrNull() as? WebView
            val webAtTop = innerWeb.isWebAtTop()

            // 网页顶部状态变化时记录并上报
            if (holder.mWebAtTop != webAtTop) {
                holder.mWebAtTop = webAtTop
                // A tag that is not an Int gives progress 0, which never triggers a report.
                holder.reportWebProgress(innerWeb?.tag as? Int ?: 0, holder)
            }
        }
    }
}
