package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Generated code from AppSearch.
 */
public final class $$__AppSearch__SetTimeOfDayListField implements
        e_2<SetTimeOfDayListField> {
    /**
     * Documents built in toGenericDocument are tagged with this name, so keep it identical to the
     * literal passed to getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayListField";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // TimeOfDay is listed because the "value" property names the TimeOfDay schema. A fresh
        // list is returned each call.
        List<Class<?>> dependencyList = new ArrayList<>();
        dependencyList.add(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class);
        return dependencyList;
    }

    @NonNull
    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayListField")
                .a(new d_2.e_2.a_2("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                        .b(1)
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
    public SetTimeOfDayListField fromGenericDocument(@NonNull i_2 genericDoc,
                                                   @NonNull g_2 documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        List<com.google.android.appfunctions.schema.common.v1.types.TimeOfDay> value;
        i_2[] valueDocArray = genericDoc.p("value");
        // An absent array gives an immutable empty list, while a present one gives a new ArrayList
        // presized to its length. Whether the result can be modified therefore depends on the
        // stored document.
        if (valueDocArray != null) {
            value = new ArrayList<>(valueDocArray.length);
            // Elements are converted in array order, so the list keeps the stored order.
            for (int i = 0; i < valueDocArray.length; i++) {
                com.google.android.appfunctions.schema.common.v1.types.TimeOfDay valueElement = valueDocArray[i].D(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
                value.add(valueElement);
            }
        } else {
            value = Collections.emptyList();
        }
        SetTimeOfDayListField result = new SetTimeOfDayListField(namespace,
            id,value);
        return result;
    }

    @NonNull
    @Override
    public i_2 toGenericDocument(@NonNull SetTimeOfDayListField dataClass
            ) throws AppSearchException {
        i_2.a_2 documentBuilder = new i_2.a_2<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        List<com.google.android.appfunctions.schema.common.v1.types.TimeOfDay> value = dataClass.getValue();
        // A null list writes no property, and that reads back as an empty list rather than null.
        if (value != null) {
            i_2[] valueArray = new i_2[value.size()];
            // The array is sized from size() beforehand, and the counter fills it in iteration
            // order.
            int i = 0;
            for (com.google.android.appfunctions.schema.common.v1.types.TimeOfDay element : value) {
                valueArray[i] = i_2.e(element);
                i++;
            }
            documentBuilder.g("value", valueArray);
        }
        return documentBuilder.a();
    }
}
