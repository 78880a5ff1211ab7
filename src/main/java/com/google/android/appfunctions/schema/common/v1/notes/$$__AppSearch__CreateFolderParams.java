package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import appsearch.DateUtils2;
import appsearch.DocumentMapper;
import appsearch.ExecutionContext;
import appsearch.DatabaseConfiguration;

/**
 * Converts {@link CreateFolderParams} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__CreateFolderParams implements DocumentMapper<CreateFolderParams> {
    /**
     * Shared by getSchema and toGenericDocument, so built documents carry the declared type.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.CreateFolderParams";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public DateUtils2 getSchema() throws AppSearchException {
        return new DateUtils2.SchemaBuilder(SCHEMA_NAME)
            .addProperty(new DateUtils2.StringProperty.Builder("name").setCardinality(3).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .build();
    }

    @Override
    public CreateFolderParams fromGenericDocument(DatabaseConfiguration document,
            ExecutionContext context) throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        // Only the first value is used; a null or empty array gives a null name.
        String[] name = document.getPropertyStringArray("name");
        return new CreateFolderParams(
                /* namespace= */ namespace,
                /* id= */ id,
                /* name= */ name != null && name.length != 0 ? name[0] : null
        );
    }

    @Override
    public DatabaseConfiguration toGenericDocument(CreateFolderParams dataClass)
            throws AppSearchException {
        DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String name = dataClass.getName();
        // A null name is left out of the document entirely and reads back as null.
        if (name != null) {
            builder.setPropertyString("name", name);
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }
}
