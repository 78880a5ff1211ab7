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
public final class $$__AppSearch__SetTimeOfDayNullableField implements
        e_2<SetTimeOfDayNullableField> {
    /**
     * Documents built in toGenericDocument are tagged with this name, so keep it identical to the
     * literal passed to getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayNullableField";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // TimeOfDay is listed because the "value" property names the TimeOfDay schema. A new list
        // is built on every call.
        List<Class<?>> dependencyList = new ArrayList<>();
        dependencyList.add(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class);
        return dependencyList;
    }

    @NonNull
    public d_2 getSchema() throws AppSearchException {
        // Only the number passed to b differs from the SetTimeOfDayField schema. The conversion
        // code below is the same.
        return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayNullableField")
                .a(new d_2.e_2.a_2("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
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
    public SetTimeOfDayNullableField fromGenericDocument(@NonNull i_2 genericDoc,
                                                   @NonNull g_2 documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay value;
        i_2 valueDoc = genericDoc.o("value");
        // When no document comes back for "value", the field is left null.
        if (valueDoc != null) {
            value = valueDoc.D(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
        } else {
            value = null;
        }
        SetTimeOfDayNullableField result = new SetTimeOfDayNullableField(namespace,
            id,value);
        return result;
    }

    @Override
    @NonNull
    public i_2 toGenericDocument(@NonNull SetTimeOfDayNullableField dataClass
            ) throws AppSearchException {
        i_2.a_2 documentBuilder = new i_2.a_2<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay value = dataClass.getValue();
        // A null value writes no property, and that reads back as null.
        if (value != null) {
            documentBuilder.g("value", i_2.e(value));
        }
        return documentBuilder.a();
    }
}
