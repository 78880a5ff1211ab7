// Stand-in for the cloud kit SDK's ServerTime: the server's clock as this device last learnt it (the offset from
// the local clock that a 402 answer gives); the local clock until then.
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

public final class ServerTime {

    private static volatile long offset;

    private ServerTime() {
    }

    public static long currentTime() {
        return System.currentTimeMillis() + offset;
    }

    /** serverTime: the server's time when it answered; elapsed: ms since then. */
    public static void setTime(long serverTime, long elapsed) {
        offset = serverTime + elapsed - System.currentTimeMillis();
    }
}
