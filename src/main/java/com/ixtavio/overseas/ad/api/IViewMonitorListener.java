package com.ixtavio.overseas.ad.api;

/**
 * Hears what the view monitor sees of an ad view: whether it is covered, and its first exposure.
 */
public interface IViewMonitorListener {
    void isViewCover(boolean isCover);

    void onExpose();
}
