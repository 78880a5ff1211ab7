// Stands in for the vendor OS zoom (floating) window state (com.oplus.zoomwindow).
package com.oplus.zoomwindow;

public class OplusZoomWindowInfo {
    public String zoomPkg;
    public boolean windowShown;
    public int rotation;

    @Override
    public String toString() {
        return "OplusZoomWindowInfo{" + zoomPkg + ", shown=" + windowShown + ", rotation=" + rotation + "}";
    }
}
