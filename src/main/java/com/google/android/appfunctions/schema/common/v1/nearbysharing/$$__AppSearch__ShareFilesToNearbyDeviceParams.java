package com.google.android.appfunctions.schema.common.v1.nearbysharing;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link ShareFilesToNearbyDeviceParams} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__ShareFilesToNearbyDeviceParams implements DocumentClassFactory<ShareFilesToNearbyDeviceParams> {
    /**
     * Type name shared by the schema and by every document this factory builds.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.nearbysharing.ShareFilesToNearbyDeviceParams";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public AppSearchSchema getSchema() throws AppSearchException {
        // files refers to the Uri schema by its full type name and is the only property here with
        // cardinality code 1. Its nested properties are not indexed.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("targetDeviceId").setCardinality(3).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("files", "com.google.android.appfunctions.schema.common.v1.types.Uri").setCardinality(1).setShouldIndexNestedProperties(false).build())
            .build();
    }

    @Override
    public ShareFilesToNearbyDeviceParams fromGenericDocument(
            GenericDocument document, DocumentClassMappingContext context)
            throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        String[] targetDeviceId = document.getPropertyStringArray("targetDeviceId");
        // Starts as the immutable empty list, so a document without files yields an empty list
        // rather than null, and callers cannot add to it.
        List<Uri> files = Collections.emptyList();
        GenericDocument[] documents = document.getPropertyDocumentArray("files");
        if (documents != null) {
            files = new ArrayList<>(documents.length);
            for (int i = 0; i < documents.length; i++) {
                // Each nested document is mapped back to a Uri through the same context, so
                // element k of the array becomes element k of the list.
                files.add(documents[i].toDocumentClass(Uri.class, context));
            }
        }
        return new ShareFilesToNearbyDeviceParams(
                /* namespace= */ namespace,
                /* id= */ id,
                /* targetDeviceId= */ targetDeviceId != null && targetDeviceId.length != 0 ? targetDeviceId[0] : null,
                /* files= */ files
        );
    }

    @Override
    public GenericDocument toGenericDocument(ShareFilesToNearbyDeviceParams dataClass)
            throws AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String targetDeviceId = dataClass.getTargetDeviceId();
        if (targetDeviceId != null) {
            builder.setPropertyString("targetDeviceId", targetDeviceId);
        }
        List<Uri> files = dataClass.getFiles();
        // A null list leaves the property unset, and reading it back gives an empty list, so null
        // does not survive a round trip.
        if (files != null) {
            // The array is sized to the list; i advances in iteration order, so the third Uri
            // lands at data[2].
            GenericDocument[] data = new GenericDocument[files.size()];
            int i = 0;
            for (Uri item : files) {
                data[i] = GenericDocument.fromDocumentClass(item);
                i++;
            }
            builder.setPropertyDocument("files", data);
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // Uri is listed because files holds nested Uri documents, whose schema this one refers to
        // by name.
        List<Class<?>> deps = new ArrayList<>();
        deps.add(Uri.class);
        return deps;
    }
}
