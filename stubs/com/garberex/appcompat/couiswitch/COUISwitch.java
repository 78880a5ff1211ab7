// Stands in for the maker's UI kit (not served): an on/off switch that can click when it is switched.
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.SwitchCompat;

public class COUISwitch extends SwitchCompat {

    private boolean shouldPlaySound;

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldPlaySound(boolean shouldPlaySound) {
        this.shouldPlaySound = shouldPlaySound;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (shouldPlaySound) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
    }
}
