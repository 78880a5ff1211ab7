/*
 * Converts FindAccountsParams to and from AppSearch GenericDocuments and declares their schema: an
 * optional "query" string and a required "maxCount" long. The schema and both conversion methods
 * use the same two property names. maxCount is an int on the object but is stored as a long in the
 * document.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Converter for {@link FindAccountsParams}.
 *
 */
public final class $$__AppSearch__FindAccountsParams implements
        DocumentClassFactory<FindAccountsParams> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.email.FindAccountsParams";

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * Cardinality 2 is AppSearch's OPTIONAL and 3 is REQUIRED. Indexing type 0 is NONE for both
     * the string and the long, and the string's tokenizer and joinable values of 0 are NONE too.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "query")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.LongPropertyConfig.Builder(
                        "maxCount")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .build();
    }

    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @Override
    public FindAccountsParams fromGenericDocument(
            GenericDocument genericDoc,
            DocumentClassMappingContext registry)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // Only the first query value is used; a missing or empty array leaves query null.
        String query = null;
        String[] queryValues = genericDoc.getPropertyStringArray(
                "query");
        if (queryValues != null && queryValues.length != 0) {
            query = queryValues[0];
        }
        // getPropertyLong returns 0 when maxCount is absent. The int cast keeps only the low 32
        // bits, so a stored 4294967301 reads back as 5.
        int maxCount = (int) genericDoc.getPropertyLong("maxCount");
        return new FindAccountsParams(namespace, id, query, maxCount);
    }

    @Override
    public GenericDocument toGenericDocument(FindAccountsParams obj)
            throws AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(obj.getNamespace(),
                obj.getId(), SCHEMA_NAME);
        String query = obj.getQuery();
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        // maxCount has no null check and is always written, whereas query is written only when
        // non-null.
        builder.setPropertyLong("maxCount", obj.getMaxCount());
        return builder.build();
    }
}
