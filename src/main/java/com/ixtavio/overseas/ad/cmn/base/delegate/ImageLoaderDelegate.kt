/*
 * Loads with the caller's context when one is given, else with the context held since
 * construction. With no image view it returns without loading. The fallback drawable also serves
 * as the error image.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate

/**
 * The default image delegate: loads the ad image with Glide.
 */
class ImageLoaderDelegate(private val context: Context) : IImageDelegate {
    override fun loadImageIntoView(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        placeholder: Drawable?,
        fallback: Drawable?
    ) {
        if (imageView == null) {
            return
        }
        Glide.with(context ?: this.context).load(url).placeholder(placeholder).fallback(fallback).error(fallback).into(imageView)
    }
}
