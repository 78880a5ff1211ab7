// Stands in for the vendor OS zoom window observer (com.oplus.zoomwindow).
package com.oplus.zoomwindow;

public interface IOplusZoomWindowObserver {
    void onInputMethodChanged(boolean isShown);

    void onZoomWindowDied(String appName);

    void onZoomWindowHide(OplusZoomWindowInfo info);

    void onZoomWindowShow(OplusZoomWindowInfo info);

    abstract class Stub extends android.os.Binder implements IOplusZoomWindowObserver {
    }
}
