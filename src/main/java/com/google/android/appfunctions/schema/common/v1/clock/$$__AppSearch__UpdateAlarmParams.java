/*
 * Maps an UpdateAlarmParams request to and from an AppSearch GenericDocument, and declares its
 * schema. The schema has a required alarmId string and four optional nested documents for label,
 * time, alarm status and day pattern. Each nested property is a wrapper class, so an absent
 * wrapper, null here, stays distinct from a present wrapper whose inner value is null, as
 * SetDayPatternNullableField allows. getDependencyDocumentClasses lists the three distinct wrapper
 * classes so their schemas register with this one. fromGenericDocument decodes each wrapper
 * through the factories mapping context.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField;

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
public final class $$__AppSearch__UpdateAlarmParams
        implements DocumentClassFactory<UpdateAlarmParams> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link UpdateAlarmParams}. */
    public AppSearchSchema getSchema() throws AppSearchException {
        // alarmId has cardinality 3, required in AppSearchSchema, and is neither tokenized nor
        // indexed. The four nested properties use cardinality 2, optional, and leave their nested
        // fields unindexed. label and alarmStatus share the SetStringNullableField type.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams")
            .addProperty( new AppSearchSchema.StringPropertyConfig.Builder("alarmId")
                .setCardinality(3)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("label", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("time", "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("alarmStatus", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty( new AppSearchSchema.DocumentPropertyConfig.Builder("dayPattern", "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .build();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // SetStringNullableField appears once, although both label and alarmStatus use it.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(SetStringNullableField.class);
            dependencies.add(SetTimeOfDayField.class);
            dependencies.add(SetDayPatternNullableField.class);
        return dependencies;
    }

    /**
     * Creates a {@link UpdateAlarmParams} document from the given {@link
     * GenericDocument}.
     */
    @Override
    public UpdateAlarmParams fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext factories)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // The first stored id is used; a missing id yields null rather than an exception.
        String[] alarmIdCopy = genericDoc.getPropertyStringArray("alarmId");
        String alarmIdValue = null;
        if (alarmIdCopy != null && alarmIdCopy.length > 0) {
            alarmIdValue = alarmIdCopy[0];
        }
        // Each nested property follows the same pattern. It fetches the first nested document,
        // keeps null if the property is absent, and otherwise converts it through factories to its
        // wrapper class.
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
        GenericDocument timeDocCopy = genericDoc.getPropertyDocument("time");
        com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField timeCopy = null;
        if (timeDocCopy != null) {
            timeCopy =
                    timeDocCopy.toDocumentClass(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetTimeOfDayField.class,
                            factories);
        }
        // alarmStatus decodes to the same wrapper class as label, so the two differ only by
        // property name.
        GenericDocument alarmStatusDocCopy =
                genericDoc.getPropertyDocument("alarmStatus");
        com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField
                alarmStatusCopy = null;
        if (alarmStatusDocCopy != null) {
            alarmStatusCopy =
                    alarmStatusDocCopy.toDocumentClass(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetStringNullableField.class,
                            factories);
        }
        // The day-pattern wrapper is decoded by the SetDayPatternNullableField factory, whose own
        // conversion then decodes the inner DayPattern, giving two levels of nesting.
        GenericDocument dayPatternDocCopy =
                genericDoc.getPropertyDocument("dayPattern");
        com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField
                dayPatternCopy = null;
        if (dayPatternDocCopy != null) {
            dayPatternCopy =
                    dayPatternDocCopy.toDocumentClass(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .clock.SetDayPatternNullableField.class,
                            factories);
        }
        // The constructor arguments follow schema property order after namespace and id, and any
        // of the five values may be null.
        return new UpdateAlarmParams(
                namespace, id, alarmIdValue, labelCopy, timeCopy, alarmStatusCopy, dayPatternCopy);
    }

    /**
     * Converts the given {@link UpdateAlarmParams} into a {@link
     * GenericDocument}.
     */
    @Override
    public GenericDocument toGenericDocument(UpdateAlarmParams instance)
            throws AppSearchException {
        // The type name must match SCHEMA_NAME so the built document fits the schema from
        // getSchema.
        GenericDocument.Builder builder =
                new GenericDocument.Builder<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams");
        // Each property is written only when non-null, so a null field produces a document without
        // it, and fromGenericDocument reads that back as null.
        if (instance.getAlarmId() != null) {
            builder.setPropertyString("alarmId", instance.getAlarmId());
        }
        if (instance.getLabel() != null) {
            builder.setPropertyDocument(
                    "label", GenericDocument.fromDocumentClass(instance.getLabel()));
        }
        if (instance.getTime() != null) {
            builder.setPropertyDocument("time", GenericDocument.fromDocumentClass(instance.getTime()));
        }
        if (instance.getAlarmStatus() != null) {
            builder.setPropertyDocument(
                    "alarmStatus", GenericDocument.fromDocumentClass(instance.getAlarmStatus()));
        }
        // fromDocumentClass serializes the whole wrapper. A wrapper holding a null DayPattern
        // becomes a nested document without a "value" property, which is still distinct from
        // leaving dayPattern out.
        if (instance.getDayPattern() != null) {
            builder.setPropertyDocument(
                    "dayPattern", GenericDocument.fromDocumentClass(instance.getDayPattern()));
        }
        return builder.build();
    }
}
