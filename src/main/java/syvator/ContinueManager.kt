/*
 * Singleton that launches two kinds of screens: a statement page in another package, throttled to
 * one launch per 500 ms, and this app's all-in-one view in a fresh task carrying the card type.
 * runCatching catches launch errors and logs them, so callers never see them. Only
 * showMainDisplayWithDescription sets continuePending, which stays set until a caller clears it
 * with setContinuePending.
 */
package syvator

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.Display
import app.util.OplusCompatUtils
import com.oplus.calendar.scenecard.model.ContinueState
import log.Logger2

object ContinueManager {

    private var lastGotoTime = 0L
    private val continueState = ContinueState(1)
    private var defaultCardType = "TYPE_SCHEDULE"
    private var continuePending = false

    /**
     * 跳转到系统声明界面
     * */
    @JvmStatic
    fun gotoSystemStatement(activity: Context?) {
        if (activity == null) {
            Logger2.warn("ContinueManager", "gotoSystemStatement, activity is null")
            return
        }
        runCatching {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastGotoTime < 500) {
                Logger2.info("ContinueManager", "gotoSystemStatement, just return if time is less than threshold")
                // Because runCatching is inline, this return leaves gotoSystemStatement itself;
                // calls at 1000 and 1400 ms differ by 400, so the second returns, while one at
                // 1500 launches.
                return
            }
            // Stored before startActivity, so a launch that throws still opens the 500 ms window.
            lastGotoTime = nowTime
            activity.startActivity(Intent("com.coloros.bootreg.activity.statementpage").apply {
                putExtra("statement_intent_flag", 2)
                setPackage("com.coloros.bootreg")
            })
            Logger2.info("ContinueManager", "gotoSystemStatement, success")
        }.onFailure {
            Logger2.error("ContinueManager", "gotoSystemStatement, error: ${it.message}")
        }
    }

    /**
     * 跳转到主屏全量卡片，需要知道当前状态
     * */
    @JvmStatic
    fun showMainDisplay(activity: Activity?, cardType: String) {
        if (activity == null) {
            Logger2.warn("ContinueManager", "showMainDisplay, activity is null")
            return
        }
        runCatching {
            val intent = Intent("oplus.intent.calendar.action_continue_to_all_in_one_view").apply {
                setPackage(activity.packageName)
                // CLEAR_TASK acts only together with NEW_TASK: the target's existing task is
                // cleared and the view starts as its new root.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("EXTRA_CARD_TYPE", cardType)
            }

            OplusCompatUtils.setCompatFlags(intent, 0x10000000)
            activity.startActivity(intent, ActivityOptions.makeBasic().apply {
                // Only this method passes launch options, so only it pins the view to the default
                // display.
                setLaunchDisplayId(Display.DEFAULT_DISPLAY)
            }.toBundle())
            Logger2.info("ContinueManager", "showMainDisplay, state: ${getContinueState().state}")
        }.onFailure {
            Logger2.error("ContinueManager", "showMainDisplay, error: ${it.message}")
        }
    }

    //从小屏进入主屏时通过intent传输相关参数
    @JvmStatic
    fun showMainDisplayWithDescription(activity: Activity?, description: String = "", cardType: String = "TYPE_SCHEDULE", currentState: Int? = -1) {
        if (activity == null) {
            Logger2.warn("ContinueManager", "showMainDisplay, activity is null")
            return
        }
        runCatching {
            //从小屏进入主屏切换flag标记状态
            continuePending = true
            val intent = Intent("oplus.intent.calendar.action_continue_to_all_in_one_view").apply {
                setPackage(activity.packageName)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                // An empty description adds no extra, so receivers find it absent rather than
                // empty.
                if (description.isNotEmpty()) {
                    putExtra("oplus.intent.extra.DESCRIPTION", description)
                }
                putExtra("EXTRA_CARD_TYPE", cardType)
                putExtra("EXTRA_CURRENT_STATE", currentState)
            }

            OplusCompatUtils.setCompatFlags(intent, 0x10000000)
            // No options are passed, so the display is left to the system; continuePending,
            // already true, stays true even if this call throws.
            activity.startActivity(intent)
            Logger2.info("ContinueManager", "showMainDisplay, state: ${getContinueState().state}")
        }.onFailure {
            Logger2.error("ContinueManager", "showMainDisplay, error: ${it.message}")
        }
    }

    /**
     * Returns the one instance created at load, logging its state on every call, so each launch
     * success log also emits this line.
     */
    fun getContinueState(): ContinueState {
        return continueState.also {
            Logger2.info("ContinueManager", "continueState ${it.state}")
        }
    }

    //提供能否执行续航行为的标记判断的Get方法
    fun isContinuePending(): Boolean = continuePending

    fun setContinuePending(pending: Boolean) {
        continuePending = pending
    }
}
