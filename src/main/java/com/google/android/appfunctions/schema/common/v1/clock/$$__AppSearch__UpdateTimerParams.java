/*
 * Maps an UpdateTimerParams request to and from an AppSearch GenericDocument, and declares its
 * schema: a required timerId string and three optional nested wrappers. The wrappers are
 * SetStringNullableField for label, SetLongField for durationMs and SetStringField for timerState,
 * all from the types package. getDependencyDocumentClasses lists these three so their schemas
 * register with this one. fromGenericDocument decodes nested wrappers through the factories
 * mapping context, while toGenericDocument writes only the non-null fields. Together they keep an
 * absent property and a null field equivalent.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetLongField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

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
public final class $$__AppSearch__UpdateTimerParams
        implements DocumentClassFactory<UpdateTimerParams> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link UpdateTimerParams}. */
    public AppSearchSchema getSchema() throws AppSearchException {
        // timerId uses cardinality 3, required in AppSearchSchema, with tokenizer, indexing and
        // joinable types 0, the library's none values. Each wrapper uses cardinality 2, optional,
        // and does not index its nested fields.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams")
            .addProperty( new AppSearchSchema.StringPropertyConfig.Builder("timerId")
                .setCardinality(3)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("label", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("durationMs", "com.google.android.appfunctions.schema.common.v1.types.SetLongField")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("timerState", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .build();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // Each class appears once, one for each nested property type in getSchema.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(SetStringNullableField.class);
            dependencies.add(SetLongField.class);
            dependencies.add(SetStringField.class);
        return dependencies;
    }

    /**
     * Creates a {@link UpdateTimerParams} document from the given {@link
     * GenericDocument}.
     */
    @Override
    public UpdateTimerParams fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext factories)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // Only the first stored id is kept; if timerId is missing, the parameter object gets null.
        String[] timerIdCopy = genericDoc.getPropertyStringArray("timerId");
        String timerIdValue = null;
        if (timerIdCopy != null && timerIdCopy.length > 0) {
            timerIdValue = timerIdCopy[0];
        }
        // label is decoded through factories into the nullable string wrapper; an absent property
        // leaves labelCopy null.
        GenericDocument labelDocCopy = genericDoc.getPropertyDocument("label");
        com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField labelCopy =
                null;
        if (labelDocCopy != null) {
            labelCopy =
                    labelDocCopy.toDocumentClass(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetStringNullableField.class,
                            factories);
        }
        // durationMs is decoded into SetLongField, and an absent property leaves durationMsCopy
        // null.
        GenericDocument durationMsDocCopy =
                genericDoc.getPropertyDocument("durationMs");
        com.google.android.appfunctions.schema.common.v1.types.SetLongField durationMsCopy =
                null;
        if (durationMsDocCopy != null) {
            durationMsCopy =
                    durationMsDocCopy.toDocumentClass(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetLongField.class,
                            factories);
        }
        // timerState uses SetStringField rather than the nullable variant used for label, so its
        // nested document follows a different schema type.
        GenericDocument timerStateDocCopy =
                genericDoc.getPropertyDocument("timerState");
        com.google.android.appfunctions.schema.common.v1.types.SetStringField timerStateCopy =
                null;
        if (timerStateDocCopy != null) {
            timerStateCopy =
                    timerStateDocCopy.toDocumentClass(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetStringField.class,
                            factories);
        }
        // The arguments follow schema order after namespace and id, and any of the four values may
        // be null.
        return new UpdateTimerParams(
                namespace, id, timerIdValue, labelCopy, durationMsCopy, timerStateCopy);
    }

    /**
     * Converts the given {@link UpdateTimerParams} into a {@link
     * GenericDocument}.
     */
    @Override
    public GenericDocument toGenericDocument(UpdateTimerParams instance)
            throws AppSearchException {
        // The type name must match SCHEMA_NAME so the built document fits the schema from
        // getSchema.
        GenericDocument.Builder builder =
                new GenericDocument.Builder<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams");
        // A null timerId is left out of the document, and reading it back gives null again.
        if (instance.getTimerId() != null) {
            builder.setPropertyString("timerId", instance.getTimerId());
        }
        // Each wrapper is written only when non-null, so the reading side sees an absent property
        // and returns null for that field.
        if (instance.getLabel() != null) {
            builder.setPropertyDocument(
                    "label", GenericDocument.fromDocumentClass(instance.getLabel()));
        }
        // The wrapper is serialized whole with fromDocumentClass, so its inner value travels as a
        // nested document rather than a flat long.
        if (instance.getDurationMs() != null) {
            builder.setPropertyDocument(
                    "durationMs", GenericDocument.fromDocumentClass(instance.getDurationMs()));
        }
        // The state wrapper follows the same rule: null leaves the property out, and otherwise the
        // wrapper becomes a nested SetStringField document.
        if (instance.getTimerState() != null) {
            builder.setPropertyDocument(
                    "timerState", GenericDocument.fromDocumentClass(instance.getTimerState()));
        }
        return builder.build();
    }
}
