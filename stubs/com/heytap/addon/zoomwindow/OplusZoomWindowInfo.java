// Stands in for the older vendor OS add-on zoom (floating) window state (com.heytap.addon.zoomwindow).
package com.heytap.addon.zoomwindow;

public class OplusZoomWindowInfo {
    public String zoomPkg;
    public boolean windowShown;
    public int rotation;

    @Override
    public String toString() {
        return "OplusZoomWindowInfo{" + zoomPkg + ", shown=" + windowShown + ", rotation=" + rotation + "}";
    }
}
