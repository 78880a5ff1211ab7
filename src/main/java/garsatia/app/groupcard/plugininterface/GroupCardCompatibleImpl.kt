/*
 * Supplies a fallback IGroupCard in which almost every method only writes an error-level warning
 * naming itself and returns a neutral value: null, false, an empty list or string, or an UNKNOWN,
 * NONE or NOT_DISPLAYED state. Subclasses override just the methods they support, and any call
 * that reaches this base shows up in the log through defaultLog. Three methods differ:
 * onSizeChange and notifyHostBlurAbilityChanged log at info level through
 * IGroupCard.GroupCardLogger, and setAllowCardRefreshable goes through that logger to
 * CardView.Defaults. getCustomConfig returns null without logging. No state is kept, so calls may
 * come in any order.
 */
package garsatia.app.groupcard.plugininterface

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import hu.PopupItemList
import garsatia.app.CardLoadCallback
import garsatia.app.ICardLifecycle
import garsatia.app.UIDataInterceptor
import garsatia.app.bean.CardCategory
import garsatia.app.bean.GarsatiaUIData
import garsatia.app.groupcard.GroupCardDisplayState
import garsatia.app.groupcard.GroupCardInfo
import garsatia.app.groupcard.GroupCardLoadingState
import garsatia.app.groupcard.GroupChildCardDataInfo
import garsatia.foundation.utils.LogConstants

@Keep
open class GroupCardCompatibleImpl : IGroupCard {
    override fun onCreate() {
        defaultLog("onCreate")
    }

    /**
     * A subclass that does not override this hands callers null, so they must cope with missing UI
     * data.
     */
    open fun getUIData(): GarsatiaUIData? {
        defaultLog("getUIData")
        return null
    }

    open fun getView(): View? {
        defaultLog("getView")
        return null
    }

    override fun setUIDataInterceptor(cb: UIDataInterceptor) {
        defaultLog("setUIDataInterceptor")
    }

    override fun onSubscribe() {
        defaultLog("onSubscribe")
    }

    override fun onShow() {
        defaultLog("onShow")
    }

    override fun onHide() {
        defaultLog("onHide")
    }

    override fun onUnsubscribe() {
        defaultLog("onUnsubscribe")
    }

    override fun onDestroy() {
        defaultLog("onDestroy")
    }

    override fun release() {
        defaultLog("release")
    }

    /**
     * The callback is never invoked here, so a caller waiting on it gets no result unless a
     * subclass overrides this overload.
     */
    override fun load(bundle: Bundle, callback: CardLoadCallback) {
        defaultLog("load with bundle")
    }

    /**
     * This overload does not forward to the bundle overload; each must be overridden on its own.
     */
    open fun load(callback: CardLoadCallback) {
        defaultLog("load")
    }

    /**
     * UNKNOWN is the category reported for a card whose subclass does not say otherwise.
     */
    open fun getCardType(): CardCategory {
        defaultLog("getCardType")
        return CardCategory.UNKNOWN
    }

    open fun refresh(): Boolean {
        defaultLog("refresh")
        return false
    }

    open fun setRefreshable(refreshable: Boolean) {
        defaultLog("setRefreshable")
    }

    open fun setGap(gap: Int) {
        // The warning is logged under "gap", not "setGap", so search the log for that string.
        defaultLog("gap")
    }

    open fun setMargin(margin: Int) {
        defaultLog("setMargin")
    }

    open fun setCurrentLocation(location: Int) {
        defaultLog("setCurrentLocation")
    }

    /**
     * containScreenShot is ignored here; an empty list rather than null lets callers iterate
     * without a null check.
     */
    open fun getChildCardDataInfo(containScreenShot: Boolean): List<GroupChildCardDataInfo> {
        defaultLog("getChildCardDataInfo")
        return emptyList()
    }

    open fun setChildCardDataInfo(data: List<GroupChildCardDataInfo>) {
        defaultLog("setChildCardDataInfo")
    }

    open fun onSizeChange(width: Int, height: Int) {
        // Unlike most defaults, this logs the width and height at info level instead of the
        // compatibility warning.
        IGroupCard.GroupCardLogger.logSizeChange(this, width, height)
    }

    open fun onPopupStateChange(isShow: Boolean) {
        defaultLog("onPopupStateChange")
    }

    open fun performMenuItemClickAction(action: String, extraMap: Map<String, Any>?): Boolean {
        // The warning here carries the name performLongItemClickAction, and false is returned
        // whatever action or extraMap is passed.
        defaultLog("performLongItemClickAction")
        return false
    }

    open fun onDragStart() {
        defaultLog("onDragStart")
    }

    open fun setDrawPicForDrag(drawPicForDrag: Boolean) {
        defaultLog("setDrawPicForDrag")
    }

    open fun getInnerCard(): Any? {
        defaultLog("getInnerCard")
        return null
    }

    open fun setChildCardJumpAction(view: View) {
        defaultLog("setChildCardJumpAction")
    }

    open fun startGroupCardExposure() {
        defaultLog("startGroupCardExposure")
    }

    /**
     * Delegates to CardView's default behaviour instead of only logging.
     */
    open fun setAllowCardRefreshable(allowCardRefreshable: Boolean) {
        // Passes this instance as the card, so CardView.Defaults acts on this object.
        IGroupCard.GroupCardLogger.setAllowCardRefreshable(this, allowCardRefreshable)
    }

    open fun getTitle(): String {
        defaultLog("getTitle")
        // An empty title is returned rather than null, so callers can use it as a String directly.
        return ""
    }

    open fun getPopupItems(): PopupItemList? {
        defaultLog("getPopupItems")
        return null
    }

    open fun getLoadingState(): GroupCardLoadingState {
        defaultLog("getLoadingState")
        // STATE_NONE and NOT_DISPLAYED below are the states reported for a card whose subclass
        // does not track them.
        return GroupCardLoadingState.STATE_NONE
    }

    open fun getDisplayState(): GroupCardDisplayState {
        defaultLog("getDisplayState")
        return GroupCardDisplayState.NOT_DISPLAYED
    }

    open fun exitLongPressMode() {
        defaultLog("exitLongPressMode")
    }

    open fun getIcon(): View? {
        defaultLog("getIcon")
        return null
    }

    open fun onDragEnd(needReplaceChannel: Boolean): Boolean {
        defaultLog("onDragEnd")
        return false
    }

    open fun notifyHostBlurAbilityChanged(isSupportBlur: Boolean, isLightColor: Boolean) {
        // Logs both flags at info level and does nothing else with them.
        IGroupCard.GroupCardLogger.logBlurAbilityChanged(this, isSupportBlur, isLightColor)
    }

    open fun sendMessage(code: Int, msg: String) {
        defaultLog("sendMessage")
    }

    open fun replyMessage(code: Int, msg: String) {
        defaultLog("replyMessage")
    }

    open fun getLifeCycleState(): ICardLifecycle.LifeCycleValue {
        defaultLog("getLifeCycleState")
        // Unknown is reported until a subclass tracks its own lifecycle.
        return ICardLifecycle.LifeCycleValue.Unknown
    }

    open fun playAnimation(animAction: AnimAction) {
        defaultLog("playAnimation")
    }

    open fun invokeMethod(methodName: String, params: Map<String, Any>?): Any? {
        // Only the size of params is logged, printed as "null" when params is null, never its
        // contents.
        defaultLog("invokeMethod,methodName:$methodName,params:${params?.size}")
        return null
    }

    open fun dispatchTouchEventFromHost(event: MotionEvent) {
        defaultLog("dispatchTouchEventFromHost")
    }

    open fun getCustomConfig(key: String): Any? {
        // The one default that returns without logging, so unsupported keys leave no trace in the
        // log.
        return null
    }

    open fun setIsBright(isBright: Boolean) {
        defaultLog("setIsBright")
    }

    open fun onRenderFailed() {
        defaultLog("onRenderFailed")
    }

    open fun onHostChange(jsonString: String) {
        // Logs only the length of jsonString, not its content.
        defaultLog("onHostChange,jsonString = ${jsonString.length}")
    }

    open fun onForceUpdate(lifecycle: ICardLifecycle.LifeCycleValue) {
        defaultLog("onForceUpdate")
    }

    open fun onScrollState(state: Int) {
        defaultLog("onScrollState")
    }

    override fun releaseView() {
        defaultLog("releaseView")
    }

    open fun bindGroupCardInfo(
        context: Context,
        groupCardInfo: GroupCardInfo,
        bundle: Bundle?
    ) {
        defaultLog("bindGroupCardInfo")
    }

    /**
     * Every default warning passes through here at error level under TAG, with the calling
     * method's name appended.
     */
    private fun defaultLog(methodName: String) {
        LogConstants.e(
            TAG, "warning, default impl! maybe version is not compatible,"
                    + "methodName:$methodName"
        )
    }

    @Keep
    companion object {
        private const val TAG = "GroupCardCompatibleImpl"
    }
}
