/*
 * Converts a photo album object, which holds a title and a nested creation time, to and from an
 * AppSearch GenericDocument and declares its schema. The creation time is stored as a child
 * document of the DateTime schema, so getDependencyDocumentClasses reports DateTime, and both
 * conversion methods hand that field to DateTime's own mapping.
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

public final class $$__AppSearch__Album implements DocumentClassFactory<Album> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.Album";

    /**
     * Both properties use cardinality 3, which is required in AppSearch. The document property
     * names the DateTime schema by its full string, which must equal that type's schema name, and
     * setShouldIndexNestedProperties(false) keeps the child's fields out of the index.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
                .setCardinality(3)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(3)
                .setShouldIndexNestedProperties(false)
                .build())
            .build();
    }

    /**
     * DateTime is listed so that its schema is set up together with this one; without it,
     * dateCreated would point at a schema type that is not registered.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(DateTime.class);
        return list;
    }

    @Override
    public Album fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] titleArray = genericDoc.getPropertyStringArray("title");
        // An absent or empty title becomes null, and any values after the first are ignored.
        String title = titleArray == null || titleArray.length == 0 ? null : titleArray[0];
        GenericDocument dateCreatedArray = genericDoc.getPropertyDocument("dateCreated");
        // A missing child document yields null; otherwise the child is converted through the
        // mapping context passed in, which resolves the DateTime factory.
        DateTime dateCreated = dateCreatedArray == null ? null : dateCreatedArray.toDocumentClass(
                DateTime.class, documentClassFactoryRegistry);
        return new Album(namespace, id, title, dateCreated);
    }

    @Override
    public GenericDocument toGenericDocument(Album dataClass) throws AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String title = dataClass.getTitle();
        if (title != null) {
            builder.setPropertyString("title", title);
        }
        DateTime dateCreated = dataClass.getDateCreated();
        // A null dateCreated is skipped and reads back as null. Otherwise it goes through GenericDocument.e,
        // mirroring the D call on read.
        if (dateCreated != null) {
            builder.setPropertyDocument("dateCreated", GenericDocument.fromDocumentClass(dateCreated));
        }
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
