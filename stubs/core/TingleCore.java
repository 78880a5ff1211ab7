// Stands in for the core of the maker's Tingle IPC library (not served); the device's privileged process
// that it talks to is not here: init has nothing to set up.
package core;

import android.content.Context;

public final class TingleCore {
    private TingleCore() {
    }

    public static void init(Context context) {
    }
}
