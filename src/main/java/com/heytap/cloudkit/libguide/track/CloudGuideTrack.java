/*
 * Builds analytics events under the "sdk_cloudkit" category and sends each through the Tracker
 * singleton as soon as it is built. Three events cover the sync dialog: a button click, a page
 * view and the result of an open attempt. Each event tags its source with the numeric value of a
 * ClickArea.
 */
package com.heytap.cloudkit.libguide.track;

import ud.TrackEvent;
import ud.Tracker;

public final class CloudGuideTrack {

    /**
     * btn_info is 1 for the positive button and 2 for the negative one. clickArea must not be
     * null, since getValue is called on it.
     */
    public static void trackStartDialogButton(boolean isPositive, ClickArea clickArea) {
        TrackEvent trackEvent = new TrackEvent.Builder("sdk_cloudkit", "start_dialog_btn")
                .addParam("source_id", clickArea.getValue()).addParam("type", "click")
                .addParam("event_result", "page").addParam("btn_info", isPositive ? 1 : 2)
                .build();
        Tracker.getInstance().track(trackEvent);
    }

    public static void trackStartDialogPage(ClickArea clickArea) {
        TrackEvent trackEvent = new TrackEvent.Builder("sdk_cloudkit", "start_dialog_page")
                .addParam("source_id", clickArea.getValue()).addParam("type", "view")
                .addParam("event_result", "empty")
                .build();
        Tracker.getInstance().track(trackEvent);
    }

    /**
     * result_id is "success" when result is true, else "fail"; processInfo is passed through
     * unchanged.
     */
    public static void trackStartOpen(String processInfo, boolean result, ClickArea clickArea) {
        TrackEvent trackEvent = new TrackEvent.Builder("sdk_cloudkit", "start_open")
                .addParam("source_id", clickArea.getValue()).addParam("process_info", processInfo)
                .addParam("result_id",
                        result ? "success" : "fail").build();
        Tracker.getInstance().track(trackEvent);
    }

    /**
     * The number sent as source_id comes from the constructor argument, not from the constant's
     * position, so reordering constants keeps the sent values.
     */
    public enum ClickArea {
        TOP_BOTTOM(1), EMPTY(2), SETTING(3);

        private ClickArea(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }
    }
}
