/*
 * Translates Email objects to and from AppSearch GenericDocuments and defines the schema they are
 * stored under. Plain strings, string lists and a boolean map to scalar properties, while
 * dateSent, dateReceived and dateRead are nested DateTime documents converted through DateTime's
 * own document-class mapping. getDependencyDocumentClasses names DateTime so its schema is set up
 * together with this one, and fromGenericDocument uses the registry it receives to rebuild each
 * nested DateTime. The property names appear in the schema and in both conversion methods, and
 * they must match in all three places.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;

/** Converter for {@link Email}. */
public final class $$__AppSearch__Email implements DocumentClassFactory<Email> {
    /**
     * Used as the schema type on every document that toGenericDocument builds.
     */
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.email.Email";

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * In AppSearch's constants, cardinality 2 is OPTIONAL and 1 is REPEATED, so every property may
     * be absent and the recipient lists may hold any number of ids. A tokenizer, indexing and
     * joinable value of 0 selects NONE, so the strings are stored but not matched by query terms.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        // The three date properties name their nested type by its full schema string, which has to
        // equal DateTime's own schema name for the reference to resolve.
        // setShouldIndexNestedProperties(false) keeps the fields inside each DateTime out of the
        // index.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("subject")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("message")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("senderId")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("recipientIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("ccRecipientIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("bccRecipientIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isDraft")
                        .setCardinality(2)
                        .build())
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "dateSent",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "dateReceived",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "dateRead",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .build();
    }

    /**
     * Lists DateTime because the schema refers to it by name, so the referenced schema can be set
     * up together with this one. A new list is built on every call.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> classes = new ArrayList<>();
        classes.add(DateTime.class);
        return classes;
    }

    @Override
    public Email fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext registry)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // Each single-valued string takes the first element of its array; a missing or empty array
        // leaves it null.
        String subject = null;
        String[] subjectValues = genericDoc.getPropertyStringArray("subject");
        if (subjectValues != null && subjectValues.length != 0) {
            subject = subjectValues[0];
        }
        String message = null;
        String[] messageValues = genericDoc.getPropertyStringArray("message");
        if (messageValues != null && messageValues.length != 0) {
            message = messageValues[0];
        }
        String senderId = null;
        String[] senderIdValues = genericDoc.getPropertyStringArray("senderId");
        if (senderIdValues != null && senderIdValues.length != 0) {
            senderId = senderIdValues[0];
        }
        List<String> recipientIds;
        String[] recipientIdsValues = genericDoc.getPropertyStringArray(
                "recipientIds");
        // A present array is wrapped by Arrays.asList as a fixed-size list. A missing property
        // becomes an empty list, so the Email never receives a null recipient list.
        if (recipientIdsValues != null) {
            recipientIds = Arrays.asList(recipientIdsValues);
        } else {
            recipientIds = Collections.emptyList();
        }
        List<String> ccRecipientIds;
        String[] ccRecipientIdsValues = genericDoc.getPropertyStringArray(
                "ccRecipientIds");
        if (ccRecipientIdsValues != null) {
            ccRecipientIds = Arrays.asList(ccRecipientIdsValues);
        } else {
            ccRecipientIds = Collections.emptyList();
        }
        List<String> bccRecipientIds;
        String[] bccRecipientIdsValues = genericDoc.getPropertyStringArray(
                "bccRecipientIds");
        if (bccRecipientIdsValues != null) {
            bccRecipientIds = Arrays.asList(bccRecipientIdsValues);
        } else {
            bccRecipientIds = Collections.emptyList();
        }
        // The flag is boxed so that an absent isDraft stays null instead of defaulting to false;
        // only the first stored boolean is used.
        Boolean isDraft = null;
        boolean[] isDraftValues = genericDoc.getPropertyBooleanArray("isDraft");
        if (isDraftValues != null && isDraftValues.length != 0) {
            isDraft = isDraftValues[0];
        }
        DateTime dateSent = null;
        GenericDocument dateSentValues = genericDoc.getPropertyDocument("dateSent");
        if (dateSentValues != null) {
            dateSent = dateSentValues.toDocumentClass(
                    DateTime.class, registry);
        }
        DateTime dateReceived = null;
        GenericDocument dateReceivedValues = genericDoc.getPropertyDocument("dateReceived");
        if (dateReceivedValues != null) {
            dateReceived = dateReceivedValues.toDocumentClass(
                    DateTime.class, registry);
        }
        DateTime dateRead = null;
        GenericDocument dateReadValues = genericDoc.getPropertyDocument("dateRead");
        if (dateReadValues != null) {
            dateRead = dateReadValues.toDocumentClass(
                    DateTime.class, registry);
        }
        // Arguments are passed in the constructor's order: the string fields, the three id lists,
        // the draft flag, then the three dates.
        return new Email(namespace, id, subject, message, senderId, recipientIds, ccRecipientIds,
                bccRecipientIds, isDraft, dateSent, dateReceived, dateRead);
    }

    @Override
    public GenericDocument toGenericDocument(Email email)
            throws AppSearchException {
        // The document is keyed by the email's namespace and id and typed with SCHEMA_NAME.
        GenericDocument.Builder builder =
                new GenericDocument.Builder<>(email.getNamespace(), email.getId(), SCHEMA_NAME);
        String subject = email.getSubject();
        if (subject != null) {
            builder.setPropertyString("subject", subject);
        }
        String message = email.getMessage();
        if (message != null) {
            builder.setPropertyString("message", message);
        }
        String senderId = email.getSenderId();
        if (senderId != null) {
            builder.setPropertyString("senderId", senderId);
        }
        List<String> recipientIds = email.getRecipientIds();
        if (recipientIds != null) {
            builder.setPropertyString("recipientIds", recipientIds.toArray(new String[0]));
        }
        List<String> ccRecipientIds = email.getCcRecipientIds();
        if (ccRecipientIds != null) {
            builder.setPropertyString("ccRecipientIds", ccRecipientIds.toArray(new String[0]));
        }
        List<String> bccRecipientIds = email.getBccRecipientIds();
        if (bccRecipientIds != null) {
            builder.setPropertyString("bccRecipientIds", bccRecipientIds.toArray(new String[0]));
        }
        // A null isDraft is not written, so after a round trip it reads back as null rather than
        // false.
        Boolean isDraft = email.isDraft();
        if (isDraft != null) {
            builder.setPropertyBoolean("isDraft", isDraft);
        }
        // fromDocumentClass converts the DateTime into a nested GenericDocument through its own
        // mapping. Any AppSearchException it raises propagates out of this method, and the same
        // applies to dateReceived and dateRead.
        DateTime dateSent = email.getDateSent();
        if (dateSent != null) {
            builder.setPropertyDocument(
                    "dateSent",
                    GenericDocument.fromDocumentClass(dateSent));
        }
        DateTime dateReceived = email.getDateReceived();
        if (dateReceived != null) {
            builder.setPropertyDocument(
                    "dateReceived",
                    GenericDocument.fromDocumentClass(dateReceived));
        }
        DateTime dateRead = email.getDateRead();
        if (dateRead != null) {
            builder.setPropertyDocument(
                    "dateRead",
                    GenericDocument.fromDocumentClass(dateRead));
        }
        return builder.build();
    }
}
