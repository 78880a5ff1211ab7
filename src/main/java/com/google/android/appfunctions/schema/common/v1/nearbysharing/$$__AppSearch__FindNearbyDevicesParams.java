/*
 * Maps FindNearbyDevicesParams objects to AppSearch GenericDocuments and back, using the property
 * names declared in getSchema. toGenericDocument writes each non-null field and always writes
 * maxCount. fromGenericDocument reads every property back as an array and keeps only its first
 * element, so a field that was skipped on write comes back as null. getSchema and both conversion
 * methods must use the same property name strings, or values written under one name are lost on
 * read. No nested document types are involved, so no dependencies are reported.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link FindNearbyDevicesParams} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__FindNearbyDevicesParams implements DocumentClassFactory<FindNearbyDevicesParams> {
    /**
     * Passed both to the schema builder and to every GenericDocument.Builder, so each built
     * document carries the same type name as the schema declared below.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.nearbysharing.FindNearbyDevicesParams";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public AppSearchSchema getSchema() throws AppSearchException {
        // maxCount is declared with a different cardinality code from the other four properties,
        // and it is the only one that toGenericDocument sets without a null check.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("deviceType").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isMyDevice").setCardinality(2).build())
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxSearchTimeMillis").setCardinality(2).setIndexingType(0).build())
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount").setCardinality(3).setIndexingType(0).build())
            .build();
    }

    @Override
    public FindNearbyDevicesParams fromGenericDocument(GenericDocument document,
            DocumentClassMappingContext context) throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        // Each getProperty...Array call returns null when the property was never set. The
        // ternaries below turn both null and a zero-length array into a null field; otherwise they
        // take element 0 and ignore any extra values.
        String[] query = document.getPropertyStringArray("query");
        String[] deviceType = document.getPropertyStringArray("deviceType");
        // The primitive array is boxed below, so an unset flag becomes null rather than false.
        boolean[] isMyDevice = document.getPropertyBooleanArray("isMyDevice");
        long[] maxSearchTimeMillis = document.getPropertyLongArray("maxSearchTimeMillis");
        // getPropertyLong yields 0 when the property is missing, so a document without maxCount
        // maps to 0. The int cast keeps only the low 32 bits, so 4294967297 becomes 1.
        int maxCount = (int) document.getPropertyLong("maxCount");
        return new FindNearbyDevicesParams(
                /* namespace= */ namespace,
                /* id= */ id,
                /* query= */ query != null && query.length != 0 ? query[0] : null,
                /* deviceType= */ deviceType != null && deviceType.length != 0 ? deviceType[0] : null,
                /* isMyDevice= */ isMyDevice != null && isMyDevice.length != 0 ? Boolean.valueOf(isMyDevice[0]) : null,
                /* maxSearchTimeMillis= */ maxSearchTimeMillis != null && maxSearchTimeMillis.length != 0 ? Long.valueOf(maxSearchTimeMillis[0]) : null,
                /* maxCount= */ maxCount
        );
    }

    @Override
    public GenericDocument toGenericDocument(FindNearbyDevicesParams dataClass)
            throws AppSearchException {
        // namespace and id are copied from the object, and the schema name ties the document to
        // the type declared in getSchema.
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String query = dataClass.getQuery();
        // Null fields are left out rather than written, so reading the document back restores them
        // as null.
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        String deviceType = dataClass.getDeviceType();
        if (deviceType != null) {
            builder.setPropertyString("deviceType", deviceType);
        }
        Boolean isMyDevice = dataClass.isMyDevice();
        if (isMyDevice != null) {
            builder.setPropertyBoolean("isMyDevice", isMyDevice);
        }
        Long maxSearchTimeMillis = dataClass.getMaxSearchTimeMillis();
        if (maxSearchTimeMillis != null) {
            builder.setPropertyLong("maxSearchTimeMillis", maxSearchTimeMillis);
        }
        // The int from getMaxCount is widened to a long and stored unconditionally;
        // fromGenericDocument casts it back to int.
        builder.setPropertyLong("maxCount", dataClass.getMaxCount());
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }
}
