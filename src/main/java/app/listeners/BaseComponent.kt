/*
 * Provides a shared image-loading helper for view components: loadImage fetches a URL into an
 * ImageView with Glide and uses the outcome to show or hide the component's root view and notify
 * the listener. Subclasses assign the listener, which gets onComplete on success or onCancel on
 * failure, and supply the Context through getContext.
 */
package app.listeners

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import provider.ViewProvider
import log.Logger2

abstract class BaseComponent(context: Context) : ViewProvider<View> {
    var listener: CancelableCallback? = null

    abstract fun getContext(): Context

    fun loadImage(imageView: ImageView?, url: String?) {
        // A null view or a null or empty URL returns before any request, so neither the root
        // view's visibility nor the listener changes.
        if (imageView == null || url.isNullOrEmpty()) return
        // SIZE_ORIGINAL for both sides makes Glide decode at the image's own dimensions instead of
        // scaling it to the ImageView's measured size.
        val options = RequestOptions()
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

        // Using the application context ties the request to the app's lifetime rather than to an
        // Activity's.
        Glide.with(getContext().applicationContext)
            .applyDefaultRequestOptions(options)
            .load(url)
            .listener(object: RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load hides the whole root view from getView, not only the image.
                    getView().visibility = View.GONE
                    Logger2.error("BaseComponent", "img load failed:${e?.toString()}")
                    listener?.onCancel()
                    // Returning false in both callbacks lets Glide go on to update the target
                    // itself.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    getView().visibility = View.VISIBLE
                    Logger2.debug("BaseComponent", "img load success")
                    listener?.onComplete()
                    return false
                }
            })
            .into(imageView)
    }
}
