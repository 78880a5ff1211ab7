package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link FindNotesParams} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__FindNotesParams implements DocumentClassFactory<FindNotesParams> {
    /**
     * Type name shared by getSchema and each built document.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public AppSearchSchema getSchema() throws AppSearchException {
        // startDate and endDate both name the DateTime schema and do not index its nested
        // properties. maxCount alone carries the cardinality code that toGenericDocument always
        // satisfies.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime").setCardinality(2).setShouldIndexNestedProperties(false).build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime").setCardinality(2).setShouldIndexNestedProperties(false).build())
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount").setCardinality(3).setIndexingType(0).build())
            .build();
    }

    @Override
    public FindNotesParams fromGenericDocument(GenericDocument document,
            DocumentClassMappingContext context) throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        // A missing or empty query array becomes a null query; only element 0 is used.
        String[] query = document.getPropertyStringArray("query");
        // Stays null unless the document holds a startDate, so an omitted date round-trips as
        // null.
        DateTime startDate = null;
        // getPropertyDocument gives only the first nested document, or null when the property is
        // unset.
        GenericDocument startDateDocument = document.getPropertyDocument("startDate");
        if (startDateDocument != null) {
            startDate = startDateDocument.toDocumentClass(DateTime.class, context);
        }
        DateTime endDate = null;
        GenericDocument endDateDocument = document.getPropertyDocument("endDate");
        if (endDateDocument != null) {
            endDate = endDateDocument.toDocumentClass(DateTime.class, context);
        }
        // A missing maxCount reads as 0. The int cast keeps the low 32 bits, so 4294967297 becomes
        // 1.
        int maxCount = (int) document.getPropertyLong("maxCount");
        return new FindNotesParams(
                /* namespace= */ namespace,
                /* id= */ id,
                /* query= */ query != null && query.length != 0 ? query[0] : null,
                /* startDate= */ startDate,
                /* endDate= */ endDate,
                /* maxCount= */ maxCount
        );
    }

    @Override
    public GenericDocument toGenericDocument(FindNotesParams dataClass)
            throws AppSearchException {
        // The object's namespace and id seed the builder and carry across the round trip.
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String query = dataClass.getQuery();
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        DateTime startDate = dataClass.getStartDate();
        if (startDate != null) {
            // Each date is converted into its own nested document and stored as a single value;
            // null dates are skipped entirely.
            builder.setPropertyDocument("startDate", GenericDocument.fromDocumentClass(startDate));
        }
        DateTime endDate = dataClass.getEndDate();
        if (endDate != null) {
            builder.setPropertyDocument("endDate", GenericDocument.fromDocumentClass(endDate));
        }
        // maxCount is always written, as a long.
        builder.setPropertyLong("maxCount", dataClass.getMaxCount());
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // DateTime is the single nested type, used by both date properties.
        List<Class<?>> deps = new ArrayList<>();
        deps.add(DateTime.class);
        return deps;
    }
}
