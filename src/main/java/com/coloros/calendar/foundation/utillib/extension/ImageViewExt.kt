/*
 * Shared last-click record and 600 ms delay for setOnClickDelay.
 */
package com.coloros.calendar.foundation.utillib.extension

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import log.Logger2
import calendar.settings.CalendarPreferences

/**
 * Extension functions that load a remote image URL into an ImageView with Glide. Each first reads
 * CalendarPreferences and returns without loading when agreeInternet is false, then logs and
 * returns when the context is null; all but loadImageWithPlaceholderUnchecked also return on a
 * null URL. The variants differ only in request options: none, a placeholder drawable reused as
 * the error image, or a fixed decode size with a placeholder. When a guard returns, the view keeps
 * whatever it already shows.
 */
internal fun ImageView.loadImage(context: Context?, imageUrl: String?) {
    val settings = CalendarPreferences.instance
   if(!settings.agreeInternet) {
       Logger2.log("ImageViewExt", "loadImage1 not agree internet")
       return
   }
    if (context == null) {
        // 处理 context 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage1 context is null")
        return
    }
    if (imageUrl == null) {
        // 处理 imageUrl 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage1 imageUrl is null")
        return
    }
    // Glide.with(context) ties the request to that context's lifecycle, and into(this) replaces
    // any earlier request on this view.
    Glide.with(context).load(imageUrl).into(this)
}

@SuppressLint("UseCompatLoadingForDrawables")
internal fun ImageView.loadImageWithPlaceholder(context: Context?,
                                                imageUrl: String?,
                                                @DrawableRes placeholderImageId: Int) {
    val settings = CalendarPreferences.instance
    if(!settings.agreeInternet) {
        Logger2.log("ImageViewExt", "loadImage2 not agree internet")
        return
    }
    if (context == null) {
        // 处理 context 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage2 context is null")
        return
    }
    if (imageUrl == null) {
        // 处理 imageUrl 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage2 imageUrl is null")
        return
    }
    // The same drawable serves as the placeholder while loading and as the error image if the load
    // fails.
    Glide.with(context).load(imageUrl)
        .placeholder(context.getDrawable(placeholderImageId))
        .error(context.getDrawable(placeholderImageId))
        .into(this)
}

@SuppressLint("UseCompatLoadingForDrawables")
internal fun ImageView.loadImageWithSizeAndError(context: Context?,
                                                 imageUrl: String?,
                                                 w:Int,h:Int,
                                                 @DrawableRes placeholderImageId: Int) {
    val settings = CalendarPreferences.instance
    if(!settings.agreeInternet) {
        Logger2.log("ImageViewExt", "loadImage3 not agree internet")
        return
    }
    if (context == null) {
        // 处理 context 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage3 context is null")
        return
    }
    if (imageUrl == null) {
        // 处理 imageUrl 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage3 imageUrl is null")
        return
    }
    // override(w, h) makes Glide decode at w by h pixels instead of the view's size; unlike the
    // placeholder variant, no error drawable is set.
    Glide.with(context).load(imageUrl)
        .override(w,h)
        .placeholder(context.getDrawable(placeholderImageId))
        .into(this)
}

/**
 * Logs under the same loadImage2 messages as loadImageWithPlaceholder, so log lines from the two
 * cannot be told apart.
 */
@SuppressLint("UseCompatLoadingForDrawables")
internal fun ImageView.loadImageWithPlaceholderUnchecked(context: Context?,
                                                         imageUrl: String?,
                                                         @DrawableRes placeholderImageId: Int) {
    val settings = CalendarPreferences.instance
    if(!settings.agreeInternet) {
        Logger2.log("ImageViewExt", "loadImage2 not agree internet")
        return
    }
    if (context == null) {
        // 处理 context 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage2 context is null")
        return
    }
    if (imageUrl == null) {
        // 处理 imageUrl 为 null 的情况
        Logger2.log("ImageViewExt", "loadImage2 imageUrl is null")
    }
    Glide.with(context).load(imageUrl)
        .placeholder(context.getDrawable(placeholderImageId))
        .error(context.getDrawable(placeholderImageId))
        .into(this)
}
