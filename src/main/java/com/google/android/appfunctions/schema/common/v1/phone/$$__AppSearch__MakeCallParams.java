package com.google.android.appfunctions.schema.common.v1.phone;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Maps MakeCallParams to and from its document form under SCHEMA_NAME. Every field may come back
 * null, so callers must not assume any field is set.
 */
public final class $$__AppSearch__MakeCallParams implements e_2<MakeCallParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.phone.MakeCallParams";

    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2(SCHEMA_NAME)
            .a(new d_2.j_2.a_2("type")
                .b(3)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.j_2.a_2("phoneNumber")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.j_2.a_2("contactId")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.b_2.a_2("shouldRecord")
                .b(2)
                .a())
            .a(new d_2.b_2.a_2("isSpeakerOn")
                .b(2)
                .a())
            .a(new d_2.b_2.a_2("isVideoCall")
                .b(2)
                .a())
            .b();
    }

    @Override
    public MakeCallParams fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] typeArray = genericDoc.w("type");
        // Only the first value is kept. A missing or empty array becomes null, so the constructor
        // must accept null here.
        String type = typeArray == null || typeArray.length == 0 ? null : typeArray[0];
        String[] phoneNumberArray = genericDoc.w("phoneNumber");
        String phoneNumber = phoneNumberArray == null || phoneNumberArray.length == 0 ? null : phoneNumberArray[0];
        String[] contactIdArray = genericDoc.w("contactId");
        String contactId = contactIdArray == null || contactIdArray.length == 0 ? null : contactIdArray[0];
        boolean[] shouldRecordArray = genericDoc.m("shouldRecord");
        // The boxed Boolean keeps "not set" as null instead of turning it into false.
        Boolean shouldRecord = shouldRecordArray == null || shouldRecordArray.length == 0 ? null : shouldRecordArray[0];
        boolean[] isSpeakerOnArray = genericDoc.m("isSpeakerOn");
        Boolean isSpeakerOn = isSpeakerOnArray == null || isSpeakerOnArray.length == 0 ? null : isSpeakerOnArray[0];
        boolean[] isVideoCallArray = genericDoc.m("isVideoCall");
        Boolean isVideoCall = isVideoCallArray == null || isVideoCallArray.length == 0 ? null : isVideoCallArray[0];
        // type, phoneNumber and contactId are all Strings, and the three flags are all Booleans.
        // Reordering these arguments would still compile but would put values in the wrong fields.
        return new MakeCallParams(namespace, id, type, phoneNumber, contactId, shouldRecord, isSpeakerOn, isVideoCall);
    }

    @Override
    public i_2 toGenericDocument(MakeCallParams dataClass) throws
            AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String type = dataClass.getType();
        // A null field is left out of the document, and fromGenericDocument reads it back as null.
        if (type != null) {
            builder.j("type", type);
        }
        String phoneNumber = dataClass.getPhoneNumber();
        if (phoneNumber != null) {
            builder.j("phoneNumber", phoneNumber);
        }
        String contactId = dataClass.getContactId();
        if (contactId != null) {
            builder.j("contactId", contactId);
        }
        Boolean shouldRecord = dataClass.shouldRecord;
        // The null check has to come first, because unboxing a null Boolean into the array throws
        // NullPointerException.
        if (shouldRecord != null) {
            builder.e("shouldRecord", new boolean[]{shouldRecord});
        }
        Boolean isSpeakerOn = dataClass.isSpeakerOn();
        if (isSpeakerOn != null) {
            builder.e("isSpeakerOn", new boolean[]{isSpeakerOn});
        }
        Boolean isVideoCall = dataClass.isVideoCall();
        if (isVideoCall != null) {
            builder.e("isVideoCall", new boolean[]{isVideoCall});
        }
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * No property here is a nested document, so there are no dependency classes.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }
}
