/*
 * Debounces taps by comparing the elapsed-realtime clock with the time of the last accepted tap.
 * That time lives in static fields shared by every check. Each method returns true when a tap
 * falls inside its window and should be ignored. Only accepted taps move lastClickTime forward, so
 * the window is measured from the last accepted tap.
 */
package app.system;

import android.os.SystemClock;

public class FastClickUtils {

    public static long lastClickTime;
    public static int lastClickId;

    public static void resetLastClickTime() {
        lastClickTime = 0;
    }

    public static boolean isFastClick() {
        boolean result = false;
        long time = SystemClock.elapsedRealtime();
        // With the last accepted tap at 1000 ms, a tap at 1400 returns true and one at 1451
        // returns false and becomes the new reference.
        if (Math.abs(time - lastClickTime) > 450L) {
            lastClickTime = time;
        } else {
            result = true;
        }
        return result;
    }

    public static boolean isFastClickById(int viewId, long maxTime) {
        boolean result = false;
        long time = SystemClock.elapsedRealtime();
        // A tap on a different view id is never fast; it only becomes the new reference.
        if (viewId == lastClickId) {
            if (Math.abs(time - lastClickTime) > maxTime) {
                lastClickTime = time;
            } else {
                result = true;
            }
        } else {
            lastClickId = viewId;
            lastClickTime = time;
        }
        return result;
    }

    public static boolean isRapidClick() {
        boolean result = false;
        long time = SystemClock.elapsedRealtime();
        if (Math.abs(time - lastClickTime) > 600) {
            lastClickTime = time;
        } else {
            result = true;
        }
        return result;
    }

    public static boolean isRepeatedClick() {
        boolean result = false;
        long time = SystemClock.elapsedRealtime();
        if (Math.abs(time - lastClickTime) > 1000) {
            lastClickTime = time;
        } else {
            result = true;
        }
        return result;
    }
}
