package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import appsearch.ConverterRegistry;
import appsearch.DatabaseConfiguration;
import appsearch.DateUtils2;
import appsearch.DocumentConverter;

/**
 * Converter for {@link FindAccountsParams}.
 *
 */
public final class $$__AppSearch__FindAccountsParams implements
        DocumentConverter<FindAccountsParams> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.email.FindAccountsParams";

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    public DateUtils2 getSchema() throws AppSearchException {
        // query is an optional single string. maxCount is a long property with cardinality 3.
        return new DateUtils2.SchemaBuilder(SCHEMA_NAME)
                .addProperty(new DateUtils2.PropertyConfig.Builder(
                        "query")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new DateUtils2.LongPropertyConfig.Builder(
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
            DatabaseConfiguration genericDoc,
            ConverterRegistry registry)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // An absent or empty query gives null. Only the first value is kept.
        String query = null;
        String[] queryValues = genericDoc.getPropertyStringArray(
                "query");
        if (queryValues != null && queryValues.length != 0) {
            query = queryValues[0];
        }
        // The stored long is narrowed to int. Values outside int range wrap, so 4294967297 becomes
        // 1.
        int maxCount = (int) genericDoc.getPropertyLong("maxCount");
        return new FindAccountsParams(namespace, id, query, maxCount);
    }

    @Override
    public DatabaseConfiguration toGenericDocument(FindAccountsParams obj)
            throws AppSearchException {
        DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder<>(obj.getNamespace(),
                obj.getId(), SCHEMA_NAME);
        String query = obj.getQuery();
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        // maxCount is always written, because the int it comes from has no null state.
        builder.setPropertyLong("maxCount", obj.getMaxCount());
        return builder.build();
    }
}
