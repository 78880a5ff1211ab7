package com.ixtavio.overseas.ad.api.delegate;

import android.content.Context;

/**
 * Tells whether a channel's SDK may be initialized in a region, and whether GDPR applies.
 */
public interface ISdkInitConfigDelegate {
    boolean canInit(Context context, Integer channel, String region);

    boolean isGDPR();
}
