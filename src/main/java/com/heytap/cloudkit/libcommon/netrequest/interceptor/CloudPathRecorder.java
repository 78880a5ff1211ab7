// Stand-in for the cloud kit SDK's CloudPathRecorder: the request paths that the closed sync switch stopped,
// most recent last (at most 20 kept).
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import java.util.ArrayDeque;
import java.util.Deque;

public final class CloudPathRecorder {

    private static final int MAX_PATHS = 20;
    private static final Deque<String> PATHS = new ArrayDeque<>();

    private CloudPathRecorder() {
    }

    public static synchronized void record(String path) {
        if (PATHS.size() == MAX_PATHS) {
            PATHS.removeFirst();
        }
        PATHS.addLast(path);
    }
}
