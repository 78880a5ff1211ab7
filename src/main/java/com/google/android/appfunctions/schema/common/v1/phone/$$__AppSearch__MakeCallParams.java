/*
 * Maps a phone-call request object to and from an AppSearch GenericDocument and declares the
 * schema for it. getSchema names six string and boolean properties, toGenericDocument writes each
 * non-null field under its name, and fromGenericDocument reads each name back as its first value
 * or null. The schema name and the property strings must stay identical across the three methods,
 * because the document links values to fields only through these strings.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__MakeCallParams implements DocumentClassFactory<MakeCallParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.phone.MakeCallParams";

    /**
     * In AppSearch's constants, cardinality 3 is required and 2 is optional, and 0 for tokenizer,
     * indexing and joinable type means none. So "type" is required, the other five properties are
     * optional, and no string here is tokenized, indexed or joinable.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type")
                .setCardinality(3)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("phoneNumber")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
                .setCardinality(2)
                .setTokenizerType(0)
                .setIndexingType(0)
                .setJoinableValueType(0)
                .build())
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("shouldRecord")
                .setCardinality(2)
                .build())
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isSpeakerOn")
                .setCardinality(2)
                .build())
            .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isVideoCall")
                .setCardinality(2)
                .build())
            .build();
    }

    @Override
    public MakeCallParams fromGenericDocument(GenericDocument genericDoc,
            DocumentClassMappingContext documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String[] typeArray = genericDoc.getPropertyStringArray("type");
        // A missing property (null array) and an empty array both become null, and when several
        // values are stored only index 0 is kept; for example, {"a","b"} yields "a".
        String type = typeArray == null || typeArray.length == 0 ? null : typeArray[0];
        String[] phoneNumberArray = genericDoc.getPropertyStringArray("phoneNumber");
        String phoneNumber = phoneNumberArray == null || phoneNumberArray.length == 0 ? null : phoneNumberArray[0];
        String[] contactIdArray = genericDoc.getPropertyStringArray("contactId");
        String contactId = contactIdArray == null || contactIdArray.length == 0 ? null : contactIdArray[0];
        boolean[] shouldRecordArray = genericDoc.getPropertyBooleanArray("shouldRecord");
        // Boolean properties come back as primitive arrays, so the value is boxed into Boolean,
        // letting null stand for absent instead of defaulting to false.
        Boolean shouldRecord = shouldRecordArray == null || shouldRecordArray.length == 0 ? null : shouldRecordArray[0];
        boolean[] isSpeakerOnArray = genericDoc.getPropertyBooleanArray("isSpeakerOn");
        Boolean isSpeakerOn = isSpeakerOnArray == null || isSpeakerOnArray.length == 0 ? null : isSpeakerOnArray[0];
        boolean[] isVideoCallArray = genericDoc.getPropertyBooleanArray("isVideoCall");
        Boolean isVideoCall = isVideoCallArray == null || isVideoCallArray.length == 0 ? null : isVideoCallArray[0];
        return new MakeCallParams(namespace, id, type, phoneNumber, contactId, shouldRecord, isSpeakerOn, isVideoCall);
    }

    @Override
    public GenericDocument toGenericDocument(MakeCallParams dataClass) throws
            AppSearchException {
        // The schema type comes from getSchemaName, so the built document matches the schema from
        // getSchema; namespace and id are copied from the object unchanged.
        GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String type = dataClass.getType();
        // Null fields are omitted rather than written, so the read path sees a null array and
        // restores null, and absence survives a round trip.
        if (type != null) {
            builder.setPropertyString("type", type);
        }
        String phoneNumber = dataClass.getPhoneNumber();
        if (phoneNumber != null) {
            builder.setPropertyString("phoneNumber", phoneNumber);
        }
        String contactId = dataClass.getContactId();
        if (contactId != null) {
            builder.setPropertyString("contactId", contactId);
        }
        Boolean shouldRecord = dataClass.shouldRecord;
        if (shouldRecord != null) {
            // The null check above is required, because building the boolean[] unboxes the Boolean
            // and a null would throw NullPointerException. Each flag is stored as a one-element
            // array, which fromGenericDocument reads back at index 0.
            builder.setPropertyBoolean("shouldRecord", new boolean[]{shouldRecord});
        }
        Boolean isSpeakerOn = dataClass.isSpeakerOn();
        if (isSpeakerOn != null) {
            builder.setPropertyBoolean("isSpeakerOn", new boolean[]{isSpeakerOn});
        }
        Boolean isVideoCall = dataClass.isVideoCall();
        if (isVideoCall != null) {
            builder.setPropertyBoolean("isVideoCall", new boolean[]{isVideoCall});
        }
        return builder.build();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * This is empty because every property is a plain string or boolean, so no nested schema has
     * to be set up with this one.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }
}
