// Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry serves
// here: the consent state is kept on the device, and no consent form is ever available.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }
}
