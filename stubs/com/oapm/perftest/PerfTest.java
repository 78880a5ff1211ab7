// Stands in for the maker's performance-test SDK (com.oapm.perftest, not served): its leak watcher.
// Nothing here tracks memory; the call lets a fragment's onDetach run as written.
package com.oapm.perftest;

public final class PerfTest {

    private PerfTest() {
    }

    public static void leakWatch(Object watched) {
    }
}
