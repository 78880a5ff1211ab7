package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context
import com.ixtavio.overseas.ad.api.delegate.ISdkInitConfigDelegate

/**
 * Forwards each call to the installed delegate. With none set, no channel may init and GDPR
 * does not apply.
 */
object SdkInitConfigDelegate : ISdkInitConfigDelegate {
    private var delegate: ISdkInitConfigDelegate? = null

    fun setSdkInitConfigDelegate(delegate: ISdkInitConfigDelegate?) {
        this.delegate = delegate
    }

    override fun canInit(context: Context?, channel: Int?, region: String?): Boolean {
        return delegate?.canInit(context, channel, region) ?: false
    }

    override fun isGDPR(): Boolean {
        return delegate?.isGDPR() ?: false
    }
}
