// Stands in for the maker's UI kit (not served): a lottie animation that follows rotation.
package com.garberex.appcompat.scanview;

import android.content.Context;
import android.util.AttributeSet;
import com.airbnb.lottie.LottieAnimationView;

public class RotateLottieAnimationView extends LottieAnimationView {

    public RotateLottieAnimationView(Context context) {
        super(context);
    }

    public RotateLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
