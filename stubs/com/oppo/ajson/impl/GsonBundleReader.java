// Stands in for the maker's JSON reading library com.oppo.ajson (not served): reads a JSON object into a Bundle
// with Gson. Values are kept as text, objects as Bundles, arrays of objects as Bundle arrays and other arrays as
// text arrays.
package com.oppo.ajson.impl;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.oppo.ajson.JsonBeanReader;

import java.util.Map;

/**
 * Gives null when Gson cannot parse the text or the root is not an object. JSON nulls are dropped
 * from objects. An array's first element decides its kind: other elements of an object array
 * become empty Bundles, and in a text array nested values stay as JSON text and nulls as null.
 */
public class GsonBundleReader implements JsonBeanReader<Bundle> {

    @Override
    public Bundle read(String json) {
        try {
            JsonElement root = JsonParser.parseString(json);
            return root.isJsonObject() ? toBundle(root.getAsJsonObject()) : null;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    private static Bundle toBundle(JsonObject object) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                bundle.putBundle(key, toBundle(value.getAsJsonObject()));
            } else if (value.isJsonArray()) {
                putArray(bundle, key, value.getAsJsonArray());
            } else if (value.isJsonPrimitive()) {
                bundle.putString(key, value.getAsString());
            }
        }
        return bundle;
    }

    private static void putArray(Bundle bundle, String key, JsonArray array) {
        if (array.size() > 0 && array.get(0).isJsonObject()) {
            Bundle[] bundles = new Bundle[array.size()];
            for (int i = 0; i < array.size(); i++) {
                bundles[i] = array.get(i).isJsonObject() ? toBundle(array.get(i).getAsJsonObject()) : new Bundle();
            }
            bundle.putParcelableArray(key, bundles);
        } else {
            String[] texts = new String[array.size()];
            for (int i = 0; i < array.size(); i++) {
                JsonElement element = array.get(i);
                texts[i] = element.isJsonPrimitive() ? element.getAsString() : element.isJsonNull() ? null : element.toString();
            }
            bundle.putStringArray(key, texts);
        }
    }
}
