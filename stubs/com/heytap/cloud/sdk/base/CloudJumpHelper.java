// Stands in for the cloud service app's entry (com.heytap.cloud.sdk). That app is not on this host, so
// opening it fails as it does on a device without it.
package com.heytap.cloud.sdk.base;

import android.content.Context;

public class CloudJumpHelper {
    public static void jumpMain(Context context, String module) {
        throw new IllegalStateException("the cloud service app is not installed");
    }
}
