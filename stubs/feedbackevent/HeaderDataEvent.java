// Stands in for the customer feedback SDK's header event (its package feedbackevent): the request
// header facts (open id, brand, model, system) that the SDK logs.
package feedbackevent;

import org.json.JSONObject;

public final class HeaderDataEvent {
    private final JSONObject data;

    public HeaderDataEvent(JSONObject data) {
        this.data = data;
    }
}
