/*
 * Lazily creates one shared helper that reads the application resources and reports right-to-left
 * layout from the calendar_rtl boolean resource. That result chooses the arrow drawable set on an
 * ImageView.
 */
package com.coloros.calendar.utils;

import android.content.res.Resources;
import android.widget.ImageView;

import com.coloros.calendar.app.app.CustomBaseApplication;
import com.oplus.calendar.R;

/**
 * 处理Rtl对UI的影响
 */

public class RtlHelper {
    public static volatile RtlHelper instance;
    public Resources resources;

    public RtlHelper() {
        // Resources are captured once from the application, so isRtl always reads this same
        // object.
        resources = CustomBaseApplication.getApplication().getResources();
    }

    public static RtlHelper getInstance() {
        // Double-checked locking on the volatile field builds the instance at most once when
        // getInstance is the only constructor caller.
        if (instance == null) {
            synchronized (RtlHelper.class) {
                if (instance == null) {
                    instance = new RtlHelper();
                }
            }
        }
        return instance;
    }

    public boolean isRtl() {
        return resources.getBoolean(R.bool.calendar_rtl);
    }

    /**
     * 设置RTL下返回icon
     *
     */
    public void setArrowImage(ImageView imageView) {
        // In right-to-left layout the left arrow drawable is used; otherwise the right arrow.
        if (isRtl()) {
            imageView.setImageResource(R.drawable.left_arrow_rtl);
        } else {
            imageView.setImageResource(R.drawable.right_arrow_rtl);
        }
    }

}
