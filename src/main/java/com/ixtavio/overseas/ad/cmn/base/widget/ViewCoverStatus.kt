package com.ixtavio.overseas.ad.cmn.base.widget

/**
 * Remembers whether a monitored view was covered at the last two checks, so that only changes are
 * reported. The first check always counts as a change.
 */
class ViewCoverStatus {
    private var covered: Boolean? = null
    private var changed = false

    fun visible() {
        update(false)
    }

    fun cover() {
        update(true)
    }

    fun isCoverStatusChanged(): Boolean = changed

    private fun update(isCover: Boolean) {
        changed = covered != isCover
        covered = isCover
    }
}
