// Stands in for the cloud kit SDK's tracking event (package ud in the SDK), which the SDK sends to the
// maker's statistics service, not rebuilt here: an event id with its parameters, kept as built.
package ud;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackEvent {
    /** What kind of record an event is; the cloud kit's own events are all plain events. */
    public enum Type {
        EVENT
    }

    private final String category;
    private final String eventId;
    private final Map<String, Object> params;

    private TrackEvent(String category, String eventId, Map<String, Object> params) {
        this.category = category;
        this.eventId = eventId;
        this.params = params;
    }

    public String getCategory() {
        return category;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Type getType() {
        return Type.EVENT;
    }

    public static final class Builder {
        private final String category;
        private final String eventId;
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Builder(String category, String eventId) {
            this.category = category;
            this.eventId = eventId;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public TrackEvent build() {
            return new TrackEvent(category, eventId, new LinkedHashMap<>(params));
        }
    }
}
