/*
 * Maps a SetDayPatternNullableField, which wraps at most one DayPattern, to and from an AppSearch
 * GenericDocument, and declares its schema. The schema has a single optional nested-document
 * property "value" of type DayPattern. getDependencyDocumentClasses lists DayPattern so its schema
 * is registered with this one. fromGenericDocument and toGenericDocument are inverses in which an
 * absent property and a null wrapped value stand for each other.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Auto-generated class for AppSearch document serialization, deserialization, and schema
 * definition.
 */
public final class $$__AppSearch__SetDayPatternNullableField
        implements DocumentClassFactory<SetDayPatternNullableField> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link SetDayPatternNullableField}. */
    public AppSearchSchema getSchema() throws AppSearchException {
        // Cardinality 2 is AppSearchSchema's optional cardinality, so "value" may be missing; the
        // nested DayPattern fields are not indexed.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField")
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .build();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // DayPattern is the only entry because it is the only nested document type in getSchema.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(DayPattern.class);
        return dependencies;
    }

    /**
     * Creates a {@link SetDayPatternNullableField} document from the given {@link
     * GenericDocument}.
     */
    @Override
    public SetDayPatternNullableField fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext factories)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // getPropertyDocument returns the first nested document, or null when "value" is absent,
        // which leaves the wrapped value null.
        GenericDocument valueDocCopy = genericDoc.getPropertyDocument("value");
        com.google.android.appfunctions.schema.common.v1.clock.DayPattern valueCopy = null;
        if (valueDocCopy != null) {
            // The conversion goes through the factories mapping context, so the DayPattern factory
            // decodes the nested document.
            valueCopy =
                    valueDocCopy.toDocumentClass(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .clock.DayPattern.class,
                            factories);
        }
        // The result holds either the decoded DayPattern or null, never an error for a missing
        // property.
        return new SetDayPatternNullableField(namespace, id, valueCopy);
    }

    /**
     * Converts the given {@link SetDayPatternNullableField} into a {@link GenericDocument}.
     */
    @Override
    public GenericDocument toGenericDocument(SetDayPatternNullableField instance)
            throws AppSearchException {
        GenericDocument.Builder builder =
                new GenericDocument.Builder<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField");
        // Leaving the property out for a null value is what lets fromGenericDocument read null
        // back, since the schema marks the property optional.
        if (instance.getValue() != null) {
            builder.setPropertyDocument("value", GenericDocument.fromDocumentClass(instance.getValue()));
        }
        return builder.build();
    }
}
