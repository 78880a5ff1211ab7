package com.oplus.pellanor.sdk

/**
 * Receives the outcome of IULogger.upload. A success passes a source string and a failure passes a
 * reason.
 */
interface IUploadListener {
    /**
     * Called when upload finish.
     */
    fun onUploadFinish()

    /**
     * Called when upload success.
     * @param source upload success source
     *
     */
    fun onUploadSuccess(source: String)

    /**
     * Called when upload fail.
     * @param reason upload fail reason
     */
    fun onUploadFail(reason: String)

    /**
     * Called when upload timeout.
     */
    fun onUploadTimeout()
}
