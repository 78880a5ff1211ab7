/*
 * Maps a SetTimeOfDayNullableField object to and from a GenericDocument that holds at most one
 * nested TimeOfDay under "value". getDependencyDocumentClasses names TimeOfDay so that its schema
 * is registered with this one, and getSchema points the property at that schema.
 * fromGenericDocument copies the namespace and id and converts the nested document through the
 * mapping context when it is present. toGenericDocument writes it back under SCHEMA_NAME only when
 * it is non-null. The conversion code matches SetTimeOfDayField; only the declared cardinality
 * differs.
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
public final class $$__AppSearch__SetTimeOfDayNullableField implements
        DocumentClassFactory<SetTimeOfDayNullableField> {
    /**
     * Schema type name written into each built document; it must match the name passed to the
     * schema builder below.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayNullableField";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> dependencyList = new ArrayList<>();
        dependencyList.add(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class);
        return dependencyList;
    }

    @NonNull
    public AppSearchSchema getSchema() throws AppSearchException {
        // Cardinality 2 is the library's OPTIONAL constant, so a document may lack "value". The
        // nested fields are not indexed into this type.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayNullableField")
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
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
    public SetTimeOfDayNullableField fromGenericDocument(@NonNull GenericDocument genericDoc,
                                                   @NonNull DocumentClassMappingContext documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay value;
        GenericDocument valueDoc = genericDoc.getPropertyDocument("value");
        // When the property is absent, the field is set to null and no conversion is attempted.
        if (valueDoc != null) {
            value = valueDoc.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.TimeOfDay.class, documentClassMap);
        } else {
            value = null;
        }
        SetTimeOfDayNullableField result = new SetTimeOfDayNullableField(namespace,
            id,value);
        return result;
    }

    @Override
    @NonNull
    public GenericDocument toGenericDocument(@NonNull SetTimeOfDayNullableField dataClass
            ) throws AppSearchException {
        GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        com.google.android.appfunctions.schema.common.v1.types.TimeOfDay value = dataClass.getValue();
        // A null value is skipped, so the built document simply lacks the property.
        if (value != null) {
            documentBuilder.setPropertyDocument("value", GenericDocument.fromDocumentClass(value));
        }
        return documentBuilder.build();
    }
}
