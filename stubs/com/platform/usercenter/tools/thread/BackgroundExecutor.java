// Stands in for the account SDK's BackgroundExecutor (com.platform.usercenter.tools): runs work on the
// main thread.
package com.platform.usercenter.tools.thread;

import android.os.Handler;
import android.os.Looper;

public class BackgroundExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
