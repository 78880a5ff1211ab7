/*
 * Converts a photo or video record to and from an AppSearch GenericDocument and declares its
 * schema. Type and creation time are required properties; title, starred flag, location and album
 * id are optional. The creation time is a nested DateTime document, so DateTime is reported as a
 * dependency and that field goes through DateTime's factory in both directions. Writing skips
 * every null field, and reading turns each absent or empty property back into null, so nulls
 * survive a round trip.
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

public final class $$__AppSearch__MediaItem implements DocumentClassFactory<MediaItem> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.MediaItem";

    /**
     * Cardinality 3 marks type and dateCreated as required and 2 marks the rest optional. The
     * string properties use tokenizer, indexing and joinable type 0, which is none, and the
     * DateTime child's properties are not indexed.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type")
                .setCardinality(3)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(3)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("starred")
                .setCardinality(2)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("location")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("albumId")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .build();
    }

    /**
     * DateTime is returned so that its schema is added along with this one, since dateCreated
     * names that schema by its fully qualified string.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(DateTime.class);
        return list;
    }

    @Override
    public MediaItem fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] typeArray = genericDoc.getPropertyStringArray("type");
        // A null array and an empty array both map to null, and if several strings were stored
        // only the first is used; for example, {"photo","video"} gives "photo".
        String type = typeArray == null || typeArray.length == 0 ? null : typeArray[0];
        GenericDocument dateCreatedArray = genericDoc.getPropertyDocument("dateCreated");
        // When the child document is missing the result is null, even though the schema marks
        // dateCreated required; otherwise the mapping context supplies DateTime's factory.
        DateTime dateCreated = dateCreatedArray == null ? null : dateCreatedArray.toDocumentClass(
                DateTime.class, documentClassFactoryRegistry);
        String[] titleArray = genericDoc.getPropertyStringArray("title");
        String title = titleArray == null || titleArray.length == 0 ? null : titleArray[0];
        boolean[] starredArray = genericDoc.getPropertyBooleanArray("starred");
        // Boxing keeps an absent flag distinct from false.
        Boolean starred = starredArray == null || starredArray.length == 0 ? null : starredArray[0];
        String[] locationArray = genericDoc.getPropertyStringArray("location");
        String location = locationArray == null || locationArray.length == 0 ? null : locationArray[0];
        String[] albumIdArray = genericDoc.getPropertyStringArray("albumId");
        String albumId = albumIdArray == null || albumIdArray.length == 0 ? null : albumIdArray[0];
        // namespace and id come first, then the fields in schema order; several of them are
        // Strings, so a swap would still compile.
        return new MediaItem(namespace, id, type, dateCreated, title, starred, location, albumId);
    }

    @Override
    public GenericDocument toGenericDocument(MediaItem dataClass) throws AppSearchException {
        // The schema type comes from getSchemaName, so the built document matches getSchema;
        // namespace and id are copied from the object.
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String type = dataClass.getType();
        if (type != null) {
            builder.setPropertyString("type", type);
        }
        DateTime dateCreated = dataClass.getDateCreated();
        if (dateCreated != null) {
            // Null is skipped and reads back as null. Otherwise the DateTime goes through GenericDocument.e,
            // matching the D call on read.
            builder.setPropertyDocument("dateCreated", GenericDocument.fromDocumentClass(dateCreated));
        }
        String title = dataClass.getTitle();
        if (title != null) {
            builder.setPropertyString("title", title);
        }
        Boolean starred = dataClass.getStarred();
        if (starred != null) {
            // The null check guards the unboxing into the one-element array, which
            // fromGenericDocument reads back at index 0.
            builder.setPropertyBoolean("starred", new boolean[]{starred});
        }
        String location = dataClass.getLocation();
        if (location != null) {
            builder.setPropertyString("location", location);
        }
        String albumId = dataClass.getAlbumId();
        if (albumId != null) {
            builder.setPropertyString("albumId", albumId);
        }
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
