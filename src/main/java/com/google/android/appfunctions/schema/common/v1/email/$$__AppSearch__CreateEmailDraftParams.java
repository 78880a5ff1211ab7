/*
 * Maps CreateEmailDraftParams to and from AppSearch GenericDocuments and declares the matching
 * schema. getSchema, fromGenericDocument and toGenericDocument all use the same six property
 * names, so they must be changed together. Subject, message and sender account are single strings,
 * while the three recipient fields are string lists stored as repeated properties. No nested
 * document types are referenced, so no other schema has to be registered with this one.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Converter for {@link CreateEmailDraftParams}.
 *
 */
public final class $$__AppSearch__CreateEmailDraftParams implements
        DocumentClassFactory<CreateEmailDraftParams> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.email.CreateEmailDraftParams";

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    public AppSearchSchema getSchema() throws AppSearchException {
        // In AppSearch's constants, cardinality 2 is OPTIONAL, 3 is REQUIRED and 1 is REPEATED, so
        // only senderAccountId is mandatory and each recipient property can hold any number of
        // values. A tokenizer, indexing and joinable value of 0 selects NONE, so every property is
        // stored but not matched by query terms.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "subject")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "message")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "senderAccountId")
                        .setCardinality(3)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "recipientIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "ccRecipientIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "bccRecipientIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .build();
    }

    /**
     * Returns an empty list because every property is a plain string, so no nested schema type has
     * to be set up alongside this one.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @Override
    public CreateEmailDraftParams fromGenericDocument(
            GenericDocument genericDoc,
            DocumentClassMappingContext registry)
            throws AppSearchException {
        // Namespace and id come from the document envelope, not from properties, and pass to the
        // constructor unchanged.
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String subject = null;
        String[] subjectValues = genericDoc.getPropertyStringArray(
                "subject");
        // Only the first value is used. If the property is absent or the array is empty, subject
        // stays null, and message and senderAccountId below follow the same rule.
        if (subjectValues != null && subjectValues.length != 0) {
            subject = subjectValues[0];
        }
        String message = null;
        String[] messageValues = genericDoc.getPropertyStringArray(
                "message");
        if (messageValues != null && messageValues.length != 0) {
            message = messageValues[0];
        }
        String senderAccountId = null;
        String[] senderAccountIdValues = genericDoc.getPropertyStringArray(
                "senderAccountId");
        if (senderAccountIdValues != null && senderAccountIdValues.length != 0) {
            senderAccountId = senderAccountIdValues[0];
        }
        List<String> recipientIds;
        String[] recipientIdsValues = genericDoc.getPropertyStringArray(
                "recipientIds");
        // Arrays.asList wraps the returned array as a fixed-size list, so callers cannot add or
        // remove elements. An absent property becomes an empty list instead of null; for example,
        // a draft with no cc entries gets an empty ccRecipientIds list.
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
        // Arguments are passed in the constructor's order, with the three id lists after the
        // sender account id, so inserting a new field here means updating both sides.
        return new CreateEmailDraftParams(namespace, id, subject, message,
                senderAccountId, recipientIds, ccRecipientIds, bccRecipientIds);
    }

    @Override
    public GenericDocument toGenericDocument(CreateEmailDraftParams obj)
            throws AppSearchException {
        // The document reuses the object's namespace and id and is typed with SCHEMA_NAME, which
        // keeps it consistent with the schema returned by getSchema.
        GenericDocument.Builder builder = new GenericDocument.Builder<>(obj.getNamespace(),
                obj.getId(), SCHEMA_NAME);
        // Null single values are left out of the document, so reading the document back turns them
        // into null again through the first-value rule above.
        String subject = obj.getSubject();
        if (subject != null) {
            builder.setPropertyString("subject", subject);
        }
        String message = obj.getMessage();
        if (message != null) {
            builder.setPropertyString("message", message);
        }
        String senderAccountId = obj.getSenderAccountId();
        if (senderAccountId != null) {
            builder.setPropertyString("senderAccountId", senderAccountId);
        }
        // Each list is copied into a String array; toArray with a zero-length array lets the list
        // allocate an array of the right size. A null list is skipped, but an empty list is still
        // passed to setPropertyString.
        List<String> recipientIds = obj.getRecipientIds();
        if (recipientIds != null) {
            builder.setPropertyString("recipientIds", recipientIds.toArray(new String[0]));
        }
        List<String> ccRecipientIds = obj.getCcRecipientIds();
        if (ccRecipientIds != null) {
            builder.setPropertyString("ccRecipientIds", ccRecipientIds.toArray(new String[0]));
        }
        List<String> bccRecipientIds = obj.getBccRecipientIds();
        if (bccRecipientIds != null) {
            builder.setPropertyString("bccRecipientIds", bccRecipientIds.toArray(new String[0]));
        }
        return builder.build();
    }
}
