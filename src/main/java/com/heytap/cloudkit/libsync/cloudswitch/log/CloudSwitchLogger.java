// Stand-in for the cloud kit SDK's CloudSwitchLogger: the switch module's log, written through Logger2.
package com.heytap.cloudkit.libsync.cloudswitch.log;

import log.Logger2;

public final class CloudSwitchLogger {

    private CloudSwitchLogger() {
    }

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
