/*
 * Holds three video playback options as final booleans filled from a Builder: click to expand,
 * custom controls and start muted. Builder fields start false, so an option is true only when its
 * setter is called with true. NONE is a shared preset built with all three set to true.
 */
package com.ixtavio.overseas.ad.third.api;

public class  VideoParams {

    /**
     * Whether click to expand is requested.
     */
    public final boolean clickToExpandRequested;
    /**
     * Whether custom video controls are requested.
     */

    public final boolean customControlsRequested;
    /**
     * Whether video ads start muted.
     */

    public final boolean startMuted;

    /**
     * Created once when the class initializes and then shared. All three options are true here, so
     * a request given NONE asks for click to expand, custom controls and a muted start.
     */
    public static VideoParams NONE = new VideoParams.Builder()
            .setClickToExpandRequested(true)
            .setCustomControlsRequested(true)
            .setStartMuted(true)
            .build();

    /**
     * Public, so a VideoParams can also be made straight from a builder. The three booleans are
     * copied by value through the static getters, so later builder changes do not affect the built
     * object.
     */
    public VideoParams(Builder builder) {
        clickToExpandRequested = Builder.getClickToExpandRequested(builder);
        customControlsRequested = Builder.getCustomControlsRequested(builder);
        startMuted = Builder.getStartMuted(builder);
    }


    /**
     * Setters return the builder for chaining. build() may be called repeatedly, and each call
     * captures the current three flags.
     */
    public static class Builder {
        private boolean clickToExpandRequested;
        private boolean customControlsRequested;
        private boolean startMuted;

        /**
         * Default constructor.
         */
        public Builder() {
        }

        /**
         * Set the requested click to expand option.
         */
        public VideoParams.Builder setClickToExpandRequested(boolean clickToExpandRequested) {
            this.clickToExpandRequested = clickToExpandRequested;
            return this;
        }

        /**
         * Set the requested custom controls option.
         */
        public VideoParams.Builder setCustomControlsRequested(boolean customControlsRequested) {
            this.customControlsRequested = customControlsRequested;
            return this;
        }

        /**
         * Set the requested start muted option.
         */
        public VideoParams.Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /**
         * Returns a {@link VideoParams} with the configuration set on this {@link
         * VideoParams.Builder}
         */
        public VideoParams build() {
            return new VideoParams(this);
        }


        public static boolean getClickToExpandRequested(Builder builder) {
            return builder.clickToExpandRequested;
        }

        public static  boolean getCustomControlsRequested(Builder builder) {
            return builder.customControlsRequested;
        }
        public static boolean getStartMuted(Builder builder) {
            return builder.startMuted;
        }

    }

    @Override
    public String toString() {
        return "VideoParams{" +
                "clickToExpandRequested=" + clickToExpandRequested +
                ", customControlsRequested=" + customControlsRequested +
                ", startMuted=" + startMuted +
                '}';
    }
}
