/*
 * Converts Folder, which has a single name property, to an AppSearch GenericDocument and back. The
 * name is stored only when non-null, and it is read back as the first stored value or as null when
 * none exists. Namespace and id pass through unchanged in both directions.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link Folder} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__Folder implements DocumentClassFactory<Folder> {
    /**
     * Used as the schema type name and as the type of every document toGenericDocument builds.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.Folder";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public AppSearchSchema getSchema() throws AppSearchException {
        // name is the only property, and this string is also the key both conversion methods use.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("name").setCardinality(3).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .build();
    }

    @Override
    public Folder fromGenericDocument(GenericDocument document,
            DocumentClassMappingContext context) throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        // A null array, meaning the property was never set, and a zero-length array both give a
        // null name; values after index 0 are ignored.
        String[] name = document.getPropertyStringArray("name");
        return new Folder(
                /* namespace= */ namespace,
                /* id= */ id,
                /* name= */ name != null && name.length != 0 ? name[0] : null
        );
    }

    @Override
    public GenericDocument toGenericDocument(Folder dataClass)
            throws AppSearchException {
        // The builder takes the Folder's own namespace and id, so both survive the round trip.
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String name = dataClass.getName();
        // Omitting a null name keeps the property absent, which reads back as null.
        if (name != null) {
            builder.setPropertyString("name", name);
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // Folder has no nested document properties, so this list is empty.
        return Collections.emptyList();
    }
}
