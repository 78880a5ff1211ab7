/*
 * Shows one almanac page per date, where each list entry pairs a date in epoch milliseconds with
 * its cached AlmanacModel. getItemViewType picks a plain page or a page with an embedded web
 * section, from the device layout and how near the date is. onBindViewHolder binds the cached
 * model at once, then fetches that day's detail in a coroutine and rebinds only if the holder
 * still shows the same position. Web pages get one WebView added to their scroll view, configured
 * by setupWebView. The RecyclerView captured on attach supplies the configuration for layout
 * checks and the holder lookup in resetScroll.
 */
package com.android.calendar.module.subscription.almanac.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.H5InterfaceHelper
import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity
import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.PageAlmanacBinding
import com.coloros.calendar.databinding.PageAlmanacNormalWebBinding
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.isWebAtTop
import com.coloros.calendar.utils.getAlmanacDetail
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger2
import repository.CalendarRepository
import app.system.ScreenUtils
import calendar.ui.views.CalendarWebViewClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 黄历详情的分页 Adapter，按日期展示普通页面或带网页的页面
 */
class AlmanacPagesAdapter(
    private val scope: CoroutineScope,
    private val calendarRepository: CalendarRepository,
    private val almanacDetailViewModel: AlmanacDetailViewModel,
    list: List<Pair<Long, AlmanacModel>>,
    val noNetWork: (type: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries are read by position; the first value feeds both the six-day check and the request
     * date. It is replaced only through updateList.
     */
    var list: List<Pair<Long, AlmanacModel>> = list
        private set

    /**
     * Stays null until onAttachedToRecyclerView runs; until then the flexible-window check gets a
     * null configuration and resetScroll does nothing.
     */
    private var recyclerView: RecyclerView? = null

    companion object {
        private const val TAG = "AlmanacPagesAdapter"
        /**
         * Must differ from the default type returned by super.getItemViewType, which is 0, since
         * onCreateViewHolder treats every other value as a plain page.
         */
        private const val ALMANAC_TYPE_NORMAL_WEB = 8
    }

    override fun getItemCount(): Int = list.size

    /**
     * Example: on a phone with the advanced feature enabled and a date within six days, this
     * returns 8; on a tablet in full-screen portrait it returns the default type whatever the
     * date.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list.isEmpty()) {
            super.getItemViewType(position)
        } else {
            val app = OPlusCalendarApplication.getApplicationInstance()
            val isInMultiWindow = ScreenUtils.isInMultiWindowMode(app)
            val isFlexibleActivitySuitable =
                FlexibleWrapperWindowManager.isFlexibleActivitySuitable(
                    recyclerView?.context?.resources?.configuration
                )
            // Portrait on a tablet counts only when the app is neither in multi-window nor in a
            // flexible window; only this case suppresses the web page type.
            val isTabletVertical = CommonUtils.isTablet() && !ScreenUtils.isLandscape(app) && !isInMultiWindow && !isFlexibleActivitySuitable
            val isWithinSixDays = DateRangeChecker.isWithinSixDays(list[position].first)
            val webNormalShow = com.coloros.calendar.utils.CommonUtils.isAdvancedFeatureEnabled() && isWithinSixDays
            if (!isTabletVertical && webNormalShow) {
                ALMANAC_TYPE_NORMAL_WEB
            } else {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Keeps the reference so type and bind decisions can read the live configuration.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A small window folds the page: isUnfold becomes false.
        val normalMode = !CommonUtils.isSmallWindow(holder.itemView.context)
        val isInMultiWindow: Boolean = ScreenUtils.isInMultiWindowMode(holder.itemView.context)
        val isFlexibleActivitySuitable = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(
            recyclerView?.context?.resources?.configuration
        )
        val isTabletVertical = CommonUtils.isTablet() && !ScreenUtils.isLandscape(holder.itemView.context) && !isInMultiWindow && !isFlexibleActivitySuitable
        val item = list[position]

        if (holder is AlmanacPageViewHolder) {
            // apply changes the model stored in the list itself, so the flags persist for later
            // binds; scrollY returns to 0 so a recycled page opens at its top.
            val almanac = item.second.apply {
                isUnfold = normalMode
                this.isTabletVertical = isTabletVertical
                scrollY = 0
            }
            // Binding the cached model first keeps the page filled while the request runs.
            holder.bindAlmanac(almanac, layoutChangeListener)
            if (holder.itemView.context is AlmanacDetailActivity)
                (holder.itemView.context as AlmanacDetailActivity).showLoadingDelayed()
            // The date is formatted as yyyy-MM-dd in the default time zone before the request.
            scope.launch {
                // 服务请求数据
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(Date(item.first)).let {
                        // The callback sees the raw response and reports code -1011 with
                        // noNetWork(1); the returned model, or null, is handled below, so a failed
                        // call can trigger both noNetWork(1) and noNetWork(0).
                        holder.itemView.context.getAlmanacDetail(it) { almanacResponse ->
                            if (almanacResponse?.code == -1011) {
                                noNetWork.invoke(1)
                            }
                        }.apply {
                            // A fresh model gets the same fold, tablet and scroll flags and runs
                            // setData before any bind.
                            this?.apply {
                                isUnfold = normalMode
                                this.isTabletVertical = isTabletVertical
                                scrollY = 0
                            }?.setData()
                            // A holder recycled for another position meanwhile keeps its new page.
                            if (holder.adapterPosition != position) return@apply
                            // Without a model, the cached entry is rebound with noInternet set,
                            // and that flag stays on the list entry.
                            if (this != null) {
                                holder.bindAlmanac(
                                    almanac = this,
                                    onLayoutChangeListener = layoutChangeListener)
                            } else {
                                holder.bindAlmanac(
                                    almanac = item.second.apply {
                                        noInternet = true
                                    },
                                    onLayoutChangeListener = layoutChangeListener,
                                )
                                noNetWork.invoke(0)
                            }
                        }
                        // The request has answered: the loading dialog goes.
                        (holder.itemView.context as? AlmanacDetailActivity)?.hideLoadingPop()
                    }
            }
        } else if (holder is AlmanacNormalWebViewHolder) {
            // Same request and rebind flow as the plain page; only the holder type differs.
            val almanac = item.second.apply {
                isUnfold = normalMode
                this.isTabletVertical = isTabletVertical
                scrollY = 0
            }
            holder.bindAlmanac(almanac, layoutChangeListener)
            if (holder.itemView.context is AlmanacDetailActivity)
                (holder.itemView.context as AlmanacDetailActivity).showLoadingDelayed()
            scope.launch {
                // 服务请求数据
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(Date(item.first)).let {
                        holder.itemView.context.getAlmanacDetail(it) { almanacResponse ->
                            if (almanacResponse?.code == -1011) {
                                noNetWork.invoke(1)
                            }
                        }.apply {
                            this?.apply {
                                isUnfold = normalMode
                                this.isTabletVertical = isTabletVertical
                                scrollY = 0
                            }?.setData()
                            // return@apply only leaves the apply block, so the loading dialog is
                            // still hidden for a recycled holder.
                            if (holder.adapterPosition != position) return@apply
                            if (this != null) {
                                holder.bindAlmanac(almanac = this,
                                    onLayoutChangeListener = layoutChangeListener)
                            } else {
                                holder.bindAlmanac(
                                    almanac = item.second.apply {
                                        noInternet = true
                                    },
                                    onLayoutChangeListener = layoutChangeListener,
                                )
                                noNetWork.invoke(0)
                            }
                        }
                        // The request has answered: the loading dialog goes.
                        (holder.itemView.context as? AlmanacDetailActivity)?.hideLoadingPop()
                    }
            }

            // Simple layout hides the title and returns before any WebView is created; the detail
            // request above still runs.
            if (CalendarUtils2.isSimpleLayout(holder.itemView.context)) {
                holder.getBinding().tvWebTitle.visibility = View.GONE
                return
            }
            // A recycled holder already holds its WebView as the first child, so at most one is
            // added per holder.
            val firstChild = holder.getBinding().scrollView.children.firstOrNull()
            if (firstChild is WebView) {
                Logger2.log(TAG, "isWebView")
            } else {
                // tag 0 seeds the progress value that the layout listener and progress callbacks
                // compare against.
                val webView = if (holder.getBinding().scrollView.context != null) {
                    WebView(holder.getBinding().scrollView.context)
                } else {
                    WebView(OPlusCalendarApplication.getApplicationInstance())
                }.apply { tag = 0 }
                holder.getBinding().scrollView.addView(webView)
                setupWebView(webView, holder)
            }
        }
    }

    /**
     * Inflates by view type: 8 gives the web page layout, every other type the plain page.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ALMANAC_TYPE_NORMAL_WEB -> {
                val binding = DataBindingUtil.inflate<PageAlmanacNormalWebBinding>(
                    LayoutInflater.from(parent.context), R.layout.page_almanac_normal_web, parent, false,
                )
                AlmanacNormalWebViewHolder(binding, almanacDetailViewModel)
            }

            else -> {
                val binding = DataBindingUtil.inflate<PageAlmanacBinding>(
                    LayoutInflater.from(parent.context), R.layout.page_almanac, parent, false,
                )
                AlmanacPageViewHolder(binding, almanacDetailViewModel)
            }
        }
    }

    /**
     * Only logs; the stored recyclerView reference is kept.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        Logger2.log(TAG, "onDetached")
    }

    /**
     * Errors for sub-resources are only logged; only a failure on the almanac URL itself marks the
     * page as failed.
     */
    fun createWebViewClient(onLoadError: (Boolean) -> Unit): WebViewClient {
        return object : CalendarWebViewClient(1) {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                val errorUrl = request?.url?.toString()
                Logger2.log(TAG, "onReceivedError:$errorUrl")
                if (errorUrl == H5InterfaceHelper.getAlmanacUrl()) {
                    onLoadError(true)
                }
            }
        }
    }

    /**
     * Order matters: the clients and listeners are installed before loadUrl, so the first progress
     * and error callbacks already find them.
     */
    fun setupWebView(webView: WebView, holder: AlmanacNormalWebViewHolder) {
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.background?.alpha = 0

        WebView.setWebContentsDebuggingEnabled(false)
        // This local is shared by the WebView client and the chrome client for this WebView; it is
        // only ever set to true, so a failed load stays failed for that view.
        var isLoadError = false
        webView.apply {
            webViewClient = createWebViewClient { error ->
                isLoadError = error
            }
        }

        // Waits for the first layout with a nonzero height, reports the top state and the last
        // progress once, then removes itself.
        webView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (webView.height > 0) {
                    // The tag holds the last reported progress; anything other than an Int counts
                    // as 0.
                    val progress = webView.tag as? Int ?: 0
                    holder.setWebAtTop(webView.isWebAtTop())
                    holder.reportWebProgress(progress, holder)
                    webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the page shows either the fallback title layout, for a failed load, or
                // the title plus web content.
                if (newProgress == 100) {
                    holder.getBinding().apply {
                        if (isLoadError) {
                            webTitleLayout.visibility = View.GONE
                            webView.visibility = View.GONE
                            webTitleLayoutOr.visibility = View.VISIBLE
                        } else {
                            webTitleLayoutOr.visibility = View.GONE
                            webTitleLayout.visibility = View.VISIBLE
                            webView.visibility = View.VISIBLE
                        }
                    }
                }
                Logger2.log("AlmanacPagesAdapter", "newProgress:$newProgress,isLoadError:${isLoadError}")
                // Reports only on a change; for example, two callbacks with 50 in a row report
                // once, since the tag already holds 50.
                if (webView.tag == null || webView.tag != newProgress) {
                    webView.tag = newProgress
                    holder.setWebAtTop(webView.isWebAtTop())
                    holder.reportWebProgress(newProgress, holder)
                }
            }

            // Only delegates; the title is not used.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }

        // File and content access stay off while JavaScript and DOM storage stay on, since the
        // page uses script and the bridge below.
        webView.settings.apply {
            allowFileAccess = false
            allowContentAccess = false
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            blockNetworkImage = false
            loadsImagesAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            textZoom = 100
        }

        // The page's scripts reach H5InterfaceHelper under the name CalendarWebView.
        webView.addJavascriptInterface(
            H5InterfaceHelper(webView = webView, pageType = 1),
            "CalendarWebView",
        )
        // Title and web content stay hidden until progress reaches 100 and the chrome client
        // chooses what to show.
        holder.getBinding().webTitleLayout.visibility = View.GONE
        webView.visibility = View.GONE
        webView.loadUrl(H5InterfaceHelper.getAlmanacUrl())
    }

    /**
     * Runs on every layout change of a bound page and refits the date text to its width. The null
     * check is needed because toString on a null text gives the non-empty string "null".
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { pageView, _, _, _, _, _, _, _, _ ->
            val tvWeek = pageView?.findViewById<TextView>(R.id.date)
            val dateStr = tvWeek?.text.toString()
            if (dateStr.isNotEmpty() && tvWeek != null) {
                tvWeek.setTextAutoFit(dateStr)
            }
        }

    /**
     * With a non-empty list the position must be in range, since getItemViewType indexes the list.
     */
    fun isWebItem(position: Int): Boolean {
        if (list.isEmpty()) {
            return false
        }
        return ALMANAC_TYPE_NORMAL_WEB == getItemViewType(position)
    }

    /** Whether the page at the position is a detail (web) page. */
    fun isDetailPage(position: Int): Boolean = getItemViewType(position) == ALMANAC_TYPE_NORMAL_WEB

    /**
     * Only a holder currently laid out is found; for other positions or plain pages nothing
     * happens.
     */
    fun resetScroll(position: Int) {
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
        if (viewHolder is AlmanacNormalWebViewHolder) {
            viewHolder.getBinding().scrollView.apply {
                // 滚动回第一个子 View
                scrollTo(getChildAt(0))
            }
        }
    }

    /**
     * Only swaps the reference; no notify call is made here, so the caller must refresh the
     * adapter.
     */
    fun updateList(list: List<Pair<Long, AlmanacModel>>) {
        this.list = list
    }
}
