// Stands in for the customer feedback SDK's HeaderInfoHelper (com.customer.feedback.sdk.util), which
// gives the facts that the SDK's requests carry: here the system version of this device.
package com.customer.feedback.sdk.util;

import android.os.Build;

public final class HeaderInfoHelper {
    private HeaderInfoHelper() {
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
