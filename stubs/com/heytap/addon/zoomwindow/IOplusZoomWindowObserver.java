// Stands in for the older vendor OS add-on zoom window observer (com.heytap.addon.zoomwindow).
package com.heytap.addon.zoomwindow;

public interface IOplusZoomWindowObserver {
    void onInputMethodChanged(boolean isShown);

    void onZoomWindowDied(String appName);

    void onZoomWindowHide(OplusZoomWindowInfo info);

    void onZoomWindowShow(OplusZoomWindowInfo info);

    abstract class Stub extends android.os.Binder implements IOplusZoomWindowObserver {
    }
}
