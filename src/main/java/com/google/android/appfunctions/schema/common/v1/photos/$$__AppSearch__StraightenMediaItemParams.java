/*
 * Converts the parameters for straightening one media item to and from an AppSearch
 * GenericDocument and declares their schema. All four properties are optional: an id string, a
 * nested Uri document, an automatic flag and an angle stored as a double. The nested Uri makes Uri
 * a dependency and is converted through its own factory, and the flag and angle are boxed so that
 * null marks a value that was not given.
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

public final class $$__AppSearch__StraightenMediaItemParams implements DocumentClassFactory<StraightenMediaItemParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.StraightenMediaItemParams";

    /**
     * Every property has cardinality 2, which is optional in AppSearch. The id uses tokenizer,
     * indexing and joinable type 0, which is none, and the Uri child is not indexed.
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
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("autoStraighten")
                .setCardinality(2)
                .build())
            .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("straightenDegrees")
                .setCardinality(2)
                .build())
            .build();
    }

    /**
     * Returns Uri so that its schema is set along with this one, since mediaItemUri references it
     * by name.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(Uri.class);
        return list;
    }

    @Override
    public StraightenMediaItemParams fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] mediaItemIdArray = genericDoc.getPropertyStringArray("mediaItemId");
        String mediaItemId = mediaItemIdArray == null || mediaItemIdArray.length == 0 ? null : mediaItemIdArray[0];
        GenericDocument mediaItemUriArray = genericDoc.getPropertyDocument("mediaItemUri");
        // This is null when the child document is absent; otherwise it is converted with the
        // mapping context, which locates Uri's factory.
        Uri mediaItemUri = mediaItemUriArray == null ? null : mediaItemUriArray.toDocumentClass(
                Uri.class, documentClassFactoryRegistry);
        boolean[] autoStraightenArray = genericDoc.getPropertyBooleanArray("autoStraighten");
        Boolean autoStraighten = autoStraightenArray == null || autoStraightenArray.length == 0 ? null : autoStraightenArray[0];
        double[] straightenDegreesArray = genericDoc.getPropertyDoubleArray("straightenDegrees");
        // The angle is read as a primitive array and boxed, so a missing angle stays null instead
        // of 0.0. Only the first value is kept; for example, {12.5, 3.0} gives 12.5.
        Double straightenDegrees = straightenDegreesArray == null || straightenDegreesArray.length == 0 ? null : straightenDegreesArray[0];
        return new StraightenMediaItemParams(namespace, id, mediaItemId, mediaItemUri, autoStraighten, straightenDegrees);
    }

    @Override
    public GenericDocument toGenericDocument(StraightenMediaItemParams dataClass) throws
            AppSearchException {
        // The schema type from getSchemaName matches getSchema, and namespace and id pass through
        // unchanged.
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String mediaItemId = dataClass.getMediaItemId();
        if (mediaItemId != null) {
            builder.setPropertyString("mediaItemId", mediaItemId);
        }
        Uri mediaItemUri = dataClass.getMediaItemUri();
        if (mediaItemUri != null) {
            builder.setPropertyDocument("mediaItemUri", GenericDocument.fromDocumentClass(mediaItemUri));
        }
        Boolean autoStraighten = dataClass.getAutoStraighten();
        // The null check matters because building the boolean[] unboxes the value, which would
        // throw on null.
        if (autoStraighten != null) {
            builder.setPropertyBoolean("autoStraighten", new boolean[]{autoStraighten});
        }
        Double straightenDegrees = dataClass.getStraightenDegrees();
        if (straightenDegrees != null) {
            // The angle is stored as a one-element double array, which the read path unwraps at
            // index 0.
            builder.setPropertyDouble("straightenDegrees", new double[]{straightenDegrees});
        }
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
