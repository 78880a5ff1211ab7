/*
 * Wraps the shared ThreadPoolTool executors as coroutine dispatchers, built once when the object
 * is first used, and offers helpers that run a Runnable away from the calling thread.
 * execBizCoroutine runs the action inline if CheckUtils reports a background thread, and otherwise
 * passes it to ioCoroutineLaunch, which launches it on the io dispatcher.
 */
package com.ixtavio.ad.overseas.base.utils

import com.ixtavio.cmn.an.tp.ThreadPoolTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object CoroutineUtils {

    var ioCoroutine: ExecutorCoroutineDispatcher
    var computationCoroutine: ExecutorCoroutineDispatcher
    var singleCoroutine: ExecutorCoroutineDispatcher
    var scheduleCoroutine: ExecutorCoroutineDispatcher

    init {
        ioCoroutine = ThreadPoolTool.io().asCoroutineDispatcher()
        computationCoroutine = ThreadPoolTool.computation().asCoroutineDispatcher()
        singleCoroutine = ThreadPoolTool.single().asCoroutineDispatcher()
        scheduleCoroutine = ThreadPoolTool.schedule().asCoroutineDispatcher()
    }

    fun execBizCoroutine(action: Runnable) {
        CmnLogUtils.d("overseas_ad", "executeBizTask start")
        // On this branch the action finishes before execBizCoroutine returns; on the other branch
        // the method returns at once and the action runs later.
        if (CheckUtils.isOnBackgroundThread) {
            CmnLogUtils.d("overseas_ad", "executeBizTask isOnBackgroundThread run task")
            action.run()
        } else {
            CmnLogUtils.d("overseas_ad", "executeBizTask is not OnBackgroundThread run task")
            ioCoroutineLaunch(action)
        }
    }

    fun ioCoroutineLaunch(action: Runnable){
        // Each call makes a fresh scope with no parent job, so nothing here waits for or cancels
        // the launched work.
        CoroutineScope(ioCoroutine).launch {
            CmnLogUtils.d("overseas_ad", "overseas_ad ioCoroutineLaunch start")
            action.run()
            CmnLogUtils.d("overseas_ad", "overseas_ad ioCoroutineLaunch end")
        }
    }
}
