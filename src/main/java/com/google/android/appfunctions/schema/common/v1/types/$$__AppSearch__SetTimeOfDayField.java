/*
 * Maps a SetTimeOfDayField object to and from an AppSearch GenericDocument that holds a single
 * nested TimeOfDay under the property "value". getSchema declares that property as a document of
 * the TimeOfDay schema. getDependencyDocumentClasses names TimeOfDay so that its schema is
 * registered together with this one. fromGenericDocument carries the namespace and id across and
 * converts the nested document through the mapping context, and toGenericDocument does the reverse
 * under SCHEMA_NAME. Both directions treat a null value as an absent property.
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
public final class $$__AppSearch__SetTimeOfDayField implements
        DocumentClassFactory<SetTimeOfDayField> {
    /**
     * Schema type name stamped on every document that toGenericDocument builds; it must stay equal
     * to the name passed to the schema builder in getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> dependencyList = new ArrayList<>();
        dependencyList.add(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class);
        return dependencyList;
    }

    @NonNull
    public AppSearchSchema getSchema() throws AppSearchException {
        // Cardinality 3 is the library's REQUIRED constant, and the nested TimeOfDay fields are
        // not indexed as part of this type.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField")
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                        .setCardinality(3)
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
    public SetTimeOfDayField fromGenericDocument(@NonNull GenericDocument genericDoc,
                                                   @NonNull DocumentClassMappingContext documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay value;
        GenericDocument valueDoc = genericDoc.getPropertyDocument("value");
        // A missing "value" property gives null instead of an exception, so a stored document
        // without it still converts.
        if (valueDoc != null) {
            value = valueDoc.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
        } else {
            value = null;
        }
        SetTimeOfDayField result = new SetTimeOfDayField(namespace,
            id,value);
        return result;
    }

    @Override
    @NonNull
    public GenericDocument toGenericDocument(@NonNull SetTimeOfDayField dataClass
            ) throws AppSearchException {
        GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay value = dataClass.getValue();
        // A null value leaves the property unset rather than writing an empty nested document.
        if (value != null) {
            documentBuilder.setPropertyDocument("value", GenericDocument.fromDocumentClass(value));
        }
        return documentBuilder.build();
    }
}
