// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// an image of an ad.
package com.my.target.common.models;

import android.graphics.Bitmap;

public class ImageData {
    private final String url;
    private Bitmap bitmap;

    public ImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
