/*
 * Thin wrappers over android.os.Trace. beginSection shortens the name before it opens a section,
 * and each beginSection needs a matching endSection on the same thread.
 */
package app.trace;

import android.os.Trace;

public final class TraceHelper {

    public static void beginSection(String str) {
        Trace.beginSection(truncateName(str));
    }

    public static void endSection() {
        Trace.endSection();
    }

    public static boolean isTraceEnabled() {
        return TraceStatus.isSystemTraceEnabled();
    }

    // Section names are limited to 127 characters
    public static String truncateName(String str) {
        // A 200-character name keeps its first 127 characters; a null name throws.
        return str.length() <= 127 ? str : str.substring(0, 127);
    }

}
