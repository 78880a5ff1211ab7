/*
 * Listens to the application's activity lifecycle, keeps a stack of created activity class names
 * so the newest one still alive can be queried, and forwards create, resume and destroy events to
 * AutoPlayAdManager. registerLifecycle must run before any events arrive; the remaining callbacks
 * only log. Each forwarding callback catches exceptions so failures are logged instead of reaching
 * the app.
 */
package com.ixtavio.overseas.ad.entry.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.utils.SystemUtil
import com.ixtavio.overseas.ad.entry.nv.interapi.autoplay.AutoPlayAdManager
import java.util.Stack

object AutoPlayAdLifeCycleManager : Application.ActivityLifecycleCallbacks{

    private val tag = "OVERSEAS_AD:AD_LOADER: AutoPlayAdLifeCycleManager"

    /**
     * Ordered by creation, not by resume, so the top entry is the most recently created activity
     * that has not been destroyed.
     */
    private val activityStack = Stack<String>()

    @JvmStatic
    fun registerLifecycle(context: Context){
        try{
            AdLogUtils.i(tag, "registerLifecycle ====> context:"+context +" process:"+SystemUtil.getProcessName(context))
            val application = context.applicationContext
            // Registration happens only when the application context is an Application; otherwise
            // nothing is registered and no events arrive.
            if(application is android.app.Application) {
                application.registerActivityLifecycleCallbacks(AutoPlayAdLifeCycleManager)
            }
        }catch (ex:Exception){
            AdLogUtils.e(tag, ex)
        }
    }

    fun getTopActivity() : String{
        try {
            // peek throws on an empty stack; the exception is caught and logged and an empty
            // string is returned.
            val className = activityStack.peek()
            return className ?:""
        }catch (ex:Exception){
            AdLogUtils.e(tag, ex)
        }
        return ""
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try{
            AdLogUtils.d(tag, "onActivityCreated ====> "+activity)
            // The inner try lets the event still reach AutoPlayAdManager when reading the class
            // name fails.
            try {
                val className = activity.componentName.className
                activityStack.push(className)
            }
            catch (ex : Exception){
                AdLogUtils.e(tag, ex)
            }
            AutoPlayAdManager.onActivityCreated(activity)
        }catch (ex:Exception){
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        try{
            AdLogUtils.d(tag, "onActivityDestroyed ====> "+activity)
            try {
                val className = activity.componentName.className
                // remove deletes the first matching entry from the bottom: with A, B, A stacked,
                // destroying either A removes the lowest A, leaving B, A.
                activityStack.remove(className)
            }
            catch (ex : Exception){
                AdLogUtils.e(tag, ex)
            }
            AutoPlayAdManager.onActivityDestroyed(activity)
        }catch (ex:Exception){
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        AdLogUtils.d(tag, "onActivityPaused ====> "+activity)

    }

    override fun onActivityResumed(activity: Activity) {
        try {
            AdLogUtils.d(tag, "onActivityResumed ====> "+activity)
            AutoPlayAdManager.onActivityResumed(activity)
        }catch (ex:Exception){
            AdLogUtils.e(tag, ex)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AdLogUtils.d(tag, "onActivitySaveInstanceState ====> "+activity)

    }

    override fun onActivityStarted(activity: Activity) {
        AdLogUtils.d(tag, "onActivityStarted ====> "+activity)

    }

    override fun onActivityStopped(activity: Activity) {
        AdLogUtils.d(tag, "onActivityStopped ====> "+activity)
    }
}
