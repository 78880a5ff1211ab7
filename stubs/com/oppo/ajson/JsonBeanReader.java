// Stands in for the maker's JSON reading library com.oppo.ajson (not served): a reader of JSON text into a bean.
package com.oppo.ajson;

public interface JsonBeanReader<T> {
    /** The bean of the JSON text, or null when the text is not JSON. */
    T read(String json);
}
