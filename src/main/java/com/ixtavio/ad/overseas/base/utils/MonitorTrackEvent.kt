/*
 * Holds the values of one ad click or video-playback tracking event, frozen when it is built.
 * Callers set only the fields they know on Builder, chaining its setters, then call build, which
 * copies each builder field into a read-only property. Int fields left unset read as 0 and String
 * or list fields as null, so consumers must treat 0 and null as "not provided".
 */
package com.ixtavio.ad.overseas.base.utils

class MonitorTrackEvent private constructor(builder: Builder) {

    /**
     * Mutable staging area; each setter returns this Builder so calls can be chained before build.
     */
    class Builder {
        var mVideoPlayedTime: Int = 0
        var mClickDownX: Int = 0
        var mClickDownY: Int = 0
        var mClickUpX: Int = 0
        var mClickUpY: Int = 0
        var mClickPositionType: String? = null
        var mClickResultType: String? = null
        var mClickAdIndex: Int = 0
        var mActSource: String? = null
        var mJumpRet: String? = null
        var mContentUrls: List<String>? = null

        fun setClickDownX(clickDownX: Int) = apply { mClickDownX = clickDownX }

        fun setClickDownY(clickDownY: Int) = apply { mClickDownY = clickDownY }

        fun setClickUpX(clickUpX: Int) = apply { mClickUpX = clickUpX }

        fun setClickUpY(clickUpY: Int) = apply { mClickUpY = clickUpY }

        fun setClickPositionType(clickPositionType: String) = apply { mClickPositionType = clickPositionType }

        fun setClickResultType(clickResultType: String) = apply { mClickResultType = clickResultType }

        fun setClickAdIndex(clickAdIndex: Int) = apply { mClickAdIndex = clickAdIndex }

        fun setActSource(actSource: String) = apply { mActSource = actSource }

        fun setJumpRet(jumpRet: String) = apply { mJumpRet = jumpRet }

        fun setVideoPlayedTime(videoPlayTime: Int) = apply { mVideoPlayedTime = videoPlayTime }

        fun setContentUrls(contentUrls: List<String>) = apply {
            for (index in contentUrls.indices) {
                contentUrls[index].trim()
                contentUrls.size
            }
            // Keeps the caller's list reference rather than a copy, so the built event shares that
            // list instance.
            mContentUrls = contentUrls
        }

        /**
         * Later builder changes don't reach an event already built, since its properties are
         * copied at construction.
         */
        fun build() = MonitorTrackEvent(this)
    }

    val mVideoPlayedTime: Int = builder.mVideoPlayedTime

    val mClickDownX: Int = builder.mClickDownX

    val mClickDownY: Int = builder.mClickDownY

    val mClickUpX: Int = builder.mClickUpX

    val mClickUpY: Int = builder.mClickUpY

    /**
     * Filled from the builder's mClickPositionType despite the shorter name.
     */
    val mClickPosType: String? = builder.mClickPositionType

    val mClickResultType: String? = builder.mClickResultType

    val mClickAdIndex: Int = builder.mClickAdIndex

    val mActSource: String? = builder.mActSource

    val mJumpRet: String? = builder.mJumpRet

    val mContentUrls: List<String>? = builder.mContentUrls


}
