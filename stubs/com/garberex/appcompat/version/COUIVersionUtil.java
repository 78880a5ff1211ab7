// Stands in for the maker's UI kit (not served): the version of the maker's system, which this host does not
// run (0).
package com.garberex.appcompat.version;

public class COUIVersionUtil {

    public static int getOSVersionCode() {
        return 0;
    }
}
