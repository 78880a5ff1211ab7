package com.ixtavio.overseas.ad.api.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads an ad image from a URL into a view.
 */
public interface IImageDelegate {
    void loadImageIntoView(Context context, String url, ImageView imageView, Drawable placeholder, Drawable fallback);
}
