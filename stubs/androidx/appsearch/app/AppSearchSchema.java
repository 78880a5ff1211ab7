// Stands in for AndroidX AppSearch's androidx.appsearch.app.AppSearchSchema (not served): a schema type and its
// property configs, as the generated document factories describe them. Nothing here indexes or searches.
package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike AndroidX AppSearchSchema, this stub has no getters, so neither the schema type nor the
 * names and settings of its properties can be read back once built.
 */
public final class AppSearchSchema {
    private final String schemaType;
    private final List<PropertyConfig> properties;

    AppSearchSchema(String schemaType, List<PropertyConfig> properties) {
        this.schemaType = schemaType;
        this.properties = Collections.unmodifiableList(properties);
    }

    public static final class Builder {
        private final String schemaType;
        private final List<PropertyConfig> properties = new ArrayList<>();

        public Builder(String schemaType) {
            this.schemaType = schemaType;
        }

        /**
         * A second property of the same name is simply added here; the AndroidX builder throws for
         * a property defined more than once.
         */
        public Builder addProperty(PropertyConfig propertyConfig) {
            properties.add(propertyConfig);
            return this;
        }

        public AppSearchSchema build() {
            return new AppSearchSchema(schemaType, new ArrayList<>(properties));
        }
    }

    public abstract static class PropertyConfig {
        public static final int CARDINALITY_REPEATED = 1;
        public static final int CARDINALITY_OPTIONAL = 2;
        public static final int CARDINALITY_REQUIRED = 3;

        private final String name;
        private final int cardinality;

        PropertyConfig(String name, int cardinality) {
            this.name = name;
            this.cardinality = cardinality;
        }
    }

    public static final class StringPropertyConfig extends PropertyConfig {
        public static final int TOKENIZER_TYPE_NONE = 0;
        public static final int INDEXING_TYPE_NONE = 0;
        public static final int JOINABLE_VALUE_TYPE_NONE = 0;

        private final int tokenizerType;
        private final int indexingType;
        private final int joinableValueType;

        StringPropertyConfig(Builder builder) {
            super(builder.name, builder.cardinality);
            tokenizerType = builder.tokenizerType;
            indexingType = builder.indexingType;
            joinableValueType = builder.joinableValueType;
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;
            private int tokenizerType = TOKENIZER_TYPE_NONE;
            private int indexingType = INDEXING_TYPE_NONE;
            private int joinableValueType = JOINABLE_VALUE_TYPE_NONE;

            public Builder(String propertyName) {
                name = propertyName;
            }

            /**
             * Any int is kept here, as in each builder of this stub; the AndroidX builders reject
             * a cardinality outside CARDINALITY_REPEATED to CARDINALITY_REQUIRED.
             */
            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public Builder setTokenizerType(int tokenizerType) {
                this.tokenizerType = tokenizerType;
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                this.indexingType = indexingType;
                return this;
            }

            public Builder setJoinableValueType(int joinableValueType) {
                this.joinableValueType = joinableValueType;
                return this;
            }

            public StringPropertyConfig build() {
                return new StringPropertyConfig(this);
            }
        }
    }

    public static final class LongPropertyConfig extends PropertyConfig {
        public static final int INDEXING_TYPE_NONE = 0;

        private final int indexingType;

        LongPropertyConfig(String name, int cardinality, int indexingType) {
            super(name, cardinality);
            this.indexingType = indexingType;
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;
            private int indexingType = INDEXING_TYPE_NONE;

            public Builder(String propertyName) {
                name = propertyName;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                this.indexingType = indexingType;
                return this;
            }

            public LongPropertyConfig build() {
                return new LongPropertyConfig(name, cardinality, indexingType);
            }
        }
    }

    public static final class DoublePropertyConfig extends PropertyConfig {
        DoublePropertyConfig(String name, int cardinality) {
            super(name, cardinality);
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;

            public Builder(String propertyName) {
                name = propertyName;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public DoublePropertyConfig build() {
                return new DoublePropertyConfig(name, cardinality);
            }
        }
    }

    public static final class BooleanPropertyConfig extends PropertyConfig {
        BooleanPropertyConfig(String name, int cardinality) {
            super(name, cardinality);
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;

            public Builder(String propertyName) {
                name = propertyName;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public BooleanPropertyConfig build() {
                return new BooleanPropertyConfig(name, cardinality);
            }
        }
    }

    public static final class BytesPropertyConfig extends PropertyConfig {
        BytesPropertyConfig(String name, int cardinality) {
            super(name, cardinality);
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;

            public Builder(String propertyName) {
                name = propertyName;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public BytesPropertyConfig build() {
                return new BytesPropertyConfig(name, cardinality);
            }
        }
    }

    public static final class DocumentPropertyConfig extends PropertyConfig {
        private final String schemaType;
        private final boolean shouldIndexNestedProperties;

        DocumentPropertyConfig(String name, int cardinality, String schemaType, boolean shouldIndexNestedProperties) {
            super(name, cardinality);
            this.schemaType = schemaType;
            this.shouldIndexNestedProperties = shouldIndexNestedProperties;
        }

        public static final class Builder {
            private final String name;
            private final String schemaType;
            private int cardinality = CARDINALITY_OPTIONAL;
            private boolean shouldIndexNestedProperties;

            public Builder(String propertyName, String schemaType) {
                name = propertyName;
                this.schemaType = schemaType;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public Builder setShouldIndexNestedProperties(boolean indexNestedProperties) {
                shouldIndexNestedProperties = indexNestedProperties;
                return this;
            }

            public DocumentPropertyConfig build() {
                return new DocumentPropertyConfig(name, cardinality, schemaType, shouldIndexNestedProperties);
            }
        }
    }
}
