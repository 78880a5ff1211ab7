/*
 * Converts album-creation parameters, which carry only a title, to and from an AppSearch
 * GenericDocument and declares the single-property schema they use.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__CreateAlbumParams implements DocumentClassFactory<CreateAlbumParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.CreateAlbumParams";

    /**
     * Cardinality 3 is AppSearch's required, and tokenizer, indexing and joinable type 0 all mean
     * none, so the title is stored but cannot be matched by a query.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
                .setCardinality(3)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .build();
    }

    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @Override
    public CreateAlbumParams fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] titleArray = genericDoc.getPropertyStringArray("title");
        // An absent or empty title reads back as null, and extra values beyond the first are
        // dropped.
        String title = titleArray == null || titleArray.length == 0 ? null : titleArray[0];
        return new CreateAlbumParams(namespace, id, title);
    }

    @Override
    public GenericDocument toGenericDocument(CreateAlbumParams dataClass) throws
            AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String title = dataClass.getTitle();
        // A null title is omitted instead of written, which fromGenericDocument turns back into
        // null.
        if (title != null) {
            builder.setPropertyString("title", title);
        }
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
