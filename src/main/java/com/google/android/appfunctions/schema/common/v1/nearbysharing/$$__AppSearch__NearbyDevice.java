/*
 * Converts NearbyDevice objects to AppSearch GenericDocuments and back. The four string and
 * boolean properties named in getSchema are each written only when non-null. On read, each
 * property is fetched as an array and collapsed to its first element, or to null when the array is
 * missing or empty. Property names must match across getSchema, toGenericDocument and
 * fromGenericDocument for a round trip to keep its values. The type has no nested documents, so it
 * declares no dependencies.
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
 * Converts {@link NearbyDevice} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__NearbyDevice implements DocumentClassFactory<NearbyDevice> {
    /**
     * Used as the schema type name and as the type of every document this factory builds.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.nearbysharing.NearbyDevice";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public AppSearchSchema getSchema() throws AppSearchException {
        // nearbyDeviceId and deviceName share one cardinality code, while deviceType and
        // isMyDevice share another. Even so, toGenericDocument treats all four alike and writes
        // each one only when it is non-null.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("nearbyDeviceId").setCardinality(3).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("deviceName").setCardinality(3).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("deviceType").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isMyDevice").setCardinality(2).build())
            .build();
    }

    @Override
    public NearbyDevice fromGenericDocument(GenericDocument document,
            DocumentClassMappingContext context) throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        // A null array from an unset property and a zero-length array both become a null field
        // below; with several values, only index 0 is kept.
        String[] nearbyDeviceId = document.getPropertyStringArray("nearbyDeviceId");
        String[] deviceName = document.getPropertyStringArray("deviceName");
        String[] deviceType = document.getPropertyStringArray("deviceType");
        // Boxed with Boolean.valueOf below, so a flag that was never written stays null instead of
        // defaulting to false.
        boolean[] isMyDevice = document.getPropertyBooleanArray("isMyDevice");
        return new NearbyDevice(
                /* namespace= */ namespace,
                /* id= */ id,
                /* nearbyDeviceId= */ nearbyDeviceId != null && nearbyDeviceId.length != 0 ? nearbyDeviceId[0] : null,
                /* deviceName= */ deviceName != null && deviceName.length != 0 ? deviceName[0] : null,
                /* deviceType= */ deviceType != null && deviceType.length != 0 ? deviceType[0] : null,
                /* isMyDevice= */ isMyDevice != null && isMyDevice.length != 0 ? Boolean.valueOf(isMyDevice[0]) : null
        );
    }

    @Override
    public GenericDocument toGenericDocument(NearbyDevice dataClass)
            throws AppSearchException {
        // The builder takes the object's own namespace and id, so these survive the round trip
        // unchanged.
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String nearbyDeviceId = dataClass.getNearbyDeviceId();
        // Skipping null values means the property is absent from the document, which
        // fromGenericDocument maps back to null.
        if (nearbyDeviceId != null) {
            builder.setPropertyString("nearbyDeviceId", nearbyDeviceId);
        }
        String deviceName = dataClass.getDeviceName();
        if (deviceName != null) {
            builder.setPropertyString("deviceName", deviceName);
        }
        String deviceType = dataClass.getDeviceType();
        if (deviceType != null) {
            builder.setPropertyString("deviceType", deviceType);
        }
        // isMyDevice is a boxed Boolean, so null is possible. It is unboxed for setPropertyBoolean
        // only after the null check.
        Boolean isMyDevice = dataClass.isMyDevice();
        if (isMyDevice != null) {
            builder.setPropertyBoolean("isMyDevice", isMyDevice);
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }
}
