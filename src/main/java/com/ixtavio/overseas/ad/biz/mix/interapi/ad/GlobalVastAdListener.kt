/*
 * Acts as a process-wide relay for VAST playback events. MixVastAd.show registers the ad, its VAST
 * listener and its general ad listener here. Each event is then passed to every VAST listener in
 * the list and mapped onto the ad listener: start becomes expose, complete and exit become
 * dismissed then close, skip becomes close, and click and error pass straight through. The ad and
 * ad listener are held weakly and replaced on each register, while VAST listeners pile up until
 * clear. Click and start also report for the ad's data, and exit destroys the ad.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import com.ixtavio.ad.overseas.base.utils.ContextHelper
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IVastAdListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

object GlobalVastAdListener : IVastAdListener {

    /**
     * The copy-on-write list lets forEach walk a snapshot, so adding or clearing during dispatch
     * does not throw. Null entries are allowed and skipped with the safe call.
     */
    private val listeners = CopyOnWriteArrayList<IVastAdListener?>()
    /**
     * Weak references keep this singleton from holding the ad and its listener alive. Once either
     * is collected, the reporting, callbacks and destroy that use it are skipped.
     */
    private var adRef: WeakReference<MixVastAd>? = null
    private var adListenerRef: WeakReference<IAdListener?>? = null

    @JvmStatic
    fun register(ad: MixVastAd, vastAdListener: IVastAdListener?, adListener: IAdListener?) {
        // The ad and ad listener are overwritten, but the VAST listener is appended. Registering
        // the same listener twice makes it receive every event twice.
        this.adRef = WeakReference(ad)
        this.listeners.add(vastAdListener)
        this.adListenerRef = WeakReference(adListener)
    }

    override fun onAdClick() {
        val tag = "GlobalVastAdListener"
        AdLogUtils.i(tag, " onAdClick ===> ===> posId:${adRef?.get()?.getPosId()}")
        adRef?.get()?.let {
            //report click
            val monitorTrackEvent = MonitorTrackEvent.Builder()
                .setClickResultType("0")
                .setJumpRet("1")
                .build()

            // The click report is sent only while the registered ad is still reachable, and it
            // uses that ad's adData.
            MixReportUtils.reportClickArea(ContextHelper.getAppContext(), "6", "5", "1", monitorTrackEvent, it.adData, "")
        }
        try {
            // An exception inside the loop skips the remaining list entries. The separate try
            // below still lets the ad listener run.
            listeners.forEach {
                it?.onAdClick()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }

        try {
            adListenerRef?.get()?.onAdClick()
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onAdComplete() {
        val tag = "GlobalVastAdListener"
        AdLogUtils.i(tag, " onAdComplete ===> ===> posId:${adRef?.get()?.getPosId()}")
        try {
            listeners.forEach {
                it?.onAdComplete()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }

        try {
            // Completion tells the ad listener dismissed first and then close.
            adListenerRef?.get()?.onAdDismissed()
            adListenerRef?.get()?.onAdClose()
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onAdError(code: Int, errMsg: String?) {
        val tag = "GlobalVastAdListener"
        AdLogUtils.e(tag, "onAdError ===> posId:${adRef?.get()?.getPosId()} code:$code errMsg:$errMsg")
        try {
            listeners.forEach {
                it?.onAdError(code, errMsg)
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }

        try {
            adListenerRef?.get()?.onAdError(code, errMsg)
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    /**
     * Loaded goes only to the VAST listeners and has no matching ad-listener call.
     */
    override fun onAdLoaded() {
        val tag = "GlobalVastAdListener"
        try {
            listeners.forEach {
                it?.onAdLoaded()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onAdPause() {
        val tag = "GlobalVastAdListener"
        AdLogUtils.i(tag, " onAdPause ===> ===> posId:${adRef?.get()?.getPosId()}")
        try {
            listeners.forEach {
                it?.onAdPause()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onAdResume() {
        val tag = "GlobalVastAdListener"
        AdLogUtils.i(tag, " onAdResume ===> ===> posId:${adRef?.get()?.getPosId()}")
        try {
            listeners.forEach {
                it?.onAdResume()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    /**
     * A skip closes the ad listener without a dismissed call first.
     */
    override fun onAdSkip() {
        val tag = "GlobalVastAdListener"
        AdLogUtils.i(tag, " onAdSkip ===> ===> posId:${adRef?.get()?.getPosId()}")
        try {
            listeners.forEach {
                it?.onAdSkip()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }

        try {
            adListenerRef?.get()?.onAdClose()
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onAdStart() {
        val tag = "GlobalVastAdListener"
        AdLogUtils.e(tag, " onAdStart ===> ===> posId:${adRef?.get()?.getPosId()}")
        adRef?.get()?.let {
            //report exposure
            MixReportUtils.recordAdExpEvent(ContextHelper.getAppContext(), it.adData)
        }
        try {
            listeners.forEach {
                it?.onAdStart()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }

        try {
            adListenerRef?.get()?.onAdExpose()
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onExit() {
        val tag = "GlobalVastAdListener"
        AdLogUtils.i(tag, " onExit ===> ===> posId:${adRef?.get()?.getPosId()}")
        try {
            listeners.forEach {
                it?.onExit()
            }
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }

        try {
            adListenerRef?.get()?.onAdDismissed()
            adListenerRef?.get()?.onAdClose()

            //destroy
            adRef?.get()?.destroy()
        } catch (ex: Exception) {
            AdLogUtils.e(tag, ex)
        }
    }

    /**
     * Listeners added here stay until clear, in the same way as those added by register.
     */
    fun addListener(listener: IVastAdListener?) {
        listeners.add(listener)
    }

    /**
     * clear empties the list and drops the ad listener but keeps the ad reference, so later events
     * still log and report for that ad.
     */
    fun clear() {
        listeners.clear()
        adListenerRef = null
    }

}
