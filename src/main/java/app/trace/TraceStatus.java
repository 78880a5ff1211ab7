/*
 * Reports whether system tracing is currently on, using Trace.isEnabled.
 */
package app.trace;

import android.os.Trace;

public final class TraceStatus {

    public static boolean isSystemTraceEnabled() {
        return Trace.isEnabled();
    }

}
