// Stands in for the maker's UI kit (not served): a time picker (Android's TimePicker in a frame) that tells its
// listener each picked time.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class COUITimeLimitPicker extends FrameLayout {

    private final TimePicker timePicker;
    private float vibrateIntensity;
    private int vibrateLevel;

    public COUITimeLimitPicker(Context context) {
        this(context, null);
    }

    public COUITimeLimitPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        timePicker = new TimePicker(context);
        addView(timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Integer getCurrentHour() {
        return timePicker.getHour();
    }

    public void setCurrentHour(Integer hour) {
        timePicker.setHour(hour);
    }

    public Integer getCurrentMinute() {
        return timePicker.getMinute();
    }

    public void setCurrentMinute(Integer minute) {
        timePicker.setMinute(minute);
    }

    public void setIs24HourView(Boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    /** Whether the hour and minute units are written beside the wheels; this picker writes none. */
    public void setTextVisibility(boolean visible) {
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        timePicker.setOnTimeChangedListener(listener == null ? null : (view, hourOfDay, minute) -> {
            if (vibrateLevel > 0 && vibrateIntensity > 0) {
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
            listener.onTimeChanged(this, hourOfDay, minute);
        });
    }

    public float getVibrateIntensity() {
        return vibrateIntensity;
    }

    public int getVibrateLevel() {
        return vibrateLevel;
    }

    public void setVibrateIntensity(float intensity) {
        vibrateIntensity = intensity;
    }

    public void setVibrateLevel(int level) {
        vibrateLevel = level;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(COUITimeLimitPicker view, int hourOfDay, int minute);
    }
}
