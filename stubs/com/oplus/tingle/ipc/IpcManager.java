// Stands in for the maker's Tingle IPC library (not served), which reaches system services through a
// privileged process of the device. That process is not here: init has nothing to set up.
package com.oplus.tingle.ipc;

import android.content.Context;

public final class IpcManager {
    private IpcManager() {
    }

    public static void init(Context context) {
    }
}
