/*
 * Maps a Uri object to and from a GenericDocument with one string property, "uri". It has no
 * nested types, so getDependencyDocumentClasses returns an empty list. fromGenericDocument reads
 * the string array and keeps only its first element. toGenericDocument writes the single string
 * when it is non-null. SetUriField, SetUriListField and SetUriNullableField embed this schema as a
 * nested document.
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
public final class $$__AppSearch__Uri implements
        DocumentClassFactory<Uri> {
    /**
     * Schema type name for built documents; other schemas here refer to this same string as their
     * nested document type.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.Uri";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @NonNull
    public AppSearchSchema getSchema() throws AppSearchException {
        // Cardinality 3 is REQUIRED, and tokenizer, indexing and joinable types 0 are the
        // library's NONE values, so the string is stored but is neither searchable nor joinable.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.Uri")
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("uri")
                        .setCardinality(3)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .build();
    }

    @NonNull
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    @NonNull
    public Uri fromGenericDocument(@NonNull GenericDocument genericDoc,
                                                   @NonNull DocumentClassMappingContext documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] uriArray = genericDoc.getPropertyStringArray("uri");
        String uri;
        // A missing property (null array) and a zero-length array both give a null uri; with
        // several values, for example ["a", "b"], only "a" is kept.
        if (uriArray != null && uriArray.length != 0) {
            uri = uriArray[0];
        } else {
            uri = null;
        }
        Uri result = new Uri(namespace,
            id,uri);
        return result;
    }

    @Override
    @NonNull
    public GenericDocument toGenericDocument(@NonNull Uri dataClass
            ) throws AppSearchException {
        GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        String uri = dataClass.getUri();
        // A null uri leaves the property unset, which reads back as null through the null-array
        // branch above.
        if (uri != null) {
            documentBuilder.setPropertyString("uri", uri);
        }
        return documentBuilder.build();
    }
}
