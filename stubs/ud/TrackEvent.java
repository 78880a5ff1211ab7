// Stands in for the cloud kit SDK's tracking event (package ud in the SDK), which the SDK sends to the
// maker's statistics service, not rebuilt here: an event id with its parameters, kept as built.
package ud;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackEvent {
    private final String category;
    private final String eventId;
    private final Map<String, Object> params;

    private TrackEvent(String category, String eventId, Map<String, Object> params) {
        this.category = category;
        this.eventId = eventId;
        this.params = Collections.unmodifiableMap(params);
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
