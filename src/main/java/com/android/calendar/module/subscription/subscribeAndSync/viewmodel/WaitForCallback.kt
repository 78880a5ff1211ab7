/*
 * Blocks the calling thread until another party clears the shared flag, or until three seconds
 * pass.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import kotlin.jvm.internal.Ref

/**
 * 等待回调清除标志位，超过3秒则放弃等待
 */
fun waitForCallback(isWaitingCallback: Ref.BooleanRef) {
    val startTime = System.currentTimeMillis()
    // The loop spins without sleeping. After 3000 ms it clears the flag itself, which ends the
    // loop.
    while (isWaitingCallback.element) {
        val currentTime = System.currentTimeMillis()
        if(currentTime - startTime > 3000){
            isWaitingCallback.element = false
        }
    }
}
