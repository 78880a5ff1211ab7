/*
 * Stand-in for the card engine helper (com.oplus.smartenginehelper) of the launcher card host,
 * another program: collects what a card's data pack sets on the card's views (custom data by key,
 * click actions), view by view, as the host would render it.
 */
package com.oplus.smartenginehelper.dsl;

import com.oplus.smartenginehelper.entity.StartActivityClickEntity;
import java.util.LinkedHashMap;
import java.util.Map;

public class DSLCoder {
    private final Map<String, Map<String, String>> customData = new LinkedHashMap<>();
    private final Map<String, StartActivityClickEntity> clicks = new LinkedHashMap<>();

    public void setCustomData(String viewId, String key, String value) {
        Map<String, String> data = customData.get(viewId);
        if (data == null) {
            data = new LinkedHashMap<>();
            customData.put(viewId, data);
        }
        data.put(key, value);
    }

    public void setOnClick(String viewId, StartActivityClickEntity click) {
        clicks.put(viewId, click);
    }

    /** The custom data set on the view, or null. */
    public String getCustomData(String viewId, String key) {
        Map<String, String> data = customData.get(viewId);
        return data == null ? null : data.get(key);
    }

    /** The click action set on the view, or null. */
    public StartActivityClickEntity getOnClick(String viewId) {
        return clicks.get(viewId);
    }
}
