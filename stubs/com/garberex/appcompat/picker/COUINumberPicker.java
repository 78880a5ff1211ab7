// Stands in for the maker's UI kit (not served): Android's NumberPicker, with listeners that are told the COUI
// picker and a tick as it turns.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.widget.EditText;
import android.widget.NumberPicker;

public class COUINumberPicker extends NumberPicker {

    private float vibrateIntensity;
    private int vibrateLevel;

    public COUINumberPicker(Context context) {
        this(context, null);
    }

    public COUINumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The middle row is the wheel's text field; its digits-only filter would blank a formatter's words ("Week").
        ((EditText) findViewById(getResources().getIdentifier("numberpicker_input", "id", "android"))).setFilters(new InputFilter[0]);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : (picker, oldVal, newVal) -> {
            if (vibrateLevel > 0 && vibrateIntensity > 0) {
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
            listener.onValueChange(this, oldVal, newVal);
        });
    }

    public void setVibrateIntensity(float intensity) {
        vibrateIntensity = intensity;
    }

    public void setVibrateLevel(int level) {
        vibrateLevel = level;
    }

    /** Stops a running fling so that the value shown is final. */
    public void scrollForceFinished() {
        clearFocus();
        setValue(getValue());
    }

    /** How many rows the wheel shows; this wheel always shows three. */
    public void setPickerRowNumber(int rows) {
    }

    public void setHasBackground(boolean hasBackground) {
        setBackgroundColor(hasBackground ? 0x0D000000 : 0);
    }

    public interface Formatter extends NumberPicker.Formatter {
    }

    public interface OnValueChangeListener {
        void onValueChange(COUINumberPicker picker, int oldVal, int newVal);
    }
}
