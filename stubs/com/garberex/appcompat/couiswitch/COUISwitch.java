// Stands in for the maker's UI kit (not served): an on/off switch that can click, and give a haptic tick, when it is switched.
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.SwitchCompat;

public class COUISwitch extends SwitchCompat {

    private boolean shouldPlaySound;
    private boolean tactileFeedbackEnabled;

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldPlaySound(boolean shouldPlaySound) {
        this.shouldPlaySound = shouldPlaySound;
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (shouldPlaySound) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
    }
}
