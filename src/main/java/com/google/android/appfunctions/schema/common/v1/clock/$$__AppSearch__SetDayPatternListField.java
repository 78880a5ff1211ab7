/*
 * Maps a SetDayPatternListField, which carries a list of DayPattern values, to and from an
 * AppSearch GenericDocument, and declares the matching schema. getSchema declares one repeated
 * nested-document property named "value" of type DayPattern. getDependencyDocumentClasses names
 * DayPattern so its schema can be registered along with this one. The two conversion methods walk
 * the list in order, turning each element into or out of a nested document. The type name string
 * appears in SCHEMA_NAME, in getSchema and in toGenericDocument, and all three must match for
 * stored documents to map back to this class.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Auto-generated class for AppSearch document serialization, deserialization, and schema
 * definition.
 */
public final class $$__AppSearch__SetDayPatternListField
        implements DocumentClassFactory<SetDayPatternListField> {
    /**
     * Fully qualified type name under which documents of this class are stored; getSchemaName
     * returns it unchanged.
     */
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link SetDayPatternListField}. */
    public AppSearchSchema getSchema() throws AppSearchException {
        // Cardinality 1 is AppSearchSchema's repeated cardinality, so "value" holds zero or more
        // DayPattern documents. Nested properties are not indexed, so DayPattern fields cannot be
        // searched through this type.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField")
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .setCardinality(1)
                .setShouldIndexNestedProperties(false)
                .build())
            .build();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // A new mutable list is built on each call, so changing the returned list does not affect
        // later calls.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(DayPattern.class);
        return dependencies;
    }

    /**
     * Creates a {@link SetDayPatternListField} document from the given {@link
     * GenericDocument}.
     */
    @Override
    public SetDayPatternListField fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext factories)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // This yields null when the document has no "value" property. That case ends in an
        // immutable empty list rather than null, so the constructed object receives a list on both
        // paths.
        GenericDocument[] valueDocCopy = genericDoc.getPropertyDocumentArray("value");
        List<com.google.android.appfunctions.schema.common.v1.clock.DayPattern> valueList =
                Collections.emptyList();
        if (valueDocCopy != null) {
            // The list is presized to the array length, and each nested document is converted
            // through factories in stored order. For example, three stored DayPattern documents
            // give a three-element list in the same order.
            valueList =
                    new ArrayList<>(
                            valueDocCopy.length);
            for (int i = 0; i < valueDocCopy.length; i++) {
                valueList.add(
                        valueDocCopy[i].toDocumentClass(
                                com.google.android
                                        .appfunctions
                                        .schema
                                        .common
                                        .v1
                                        .clock.DayPattern.class,
                                factories));
            }
        }
        return new SetDayPatternListField(namespace, id, valueList);
    }

    /**
     * Converts the given {@link SetDayPatternListField} into a {@link GenericDocument}.
     */
    @Override
    public GenericDocument toGenericDocument(SetDayPatternListField instance)
            throws AppSearchException {
        // The builder's type name must equal SCHEMA_NAME so the document matches the schema from
        // getSchema.
        GenericDocument.Builder builder =
                new GenericDocument.Builder<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField");
        // A null list writes no property at all, and an empty list writes an empty array. Both
        // read back through fromGenericDocument as an empty list, so null does not survive a round
        // trip.
        if (instance.getValue() != null) {
            GenericDocument[] valueEntry =
                    new GenericDocument[instance.getValue().size()];
            int index = 0;
            for (com.google.android.appfunctions.schema.common.v1.clock.DayPattern value :
                    instance.getValue()) {
                // Each element is converted with GenericDocument.fromDocumentClass, which takes no
                // factories context, unlike the reading side.
                valueEntry[index++] = GenericDocument.fromDocumentClass(value);
            }
            builder.setPropertyDocument("value", valueEntry);
        }
        return builder.build();
    }
}
