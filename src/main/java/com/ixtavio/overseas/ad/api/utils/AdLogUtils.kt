/*
 * Wraps CmnLogUtils so that each level accepts a null tag and message and passes empty strings
 * instead. It also exposes CmnLogUtils' debug switch and log-open flag. The delayAsyncLog
 * overloads check that flag on the calling thread and, only when logging is open, hand the work to
 * ThreadPoolTool's business executor. There, runSafely catches and logs any Exception, so a
 * failing log builder does not escape into the pool.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.cmn.an.tp.ThreadPoolTool

/**
 * For common log level control.
 */
internal object AdLogUtils {

  @JvmStatic
  fun d(tag: String?, msg: String?) {
    CmnLogUtils.d(tag ?: "", msg ?: "")
  }

  @JvmStatic
  fun e(tag: String?, msg: String?) {
    CmnLogUtils.e(tag ?: "", msg ?: "")
  }

  @JvmStatic
  fun i(tag: String?, msg: String?) {
    CmnLogUtils.i(tag ?: "", msg ?: "")
  }

  @JvmStatic
  fun w(tag: String?, msg: String?) {
    CmnLogUtils.w(tag ?: "", msg ?: "")
  }

  @JvmStatic
  fun d(tag: String?, msg: String?, throwable: Throwable?) {
    CmnLogUtils.d(tag ?: "", msg ?: "", throwable)
  }

  @JvmStatic
  fun e(tag: String?, msg: String?, throwable: Throwable?) {
    CmnLogUtils.e(tag ?: "", msg ?: "", throwable)
  }

  @JvmStatic
  fun e(tag: String?, throwable: Throwable?) {
    CmnLogUtils.e(tag ?: "", "", throwable)
  }

  @JvmStatic
  fun w(tag: String?, msg: String?, throwable: Throwable?) {
    CmnLogUtils.w(tag ?: "", msg ?: "", throwable)
  }

  fun i(tag: String?, msg: String?, throwable: Throwable?) {
    CmnLogUtils.i(tag ?: "", msg ?: "", throwable)
  }

  /**
   * 开启debug日志。
   */
  @JvmStatic
  fun enableDebug() {
    CmnLogUtils.enableDebug()
  }

  /**
   * 是否允许输出log日志
   */
  @JvmStatic
  fun isAdLogOpen(): Boolean {
    return CmnLogUtils.isLogOpen
  }

  @JvmStatic
  fun delayAsyncLog(runnable: Runnable?) {
    if (isAdLogOpen()) {
      // A null Runnable is dropped here, before any task is queued.
      runnable ?: return
      ThreadPoolTool.executeBizTask { runSafely(runnable) }
    }
  }

  @JvmStatic
  fun delayAsyncLog(function: (() -> Unit)?) {
    if (isAdLogOpen()) {
      // Unlike the Runnable form, a null function still queues a task, and runSafely then does
      // nothing.
      ThreadPoolTool.executeBizTask { runSafely(function) }
    }
  }

  /**
   * Only Exception is caught, so Errors still propagate on the pool thread.
   */
  private fun runSafely(function: (() -> Unit)?) {
    function?.apply {
      try {
        invoke()
      } catch (throwable: Exception) {
        AdLogUtils.e("delayAsyncLog", throwable)
      }
    }
  }

  private fun runSafely(runnable: Runnable) {
    try {
      runnable.run()
    } catch (throwable: Exception) {
      AdLogUtils.e("delayAsyncLog", throwable)
    }
  }

}
