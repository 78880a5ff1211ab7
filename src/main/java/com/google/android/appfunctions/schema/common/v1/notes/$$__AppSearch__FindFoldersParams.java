/*
 * Converts FindFoldersParams to AppSearch GenericDocuments and back. It holds an optional query
 * string, which is written only when non-null and read back as its first value or null, and an int
 * maxCount, which is always written as a long and cast back on read. A document lacking maxCount
 * reads back with a count of 0.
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
 * Converts {@link FindFoldersParams} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__FindFoldersParams implements DocumentClassFactory<FindFoldersParams> {
    /**
     * Type name shared by the schema and every document built here.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.FindFoldersParams";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public AppSearchSchema getSchema() throws AppSearchException {
        // maxCount uses a different cardinality code from query and is the property written
        // without a null check.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount").setCardinality(3).setIndexingType(0).build())
            .build();
    }

    @Override
    public FindFoldersParams fromGenericDocument(GenericDocument document,
            DocumentClassMappingContext context) throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        // An unset or empty query array becomes a null query; any values after the first are
        // dropped.
        String[] query = document.getPropertyStringArray("query");
        // getPropertyLong returns 0 when maxCount is missing. The cast keeps the low 32 bits, so a
        // stored 4294967296 reads back as 0.
        int maxCount = (int) document.getPropertyLong("maxCount");
        return new FindFoldersParams(
                /* namespace= */ namespace,
                /* id= */ id,
                /* query= */ query != null && query.length != 0 ? query[0] : null,
                /* maxCount= */ maxCount
        );
    }

    @Override
    public GenericDocument toGenericDocument(FindFoldersParams dataClass)
            throws AppSearchException {
        // The object's namespace and id seed the builder and are kept on the round trip.
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String query = dataClass.getQuery();
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        // The int is widened to a long for storage; the only narrowing happens on read.
        builder.setPropertyLong("maxCount", dataClass.getMaxCount());
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // No nested document properties, so no dependencies.
        return Collections.emptyList();
    }
}
