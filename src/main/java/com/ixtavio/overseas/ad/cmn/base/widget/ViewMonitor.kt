/*
 * Decides when an ad view counts as exposed by polling it on the given Handler every 500 ms.
 * onAttach keeps a weak reference to the view and starts polling, onFocus resumes or pauses it,
 * and onDetach and onDestroy stop it and drop the view. Each tick checks that the view is attached
 * and not covered beyond the area threshold, tells the listener when coverage changes, and calls
 * onExpose once visible time reaches the duration. Defaults of 1000 ms and 50 percent are replaced
 * from the position strategy in init.
 */
package com.ixtavio.overseas.ad.cmn.base.widget

import android.os.Handler
import android.view.View
import com.ixtavio.overseas.ad.api.IViewMonitorListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.cmn.base.utils.ViewUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import java.lang.ref.WeakReference

class ViewMonitor(private val mPosId:String,private val mHandler:Handler
                  ,private val mMonitorListener: IViewMonitorListener) {

    /**
     * Removing first keeps at most one tick queued on the handler; true posts the next check 500
     * ms out, false only cancels.
     */
    private fun scheduleCheckVisibleTask(schedule:Boolean) {

        AdLogUtils.d(TAG, "scheduleCheckVisibleTask ===> posId:"+mPosId +" isSchedule:"+schedule)
        mHandler.removeCallbacks(mCheckVisibleRunnable)
        if (schedule) {
            mHandler.postDelayed(mCheckVisibleRunnable, 500)
        }
    }
    private val TAG = "ViewMonitor"

    /**
     * Null means nothing is being watched; the check runnable then returns without reposting
     * itself, which ends the polling loop.
     */
    private var mViewReference : WeakReference<View>? = null

    private var mCoverStatus : ViewCoverStatus = ViewCoverStatus()
    //有效曝光广告时间(ms)
    private var mExposeDuration:Long = 1000
    //广告位曝光面积百分比，范围[0,100]。（0-广告可见就可以  100-广告全屏可见）
    private var mExposeAreaPercent:Int = 50
    //需要满足曝光广告时间以及面积才能成功曝光（上报曝光）

    private var mVisibleTime:Long = 0

    private var mExposed = false

    private val mCheckVisibleRunnable : Runnable = object : Runnable {
        override fun run() {

            if(mViewReference!=null){
                val View = mViewReference?.get()
                if(View==null){
                    AdLogUtils.e(TAG, "mCheckVisibleRunnable run: posId:"+mPosId  +" view is null!!!!")
                    return
                }
                val isAttachedToWindow = View.isAttachedToWindow
                 val isViewCovered =
                     ViewUtils.isViewCovered(View, mExposeAreaPercent)
                    AdLogUtils.i(TAG, "mCheckVisibleRunnable run: posId:"+mPosId
                            +" view is not null , attachedToWindow:"+isAttachedToWindow +" viewCovered:"+ isViewCovered)
                if(isAttachedToWindow&&!isViewCovered){
                    if(!mExposed){
                        // Each visible tick adds 500 ms, matching the post delay, and stops adding
                        // once exposed. With the default 1000 ms duration, the second consecutive
                        // visible tick reaches 1000 and triggers onExpose.
                        mVisibleTime += 500
                    }
                    mCoverStatus.visible()
                    // The listener hears only the transitions that mCoverStatus reports, not every
                    // tick.
                    if(mCoverStatus.isCoverStatusChanged()){
                        mMonitorListener.isViewCover(false)
                    }
                    AdLogUtils.d(TAG, "posId:"+mPosId  +" isViewCovered = false "
                            +" exposeAreaPercent:"+ mExposeAreaPercent +" exposeDuration:"+ mExposeDuration
                            +" isExpose:"+mExposed  +" mVisibleTime:"+mVisibleTime)
                }else{
                    // A covered or detached tick resets both the visible time and the exposed
                    // flag, so a later visible stretch must build up the full duration again and
                    // can expose again.
                    mVisibleTime = 0
                    mExposed = false
                    mCoverStatus.cover()
                    if(mCoverStatus.isCoverStatusChanged()){
                        mMonitorListener.isViewCover(true)
                    }
                    AdLogUtils.d(TAG, "posId:"+mPosId  +" isViewCovered = true "
                            +" exposeAreaPercent:"+ mExposeAreaPercent +" exposeDuration:"+ mExposeDuration
                            +" isExpose:"+mExposed +" mVisibleTime:"+mVisibleTime)
                }
                if(!mExposed
                    &&mVisibleTime>=mExposeDuration){
                    mMonitorListener.onExpose()

                    mExposed = true
                    AdLogUtils.d(TAG, "posId:"+mPosId  +"   mMonitorListener.onExpose()")
                }
                // Polling goes on after exposure for as long as the view is held.
                mHandler.postDelayed(this, 500)
            }
        }
    }

    init {
        mCoverStatus = ViewCoverStatus()
        // Defaults stay unless the strategy exists with exposeSwitch 1; the area percent is
        // clamped to [0,100], so 150 becomes 100 and -5 becomes 0, while the duration is taken
        // unchanged.
        val posIdInfoData : PosIdInfoData? = AdStrategyDelegate.getPosIdInfoData(mPosId)
        if(posIdInfoData!=null
            &&posIdInfoData.exposeSwitch==1){
            mExposeDuration = posIdInfoData.exposeDuration.toLong()
            var exposePercent = posIdInfoData.exposeAreaPercent
            if(exposePercent<0){
                exposePercent = 0
            }
            if(exposePercent>100){
                exposePercent = 100
            }
            mExposeAreaPercent = exposePercent
        }
    }

    /**
     * The visible time and exposed flag are kept, not reset, when a view is attached.
     */
    fun onAttach(view: View) {
        AdLogUtils.d(TAG, "onAttach ===> posId:"+mPosId +" ")
        mViewReference = WeakReference<View>(view)
        scheduleCheckVisibleTask(true)
    }

    fun onDestroy() {
        AdLogUtils.d(TAG, "onDestroy ===> posId:"+mPosId +" ")
        scheduleCheckVisibleTask(false)
        if(mViewReference!=null){
            mViewReference?.clear()
            mViewReference = null
        }
    }

    fun onDetach() {
        AdLogUtils.d(TAG, "onDetach ===> posId:"+mPosId +" ")
        scheduleCheckVisibleTask(false)
        if(mViewReference!=null){
            mViewReference?.clear()
            mViewReference = null
        }
    }
    fun onFocus(isFocus :Boolean) {

        val View = mViewReference?.get()
        AdLogUtils.d(TAG, "onFocus ===> posId:"+mPosId +" isFocus:"+isFocus +" isAttachedToWindow:"+View?.isAttachedToWindow)
        // Polls only when a view is held, focus is gained and the view is attached; otherwise the
        // pending tick is cancelled but the view reference stays.
        scheduleCheckVisibleTask(View!=null
                &&isFocus!!
                &&View.isAttachedToWindow)
    }

    companion object

}
