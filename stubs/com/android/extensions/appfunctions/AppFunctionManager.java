// Stands in for the platform's app functions extension library, com.android.extensions.appfunctions (not served):
// the platform's record of which functions are enabled. Here the states that the app sets are kept for the process;
// a function whose state was never set, or set back to the default, counts as enabled.
package com.android.extensions.appfunctions;

import android.content.Context;
import android.os.OutcomeReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class AppFunctionManager {
    public static final int APP_FUNCTION_STATE_DEFAULT = 0;
    public static final int APP_FUNCTION_STATE_ENABLED = 1;
    public static final int APP_FUNCTION_STATE_DISABLED = 2;

    private static final Map<String, Integer> STATES = new ConcurrentHashMap<>();

    private final Context context;

    public AppFunctionManager(Context context) {
        this.context = context;
    }

    public void isAppFunctionEnabled(String functionIdentifier, String targetPackage, Executor executor,
            OutcomeReceiver<Boolean, Exception> callback) {
        Integer state = STATES.get(targetPackage + "/" + functionIdentifier);
        boolean enabled = state == null || state != APP_FUNCTION_STATE_DISABLED;
        executor.execute(() -> callback.onResult(enabled));
    }

    public void setAppFunctionEnabled(String functionIdentifier, int newEnabledState, Executor executor,
            OutcomeReceiver<Void, Exception> callback) {
        STATES.put(context.getPackageName() + "/" + functionIdentifier, newEnabledState);
        executor.execute(() -> callback.onResult(null));
    }
}
