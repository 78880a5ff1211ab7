/*
 * Forwards each call to AdLogUtils at the same level after prefixing the tag with
 * OVERSEAS_AD:SDK_INIT, so init-phase logs share one filterable prefix. Because of string
 * templating, a null tag is embedded as the text null.
 */
package com.ixtavio.overseas.ad.api.utils

internal object OvAdInitLogger {

  /**
   * For example, tag Config becomes "OVERSEAS_AD:SDK_INIT: Config", with a space after the colon.
   */
  private fun formatTag(tag: String?): String = "OVERSEAS_AD:SDK_INIT: $tag"

  @JvmStatic
  fun d(tag: String?, msg: String?) {
    AdLogUtils.d(formatTag(tag), msg)
  }

  @JvmStatic
  fun e(tag: String?, msg: String?) {
    AdLogUtils.e(formatTag(tag), msg)
  }

  @JvmStatic
  fun i(tag: String?, msg: String?) {
    AdLogUtils.i(formatTag(tag), msg)
  }

  @JvmStatic
  fun w(tag: String?, msg: String?) {
    AdLogUtils.w(formatTag(tag), msg)
  }

  @JvmStatic
  fun e(tag: String?, throwable: Throwable?) {
    AdLogUtils.e(formatTag(tag), throwable)
  }

  @JvmStatic
  fun w(tag: String?, msg: String?, throwable: Throwable?) {
    AdLogUtils.w(formatTag(tag), msg, throwable)
  }

  @JvmStatic
  fun e(tag: String?, msg: String?, throwable: Throwable?) {
    AdLogUtils.e(formatTag(tag), msg, throwable)
  }
}
