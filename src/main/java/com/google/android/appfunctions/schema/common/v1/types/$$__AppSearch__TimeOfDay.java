package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Generated code from AppSearch.
 */
public final class $$__AppSearch__TimeOfDay implements
        e_2<TimeOfDay> {
    /**
     * Documents built in toGenericDocument are tagged with this name, so keep it identical to the
     * literal passed to getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // No property refers to another document type, so there are no dependencies. The returned
        // empty list is immutable.
        return Collections.emptyList();
    }

    @NonNull
    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                .a(new d_2.h_2.a_2("hours")
                        .b(3)
                        .c(0)
                        .a())
                .a(new d_2.h_2.a_2("minutes")
                        .b(3)
                        .c(0)
                        .a())
                .a(new d_2.h_2.a_2("seconds")
                        .b(3)
                        .c(0)
                        .a())
                .a(new d_2.h_2.a_2("nanos")
                        .b(3)
                        .c(0)
                        .a())
                .b();
    }

    @NonNull
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    @NonNull
    public TimeOfDay fromGenericDocument(@NonNull i_2 genericDoc,
                                                   @NonNull g_2 documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        // If the stored number is wider than int, the cast keeps only its low 32 bits.
        int hours = (int) genericDoc.s("hours");
        int minutes = (int) genericDoc.s("minutes");
        int seconds = (int) genericDoc.s("seconds");
        int nanos = (int) genericDoc.s("nanos");
        TimeOfDay result = new TimeOfDay(namespace,
            id,hours,
            minutes,
            seconds,
            nanos);
        return result;
    }

    @Override
    @NonNull
    public i_2 toGenericDocument(@NonNull TimeOfDay dataClass
            ) throws AppSearchException {
        i_2.a_2 documentBuilder = new i_2.a_2<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        // All four parts are always written, zeros included. For example, 09:30 is stored as hours
        // 9, minutes 30, seconds 0, nanos 0. There is no range check here, so a value such as
        // hours 25 passes through.
        documentBuilder.i("hours",dataClass.getHours());
        documentBuilder.i("minutes",dataClass.getMinutes());
        documentBuilder.i("seconds",dataClass.getSeconds());
        documentBuilder.i("nanos",dataClass.getNanos());
        return documentBuilder.a();
    }
}
