package com.ixtavio.acs.splash.ui.listener;

/**
 * what and extra are MediaPlayer's onError codes, passed unchanged.
 */
public interface VideoActionListener {
    /**
     * video start
     */
    void onVideoStart();

    /**
     * video error 
     * @param what
     * @param extra
     */
    void onVideoError(int what, int extra);

    /**
     * video end
     */
    void onVideoEnd();
}
