/*
 * Maps a SetTimeOfDayListField object to and from a GenericDocument whose "value" property holds a
 * sequence of nested TimeOfDay documents. getSchema declares the property as repeated, and
 * getDependencyDocumentClasses names TimeOfDay so that its schema is registered alongside this
 * one. fromGenericDocument converts each nested document through the mapping context, in array
 * order. toGenericDocument converts each list element with GenericDocument.fromDocumentClass and
 * stores the whole array in one call. An absent property reads back as an empty list.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Generated code from AppSearch.
 */
public final class $$__AppSearch__SetTimeOfDayListField implements
        DocumentClassFactory<SetTimeOfDayListField> {
    /**
     * Schema type name used for every document built in toGenericDocument; it matches the name
     * given in getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayListField";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> dependencyList = new ArrayList<>();
        dependencyList.add(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class);
        return dependencyList;
    }

    @NonNull
    public AppSearchSchema getSchema() throws AppSearchException {
        // Cardinality 1 is the library's REPEATED constant, so "value" may hold zero or more
        // TimeOfDay documents.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayListField")
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                        .setCardinality(1)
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
    public SetTimeOfDayListField fromGenericDocument(@NonNull GenericDocument genericDoc,
                                                   @NonNull DocumentClassMappingContext documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        List<com.google.android.appfunctions.schema.common.v1.types.TimeOfDay> value;
        GenericDocument[] valueDocArray = genericDoc.getPropertyDocumentArray("value");
        if (valueDocArray != null) {
            // The list is sized to the array, so three stored documents, for example, give a list
            // of three TimeOfDay objects in the same order.
            value = new ArrayList<>(valueDocArray.length);
            for (int i = 0; i < valueDocArray.length; i++) {
                com.google.android.appfunctions.schema.common.v1.types.TimeOfDay valueElement = valueDocArray[i].toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
                value.add(valueElement);
            }
        } else {
            // An absent property becomes an immutable empty list rather than null, so the
            // constructor never receives null from this path; calling add on that list throws
            // UnsupportedOperationException.
            value = Collections.emptyList();
        }
        SetTimeOfDayListField result = new SetTimeOfDayListField(namespace,
            id,value);
        return result;
    }

    @NonNull
    @Override
    public GenericDocument toGenericDocument(@NonNull SetTimeOfDayListField dataClass
            ) throws AppSearchException {
        GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        List<com.google.android.appfunctions.schema.common.v1.types.TimeOfDay> value = dataClass.getValue();
        // A null list leaves the property unset, while an empty list still writes a zero-length
        // array.
        if (value != null) {
            GenericDocument[] valueArray = new GenericDocument[value.size()];
            // The index advances inside the for-each loop, so the array order follows the list's
            // iteration order.
            int i = 0;
            for (com.google.android.appfunctions.schema.common.v1.types.TimeOfDay element : value) {
                valueArray[i] = GenericDocument.fromDocumentClass(element);
                i++;
            }
            documentBuilder.setPropertyDocument("value", valueArray);
        }
        return documentBuilder.build();
    }
}
