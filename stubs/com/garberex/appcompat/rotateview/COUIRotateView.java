// Stands in for the maker's UI kit (not served): an arrow that turns over when its group is expanded.
package com.garberex.appcompat.rotateview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class COUIRotateView extends AppCompatImageView {

    public COUIRotateView(Context context) {
        super(context);
    }

    public COUIRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        float rotation = expanded ? 180f : 0f;
        if (animate) {
            animate().rotation(rotation).setDuration(200).start();
        } else {
            setRotation(rotation);
        }
    }
}
