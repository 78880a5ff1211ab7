package com.android.providers.calendar;

import com.oplus.calendar.R;

/**
 * Resources of the calendar provider's side of the app: the label that its foreground services
 * show.
 */
public final class ProviderConstants {
    public static final int provider_label = R.string.provider_label;

    private ProviderConstants() {
    }
}
