// Stands in for the maker's UI kit (not served): shrinks a view a little while it is pressed.
package com.garberex.appcompat.pressfeedback;

import android.view.View;

public class COUIPressFeedbackHelper {

    private final View view;
    private final float pressedScale;

    /** type 2 is a large view (it shrinks less), others shrink more. */
    public COUIPressFeedbackHelper(View view, int type) {
        this.view = view;
        this.pressedScale = type == 2 ? 0.96f : 0.9f;
    }

    public void executeFeedbackAnimator(boolean pressed) {
        float scale = pressed ? pressedScale : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    }
}
