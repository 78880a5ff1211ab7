// Stands in for the cloud kit SDK's tracker (package ud in the SDK), which uploads its events to the
// maker's statistics service: no statistics leave this host, so a tracked event goes to the log only.
package ud;

import android.util.Log;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void track(TrackEvent event) {
        Log.d("CloudKitTracker", event.getCategory() + "/" + event.getEventId() + " " + event.getParams());
    }
}
