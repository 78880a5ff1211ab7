package com.ixtavio.overseas.ad.third.api;

/**
 * Hears the playback of a native ad's video.
 */
public interface IVideoLifecycleListener {
    /**
     * A listener that ignores every event.
     */
    IVideoLifecycleListener NONE = new IVideoLifecycleListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoEnd() {
        }

        @Override
        public void onVideoMute(boolean isMuted) {
        }
    };

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoEnd();

    void onVideoMute(boolean isMuted);
}
