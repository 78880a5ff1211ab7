/*
 * Drives a feedback card or banner from cached repository data. updateSpaceByCacheData collects
 * the repository flow, stores the entity and its converted content, builds a view for the entity's
 * space type, and reports readiness to the listener. Taps on that view come back through
 * performIgnoreClick and performJumpClick. These record the user operation and send an analytics
 * event on the IO dispatcher, then switch to Main to notify an update or open a link. The
 * spaceDataEntity and contentInfo fields are shared across these paths, so link handling always
 * uses the most recently collected emission.
 */
package com.oplus.questionnaire.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import cdp.CdpCallback
import com.customer.feedback.sdk.R
import com.oplus.questionnaire.CdpH5Activity
import com.oplus.questionnaire.data.bean.ContentInfo
import com.oplus.questionnaire.data.constant.DataSource
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.update.UpdateModel
import questionnaire.util.DarkModeUtils
import log.Logger2
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SpaceDataRepository
import provider.ViewProvider
import app.listeners.BannerView
import app.listeners.CancelableCallback
import app.listeners.CardView
import util.InvalidationTracker
import util.LocaleUtil
import util.SharedPrefs
import util.TodoViewUtils

class CdpEngine(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var listener: CdpEventListener?,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Created only when a listener is given at construction; because it is bound to
     * lifecycleOwner, LiveData stops delivering to it once that lifecycle is destroyed.
     */
    private var observer: ChangeObserver? = null
    /**
     * Replaced on every initSpaceView call and set to null when the space type is neither "card"
     * nor "banner".
     */
    private var spaceView: ViewProvider<View>? = null
    private var spaceDataEntity: SpaceDataEntity? = null
    /**
     * Derived from spaceDataEntity via convertContent; the link methods read this field, not the
     * entity passed to the click methods.
     */
    private var contentInfo: ContentInfo? = null

    init {
        if (listener != null) {
            observer = ChangeObserver(listener)
        }
        // LiveData.observe must run on the main thread, so this engine has to be constructed
        // there.
        observer?.let { SpaceDataRepository.getUpdateLiveData().observe(lifecycleOwner, it) }
    }

    /**
     * Does nothing when no view has been built.
     */
    fun releaseView() {
        spaceView?.release()
    }

    interface CdpEventListener {
        fun onViewReady(spaceView: ViewProvider<View>?, spaceSource: DataSource?, spaceDataEntity: SpaceDataEntity?)
        fun onUpdate(updateModel: UpdateModel)
    }

    /**
     * Forwards only non-null values; null emissions are logged and dropped.
     */
    class ChangeObserver (val listener:CdpEventListener?) : Observer<UpdateModel?> {
        override fun onChanged(value: UpdateModel?) {
            Logger2.debug("CdpSpaceService", "收到view更新回调：$value")
            value?.let {
                listener?.onUpdate(it)
            }
        }
    }

    /**
     * Chooses the view from the stored entity's spaceType: "banner" gives a BannerView, while null
     * or any unknown type gives no view and an immediate onViewReady with a null view.
     */
    private fun initSpaceView(eventListener: CdpEventListener?, dataSource: DataSource?) {
        val spaceType = spaceDataEntity?.spaceType ?: ""
        if (spaceType == "card") {
            Logger2.debug(TAG, "init card")
            spaceView = CardView(context, this@CdpEngine)
        } else if (spaceType == "banner") {
            Logger2.debug(TAG, "init banner")
            spaceView = BannerView(context, this@CdpEngine)
        } else {
            Logger2.warn(TAG, "init nothing")
            spaceView = null
            // Readiness is reported here directly because the initView and bindData calls below
            // are skipped when spaceView is null.
            eventListener?.onViewReady(null, dataSource, spaceDataEntity)
        }

        // Readiness arrives through this callback: the built view on completion, null on cancel;
        // onComplete reads the spaceView field at the moment it fires.
        spaceView?.initView(object : CancelableCallback {
            override fun onComplete() {
                eventListener?.onViewReady(spaceView, dataSource, spaceDataEntity)
            }

            override fun onCancel() {
                eventListener?.onViewReady(null, dataSource, spaceDataEntity)
            }

        })

        spaceView?.bindData(spaceDataEntity)
    }

    /**
     * The stored exposure count is raised before the limit check. For example, if the stored count
     * is 1 and the maximum is 2, the count becomes 2 and the event is sent; at a stored 2 the
     * count becomes 3 and no event is sent.
     */
    fun updateCardLayoutByUiData() {
        val serviceId = spaceDataEntity?.serviceId
        serviceId?.let {
            val exposureSumTime = InvalidationTracker.getExposureSumTime(context, serviceId) + 1
            SharedPrefs.putInt(context, key = "${serviceId}_exposureSumTime", value = exposureSumTime)
            Logger2.verbose("StaticUtil","serviceId = $serviceId exposureSumTime set to $exposureSumTime")
        }

        // With no entity the limit check returns false, so the exposure event is still sent, with
        // "null" parameter values.
        if (isOverExposureLimit(spaceDataEntity)) {
            return
        }
        TodoViewUtils.onEvent(context, "operation_card_exposure", buildEventParams(spaceDataEntity))
    }

    /**
     * Deletes the entry, records a close operation with the previous operation values, sends the
     * close event, then tells the listener on Main.
     */
    fun performIgnoreClick(context: Context, spaceDataEntity: SpaceDataEntity?) {
        Logger2.info(TAG, "updateCardLayoutByUiData -> click ignore")
        coroutineScope.launch(Dispatchers.IO) {
            val operationTime = System.currentTimeMillis()
            // 删除该问卷
            val serviceId = spaceDataEntity?.serviceId ?: -1
            val contentTypeId = spaceDataEntity?.contentTypeId ?: 0
            SpaceDataRepository.deleteByServiceId(spaceDataEntity?.serviceId)
            Logger2.debug(TAG, "delete ~~~~~~~~~~~~~~~~~~~~~~ 3")

            // 被点击的卡片
            var lastUserOperation = SharedPrefs.getInt(context, key = "last_user_operation", defValue = -1)
            var lastOperationContentTypeId = SharedPrefs.getInt(context, key = "last_operation_content_type_id", defValue = -1)
            InvalidationTracker.saveUserOperation(
                context,
                serviceId,
                contentTypeId,
                0, // 关闭
                lastUserOperation,
                lastOperationContentTypeId,
                operationTime
            )
            TodoViewUtils.onEvent(context, "operation_card_click_close", buildEventParams(spaceDataEntity))
            // Listener callbacks are delivered on the main thread.
            withContext(Dispatchers.Main) {
                notifyUpdate("点击忽略按钮")
            }
        }
    }

    /**
     * Records a participate operation and its event on IO, then opens the link on Main, where the
     * Toast and startActivity calls run.
     */
    fun performJumpClick(context: Context, spaceDataEntity: SpaceDataEntity?) {
        Logger2.info(TAG, "updateCardLayoutByUiData -> click DoAction")
        coroutineScope.launch(Dispatchers.IO) {
            val serviceId = spaceDataEntity?.serviceId ?: -1
            val contentTypeId = spaceDataEntity?.contentTypeId ?: 0

            val lastUserOperation = SharedPrefs.getInt(context, key = "last_user_operation", defValue = -1)
            val lastOperationContentTypeId = SharedPrefs.getInt(context, key = "last_operation_content_type_id", defValue = -1)
            InvalidationTracker.saveUserOperation(
                context,
                serviceId,
                contentTypeId,
                1, // 参与
                lastUserOperation,
                lastOperationContentTypeId,
                System.currentTimeMillis()
            )
            TodoViewUtils.onEvent(context, "operation_card_click_participate", buildEventParams(spaceDataEntity))

            withContext(Dispatchers.Main) {
                handleLinkType(context, spaceDataEntity)
            }
        }
    }

    /**
     * Calling toString on a null gives the string "null" for type and materialType, while
     * serviceId stays null because of the safe call. For a null entity the result is {type="null",
     * serviceId=null, materialType="null"}.
     */
    private fun buildEventParams(spaceDataEntity: SpaceDataEntity?): Map<String, String?> {
        return mapOf(
            "type" to spaceDataEntity?.contentTypeId.toString(),
            "serviceId" to spaceDataEntity?.serviceId?.toString(),
            "materialType" to spaceDataEntity?.spaceType.toString()
        )
    }

    /**
     * 跳转URL
     */
    private fun handleLinkType(context: Context, spaceDataEntity: SpaceDataEntity?) {
        // Type 1 opens the URL in the in-app H5 page, types 2 and 3 try a VIEW intent with a
        // fallback, and any other value is only logged.
        val linkType = contentInfo?.linkType
        when (linkType) {
            1 -> {
                jumpToLink(context, spaceDataEntity)
            }
            2 -> {
                jumpToDeepLink(context, spaceDataEntity)
            }
            3 -> {
                Logger2.warn(TAG, "jump instant -> " + linkType)
                jumpToDeepLink(context, spaceDataEntity)
            }
            else -> {
                Logger2.error(TAG, "unsupported link type -> $linkType")
            }
        }
    }

    /**
     * Any exception from parsing or starting the intent sends the user to bakLinkUrl in the H5
     * page instead. This includes a null linkUrl and no app handling the URI.
     */
    private fun jumpToDeepLink(context: Context, spaceDataEntity: SpaceDataEntity?) {
        // 跳转失败时使用backupUrl（H5链接）兜底
        try {
            Logger2.debug(TAG, "jumpToDP url -> " + contentInfo?.linkUrl)
            val uri = Uri.parse(contentInfo?.linkUrl)
            val intent = Intent("android.intent.action.VIEW", uri)
            // Required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.error(TAG, "jump to dp failed: + ${e.message},jump to backup url -> ${contentInfo?.bakLinkUrl}")
            openH5Page(context, spaceDataEntity, contentInfo?.bakLinkUrl)
        }
    }

    private fun jumpToLink(context: Context, spaceDataEntity: SpaceDataEntity?) {
        openH5Page(context, spaceDataEntity, contentInfo?.linkUrl)
    }

    /**
     * Without a network, only a toast is shown and nothing opens; the url extra may be null.
     */
    private fun openH5Page(context: Context, spaceDataEntity: SpaceDataEntity?, url: String?) {
        if (DarkModeUtils.isNetworkAvailable(context)) {
            val intent = Intent(context, CdpH5Activity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("id", spaceDataEntity?.serviceId)
            intent.putExtra("content_type", spaceDataEntity?.contentTypeId)
            intent.putExtra("title", getTitleText(contentInfo))
            intent.putExtra("is_has_title_bar", contentInfo?.isContainTitle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            val msg = context.resources.getText(R.string.no_internet_connection)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getTitleText(contentInfo: ContentInfo?): String {
        // Empty when the title map or its "text" key is missing.
        return contentInfo?.linkTitle?.get("text") ?: ""
    }

    /**
     * The comparison is strictly greater-than, so a count equal to the maximum is still allowed.
     */
    private fun isOverExposureLimit(dataEntity: SpaceDataEntity?): Boolean {
        if (dataEntity == null) {
            return false
        }
        val exposureSumTime = InvalidationTracker.getExposureSumTime(context, dataEntity.serviceId)
        if (exposureSumTime > dataEntity.antifatigueExposureMax) {
            Logger2.debug(TAG, "超过曝光限制，当前已经曝光次数$exposureSumTime,最大可曝光次数${dataEntity.antifatigueExposureMax}")
            return true
        }
        return false
    }

    fun updateSpaceByCacheData(callback: CdpCallback?) {
        // Uses the scope's own dispatcher. Each call starts another collector, and every emission
        // rebuilds the view.
        coroutineScope.launch {
            SpaceDataRepository.getSpaceDataFlow().collect { wrapper ->
                spaceDataEntity = wrapper?.spaceDataEntity
                contentInfo = spaceDataEntity?.convertContent()

                // If convertContent yields null, the listener gets a null view and a null entity
                // even though an entity was stored.
                if (spaceDataEntity != null && contentInfo != null) {
                    initSpaceView(listener, wrapper?.dataSource)
                } else {
                    listener?.onViewReady(null,wrapper?.dataSource,null)
                }
            }
        }
    }

    /**
     * Sends an UpdateModel with a null first argument, the given subject and the value 2 to the
     * listener.
     */
    private fun notifyUpdate(subject: String) {
        listener?.onUpdate(
            UpdateModel(null, subject, 2)
        )
    }

    companion object {
        const val TAG = "CdpSpaceService"
    }

    /**
     * Uses the text for the default locale's language tag, falling back to "zh-CN" when that entry
     * is missing or empty. For example, with no "en-US" entry the zh-CN text is shown; if that is
     * missing too, the text is set to null.
     */
    fun setLocalizedText(textView: TextView?, texts: Map<String, String>?) {
        textView?.text =
            if (texts?.get(LocaleUtil.getLanguageTag(Locale.getDefault())).isNullOrEmpty()) {
                texts?.get("zh-CN")
            } else {
                texts?.get(LocaleUtil.getLanguageTag(Locale.getDefault()))
            }
    }

}
