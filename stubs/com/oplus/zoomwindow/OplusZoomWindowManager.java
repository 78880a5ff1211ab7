// Stands in for the vendor OS zoom window service (com.oplus.zoomwindow, a device service): this host
// shows no zoom windows, so the state says none is shown and the observers are only kept.
package com.oplus.zoomwindow;

import java.util.ArrayList;
import java.util.List;

public class OplusZoomWindowManager {
    private static final OplusZoomWindowManager INSTANCE = new OplusZoomWindowManager();
    private final List<IOplusZoomWindowObserver> observers = new ArrayList<>();

    public static OplusZoomWindowManager getInstance() {
        return INSTANCE;
    }

    public OplusZoomWindowInfo getCurrentZoomWindowState() {
        return new OplusZoomWindowInfo();
    }

    public boolean registerZoomWindowObserver(IOplusZoomWindowObserver observer) {
        return observers.add(observer);
    }

    public boolean unregisterZoomWindowObserver(IOplusZoomWindowObserver observer) {
        return observers.remove(observer);
    }
}
