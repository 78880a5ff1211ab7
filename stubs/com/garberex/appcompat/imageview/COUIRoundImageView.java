// Stands in for the maker's UI kit (not served): a round image.
package com.garberex.appcompat.imageview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class COUIRoundImageView extends AppCompatImageView {

    public COUIRoundImageView(Context context) {
        super(context);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
