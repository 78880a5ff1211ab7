// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// there is nothing to log.
package com.cdo.oaps.compatible.base.launcher;

public final class OapsLog {
    private OapsLog() {
    }

    public static void setDebug(boolean debug) {
    }
}
