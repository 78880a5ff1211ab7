package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Generated code from AppSearch.
 */
public final class $$__AppSearch__TimeOfDayRange implements
        e_2<TimeOfDayRange> {
    /**
     * Documents built in toGenericDocument are tagged with this name, so keep it identical to the
     * literal passed to getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.TimeOfDayRange";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // TimeOfDay is listed once, even though both startTime and endTime refer to it. A new list
        // is built on every call.
        List<Class<?>> dependencyList = new ArrayList<>();
        dependencyList.add(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class);
        return dependencyList;
    }

    @NonNull
    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.TimeOfDayRange")
                .a(new d_2.e_2.a_2("startTime", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                        .b(2)
                        .c(false)
                        .a())
                .a(new d_2.e_2.a_2("endTime", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                        .b(2)
                        .c(false)
                        .a())
                .b();
    }

    @NonNull
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    @NonNull
    public TimeOfDayRange fromGenericDocument(@NonNull i_2 genericDoc,
                                                   @NonNull g_2 documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay startTime;
        // Start and end are read independently, so either one may be null on its own.
        i_2 startTimeDoc = genericDoc.o("startTime");
        if (startTimeDoc != null) {
            startTime = startTimeDoc.D(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
        } else {
            startTime = null;
        }
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay endTime;
        i_2 endTimeDoc = genericDoc.o("endTime");
        if (endTimeDoc != null) {
            endTime = endTimeDoc.D(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
        } else {
            endTime = null;
        }
        // Nothing checks that the start comes before the end. A range such as 22:00 to 06:00 is
        // kept exactly as given.
        TimeOfDayRange result = new TimeOfDayRange(namespace,
            id,startTime,
            endTime);
        return result;
    }

    @Override
    @NonNull
    public i_2 toGenericDocument(@NonNull TimeOfDayRange dataClass
            ) throws AppSearchException {
        i_2.a_2 documentBuilder = new i_2.a_2<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        // A null start or end writes no property for it, and that reads back as null. The other
        // bound is unaffected.
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay startTime = dataClass.getStartTime();
        if (startTime != null) {
            documentBuilder.g("startTime", i_2.e(startTime));
        }
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay endTime = dataClass.getEndTime();
        if (endTime != null) {
            documentBuilder.g("endTime", i_2.e(endTime));
        }
        return documentBuilder.a();
    }
}
