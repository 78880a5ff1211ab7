// Stands in for AndroidX AppSearch's androidx.appsearch.app.GenericDocument (not served): a document of a schema
// type whose properties are arrays of strings, longs, doubles, booleans, bytes or nested documents. Document
// classes are mapped through their generated <package>.$$__AppSearch__<Class> factory.
package androidx.appsearch.app;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GenericDocument {
    /** A document with no namespace, id, schema type or property. */
    public static final GenericDocument EMPTY = new Builder<>("", "", "").build();

    private final String namespace;
    private final String id;
    private final String schemaType;
    private final Map<String, Object> properties;

    GenericDocument(String namespace, String id, String schemaType, Map<String, Object> properties) {
        this.namespace = namespace;
        this.id = id;
        this.schemaType = schemaType;
        this.properties = Collections.unmodifiableMap(properties);
    }

    /** Converts an instance of a document class into a GenericDocument through its generated factory. */
    @SuppressWarnings("unchecked")
    public static GenericDocument fromDocumentClass(Object document) throws AppSearchException {
        DocumentClassFactory<Object> factory = (DocumentClassFactory<Object>) factoryOf(document.getClass());
        return factory.toGenericDocument(document);
    }

    private static <T> DocumentClassFactory<T> factoryOf(Class<T> documentClass) throws AppSearchException {
        String name = documentClass.getName();
        int dot = name.lastIndexOf('.');
        String factoryName = name.substring(0, dot + 1) + "$$__AppSearch__" + name.substring(dot + 1).replace("$", "$$__");
        try {
            @SuppressWarnings("unchecked")
            DocumentClassFactory<T> factory =
                    (DocumentClassFactory<T>) Class.forName(factoryName).getDeclaredConstructor().newInstance();
            return factory;
        } catch (ReflectiveOperationException e) {
            throw new AppSearchException("No document class factory " + factoryName + " for " + name, e);
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public Set<String> getPropertyNames() {
        return properties.keySet();
    }

    /** The values under the name, as an array of their type, or null. */
    public Object getProperty(String path) {
        // The path is looked up as one literal key, so a nested path such as "a.b" or "a[0].b"
        // finds nothing here, whereas AndroidX follows it into nested documents.
        return properties.get(path);
    }

    public String getPropertyString(String path) {
        String[] values = getPropertyStringArray(path);
        return values == null || values.length == 0 ? null : values[0];
    }

    public String[] getPropertyStringArray(String path) {
        return typed(path, String[].class);
    }

    public long getPropertyLong(String path) {
        long[] values = getPropertyLongArray(path);
        return values == null || values.length == 0 ? 0L : values[0];
    }

    public long[] getPropertyLongArray(String path) {
        return typed(path, long[].class);
    }

    public double getPropertyDouble(String path) {
        double[] values = getPropertyDoubleArray(path);
        return values == null || values.length == 0 ? 0.0 : values[0];
    }

    public double[] getPropertyDoubleArray(String path) {
        return typed(path, double[].class);
    }

    public boolean getPropertyBoolean(String path) {
        boolean[] values = getPropertyBooleanArray(path);
        return values != null && values.length != 0 && values[0];
    }

    public boolean[] getPropertyBooleanArray(String path) {
        return typed(path, boolean[].class);
    }

    public byte[][] getPropertyBytesArray(String path) {
        return typed(path, byte[][].class);
    }

    public GenericDocument getPropertyDocument(String path) {
        GenericDocument[] values = getPropertyDocumentArray(path);
        return values == null || values.length == 0 ? null : values[0];
    }

    public GenericDocument[] getPropertyDocumentArray(String path) {
        return typed(path, GenericDocument[].class);
    }

    // A property of another type reads as null, as if it were not set.
    private <T> T typed(String path, Class<T> arrayClass) {
        Object value = properties.get(path);
        return arrayClass.isInstance(value) ? arrayClass.cast(value) : null;
    }

    /** Converts this document into an instance of the document class through its generated factory. */
    public <T> T toDocumentClass(Class<T> documentClass) throws AppSearchException {
        return toDocumentClass(documentClass, new DocumentClassMappingContext());
    }

    public <T> T toDocumentClass(Class<T> documentClass, DocumentClassMappingContext mappingContext)
            throws AppSearchException {
        return factoryOf(documentClass).fromGenericDocument(this, mappingContext);
    }

    @Override
    public String toString() {
        return "GenericDocument(" + namespace + ", " + id + ", " + schemaType + ", " + properties.keySet() + ")";
    }

    public static class Builder<BuilderType extends Builder> {
        private final String namespace;
        private String id;
        private String schemaType;
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public Builder(String namespace, String id, String schemaType) {
            this.namespace = namespace;
            this.id = id;
            this.schemaType = schemaType;
        }

        @SuppressWarnings("unchecked")
        private BuilderType put(String name, Object values) {
            properties.put(name, values);
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setId(String id) {
            this.id = id;
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setSchemaType(String schemaType) {
            this.schemaType = schemaType;
            return (BuilderType) this;
        }

        /**
         * Null elements are kept here, as they are by the bytes and document setters; the AndroidX
         * builder throws IllegalArgumentException for a null element among strings, byte arrays or
         * documents.
         */
        public BuilderType setPropertyString(String name, String... values) {
            return put(name, values.clone());
        }

        public BuilderType setPropertyLong(String name, long... values) {
            return put(name, values.clone());
        }

        public BuilderType setPropertyDouble(String name, double... values) {
            return put(name, values.clone());
        }

        public BuilderType setPropertyBoolean(String name, boolean... values) {
            return put(name, values.clone());
        }

        public BuilderType setPropertyBytes(String name, byte[]... values) {
            return put(name, values.clone());
        }

        public BuilderType setPropertyDocument(String name, GenericDocument... values) {
            return put(name, values.clone());
        }

        public GenericDocument build() {
            return new GenericDocument(namespace, id, schemaType, new LinkedHashMap<>(properties));
        }
    }
}
