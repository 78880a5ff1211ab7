// Stands in for the maker's UI kit (not served): tells whether the system draws the maker's view shadows, which
// this host does not.
package com.garberex.appcompat.uiutil;

public class ShadowUtils {

    public static boolean checkOPlusViewElevationSDK() {
        return false;
    }
}
