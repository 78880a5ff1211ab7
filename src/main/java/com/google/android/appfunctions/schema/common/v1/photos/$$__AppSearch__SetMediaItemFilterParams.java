/*
 * Converts the parameters for applying a filter to one media item to and from an AppSearch
 * GenericDocument and declares their schema. The item can be given by an id string or by a nested
 * Uri document, both optional, while the filter string is required. Because of the nested Uri, Uri
 * is returned as a dependency and that field is converted through Uri's own factory.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetMediaItemFilterParams implements DocumentClassFactory<SetMediaItemFilterParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.SetMediaItemFilterParams";

    /**
     * Cardinality 2 is optional and 3 is required. Tokenizer, indexing and joinable type 0 mean
     * none, and the Uri child's fields are kept out of the index.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("mediaItemId")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("mediaItemUri", "com.google.android.appfunctions.schema.common.v1.types.Uri")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("filter")
                .setCardinality(3)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .build();
    }

    /**
     * Uri is listed so that its schema is registered with this one, matching the type name used by
     * mediaItemUri.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(Uri.class);
        return list;
    }

    @Override
    public SetMediaItemFilterParams fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] mediaItemIdArray = genericDoc.getPropertyStringArray("mediaItemId");
        String mediaItemId = mediaItemIdArray == null || mediaItemIdArray.length == 0 ? null : mediaItemIdArray[0];
        GenericDocument mediaItemUriArray = genericDoc.getPropertyDocument("mediaItemUri");
        Uri mediaItemUri = mediaItemUriArray == null ? null : mediaItemUriArray.toDocumentClass(
                Uri.class, documentClassFactoryRegistry);
        String[] filterArray = genericDoc.getPropertyStringArray("filter");
        // An absent or empty filter reads as null, and values past the first are ignored.
        String filter = filterArray == null || filterArray.length == 0 ? null : filterArray[0];
        return new SetMediaItemFilterParams(namespace, id, mediaItemId, mediaItemUri, filter);
    }

    @Override
    public GenericDocument toGenericDocument(SetMediaItemFilterParams dataClass) throws
            AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String mediaItemId = dataClass.getMediaItemId();
        if (mediaItemId != null) {
            builder.setPropertyString("mediaItemId", mediaItemId);
        }
        Uri mediaItemUri = dataClass.getMediaItemUri();
        if (mediaItemUri != null) {
            // The Uri is turned into its own GenericDocument first, the inverse of the read path.
            builder.setPropertyDocument("mediaItemUri", GenericDocument.fromDocumentClass(mediaItemUri));
        }
        String filter = dataClass.getFilter();
        // Skipping null keeps the filter absent, so it reads back as null despite the required
        // cardinality.
        if (filter != null) {
            builder.setPropertyString("filter", filter);
        }
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
