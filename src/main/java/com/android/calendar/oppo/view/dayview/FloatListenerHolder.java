package com.android.calendar.oppo.view.dayview;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the pages of a day pager: a value set on the holder (the hour height after a pinch)
 * reaches every registered page.
 */
public class FloatListenerHolder {
    private final List<FloatListener> listeners = new ArrayList<>();

    public interface FloatListener {
        void onValueChanged(float value);
    }

    public void addListener(FloatListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FloatListener listener) {
        listeners.remove(listener);
    }

    public void setValue(float value) {
        for (FloatListener listener : new ArrayList<>(listeners)) {
            listener.onValueChanged(value);
        }
    }
}
