/*
 * Stand-in for the seedling card SDK (com.oplus.pantanal.seedling) of the seedling card host,
 * another program. The host's recommendation engine is not here: the events that providers report
 * are kept in order, so that what a provider reported can be read back.
 */
package com.oplus.pantanal.seedling.util;

import android.content.Context;
import com.oplus.pantanal.seedling.intelligent.IntelligentData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SeedlingTool {

    private static final List<IntelligentData> REPORTED = Collections.synchronizedList(new ArrayList<>());

    private SeedlingTool() {
    }

    /** Reports an event to the host. */
    public static void updateIntelligentData(Context context, IntelligentData data) {
        if (data != null) {
            REPORTED.add(data);
        }
    }

    /** The events reported so far, oldest first. */
    public static List<IntelligentData> getReportedData() {
        synchronized (REPORTED) {
            return new ArrayList<>(REPORTED);
        }
    }
}
