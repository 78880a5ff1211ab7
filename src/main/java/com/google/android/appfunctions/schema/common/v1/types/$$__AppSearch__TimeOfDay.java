/*
 * Maps a TimeOfDay object to and from a GenericDocument with four long properties: hours, minutes,
 * seconds and nanos. It has no nested document types, so getDependencyDocumentClasses returns an
 * empty list. fromGenericDocument reads each long and narrows it to int before calling the
 * TimeOfDay constructor. toGenericDocument widens each int getter result back to a long.
 * SetTimeOfDayField, SetTimeOfDayListField, SetTimeOfDayNullableField and TimeOfDayRange embed
 * this schema as a nested document.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Generated code from AppSearch.
 */
public final class $$__AppSearch__TimeOfDay implements
        DocumentClassFactory<TimeOfDay> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // Shared immutable empty list; no other schema needs registering before this one.
        return Collections.emptyList();
    }

    @NonNull
    public AppSearchSchema getSchema() throws AppSearchException {
        // Each property has cardinality 3, the library's REQUIRED constant, and indexing type 0,
        // the NONE value, so the numbers are stored but cannot be used in queries.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("hours")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("minutes")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("seconds")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("nanos")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .build();
    }

    @NonNull
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    @NonNull
    public TimeOfDay fromGenericDocument(@NonNull GenericDocument genericDoc,
                                                   @NonNull DocumentClassMappingContext documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // getPropertyLong returns 0 for an absent property, so a missing field reads as 0. The int
        // cast keeps only the low 32 bits, so a stored 4294967297 (2^32 + 1) becomes 1.
        int hours = (int) genericDoc.getPropertyLong("hours");
        int minutes = (int) genericDoc.getPropertyLong("minutes");
        int seconds = (int) genericDoc.getPropertyLong("seconds");
        int nanos = (int) genericDoc.getPropertyLong("nanos");
        TimeOfDay result = new TimeOfDay(namespace,
            id,hours,
            minutes,
            seconds,
            nanos);
        return result;
    }

    @Override
    @NonNull
    public GenericDocument toGenericDocument(@NonNull TimeOfDay dataClass
            ) throws AppSearchException {
        GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        // Each int widens to long without loss, so values written here come back unchanged through
        // the casts in fromGenericDocument.
        documentBuilder.setPropertyLong("hours",dataClass.getHours());
        documentBuilder.setPropertyLong("minutes",dataClass.getMinutes());
        documentBuilder.setPropertyLong("seconds",dataClass.getSeconds());
        documentBuilder.setPropertyLong("nanos",dataClass.getNanos());
        return documentBuilder.build();
    }
}
