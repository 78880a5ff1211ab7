/*
 * Adapts CloudLogger.LogHook to the statistics logger: each level's method builds its message with
 * text and forwards tag, message and throwable to the LogHelper method of that same level, then
 * returns true.
 */
package com.oplus.nearx.track.internal.remoteconfig

import app.datacache.CloudLogger
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * Hands the cloud config controller's log lines to the statistics log, where they are formatted
 * with their arguments.
 */
class CloudConfigLogger : CloudLogger.LogHook {

    /**
     * With no arguments the format is logged unchanged, so a literal "%" cannot make String.format
     * throw. When formatting fails, for example "%d" given a String, the raw format is logged
     * instead and the line is not lost.
     */
    private fun text(format: String, obj: Array<out Any>): String =
        if (obj.isEmpty()) format else runCatching { String.format(format, *obj) }.getOrDefault(format)

    override fun i(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
        LogHelper.getLogger().info(tag, text(format, obj), error)
        return true
    }

    override fun w(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
        LogHelper.getLogger().warn(tag, text(format, obj), error)
        return true
    }

    override fun e(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
        LogHelper.getLogger().error(tag, text(format, obj), error)
        return true
    }

    override fun v(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
        LogHelper.getLogger().verbose(tag, text(format, obj), error)
        return true
    }

    override fun d(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
        LogHelper.getLogger().debug(tag, text(format, obj), error)
        return true
    }
}
