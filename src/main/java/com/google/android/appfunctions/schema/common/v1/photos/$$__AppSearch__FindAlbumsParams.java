/*
 * Converts album-search parameters, an optional query string and a result limit, to and from an
 * AppSearch GenericDocument and declares their schema. The limit is an int in the object but a
 * long property in the document, so it is widened on write and narrowed on read.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__FindAlbumsParams implements DocumentClassFactory<FindAlbumsParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.FindAlbumsParams";

    /**
     * query has cardinality 2 (optional) and maxCount has 3 (required); indexing type 0 on the
     * long property means it has no range index.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
                .setCardinality(3)
                .setIndexingType(0)
                .build())
            .build();
    }

    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @Override
    public FindAlbumsParams fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] queryArray = genericDoc.getPropertyStringArray("query");
        String query = queryArray == null || queryArray.length == 0 ? null : queryArray[0];
        // getPropertyLong yields 0 when the property is missing, so a document without maxCount
        // gives 0. The cast keeps only the low 32 bits, so for example 4294967301L becomes 5.
        int maxCount = (int) genericDoc.getPropertyLong("maxCount");
        return new FindAlbumsParams(namespace, id, query, maxCount);
    }

    @Override
    public GenericDocument toGenericDocument(FindAlbumsParams dataClass) throws
            AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String query = dataClass.getQuery();
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        // This is written unconditionally because the int getter cannot return null; the value
        // widens to long without loss.
        builder.setPropertyLong("maxCount", dataClass.getMaxCount());
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
