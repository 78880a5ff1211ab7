/*
 * Maps a TimeOfDayRange object to and from a GenericDocument holding two nested TimeOfDay
 * documents, startTime and endTime. getSchema declares both as optional document properties of the
 * TimeOfDay schema. getDependencyDocumentClasses names TimeOfDay so that schema is registered too.
 * fromGenericDocument converts each nested document on its own through the mapping context, and
 * toGenericDocument writes each one only when it is non-null. Because the two ends are handled
 * separately, a range with only one end set survives a round trip with the other end still null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Generated code from AppSearch.
 */
public final class $$__AppSearch__TimeOfDayRange implements
        DocumentClassFactory<TimeOfDayRange> {
    /**
     * Schema type name written into each document built by toGenericDocument; it must match the
     * name passed to the schema builder in getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.TimeOfDayRange";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // Only TimeOfDay is listed, once, even though two properties use it.
        List<Class<?>> dependencyList = new ArrayList<>();
        dependencyList.add(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class);
        return dependencyList;
    }

    @NonNull
    public AppSearchSchema getSchema() throws AppSearchException {
        // Cardinality 2 is the library's OPTIONAL constant for both ends, and their inner hours,
        // minutes, seconds and nanos are not indexed as part of this type.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.TimeOfDayRange")
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .build();
    }

    @NonNull
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    @NonNull
    public TimeOfDayRange fromGenericDocument(@NonNull GenericDocument genericDoc,
                                                   @NonNull DocumentClassMappingContext documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay startTime;
        GenericDocument startTimeDoc = genericDoc.getPropertyDocument("startTime");
        // An absent startTime becomes null; endTime below follows the same rule independently.
        if (startTimeDoc != null) {
            startTime = startTimeDoc.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
        } else {
            startTime = null;
        }
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay endTime;
        GenericDocument endTimeDoc = genericDoc.getPropertyDocument("endTime");
        if (endTimeDoc != null) {
            endTime = endTimeDoc.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
        } else {
            endTime = null;
        }
        // Constructor arguments go in the order namespace, id, start, end; swapping the two
        // TimeOfDay arguments would still compile but would reverse the range.
        TimeOfDayRange result = new TimeOfDayRange(namespace,
            id,startTime,
            endTime);
        return result;
    }

    @Override
    @NonNull
    public GenericDocument toGenericDocument(@NonNull TimeOfDayRange dataClass
            ) throws AppSearchException {
        GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay startTime = dataClass.getStartTime();
        // A null end is skipped, so the built document simply lacks that property.
        if (startTime != null) {
            documentBuilder.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTime));
        }
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay endTime = dataClass.getEndTime();
        if (endTime != null) {
            documentBuilder.setPropertyDocument("endTime", GenericDocument.fromDocumentClass(endTime));
        }
        return documentBuilder.build();
    }
}
