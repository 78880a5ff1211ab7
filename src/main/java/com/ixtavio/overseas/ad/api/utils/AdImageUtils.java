/*
 * Holds one static IImageDelegate that loads images into ImageView widgets. Only the first init
 * that sets a delegate takes effect; later init calls are ignored once the field is set. The
 * Context overload falls back to ImageLoaderDelegate when given null. The single-argument overload
 * leaves the field unset on null, so loads stay no-ops until a delegate exists.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixtavio.overseas.ad.api.delegate.IImageDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.ImageLoaderDelegate;

public class AdImageUtils {
    private static IImageDelegate imageDelegate;

    public static void init(Context context, IImageDelegate iImageDelegate) {
        AdLogUtils.w("AdImageUtils", "init..." + iImageDelegate);
        if (imageDelegate == null) {
            if (iImageDelegate == null) {
                imageDelegate = new ImageLoaderDelegate(context);
            } else {
                imageDelegate = iImageDelegate;
            }
        }
    }

    public static void init(IImageDelegate iImageDelegate) {
        AdLogUtils.w("AdImageUtils", "init..." + iImageDelegate);
        if (imageDelegate == null) {
            if (iImageDelegate != null) {
                imageDelegate = iImageDelegate;
            }
        }
    }

    /**
     * Tells callers whether loadImageIntoView will do anything, since it silently skips work
     * without a delegate.
     */
    public static boolean isInit() {
        return imageDelegate != null;
    }

    /**
     * Uses the same drawable as both the placeholder and the fallback.
     */
    public static void loadImageIntoView(final Context context,
                                         final String url, final ImageView imageView,
                                         final Drawable placeholder) {
        loadImageIntoView(context, url, imageView, placeholder, placeholder);
    }

    /**
     * Does nothing when no delegate is set. Any Throwable from the delegate is logged and
     * swallowed, so a failed image load never propagates to the caller.
     */
    public static void loadImageIntoView(final Context context,
                                         final String url, final ImageView imageView,
                                         final Drawable placeholder, final Drawable fallback) {
        if (imageDelegate != null) {
            try {
                AdLogUtils.w("AdImageUtils", "loadImageIntoView..." + url);
                imageDelegate.loadImageIntoView(context, url, imageView, placeholder, fallback);
            } catch (Throwable t) {
                AdLogUtils.w("AdImageUtils", "loadImageIntoView...", t);
            }
        }
    }
}
