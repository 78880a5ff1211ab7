/*
 * Carries the error details returned through IErrorResult. The code and message are fixed when the
 * object is built. Chain id, channel, position id, placement id and cost time are filled in
 * afterwards through setters. Until they are set, they read as null or 0. toString writes every
 * field, including unset ones, as a single line for logging.
 */
package com.ixtavio.overseas.ad.cmn.base

import com.ixtavio.overseas.ad.api.IErrorResult

class ErrorResult(private val errCode: Int, private val errMsg: String?) : IErrorResult {
    private var chainId: String? = null
    private var channel = 0
    private var posId: String? = null
    private var placementId: String? = null
    /**
     * Stays 0 unless setCostTime is called, so a 0 here does not tell whether timing was recorded.
     */
    private var costTime: Long = 0
    override fun getChainId(): String? {
        return chainId
    }

    override fun getChannel(): Int {
        return channel
    }

    override fun getCostTime(): Long {
        return costTime
    }

    override fun getErrCode(): Int {
        return errCode
    }

    override fun getErrMsg(): String? {
        return errMsg
    }

    override fun getPlacementId(): String? {
        return placementId
    }

    override fun getPosId(): String? {
        return posId
    }

    fun setChainId(chainId: String?) {
        this.chainId = chainId
    }

    fun setChannel(channel: Int) {
        this.channel = channel
    }

    fun setCostTime(costTime: Long) {
        this.costTime = costTime
    }

    fun setPlacementId(placementId: String?) {
        this.placementId = placementId
    }

    fun setPosId(posId: String?) {
        this.posId = posId
    }

    /**
     * Unset string fields print as the text null, for example chainId='null'.
     */
    override fun toString(): String {
        return ("ErrorResult{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", chainId='" + chainId + '\'' +
                ", channel=" + channel +
                ", posId='" + posId + '\'' +
                ", placementId='" + placementId + '\'' +
                ", costTime=" + costTime +
                '}').toString()
    }
}
