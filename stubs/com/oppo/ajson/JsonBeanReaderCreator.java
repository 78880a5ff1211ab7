// Stands in for the maker's JSON reading library com.oppo.ajson (not served): hands out its readers.
package com.oppo.ajson;

import android.os.Bundle;

import com.oppo.ajson.impl.GsonBundleReader;

public final class JsonBeanReaderCreator {
    private JsonBeanReaderCreator() {
    }

    public static JsonBeanReader<Bundle> createBundleReader() {
        return new GsonBundleReader();
    }
}
