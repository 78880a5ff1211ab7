/*
 * Converts media-search parameters to and from an AppSearch GenericDocument and declares their
 * schema. The start and end bounds are nested DateTime documents, so DateTime is listed as a
 * dependency and those fields are converted through its factory. The text filters, album id and
 * starred flag are optional single values, and the result limit is a required long stored from an
 * int. Each optional field left null is omitted on write and read back as null, while the limit is
 * always written.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__FindMediaItemsParams implements DocumentClassFactory<FindMediaItemsParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.FindMediaItemsParams";

    /**
     * Cardinality 2 is optional and 3 is required in AppSearch, so maxCount is the only required
     * property. Tokenizer, indexing and joinable type 0 leave the strings unindexed, and both time
     * properties keep their nested fields out of the index.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("location")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("starred")
                .setCardinality(2)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("albumId")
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

    /**
     * Each call returns a new list holding DateTime, the schema that both time properties
     * reference.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(DateTime.class);
        return list;
    }

    @Override
    public FindMediaItemsParams fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // Each time bound is converted on its own: a missing child document yields null, otherwise
        // the mapping context resolves the DateTime factory.
        GenericDocument startTimeArray = genericDoc.getPropertyDocument("startTime");
        DateTime startTime = startTimeArray == null ? null : startTimeArray.toDocumentClass(
                DateTime.class, documentClassFactoryRegistry);
        GenericDocument endTimeArray = genericDoc.getPropertyDocument("endTime");
        DateTime endTime = endTimeArray == null ? null : endTimeArray.toDocumentClass(
                DateTime.class, documentClassFactoryRegistry);
        String[] queryArray = genericDoc.getPropertyStringArray("query");
        String query = queryArray == null || queryArray.length == 0 ? null : queryArray[0];
        String[] locationArray = genericDoc.getPropertyStringArray("location");
        String location = locationArray == null || locationArray.length == 0 ? null : locationArray[0];
        boolean[] starredArray = genericDoc.getPropertyBooleanArray("starred");
        // Boxing to Boolean lets an absent flag stay null, so it stays distinct from an explicit
        // false.
        Boolean starred = starredArray == null || starredArray.length == 0 ? null : starredArray[0];
        String[] albumIdArray = genericDoc.getPropertyStringArray("albumId");
        String albumId = albumIdArray == null || albumIdArray.length == 0 ? null : albumIdArray[0];
        // A missing maxCount reads as 0 from getPropertyLong, and larger stored longs are narrowed
        // to their low 32 bits by the cast; for example, 4294967306L becomes 10.
        int maxCount = (int) genericDoc.getPropertyLong("maxCount");
        // The arguments must follow the constructor's parameter order; the two adjacent DateTime
        // arguments and the run of String arguments would still compile if swapped.
        return new FindMediaItemsParams(namespace, id, startTime, endTime, query, location, starred, albumId, maxCount);
    }

    @Override
    public GenericDocument toGenericDocument(FindMediaItemsParams dataClass) throws
            AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        DateTime startTime = dataClass.getStartTime();
        if (startTime != null) {
            builder.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTime));
        }
        DateTime endTime = dataClass.getEndTime();
        if (endTime != null) {
            builder.setPropertyDocument("endTime", GenericDocument.fromDocumentClass(endTime));
        }
        String query = dataClass.getQuery();
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        String location = dataClass.getLocation();
        if (location != null) {
            builder.setPropertyString("location", location);
        }
        Boolean starred = dataClass.getStarred();
        if (starred != null) {
            // This line is reached only when starred is non-null, so unboxing it into the
            // one-element array cannot throw.
            builder.setPropertyBoolean("starred", new boolean[]{starred});
        }
        String albumId = dataClass.getAlbumId();
        if (albumId != null) {
            builder.setPropertyString("albumId", albumId);
        }
        // This is always written because the int getter has no null state.
        builder.setPropertyLong("maxCount", dataClass.getMaxCount());
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
